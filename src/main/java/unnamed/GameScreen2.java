/*
 * Runs one stage as a state machine whose current state is Constants.playState: 0 is the intro, 1
 * is play, 2 to 6 are the end and result screens, and 7 is the pause menu. tick() advances timers,
 * collisions, wave spawning and the end-of-stage checks, update() turns keys into state changes,
 * and paint() draws everything while also stepping the time-based animations. initStage() must run
 * before the first frame, because it creates the player, loads the images, finds the boss entry
 * and calls resetStage(), which enters state 0. All timing compares MathUtil.now with stored start
 * times. Progress, money, health and item counts are read from and written to the GameConfig2 and
 * GameConfig3 singletons.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;
import com.bf.midlet.BF_MIDlet;

import java.util.Vector;

// Gameplay screen: scrolling lanes, HUD, stage results and the in-game menus.
public final class GameScreen2 extends GameScreen {
    /**
     * Length of one counted second. elapsedSeconds goes up by one each time this much of
     * MathUtil.now has passed during play.
     */
    private static final long ONE_SECOND_MS = 1000L;
    /**
     * Start of the second now being counted. It moves to MathUtil.now each time elapsedSeconds is
     * increased.
     */
    private long lastSecondMs;
    /**
     * Set by initStage() from the matching STAGE_BOSSES row. tick() uses it to index BOSS_HEALTH
     * and to build the Wave.
     */
    private int bossIndex;

    /**
     * Working copy of the sound setting while the pause sound page is open. It is written back to
     * GameData.soundOn only when the choice is confirmed.
     */
    private boolean musicOn;

    /**
     * Selects the per-stage rows of laneFrames, laneY, stageTitleFrames, tipTexts and
     * WAVES_TABLES, so it must be set before initStage().
     */
    public int stageId = 0;
    private int tickCounter = 0;
    /**
     * Points earned in this run. Confirming the result screen adds it to the money in GameConfig2.
     */
    public int score = 0;
    /**
     * Value shown in the HUD counter. paint() moves it toward score: up by 6 per frame, or
     * straight down when it is higher.
     */
    private int displayedScore = score;
    /**
     * Health value drawn in the HUD bar. It falls 2 per frame toward the player's health and jumps
     * up at once. For example, from 50 toward 45 it shows 48, then 46, then 44, and the next frame
     * snaps to 45.
     */
    private int displayedHealth = 0;
    /**
     * Divisor for the health bars and the refill cost, set from computeMaxHealth() on every reset.
     */
    private int maxHealth = 0;
    public int killCount = 0;
    public int deathCount = 0;
    private int elapsedSeconds = 0;

    /**
     * True when some STAGE_BOSSES row names this stage. tick() then creates a boss after the last
     * wave instead of ending the stage.
     */
    private boolean hasBossStage = false;

    /**
     * Holds Enemy3 objects. tick() tests their hit boxes against every monster and the boss.
     */
    public Vector bullets = new Vector();
    /**
     * Holds the Effect objects that useItem() adds. tick() applies kinds 0 and 2 to enemies.
     */
    public Vector itemEffects = new Vector();
    /**
     * Holds Enemy2 objects. When it is empty after the last wave step, the stage can end.
     */
    public Vector monsters = new Vector();
    /**
     * Holds Enemy objects that can damage the player. An active kind 0 effect clears them each
     * tick.
     */
    public Vector enemyShots = new Vector();
    /**
     * Holds Explosion objects, drawn in every play state, including pause.
     */
    public Vector effects = new Vector();
    /**
     * Holds BouncingSprite objects. Touching one applies its kind to the player or the inventory.
     */
    public Vector pickups = new Vector();
    /**
     * Image ids, as Integer objects, handed to ImageCache for loading and later for release.
     */
    private Vector preloadList = new Vector();
    /**
     * Fixed image ids loaded for every stage. initStage() compares the list size with this array's
     * length to decide whether to rebuild the list.
     */
    private static final int[] PRELOAD_IDS = new int[]{4, 5, 6, 19, 21, 22, 29, 30, 31, 32, 36, 50, 51, 52, 53, 85, 98, 99, 100, 151, 155, 156, 157, 158, 164, 165, 166, 167, 170, 172, 173, 176, 177, 178, 179, 189, 190, 191, 192, 193, 194, 195, 196, 197, 198, 199, 200, 203, 216, 217, 218, 219, 220, 221, 222, 223, 224, 225, 232, 233, 234, 235, 236, 237, 238, 239, 244, 245, 246, 247, 248, 249, 250, 251, 252, 253, 254, 255, 259, 260, 266, 267, 268, 269, 270, 271};

    /**
     * Letterbox state. When it is true, paint() grows the black bars toward fadeTarget, and when
     * it is false, it shrinks them toward 0.
     */
    private boolean fadeIn = false;
    /**
     * Bar height the fade moves toward: screenHeight / 8 when shown, else 0. For example, on a
     * 320-pixel screen it is 40.
     */
    private int fadeTarget = 0;
    /**
     * Current bar height. It moves fadeStep pixels every fadeIntervalMs and is clamped at the
     * target. Going from 0 to 40 takes 8 steps, about 160 ms.
     */
    private int fadeCurrent = 0;
    private int fadeIntervalMs = 20;
    private int fadeStep = 5;
    /**
     * False from the moment an item is used until itemCooldownMs has passed. While it is false,
     * useItem() ignores types 0 and 1.
     */
    private boolean itemReady = true;
    public Player player;
    /**
     * Stays null until the waves of a boss stage are exhausted. tick() then creates it, and
     * resetStage() sets it back to null.
     */
    public Wave boss;
    /**
     * Cooldown between item uses. paint() also uses it to size the recharge cover over the bottom
     * HUD.
     */
    private int itemCooldownMs = 8000;
    /**
     * While it is true, tick() sets every monster's health to 0 each tick, until freezeDurationMs
     * has passed since freezeStartMs.
     */
    private boolean freezeActive = false;
    private int freezeDurationMs = 500;

    /**
     * Set by the kind 9 pickup. It keeps speedBoost raised for speedDurationMs.
     */
    private boolean speedActive = false;
    private int speedDurationMs = 12000;

    /**
     * Equals boostAmount while the speed pickup is active and returns to 0 when it expires.
     */
    public int speedBoost = 0;
    private int boostAmount = 3;
    /**
     * Base lane scroll per step, chosen by setState(). Lane i moves scrollSpeed * (i + 1) pixels,
     * so with speed 3 the lanes move 3, 6 and 9 pixels per step.
     */
    private int scrollSpeed = 0;
    /**
     * Minimum gap between lane scroll steps in paint(), so the scroll rate follows time rather
     * than frame rate.
     */
    private int laneIntervalMs = 20;

    /**
     * One row per lane: [0] is the number of tiles drawn, [1] is the x offset of the first tile,
     * which is 0 or negative, and [2] is the tile width.
     */
    private int[][] lanes = new int[3][3];
    /**
     * Random offsets added only to the lane drawing while a shake runs. tick() sets them back to 0
     * when the shake ends.
     */
    private int shakeX = 0;
    private int shakeY = 0;
    private long flashStartMs;
    private int flashDurationMs;
    private boolean shaking = false;
    private boolean flashActive = false;
    /**
     * Position in flashPattern. It keeps counting across flashes, because startFlash() does not
     * reset it.
     */
    private int flashIndex;
    /**
     * RGB triples that flashPattern picks from.
     */
    private int[][] flashColors = new int[][]{
            {255, 0, 0},
            {255, 255, 255}
    };

    /**
     * One entry is used per painted frame. An index fills the screen with that row of flashColors,
     * and -1 leaves the frame unfilled, which makes the screen blink.
     */
    private int[] flashPattern = new int[]{0, -1, 1, -1};
    /**
     * State of a scrolling strip: [0] is an active flag, [1] is its x start, set to the screen
     * width and moved left each lane step, and [2], [3] and [4] make up the extent that must pass
     * x 0 before the flag clears.
     */
    private int[] bonusBar = new int[5];
    /**
     * Base wait between strips. Each new wait is this base plus a random amount drawn with the
     * same bound.
     */
    private int bonusIntervalBase = 5000;
    private int bonusNextInterval = bonusIntervalBase;
    private long lastBonusMs;
    private long lastHudTopMs;
    private long lastHudBottomMs;

    /**
     * Start of the current wave step's delay. setState(1) resets it, so returning from pause
     * restarts the delay of the current step.
     */
    private long lastStepMs;
    /**
     * Current row of WAVES_TABLES[stageId][0]. It stops at the last row, and the end-of-stage
     * check looks for that row.
     */
    private int stepIndex;
    private long lastFadeMs;
    /**
     * Time of the last item use. It drives both the cooldown in tick() and the recharge cover in
     * paint().
     */
    private long lastItemUseMs;
    private long freezeStartMs;
    private long speedStartMs;

    /**
     * Time of the last lane scroll step.
     */
    private long lastLaneMs;
    private long shakeStartMs;
    private int shakeDurationMs;
    /**
     * The top HUD slides by hudTopStep every hudTopIntervalMs between 0 (shown) and hudTopMin
     * (hidden). A full slide of 50 pixels takes 10 steps.
     */
    private int hudTopIntervalMs = 20;
    private int hudTopStep = 5;
    private int hudTopY = 0;
    private int hudTopMin = -50;
    /**
     * tick() sets this from the player's y: the top HUD is shown only while the player is more
     * than -hudTopMin pixels below the top.
     */
    private boolean hudTopShown = true;
    /**
     * The bottom HUD slides the same way, but downward, from 0 to hudBottomMax.
     */
    private int hudBottomIntervalMs = 20;
    private int hudBottomStep = 5;
    private int hudBottomY = 0;
    private int hudBottomMax = 50;

    /**
     * tick() sets this from the player's y: the bottom HUD hides once the player is within
     * hudBottomMax pixels of the bottom edge.
     */
    private boolean hudBottomShown = true;

    // Reset the lane wrap geometry before a fresh stage entry.
    private void resetStage() {
        // With no boss, tick() builds a new one when this stage's waves run out.
        boss = null;
        bullets.removeAllElements();
        itemEffects.removeAllElements();
        monsters.removeAllElements();
        enemyShots.removeAllElements();
        effects.removeAllElements();
        pickups.removeAllElements();
        // Each lane gets screenWidth / width + 2 tiles, so the row still covers the screen while
        // its offset slides up to one tile width left. For example, a screen 240 wide with tiles
        // 100 wide gives 4 tiles. At an offset of -99 they still reach x 301.
        for (int i = 0; i < lanes.length; i++) {
            // Lane images come from the stage's laneFrames, so initStage() must have loaded them
            // first.
            int width = ImageCache.images[GameData.laneFrames[stageId][i]].getWidth();
            lanes[i][0] = GameScreen.screenWidth / width + 2;
            lanes[i][1] = 0;
            lanes[i][2] = width;
        }
        // The wave schedule starts again at row 0. That row supplies only the first delay, because
        // tick() spawns the row it advances to.
        stepIndex = 0;
        score = 0;
        // Both counters start at 0, so the HUD does not count up from the previous run's score.
        displayedScore = score;
        displayedHealth = 0;
        // maxHealth is the divisor for the health and refill bars, and computeMaxHealth() never
        // returns 0 unless a MAX_HEALTH entry is 0.
        maxHealth = computeMaxHealth();
        killCount = 0;
        deathCount = 0;
        elapsedSeconds = 0;
        player.init();
        // -1 closes any open quit dialog. The pause cursor starts on its first entry.
        Constants.quitConfirm = -1;
        Constants.pauseCursor = 0;
        // Leaves the pause menu at its list page (-1), then enters the intro state, which starts
        // the letterbox and slow scroll.
        setSubState(-1);
        setState(0);
    }

    private static void drawSoftKeys(Graphics graphics, int leftId, int rightId) {
        // -1 leaves that side empty. The sound page passes (5, -1), and the help page passes (-1,
        // 6).
        if (leftId != -1) {
            // Left soft-key icon, drawn at the left edge of the base area.
            DrawUtil.drawImage(graphics, ImageCache.images[leftId], GameScreen.offsetX, GameScreen.offsetY + GameScreen.baseHeight, Graphics.BOTTOM | Graphics.LEFT);
        }
        if (rightId != -1) {
            // Right soft-key icon, drawn at the right edge of the base area.
            DrawUtil.drawImage(graphics, ImageCache.images[rightId], GameScreen.offsetX + GameScreen.baseWidth, GameScreen.offsetY + GameScreen.baseHeight, Graphics.BOTTOM | Graphics.RIGHT);
        }
    }

    private void setFadeIn(boolean state) {
        // Only a change of state does anything, so repeated calls with the same value keep the
        // current target. paint() then animates fadeCurrent toward the new target.
        if (state && !fadeIn) {
            fadeIn = state;
            fadeTarget = GameScreen.screenHeight / 8;
            return;
        }
        if (!state && fadeIn) {
            fadeIn = state;
            fadeTarget = 0;
        }
    }

    // Switch the play state and adjust lane drift speed.
    private void setState(int value) {
        // The states used here are: 0 intro, 1 play, 2 stage cleared, 3 to 6 result and end
        // screens, and 7 pause. Every state except play and pause shows the letterbox. A value
        // outside 0 to 7 is still stored but changes neither the fade nor the scroll.
        switch (value) {
            case 0:
                setFadeIn(true);
                scrollSpeed = 1;
                break;
            case 1:
                setFadeIn(false);
                scrollSpeed = 3;
                // Restarts the wave delay, whether play begins from the intro or resumes from
                // pause.
                lastStepMs = MathUtil.now;
                break;
            case 2:
                setFadeIn(true);
                scrollSpeed = 1;
                break;
            case 3:
                setFadeIn(true);
                scrollSpeed = 2;
                break;
            case 4:
                setFadeIn(true);
                scrollSpeed = 2;
                break;
            case 5:
                setFadeIn(true);
                scrollSpeed = 2;
                break;
            case 6:
                setFadeIn(true);
                scrollSpeed = 2;
                break;
            case 7:
                setFadeIn(false);
                scrollSpeed = 0;
                break;
        }
        Constants.playState = value;
    }

    // Change the pause menu substate.
    private void setSubState(int type) {
        // Sub-state 0 (resume) leaves pause through setState(1) and stores -1, so the next pause
        // opens on the menu list. Sub-state 1 opens the sound page from the current setting, and
        // sub-state 2 (help) is stored unchanged.
        switch (type) {
            case 0:
                // Order matters: setState(1) turns the letterbox off and resets the wave timer
                // before the pause page is cleared.
                setState(1);
                type = -1;
                break;
            case 1:
                musicOn = GameData.soundOn;
                break;
            case 3:
                Constants.quitConfirm = 0;
                // Returns early so pauseSubState keeps its value under the confirm dialog.
                return;
        }
        Constants.pauseSubState = type;
    }

    private static void moveSelection(int delta) {
        // Keeps the cursor inside the four menu entries that paint() draws, wrapping at both ends:
        // 0 with -1 becomes 3, and 3 with +1 becomes 0.
        if ((Constants.pauseCursor += delta) < 0) {
            Constants.pauseCursor = 3;
        }
        if (Constants.pauseCursor > 3) {
            Constants.pauseCursor = 0;
        }
    }


    /**
     * Returns the maximum health of the last unlocked role, the last entry of the unlocked roles
     * that holds 1. If no entry holds 1, it returns 100.
     */
    public static int computeMaxHealth() {
        int[] seq = GameConfig3.getInstance().getUnlockedRoles();
        // Scans from the end. For example, roles {1, 1, 0, 0, 0} stop at index 1 and return
        // MAX_HEALTH[1].
        for (int i = seq.length - 1; i >= 0; i--) {
            if (seq[i] == 1) {
                return GameConfig.MAX_HEALTH[i];
            }
        }
        return 100;
    }

    // Open the pause menu when leaving the running stage.
    public final void onBack() {
        // Only play reacts: the keys held in GameHost are cleared and the pause state is entered.
        // In every other state a back request does nothing.
        switch (Constants.playState) {
            case 1:
                GameHost.instance.clearKeys();
                setState(7);
                return;
            default:
                return;
        }
    }

    // Preload the images used by the selected stage.
    public final void initStage() {
        // A new Player is made for each stage entry. resetStage() later calls init() on it.
        player = new Player();
        // After an earlier entry, the list also holds that stage's extra ids, so its size differs
        // and it is rebuilt from the fixed ids, dropping the old extras. releaseStage() has to run
        // before this, or the old extras are no longer in the list to release.
        if (preloadList.size() != PRELOAD_IDS.length) {
            preloadList.removeAllElements();
            for (int i = 0; i < PRELOAD_IDS.length; i++) {
                preloadList.addElement(new Integer(PRELOAD_IDS[i]));
            }
        }
        // Adds the images this stage and the chosen role need: lane tiles, stage title, ship, role
        // picture and role icon.
        int stage = stageId;
        for (int i = 0; i < GameData.laneFrames[stage].length; i++) {
            preloadList.addElement(new Integer(GameData.laneFrames[stage][i]));
        }
        preloadList.addElement(new Integer(GameData.stageTitleFrames[stage]));
        int role = GameConfig3.getInstance().getRole();
        preloadList.addElement(new Integer(GameData.shipFrames[role]));
        preloadList.addElement(new Integer(GameData.roleFrames[role]));
        preloadList.addElement(new Integer(GameData.roleIconFrames[role]));
        // Cleared first, so a stage without a matching STAGE_BOSSES row plays with no boss.
        hasBossStage = false;
        for (int i = 0; i < GameConfig.STAGE_BOSSES.length; i++) {
            if (stageId == GameConfig.STAGE_BOSSES[i][0]) {
                hasBossStage = true;
                // When several patterns match this stage, the last match sets bossIndex. Patterns
                // appear to come in pairs per index, hence i / 2.
                bossIndex = i / 2;
                // Column 1 of the matching row selects which boss image is loaded.
                preloadList.addElement(new Integer(GameData.bossFrames[GameConfig.STAGE_BOSSES[i][1]]));
            }
        }
        // Loading must finish before resetStage(), which reads lane image widths and starts the
        // intro that draws the stage title.
        ImageCache.loadImages(preloadList);
        resetStage();
    }

    // Release the preloaded images when leaving the stage.
    public final void releaseStage() {
        // Releases whatever preloadList holds at this moment, which is the set built by the latest
        // initStage().
        ImageCache.releaseImages(preloadList);
    }

    // Draw the scrolling lanes, entities, HUD, menus and overlays.
    @Override
    public final void paint(Graphics graphics) {
        // Lane drawing uses shakeX and shakeY, so a shake moves only the lanes.
        MathUtil.clearScreen(graphics);
        int index;
        // Each lane row is drawn as its tile count repeated from the x offset, at the height that
        // laneY gives for this stage.
        for (index = 0; index < lanes[0][0]; index++) {
            DrawUtil.drawImage(graphics, ImageCache.images[GameData.laneFrames[stageId][0]], lanes[0][1] + lanes[0][2] * index + shakeX, GameScreen.offsetY + LookupTable.laneY[stageId][0] + shakeY, Graphics.TOP | Graphics.LEFT);
        }
        for (index = 0; index < lanes[1][0]; index++) {
            DrawUtil.drawImage(graphics, ImageCache.images[GameData.laneFrames[stageId][1]], lanes[1][1] + lanes[1][2] * index + shakeX, GameScreen.offsetY + LookupTable.laneY[stageId][1] + shakeY, Graphics.TOP | Graphics.LEFT);
        }
        for (index = 0; index < lanes[2][0]; index++) {
            DrawUtil.drawImage(graphics, ImageCache.images[GameData.laneFrames[stageId][2]], lanes[2][1] + lanes[2][2] * index + shakeX, GameScreen.offsetY + LookupTable.laneY[stageId][2] + shakeY, Graphics.TOP | Graphics.LEFT);
        }
        // At most one scroll step per laneIntervalMs, whatever the frame rate.
        if (MathUtil.now - lastLaneMs >= laneIntervalMs) {
            lastLaneMs = MathUtil.now;
            for (index = 0; index < lanes.length; index++) {
                lanes[index][1] -= scrollSpeed * (index + 1);
                // Wraps by one tile width once a whole tile has left the screen. For example, with
                // width 100 an offset of -99 moved by 6 gives -105, which becomes -5.
                if (lanes[index][1] + lanes[index][2] <= 0) {
                    lanes[index][1] = lanes[index][1] + lanes[index][2];
                }
            }
            // The strip moves at scrollSpeed * 4, faster than any lane, and switches off once its
            // extent is fully left of x 0.
            if (bonusBar[0] == 1) {
                bonusBar[1] -= scrollSpeed * (lanes.length + 1);
                if (bonusBar[1] + bonusBar[2] + bonusBar[3] * bonusBar[4] <= 0) {
                    bonusBar[0] = 0;
                }
            }
        }
        // Entities are drawn only during the intro and stage-cleared states (player only) and
        // during play (everything). The later lists are drawn over the earlier ones. Enemy shots
        // advance inside updateAndDraw(), so they move only while drawn here.
        switch (Constants.playState) {
            case 0:
            case 2:
                player.render(graphics);
                break;
            case 1:
                if (boss != null) {
                    boss.render(graphics);
                }
                for (index = 0; index < monsters.size(); index++) {
                    ((Enemy2) monsters.elementAt(index)).render(graphics);
                }

                for (index = 0; index < pickups.size(); index++) {
                    ((BouncingSprite) pickups.elementAt(index)).render(graphics);
                }
                player.render(graphics);

                for (index = 0; index < enemyShots.size(); index++) {
                    ((Enemy) enemyShots.elementAt(index)).updateAndDraw(graphics);
                }

                for (index = 0; index < bullets.size(); index++) {
                    ((Enemy3) bullets.elementAt(index)).render(graphics);
                }
                for (index = 0; index < itemEffects.size(); index++) {
                    ((Effect) itemEffects.elementAt(index)).render(graphics);
                }
                break;
        }

        // Explosions are drawn in every state, so ones started just before a state change still
        // finish.
        for (index = 0; index < effects.size(); index++) {
            ((Explosion) effects.elementAt(index)).render(graphics);
        }
        // A new strip starts only when the previous one is inactive and the random wait has
        // passed. The next wait is picked at the same moment.
        if (MathUtil.now - lastBonusMs >= bonusNextInterval && bonusBar[0] == 0) {
            bonusNextInterval = bonusIntervalBase + MathUtil.random(bonusIntervalBase);
            lastBonusMs = MathUtil.now;
            bonusBar[0] = 1;
            bonusBar[1] = GameScreen.screenWidth;
            bonusBar[3] = MathUtil.random(2) + 1;
            bonusBar[4] = MathUtil.randomRange(bonusBar[2] / 3, bonusBar[2] << 1);
        }
        // The end time is checked after drawing, so a flash always shows at least one frame of its
        // pattern.
        if (flashActive) {
            if (flashPattern[flashIndex] != -1) {
                graphics.setColor(flashColors[flashPattern[flashIndex]][0], flashColors[flashPattern[flashIndex]][1], flashColors[flashPattern[flashIndex]][2]);
                graphics.fillRect(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
            }
            flashIndex++;
            if (flashIndex >= flashPattern.length) {
                flashIndex = 0;
            }
            if (MathUtil.now - flashStartMs >= flashDurationMs) {
                flashActive = false;
            }
        }
        // Moves the bars fadeStep pixels per fadeIntervalMs and clamps them, so they never pass
        // the target.
        if (fadeCurrent != fadeTarget && MathUtil.now - lastFadeMs >= fadeIntervalMs) {
            lastFadeMs = MathUtil.now;
            if (fadeIn) {
                fadeCurrent += fadeStep;
                if (fadeCurrent > fadeTarget) {
                    fadeCurrent = fadeTarget;
                }
            } else {
                fadeCurrent -= fadeStep;
                if (fadeCurrent < fadeTarget) {
                    fadeCurrent = fadeTarget;
                }
            }
        }
        // Two black bars of height fadeCurrent, at the top and the bottom. At height 0 they draw
        // nothing.
        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, 0, GameScreen.screenWidth, fadeCurrent);
        graphics.fillRect(0, GameScreen.screenHeight - fadeCurrent, GameScreen.screenWidth, fadeCurrent);
        switch (Constants.playState) {
            case 0:
                // The title screen is drawn over the lanes, and the player is walked in.
                MessageOverlay.instance.fillTiles(graphics, 1, 0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
                DrawUtil.drawImage(graphics, ImageCache.images[GameData.stageTitleFrames[stageId]], GameScreen.screenWidth / 2, GameScreen.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                DrawUtil.drawImage(graphics, ImageCache.images[19], GameScreen.screenWidth / 2, GameScreen.screenHeight / 2 - ImageCache.images[GameData.stageTitleFrames[stageId]].getHeight() / 2, Graphics.BOTTOM | Graphics.HCENTER);
                DrawUtil.drawFrame(graphics, ImageCache.images[216], GameScreen.screenWidth / 2, GameScreen.screenHeight / 2 - ImageCache.images[GameData.stageTitleFrames[stageId]].getHeight() / 2, stageId, 8, Graphics.BOTTOM | Graphics.HCENTER);
                // The player moves right 1 pixel per frame at mid-height. Reaching x 70 starts
                // play, so the intro length depends on frame rate.
                if (player.getPosition()[0] < 70) {
                    player.setPosition(player.getPosition()[0] + 1, GameScreen.screenHeight / 2);
                    break;
                } else {
                    setState(1);
                    break;
                }
            case 1:
                // The top HUD slides toward 0 when shown or hudTopMin when hidden, one step per
                // interval, clamped at the end.
                if (hudTopShown) {
                    if (hudTopY != 0 && MathUtil.now - lastHudTopMs >= hudTopIntervalMs) {
                        lastHudTopMs = MathUtil.now;
                        hudTopY += hudTopStep;
                        if (hudTopY > 0) {
                            hudTopY = 0;
                        }
                    }
                } else if (hudTopY != hudTopMin && MathUtil.now - lastHudTopMs >= hudTopIntervalMs) {
                    lastHudTopMs = MathUtil.now;
                    hudTopY -= hudTopStep;
                    if (hudTopY < hudTopMin) {
                        hudTopY = hudTopMin;
                    }
                }
                // The bottom HUD slides the same way, but its hidden position is +hudBottomMax,
                // below the screen.
                if (hudBottomShown) {
                    if (hudBottomY != 0 && MathUtil.now - lastHudBottomMs >= hudBottomIntervalMs) {
                        lastHudBottomMs = MathUtil.now;
                        hudBottomY -= hudBottomStep;
                        if (hudBottomY < 0) {
                            hudBottomY = 0;
                        }
                    }
                } else if (hudBottomY != hudBottomMax && MathUtil.now - lastHudBottomMs >= hudBottomIntervalMs) {
                    lastHudBottomMs = MathUtil.now;
                    hudBottomY += hudBottomStep;
                    if (hudBottomY > hudBottomMax) {
                        hudBottomY = hudBottomMax;
                    }
                }
                DrawUtil.drawImage(graphics, ImageCache.images[217], 0, hudTopY + 0, Graphics.TOP | Graphics.LEFT);
                if (displayedHealth > player.getHealth()) {
                    displayedHealth -= 2;
                } else if (displayedHealth < player.getHealth()) {
                    displayedHealth = player.getHealth();
                }
                // The clip width is the bar image width times displayedHealth / maxHealth, with
                // the multiply done first. For example, width 80 at health 75 of 100 shows 60
                // pixels.
                graphics.setClip(44, hudTopY + 5, ImageCache.images[218].getWidth() * displayedHealth / maxHealth, ImageCache.images[218].getHeight());
                DrawUtil.drawImage(graphics, ImageCache.images[218], 44, hudTopY + 5, Graphics.TOP | Graphics.LEFT);
                graphics.setClip(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
                // Counting up by 6 can pass the score. For example, with a score of 10 it shows 0,
                // 6, 12, and the next frame snaps down to 10.
                if (displayedScore > score) {
                    displayedScore = score;
                } else if (displayedScore < score) {
                    displayedScore += 6;
                }
                DrawUtil.drawNumber(graphics, ImageCache.images[151], displayedScore, 95, hudTopY + 19, 3, 6, Graphics.HCENTER | Graphics.VCENTER);
                DrawUtil.drawImage(graphics, ImageCache.images[GameData.roleIconFrames[player.type]], 3, hudTopY + 3, Graphics.TOP | Graphics.LEFT);
                DrawUtil.drawImage(graphics, ImageCache.images[219], 45, hudTopY + 26, Graphics.TOP | Graphics.LEFT);
                // Shows item count [1], which the kind 10 pickup raises.
                DrawUtil.drawNumber(graphics, ImageCache.images[36], GameConfig3.getInstance().getItemCounts()[1], 112, hudTopY + 34, -1, Graphics.HCENTER | Graphics.VCENTER);
                DrawUtil.drawImage(graphics, ImageCache.images[220], 0, GameScreen.screenHeight + hudBottomY, Graphics.BOTTOM | Graphics.LEFT);
                // One icon per beam and per special, spaced by icon width plus 3 pixels.
                for (index = 0; index < GameConfig3.getInstance().getBeamCount(); index++) {
                    DrawUtil.drawImage(graphics, ImageCache.images[221], (ImageCache.images[221].getWidth() + 3) * index + 3, GameScreen.screenHeight - 15 + hudBottomY, Graphics.BOTTOM | Graphics.LEFT);
                }
                for (index = 0; index < GameConfig3.getInstance().getSpecialCount(); index++) {
                    DrawUtil.drawImage(graphics, ImageCache.images[222], (ImageCache.images[222].getWidth() + 3) * index + 3, GameScreen.screenHeight - 3 + hudBottomY, Graphics.BOTTOM | Graphics.LEFT);
                }
                // The cover shrinks as the cooldown passes. The arithmetic is done in long,
                // because the elapsed time is a long. For example, width 120 at 2000 of 8000 ms
                // gives 30 recharged and 90 covered.
                if (!itemReady) {
                    int rechargedWidth = (int) (ImageCache.images[220].getWidth() * (MathUtil.now - lastItemUseMs) / itemCooldownMs);
                    MessageOverlay.instance.fillTiles(graphics, 1, 0, GameScreen.screenHeight - ImageCache.images[220].getHeight() + hudBottomY, ImageCache.images[220].getWidth() - rechargedWidth, ImageCache.images[220].getHeight());
                    DrawUtil.drawImage(graphics, ImageCache.images[260], ImageCache.images[220].getWidth() / 2, GameScreen.screenHeight - ImageCache.images[220].getHeight() / 2 + hudBottomY, Graphics.HCENTER | Graphics.VCENTER);
                }
                DrawUtil.drawImage(graphics, ImageCache.images[259], GameScreen.screenWidth - 5, GameScreen.screenHeight - 5 + hudBottomY, Graphics.BOTTOM | Graphics.RIGHT);
                break;
            // The tip panel appears only when this stage equals the unlocked stage. In that case
            // there is no automatic move on, and update() moves to state 3 on the key with code
            // 32768. Otherwise the player flies off 9 pixels per frame, and the results open once
            // it passes screenWidth + 70.
            case 2:
                MessageOverlay.instance.fillTiles(graphics, 1, 0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
                if (stageId == GameConfig2.getInstance().getUnlockedStage()) {
                    if (player.getPosition()[0] < GameScreen.screenWidth + 70) {
                        player.setPosition(player.getPosition()[0] + 9, player.getPosition()[1]);
                    }
                    DrawUtil.drawImage(graphics, ImageCache.images[GameData.roleFrames[player.type]], GameScreen.screenWidth / 2, GameScreen.screenHeight, Graphics.BOTTOM | Graphics.HCENTER);
                    // index is reused here as the x position of the tip panel, centred on the
                    // screen.
                    index = GameScreen.screenWidth / 2 - ImageCache.images[238].getWidth() / 2;
                    int offsetHeight = GameScreen.screenHeight - ImageCache.images[GameData.roleFrames[player.type]].getHeight() - ImageCache.images[238].getHeight();
                    DrawUtil.drawImage(graphics, ImageCache.images[238], index, offsetHeight, Graphics.TOP | Graphics.LEFT);
                    graphics.setColor(0, 0, 255);
                    MathUtil.text.drawText(graphics, TextData.tipTexts[stageId], index + 15, offsetHeight + 10, ImageCache.images[238].getWidth() - 30, ImageCache.images[238].getHeight() - 30, 0, 0);
                    DrawUtil.drawImage(graphics, ImageCache.images[5], 5, GameScreen.screenHeight - 5, Graphics.BOTTOM | Graphics.LEFT);
                    break;
                } else if (player.getPosition()[0] < GameScreen.screenWidth + 70) {
                    player.setPosition(player.getPosition()[0] + 9, player.getPosition()[1]);
                    break;
                } else {
                    setState(3);
                    break;
                }
            case 3:
                MessageOverlay.instance.fillTiles(graphics, 1, 0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
                DrawUtil.drawImage(graphics, ImageCache.images[232], GameScreen.screenWidth / 2, GameScreen.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                DrawUtil.drawImage(graphics, ImageCache.images[5], 5, GameScreen.screenHeight - 5, Graphics.BOTTOM | Graphics.LEFT);
                break;
            // The refill screen shows the health stored when the result was confirmed, the items,
            // the money and the refill cost.
            case 4:
                MessageOverlay.instance.fillTiles(graphics, 1, 0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
                DrawUtil.drawImage(graphics, ImageCache.images[239], GameScreen.screenWidth / 2, GameScreen.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                DrawUtil.drawImage(graphics, ImageCache.images[233], GameScreen.screenWidth / 2, GameScreen.screenHeight / 2 - 30, Graphics.HCENTER | Graphics.VCENTER);
                graphics.setClip((GameScreen.screenWidth - ImageCache.images[218].getWidth()) / 2, GameScreen.screenHeight / 2 - 17, ImageCache.images[218].getWidth() * GameConfig3.getInstance().getHealth() / maxHealth, ImageCache.images[218].getHeight());
                DrawUtil.drawImage(graphics, ImageCache.images[218], (GameScreen.screenWidth - ImageCache.images[218].getWidth()) / 2, GameScreen.screenHeight / 2 - 17, Graphics.TOP | Graphics.LEFT);
                graphics.setClip(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
                DrawUtil.drawImage(graphics, ImageCache.images[220], (GameScreen.screenWidth - ImageCache.images[220].getWidth()) / 2, GameScreen.screenHeight / 2 + 12, Graphics.BOTTOM | Graphics.LEFT);
                for (index = 0; index < GameConfig3.getInstance().getBeamCount(); index++) {
                    DrawUtil.drawImage(graphics, ImageCache.images[221], (GameScreen.screenWidth - ImageCache.images[220].getWidth()) / 2 + 3 + (ImageCache.images[221].getWidth() + 3) * index, GameScreen.screenHeight / 2 - 3, Graphics.BOTTOM | Graphics.LEFT);
                }
                for (index = 0; index < GameConfig3.getInstance().getSpecialCount(); index++) {
                    DrawUtil.drawImage(graphics, ImageCache.images[222], (GameScreen.screenWidth - ImageCache.images[220].getWidth()) / 2 + 3 + (ImageCache.images[222].getWidth() + 3) * index, GameScreen.screenHeight / 2 + 9, Graphics.BOTTOM | Graphics.LEFT);
                }
                DrawUtil.drawNumber(graphics, ImageCache.images[237], GameConfig2.getInstance().getMoney(), GameScreen.screenWidth / 2 + 30, GameScreen.screenHeight / 2 + 37, 0, Graphics.HCENTER | Graphics.VCENTER);
                // Cost is 300 plus 100 for each missing tenth of health, with the tenths rounded
                // down. For example, 45 of 100 gives 4 tenths and a cost of 900, and 99 gives 400.
                // Full health shows 0. update() repeats this formula for the charge, so the two
                // must stay the same.
                index = 300 + (10 - GameConfig3.getInstance().getHealth() * 10 / maxHealth) * 100;
                if (GameConfig3.getInstance().getHealth() == maxHealth) {
                    index = 0;
                }
                DrawUtil.drawNumber(graphics, ImageCache.images[237], index, GameScreen.screenWidth / 2 + 30, GameScreen.screenHeight / 2 + 24, 0, Graphics.HCENTER | Graphics.VCENTER);
                DrawUtil.drawImage(graphics, ImageCache.images[51], GameScreen.screenWidth / 2 - 35, GameScreen.screenHeight / 2 + 50, Graphics.TOP | Graphics.RIGHT);
                DrawUtil.drawImage(graphics, ImageCache.images[50], GameScreen.screenWidth / 2 + 35, GameScreen.screenHeight / 2 + 50, Graphics.TOP | Graphics.LEFT);
                break;
            case 5:
                MessageOverlay.instance.fillTiles(graphics, 1, 0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
                DrawUtil.drawImage(graphics, ImageCache.images[5], 5, GameScreen.screenHeight - 5, Graphics.BOTTOM | Graphics.LEFT);
                DrawUtil.drawImage(graphics, ImageCache.images[234], GameScreen.screenWidth / 2, GameScreen.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                break;
            case 6:
                MessageOverlay.instance.fillTiles(graphics, 1, 0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
                DrawUtil.drawImage(graphics, ImageCache.images[5], 5, GameScreen.screenHeight - 5, Graphics.BOTTOM | Graphics.LEFT);
                DrawUtil.drawImage(graphics, ImageCache.images[235], GameScreen.screenWidth / 2, GameScreen.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                break;
            case 7:
                // setSubState() stores -1 in place of 0 and returns before storing 3, so those two
                // pages draw nothing.
                switch (Constants.pauseSubState) {
                    case 0:
                    case 3:
                        break;
                    // The sound page draws image 32 as two halves. Frames 0 and 3 are used while
                    // musicOn is set, and frames 1 and 2 otherwise.
                    case 1:
                        DrawUtil.drawImage(graphics, ImageCache.images[4], GameScreen.screenWidth / 2, GameScreen.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                        DrawUtil.drawImage(graphics, ImageCache.images[22], GameScreen.screenWidth / 2, GameScreen.screenHeight / 2 - 128, Graphics.HCENTER | Graphics.VCENTER);
                        DrawUtil.drawImage(graphics, ImageCache.images[29], GameScreen.screenWidth / 2, GameScreen.screenHeight / 2 - 45, Graphics.HCENTER | Graphics.VCENTER);
                        DrawUtil.drawImage(graphics, ImageCache.images[29], GameScreen.screenWidth / 2, GameScreen.screenHeight / 2 + 45, Graphics.HCENTER | Graphics.VCENTER, Sprite.TRANS_ROT180);
                        if (musicOn) {
                            DrawUtil.drawFrame(graphics, ImageCache.images[32], GameScreen.screenWidth / 2, GameScreen.screenHeight / 2, 0, 4, Graphics.BOTTOM | Graphics.HCENTER);
                            DrawUtil.drawFrame(graphics, ImageCache.images[32], GameScreen.screenWidth / 2, GameScreen.screenHeight / 2, 3, 4, Graphics.TOP | Graphics.HCENTER);
                        } else {
                            DrawUtil.drawFrame(graphics, ImageCache.images[32], GameScreen.screenWidth / 2, GameScreen.screenHeight / 2, 1, 4, Graphics.BOTTOM | Graphics.HCENTER);
                            DrawUtil.drawFrame(graphics, ImageCache.images[32], GameScreen.screenWidth / 2, GameScreen.screenHeight / 2, 2, 4, Graphics.TOP | Graphics.HCENTER);
                        }
                        drawSoftKeys(graphics, 5, -1);
                        break;
                    case 2:
                        DrawUtil.drawImage(graphics, ImageCache.images[4], GameScreen.screenWidth / 2, GameScreen.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                        DrawUtil.drawImage(graphics, ImageCache.images[21], GameScreen.screenWidth / 2, GameScreen.screenHeight / 2 - 128, Graphics.HCENTER | Graphics.VCENTER);
                        graphics.setColor(0, 0, 0);
                        MathUtil.text.drawText(graphics, "导航键上/数字键2为上方向*导航键左/数字键4为左方向*导航键右/数字键6为右方向*导航键下/数字键8为下方向*游戏中:*右软键为菜单*数字键1为特殊技*数字键3为必杀技", GameScreen.offsetX + 35, GameScreen.offsetY + 65, 190, 200, 2, 0);
                        // The arrows appear only when getCounts(0)[1] is above 1. update() scrolls
                        // this text with text.move(0, ±1).
                        if (MathUtil.text.getCounts(0)[1] > 1) {
                            DrawUtil.drawImage(graphics, ImageCache.images[29], GameScreen.screenWidth / 2, GameScreen.screenHeight / 2 - 105, Graphics.HCENTER | Graphics.VCENTER);
                            DrawUtil.drawImage(graphics, ImageCache.images[29], GameScreen.screenWidth / 2, GameScreen.screenHeight / 2 + 115, Graphics.HCENTER | Graphics.VCENTER, Sprite.TRANS_ROT180);
                        }
                        drawSoftKeys(graphics, -1, 6);
                        break;
                    // The list page draws four entries 20 pixels apart, starting 8 above centre.
                    // The entry at pauseCursor uses image 225, and the others use 224.
                    default:
                        MessageOverlay.instance.fillTiles(graphics, 1, 0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
                        DrawUtil.drawImage(graphics, ImageCache.images[223], GameScreen.screenWidth / 2, GameScreen.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                        index = 0;
                        while (index < 4) {
                            if (index == Constants.pauseCursor) {
                                DrawUtil.drawFrame(graphics, ImageCache.images[225], GameScreen.screenWidth / 2, GameScreen.screenHeight / 2 - 8 + index * 20, index, 4, Graphics.HCENTER | Graphics.VCENTER);
                            } else {
                                DrawUtil.drawFrame(graphics, ImageCache.images[224], GameScreen.screenWidth / 2, GameScreen.screenHeight / 2 - 8 + index * 20, index, 4, Graphics.HCENTER | Graphics.VCENTER);
                            }
                            index++;
                        }
                        break;
                }
                break;
            default:
                break;
        }
        // The quit dialog is drawn after the state layers, so it covers both play and the pause
        // pages.
        switch (Constants.quitConfirm) {
            case 0:
                MessageOverlay.instance.fillTiles(graphics, 1, 0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
                DrawUtil.drawImage(graphics, ImageCache.images[52], GameScreen.screenWidth / 2, GameScreen.screenHeight / 2 - 5, Graphics.HCENTER | Graphics.VCENTER);
                DrawUtil.drawImage(graphics, ImageCache.images[51], GameScreen.screenWidth / 2 - 40, GameScreen.screenHeight / 2 + 5, Graphics.TOP | Graphics.RIGHT);
                DrawUtil.drawImage(graphics, ImageCache.images[50], GameScreen.screenWidth / 2 + 40, GameScreen.screenHeight / 2 + 6, Graphics.TOP | Graphics.LEFT);
                break;
        }
        switch (Constants.quitConfirm) {
            case 0:
                DrawUtil.drawImage(graphics, ImageCache.images[53], GameScreen.screenWidth / 2, GameScreen.screenHeight / 2, Graphics.BOTTOM | Graphics.HCENTER);
                break;
        }
        // Transition and message overlays come last, so they sit over every menu and dialog.
        MessageOverlay.instance.renderTransition(graphics);
        MessageOverlay.instance.renderMessage(graphics);
    }

    // Use a beam (0) or a special item (1) when the item cooldown allows it.
    public final void useItem(int type) {
        // Only types 0 and 1 wait for the cooldown. Any other type passes this check and then
        // matches nothing below.
        switch (type) {
            case 0:
            case 1:
                if (!itemReady) {
                    return;
                }
                break;
        }
        switch (type) {
            case 0:
                // A use takes one unit, adds the effect at the player and starts the cooldown.
                // With a count of 0, only a message is shown and the cooldown is not started.
                if (GameConfig3.getInstance().getBeamCount() > 0) {
                    GameConfig3.getInstance().setBeamCount(GameConfig3.getInstance().getBeamCount() - 1);
                    // The beam item spawns Effect kind 1 at the player's draw position.
                    itemEffects.addElement(new Effect(1, player.getDrawPosition()[0], player.getDrawPosition()[1]));
                    itemReady = false;
                    lastItemUseMs = MathUtil.now;
                    break;
                } else {
                    MessageOverlay.instance.showMessage("\u7269\u54c1\u4e0d\u8db3");
                    break;
                }
            case 1:
                if (GameConfig3.getInstance().getSpecialCount() > 0) {
                    GameConfig3.getInstance().setSpecialCount(GameConfig3.getInstance().getSpecialCount() - 1);
                    // The special item spawns Effect kind 0, which tick() uses to clear enemy shots
                    // and damage every enemy.
                    itemEffects.addElement(new Effect(0, player.getDrawPosition()[0], player.getDrawPosition()[1]));
                    itemReady = false;
                    lastItemUseMs = MathUtil.now;
                    break;
                } else {
                    MessageOverlay.instance.showMessage("\u7269\u54c1\u4e0d\u8db3");
                    break;
                }
        }
    }

    // Shake the lanes for the requested duration.
    public final void startShake(int duration) {
        // tick() sets random lane offsets each tick until the duration has passed. Calling again
        // restarts the timer.
        shakeDurationMs = duration;
        shaking = true;
        shakeStartMs = MathUtil.now;
    }

    // Flash the screen for the requested duration.
    public final void startFlash(int duration) {
        // Restarts the duration, but the blink continues from the current pattern position.
        flashDurationMs = duration;
        flashActive = true;
        flashStartMs = MathUtil.now;
    }

    // Handle key input for the current state.
    @Override
    public final void update() {
        // Set only when the last stage is cleared. The sound toggle below also reads it.
        boolean lastStageCleared = false;
        // While the quit dialog is open it takes all input. The key with code 32768 returns to the
        // menu, 65536 closes the dialog, and any other key does nothing. tick() also holds
        // gameplay still meanwhile.
        switch (Constants.quitConfirm) {
            case 0:
                if (GameScreen.isKeyDown(32768)) {
                    Constants.quitConfirm = -1;
                    BF_MIDlet.instance.backToMenu();
                    return;
                } else if (GameScreen.isKeyDown(65536)) {
                    Constants.quitConfirm = -1;
                    return;
                } else {
                    return;
                }
        }
        switch (Constants.playState) {
            case 1:
                // The player reads its own keys first. The key with code 65536 then opens pause.
                player.handleInput();
                if (GameScreen.isKeyDown(65536)) {
                    setState(7);
                }
                break;
            case 2:
                if (GameScreen.isKeyDown(32768)) {
                    setState(3);
                }
                break;
            case 3:
                if (GameScreen.isKeyDown(32768)) {
                    // Stages below 7 unlock the next stage. Finishing stage 7 marks the game
                    // finished, unlocks every role and goes back to stage 0.
                    if (stageId < 7) {
                        GameConfig2.getInstance().setUnlockedStage(stageId + 1);
                    } else {
                        GameConfig2.getInstance().markFinished(true);
                        GameConfig3.getInstance().setUnlockedRoles(new int[]{1, 1, 1, 1, 1});
                        GameConfig2.getInstance().setUnlockedStage(0);
                        lastStageCleared = true;
                    }
                    // Adds the stage's score to the money, and stores the remaining
                    // health for the refill screen.
                    GameConfig2.getInstance().setMoney(GameConfig2.getInstance().getMoney() + score);
                    GameConfig3.getInstance().setHealth(player.getHealth());
                    // After the last stage the end screen (6) follows, and otherwise the refill
                    // screen (4).
                    if (lastStageCleared) {
                        setState(6);
                    } else {
                        setState(4);
                    }
                }
                break;
            case 4:
                if (GameScreen.isKeyDown(32768)) {
                    // At full health a message is shown and nothing is charged. After a paid
                    // refill the screen stays in state 4 and then shows full health and a cost of
                    // 0.
                    if (GameConfig3.getInstance().getHealth() == maxHealth) {
                        MessageOverlay.instance.showMessage("\u65e0\u9700\u8865\u7ed9");
                        break;
                    } else {
                        int cost = 300 + (10 - GameConfig3.getInstance().getHealth() * 10 / maxHealth) * 100;
                        if (GameConfig2.getInstance().getMoney() < cost) {
                            MessageOverlay.instance.showMessage("\u4f59\u989d\u4e0d\u8db3");
                            break;
                        } else {
                            GameConfig2.getInstance().setMoney(GameConfig2.getInstance().getMoney() - cost);
                            // A paid refill restores the health limit, and sets the special and
                            // beam counts to the item counts 2 and 3.
                            GameConfig3.getInstance().setHealth(computeMaxHealth());
                            int[] counts = GameConfig3.getInstance().getItemCounts();
                            GameConfig3.getInstance().setSpecialCount(counts[2]);
                            GameConfig3.getInstance().setBeamCount(counts[3]);
                            break;
                        }
                    }
                } else if (GameScreen.isKeyDown(65536)) {
                    BF_MIDlet.instance.backToMenu();
                    break;
                }
                break;
            case 5:
                // After a death, confirming restores health to the maximum before returning to the
                // menu, so the next run does not start with the health left after the refill.
                if (GameScreen.isKeyDown(32768)) {
                    GameConfig3.getInstance().setHealth(computeMaxHealth());
                    BF_MIDlet.instance.backToMenu();
                    break;
                }
                break;
            case 6:
                if (GameScreen.isKeyDown(32768)) {
                    BF_MIDlet.instance.backToMenu();
                    break;
                }
                break;
            case 7:
                switch (Constants.pauseSubState) {
                    case 1:
                        // Sound option: confirm the choice or toggle it.
                        if (GameScreen.isKeyDown(32768)) {
                            if (musicOn) {
                                GameData.soundOn = true;
                            } else {
                                GameData.soundOn = false;
                            }
                            setSubState(-1);
                            break;
                        } else if (GameScreen.isKeyDown(1024) || GameScreen.isKeyDown(4) || GameScreen.isKeyDown(2048) || GameScreen.isKeyDown(256)) {
                            // If musicOn is false it becomes true. If it is true it takes
                            // lastStageCleared, which is false here, so any direction key toggles
                            // it.
                            musicOn = !musicOn ? true : lastStageCleared;
                            break;
                        }
                        break;
                    // On the help page, keys 1024 or 4 scroll one way and 2048 or 256 the other,
                    // and 65536 returns to the list.
                    case 2:
                        if (GameScreen.isKeyDown(1024) || GameScreen.isKeyDown(4)) {
                            MathUtil.text.move(0, -1);
                        } else if (GameScreen.isKeyDown(2048) || GameScreen.isKeyDown(256)) {
                            MathUtil.text.move(0, 1);
                        } else if (GameScreen.isKeyDown(65536)) {
                            setSubState(-1);
                        }
                        return;
                    case 0:
                    case 3:
                        return;
                    default:
                        // Keys 16384 or 32 open the entry under the cursor: 0 resume, 1 sound, 2
                        // help, 3 quit confirm. Keys 1024 or 4 move the cursor back, and 2048 or
                        // 256 move it forward.
                        if (GameScreen.isKeyDown(16384) || GameScreen.isKeyDown(32)) {
                            setSubState(Constants.pauseCursor);
                            return;
                        } else if (GameScreen.isKeyDown(1024) || GameScreen.isKeyDown(4)) {
                            moveSelection(-1);
                            return;
                        } else if (GameScreen.isKeyDown(2048) || GameScreen.isKeyDown(256)) {
                            moveSelection(1);
                            return;
                        } else {
                            return;
                        }
                }
            default:
                return;
        }
    }

    // Advance lanes enemies wave pattern enemy shots collisions and state transitions.
    @Override
    public final void tick() {
        BF_MIDlet midlet = BF_MIDlet.instance;
        if (Constants.playState == 1) {
            // Music follows GameData.soundOn only while the stage runs. In any other state it is
            // stopped.
            if (midlet.musicPlaying != GameData.soundOn) {
                midlet.musicPlaying = GameData.soundOn;
                if (midlet.musicPlaying) {
                    AudioManager.getInstance().getPlayer().play(0, 100);
                } else {
                    AudioManager.getInstance().getPlayer().stop();
                }
            }
            if (midlet.musicPlaying && AudioManager.getInstance().getPlayer().getPosition() == 300) {
                AudioManager.getInstance().getPlayer().play(0, 100);
            }
        } else if (midlet.musicPlaying) {
            midlet.musicPlaying = false;
            AudioManager.getInstance().getPlayer().stop();
        }
        int i, j;
        // With the quit dialog open, gameplay does not advance. Only the shake below keeps
        // running.
        switch (Constants.quitConfirm) {
            case 0:
                break;
            default:
                switch (Constants.playState) {
                    case 1:
                        if (MathUtil.now - lastSecondMs >= ONE_SECOND_MS) {
                            lastSecondMs = MathUtil.now;
                            elapsedSeconds += 1;
                        }
                        // Player and monsters update before any collision test, so the tests use
                        // this tick's positions.
                        this.player.update();
                        for (i = 0; i < monsters.size(); i++) {
                            ((Enemy2) monsters.elementAt(i)).update();
                        }
                        if (boss != null) {
                            // On even stages, once the boss drops below half of its full health, it
                            // stops acting and slides right 7 px per tick. It finishes after
                            // passing 200 px beyond the screen.
                            if (stageId % 2 != 0 || boss.getHealth() >= GameConfig.BOSS_HEALTH[bossIndex] / 2) {
                                boss.update();
                            } else {
                                boss.setPosition(boss.getPosition()[0] + 7, boss.getPosition()[1]);
                                if (boss.getPosition()[0] > GameScreen.screenWidth + 200) {
                                    boss.finish();
                                }
                            }
                        }
                        // Ends the item cooldown. paint() stops drawing the recharge cover at the
                        // same moment.
                        if (!itemReady && MathUtil.now - lastItemUseMs >= itemCooldownMs) {
                            itemReady = true;
                        }
                        hudBottomShown = !hudBottomShown;
                        // Example on a 320-pixel screen: the top HUD shows while y > 50, and the
                        // bottom HUD shows while y < 270.
                        if (this.player.getPosition()[1] > -hudTopMin) {
                            hudTopShown = true;
                        } else {
                            hudTopShown = false;
                        }
                        if (this.player.getPosition()[1] < GameScreen.screenHeight - hudBottomMax) {
                            hudBottomShown = true;
                        } else {
                            hudBottomShown = false;
                        }
                        // Each live part of a bullet ([4] is 0) is tested against each monster's
                        // first box and then against the boss. On a hit the part is killed before
                        // the damage is applied.
                        for (i = 0; i < bullets.size(); i++) {
                            Enemy3 bullet = (Enemy3) bullets.elementAt(i);
                            int[][] hitBoxes = bullet.getHitBoxes();
                            for (int part = 0; part < hitBoxes.length; part++) {
                                for (j = 0; j < monsters.size(); j++) {
                                    Enemy2 enemy = (Enemy2) monsters.elementAt(j);
                                    int[][] b = enemy.getHitBox();
                                    if (hitBoxes[part][4] == 0 && Collision.overlaps(hitBoxes[part][0], hitBoxes[part][1], hitBoxes[part][2], hitBoxes[part][3], b[0][0], b[0][1], b[0][2], b[0][3])) {
                                        bullet.kill(part);
                                        // setHealth takes the new health value, so the
                                        // damage is subtracted here.
                                        enemy.setHealth(enemy.getHealth() - bullet.getDamage());
                                    }
                                }
                                if (boss != null && hitBoxes[part][4] == 0 && Collision.overlaps(hitBoxes[part][0], hitBoxes[part][1], hitBoxes[part][2], hitBoxes[part][3], boss.getHitBox()[0][0], boss.getHitBox()[0][1], boss.getHitBox()[0][2], boss.getHitBox()[0][3])) {
                                    bullet.kill(part);
                                    boss.setHealth(boss.getHealth() - bullet.getDamage());
                                }
                            }
                        }
                        for (i = 0; i < itemEffects.size(); i++) {
                            Effect effect = (Effect) itemEffects.elementAt(i);
                            if (effect.kind == 0) {
                                // While this effect is active, enemy shots are cleared every tick.
                                // Damage to enemies and 10 damage to the boss apply only once it
                                // reports finished.
                                if (effect.finished != 0) {
                                    for (j = 0; j < monsters.size(); j++) {
                                        ((Enemy2) monsters.elementAt(j)).setHealth(0);
                                    }
                                    if (boss != null) {
                                        boss.setHealth(boss.getHealth() - 10);
                                    }
                                }
                                enemyShots.removeAllElements();
                            } else if (effect.kind == 2) {
                                for (j = 0; j < monsters.size(); j++) {
                                    Enemy2 enemy = (Enemy2) monsters.elementAt(j);
                                    int[][] b = enemy.getHitBox();
                                    int[][] points = effect.getHitBoxes();
                                    if (Collision.overlaps(b[0][0], b[0][1], b[0][2], b[0][3], points[0][0], points[0][1], points[0][2], points[0][3])) {
                                        // Any enemy touching the beam gets health 0.
                                        enemy.setHealth(0);
                                    }
                                }
                            }
                        }
                        // Any pickup the player touches is removed after its kind is applied.
                        // Kinds with no case here, such as 6, are removed with no effect.
                        for (i = 0; i < pickups.size(); i++) {
                            BouncingSprite pickup = (BouncingSprite) pickups.elementAt(i);

                            int[][] hit = pickup.getBounds();
                            int[][] box = this.player.getHitBox();
                            if (Collision.overlaps(hit[0][0], hit[0][1], hit[0][2], hit[0][3], box[0][0], box[0][1], box[0][2], box[0][3])) {
                                switch (pickup.kind) {
                                    case 0:
                                        // Kinds 0 to 2 pick a weapon. The same weapon raises power
                                        // to a limit of 2, and a different one switches weapon and
                                        // resets power. For example, weapon 0 at power 1 touching
                                        // kind 1 becomes weapon 1 at power 0.
                                        if (this.player.weapon == 0) {
                                            this.player.power++;
                                            if (this.player.power > 2) {
                                                this.player.power = 2;
                                            }
                                        } else {
                                            this.player.weapon = 0;
                                            this.player.power = 0;
                                        }
                                        break;
                                    case 1:
                                        if (this.player.weapon == 1) {
                                            this.player.power++;
                                            if (this.player.power > 2) {
                                                this.player.power = 2;
                                            }
                                        } else {
                                            this.player.weapon = 1;
                                            this.player.power = 0;
                                        }
                                        break;
                                    case 2:
                                        if (this.player.weapon == 2) {
                                            this.player.power++;
                                            if (this.player.power > 2) {
                                                this.player.power = 2;
                                            }
                                        } else {
                                            this.player.weapon = 2;
                                            this.player.power = 0;
                                        }
                                        break;
                                    case 3:
                                        // Adds one shot, up to 4.
                                        if (this.player.shotCount < 4) this.player.shotCount++;
                                        break;
                                    case 4: {
                                        int[] counts = GameConfig3.getInstance().getItemCounts();
                                        // Special and beam pickups stop at the limits held in the
                                        // item counts, at [2] and [3].
                                        if (GameConfig3.getInstance().getSpecialCount() < counts[2]) {
                                            GameConfig3.getInstance().setSpecialCount(GameConfig3.getInstance().getSpecialCount() + 1);
                                        }
                                        break;
                                    }
                                    case 5: {
                                        int[] counts = GameConfig3.getInstance().getItemCounts();
                                        if (GameConfig3.getInstance().getBeamCount() < counts[3]) {
                                            GameConfig3.getInstance().setBeamCount(GameConfig3.getInstance().getBeamCount() + 1);
                                        }
                                        break;
                                    }
                                    case 7: {
                                        // Heals 30% of the maximum, rounded down, and caps the
                                        // result. For example, max 100 at 85 gives 115, which is
                                        // capped to 100.
                                        int health = this.player.getHealth() + maxHealth * 3 / 10;
                                        if (maxHealth < health) {
                                            health = maxHealth;
                                        }
                                        this.player.setHealth(health);
                                        break;
                                    }
                                    case 8:
                                        // For freezeDurationMs every monster is set to health 0,
                                        // and the game screen held by BF_MIDlet flashes for the
                                        // same time.
                                        freezeActive = true;
                                        freezeStartMs = MathUtil.now;
                                        BF_MIDlet.instance.gameScreen.startFlash(freezeDurationMs);
                                        break;
                                    case 9:
                                        // Starts or restarts the 12-second boost.
                                        speedActive = true;
                                        speedStartMs = MathUtil.now;
                                        speedBoost = boostAmount;
                                        break;
                                    case 10: {
                                        int[] counts = GameConfig3.getInstance().getItemCounts();
                                        // The cap on [1] is parsed from item text data. The count is
                                        // stored again, as getItemCounts parses a fresh array.
                                        if (counts[1] < Integer.parseInt(TextData.itemTexts[1][3])) {
                                            counts[1]++;
                                            GameConfig3.getInstance().setItemCounts(counts);
                                        }
                                        break;
                                    }
                                    default:
                                        break;
                                }
                                pickup.remove();
                            }
                        }
                        // Shots are tested only while the player is alive.
                        if (this.player.isAlive()) {
                            for (i = 0; i < enemyShots.size(); i++) {
                                Enemy shot = (Enemy) enemyShots.elementAt(i);
                                int[][] b = shot.getBounds();
                                int[][] box = this.player.getHitBox();
                                for (j = 0; j < b.length; j++) {
                                    // Each live part of a shot hits at most once, because hit(j)
                                    // is called before damage.
                                    if (b[j][4] == 0 && Collision.overlaps(b[j][0], b[j][1], b[j][2], b[j][3], box[0][0], box[0][1], box[0][2], box[0][3])) {
                                        shot.hit(j);
                                        // A type 3 shot is used up by the hit and leaves an
                                        // explosion at the player's position.
                                        if (shot.type == 3) {
                                            shot.remove();

                                            BF_MIDlet.instance.gameScreen.effects.addElement(new Explosion(0, this.player.getPosition()[0], this.player.getPosition()[1]));
                                        }
                                        // Damage by shot type: 5, 10, 15 or 20, with 5 for
                                        // unlisted types.
                                        this.player.setHealth(this.player.getHealth() - switch (shot.type) {
                                            case 0 -> 5;
                                            case 1 -> 10;
                                            case 2 -> 15;
                                            case 3 -> 20;
                                            case 5 -> 20;
                                            default -> 5;
                                        });
                                    }
                                }
                            }
                        }

                        // Each overlapping monster costs 1 health per tick of contact.
                        if (this.player.isAlive()) {
                            for (i = 0; i < monsters.size(); i++) {
                                Enemy2 enemy = (Enemy2) monsters.elementAt(i);
                                int[][] b = enemy.getHitBox();
                                int[][] box = this.player.getHitBox();
                                if (Collision.overlaps(b[0][0], b[0][1], b[0][2], b[0][3], box[0][0], box[0][1], box[0][2], box[0][3])) {
                                    this.player.setHealth(this.player.getHealth() - 1);
                                }
                            }
                        }
                        // Boss contact costs 1 health per tick. This test is not limited to a
                        // living player.
                        if (boss != null) {
                            int[][] box = this.player.getHitBox();
                            if (Collision.overlaps(boss.getHitBox()[0][0], boss.getHitBox()[0][1], boss.getHitBox()[0][2], boss.getHitBox()[0][3], box[0][0], box[0][1], box[0][2], box[0][3])) {
                                this.player.setHealth(this.player.getHealth() - 1);
                            }
                        }
                        // Spawn the next wave once its delay has passed.
                        if (MathUtil.now - lastStepMs >= GameConfig.WAVES_TABLES[stageId][0][stepIndex][0]) {
                            lastStepMs = MathUtil.now;
                            stepIndex++;
                            if (stepIndex >= GameConfig.WAVES_TABLES[stageId][0].length) {
                                stepIndex = GameConfig.WAVES_TABLES[stageId][0].length - 1;
                            } else {
                                Enemy2.spawnWave(GameConfig.WAVES_TABLES[stageId][0][stepIndex][1]);
                            }
                        }

                        if (freezeActive) {
                            for (i = 0; i < monsters.size(); i++) {
                                ((Enemy2) monsters.elementAt(i)).setHealth(0);
                            }
                            // Monsters spawned during the freeze are also set to 0 until it
                            // expires.
                            if (MathUtil.now - freezeStartMs >= freezeDurationMs) {
                                freezeActive = false;
                            }
                        }
                        // When the speed boost ends, speedBoost goes back to 0.
                        if (speedActive && MathUtil.now - speedStartMs >= speedDurationMs) {
                            speedActive = false;
                            speedBoost = 0;
                        }
                        // Finish the run after the last enemy wave and optional boss.
                        if (monsters.size() == 0 && stepIndex == GameConfig.WAVES_TABLES[stageId][0].length - 1) {
                            if (hasBossStage) {
                                if (boss != null) {
                                    if (!boss.isActive()) {
                                        // Once the game has been finished, a cleared stage goes
                                        // straight to the results and skips the cleared state and
                                        // its tips.
                                        if (GameConfig2.getInstance().isFinished()) {
                                            setState(3);
                                        } else {
                                            setState(2);
                                        }
                                    }
                                } else {
                                    // The boss starts 1000 pixels past the right edge at
                                    // mid-height. Once it is no longer active, a later tick ends
                                    // the stage.
                                    boss = new Wave(bossIndex, GameScreen.screenWidth + 1000, GameScreen.screenHeight / 2, bossIndex);
                                }
                            } else {
                                if (GameConfig2.getInstance().isFinished()) {
                                    setState(3);
                                } else {
                                    setState(2);
                                }
                            }
                        }
                        // Checked last, so dying in the same tick the stage ends still leads to
                        // the death screen.
                        if (!this.player.isAlive()) {
                            setState(5);
                        }
                        break;
                }
                break;
        }

        // New random offsets are set each tick. When the duration has passed, they return to 0 and
        // the shake stops.
        if (shaking) {
            shakeX = MathUtil.random(3);
            shakeY = MathUtil.random(3);
            if (MathUtil.now - shakeStartMs >= shakeDurationMs) {
                shaking = false;
                shakeX = 0;
                shakeY = 0;
            }
        }
    }

    @Override
    public final void pause() {
        // The base pause runs first. onBack() then opens the pause menu, but only during play.
        super.pause();
        onBack();
    }

    /**
     * Returns the lane scroll speed.
     */
    public final int getScrollSpeed() {
        return scrollSpeed;
    }
}
