/*
 * Drives the menu side of the game from one screen: the main menu, the opening story scroll, the
 * role select page, the sound and text pages, a shop panel, a slot-machine reel panel and a row of
 * confirm dialogs. The three shared fields `Constants.menuPage`, `Constants.panelState` and
 * `Constants.dialogState` pick what is shown and which keys count. `update()` reads keys and
 * changes those fields through `applyButtonState`, `setSubState` and `setPanelState`. `paint()`
 * draws the layers in a fixed order and also steps every timed animation: the story scroll, role
 * switch, panel slide and reels. `tick()` pays out a spin once `paint()` has marked the reels as
 * stopped. `initResources()` must run before `paint()`, because every image is read from
 * `ImageCache.images` by index.
 */
package unnamed;

import com.bf.midlet.BF_MIDlet;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;
import com.compat.lcdui.core.MidletBridge;

import java.util.Vector;

import me.gall.verdandi.APIBridge;
import me.gall.verdandi.APINotAvailableException;
import me.gall.verdandi.IDevice;

public final class SlotScreen extends GameScreen { /* 老虎机界面 */
    /* 需要加载的图片 */
    private Vector imageList = new Vector();
    /**
     * Each image paint() names by a fixed index appears in this list. The other entries are
     * reached through the GameData frame tables, so an image added to paint must be added here too
     * or its ImageCache slot may not be loaded.
     */
    private int[] imageIds = {4, 5, 6, 7, 10, 11, 12, 13, 14,
			 16, 17, 18, 20, 21, 22, 29, 30, 31, 32, 36, 39,
			 44, 49, 50, 51, 52, 53, 54, 55, 56, 71, 76, 78,
			 80, 81, 82, 83, 84, 85, 87, 97, 98, 99, 100, 151, 155, 257};
    /**
     * Row of the shop panel that is selected, kept in 0..itemTexts.length-1 by moveItem; it also
     * indexes the item counts and prices when a purchase is confirmed.
     */
    private int itemIndex;
    /* 角色切换动画 */
    private boolean animating = false;
    /**
     * Role indexes captured when a switch animation starts; paint draws both through
     * GameData.roleFrames until the animation ends, while selectedRole already holds the new one.
     */
    private int oldRole;
    private int newRole;
    /**
     * Current step of the role switch animation, an index into both offset tables, reset to 0 at
     * the start and at the end.
     */
    private int frameIndex;
    /**
     * Milliseconds between animation steps, so 17 steps take about 850 ms.
     */
    private int frameInterval = 50;
    private long lastFrameTime;
    /**
     * True for a switch toward the left (moveRole(-1)), which makes the old figure leave to the
     * left instead of the right.
     */
    private boolean animLeft = false;
    /* 角色切换动画偏移 */
    private int[] switchOffsetX;
    private int[] switchOffsetY;
    /* 商店列表行数 */
    private int menuCount;
    /**
     * Set by initResources and left null if the device API throws, which sends the About entry
     * through applyButtonState instead.
     */
    private IDevice deviceUtil;
    /**
     * Working copy of the sound setting on the sound page; it only reaches GameData.soundOn when
     * that page is confirmed.
     */
    private boolean musicOn;
    /* 开场故事滚动 */
    private int textInterval;
    /**
     * Pixels the story text has moved up so far. A value of 0 also tells paint to measure the text
     * again.
     */
    private int textOffset;
    private long lastTextTime;
    /**
     * Total scroll distance for the story. It is measured in paint once textOffset is 0, and the
     * page ends when textOffset reaches it.
     */
    private int textLength;
    /**
     * Starting y of the story text relative to offsetY. The text is drawn at textTop - textOffset,
     * so it rises through the clip window placed at offsetY + 180.
     */
    private int textTop;
    private int textSpeed;
    /* 面板滑入滑出 */
    private boolean rollActive;

    /**
     * Milliseconds between panel slide steps, so the 17-step slide-in lasts about 425 ms and the
     * 13-step slide-out about 325 ms.
     */
    private int rollInterval;
    private long lastRollTime;
    /**
     * Upward offsets subtracted from the panel's resting y while it slides in: it starts 240 px
     * higher, overshoots by a few pixels and settles at 0.
     */
    private int[] rollOffsetsUp;
    /**
     * Offsets for sliding out: the panel first dips down to 30 px below rest, then rises until it
     * is 195 px above rest, where the panel is closed.
     */
    private int[] rollOffsetsDown;
    /**
     * Index into whichever offset table rollUp selects; paint advances it and resets it to 0 when
     * the slide ends.
     */
    private int rollStep;
    /**
     * True for slide-in, false for slide-out. Only a slide-out closes the panel when it finishes.
     */
    private boolean rollUp;
    /* 转盘 */
    private int spinState;
    private boolean[] reelSpinning; // 为true时该转轴仍在转动
    /**
     * Symbols on each reel strip; sets the second size of reelSymbols, and with reelSize the
     * distance a reel travels, (20 - 1) * 31 = 589 px.
     */
    private int reelCount;
    /**
     * Speed table in pixels per step. A reel moves one symbol height (reelSize) at each speed,
     * then steps to the next entry up while accelerating or the next entry down while slowing.
     */
    private int[] reelSpeeds;
    /**
     * Milliseconds after a spin starts before each reel begins to move, so the reels start one
     * after another from left to right.
     */
    private int[] reelDelays;
    /**
     * Time of the last spin start; reel i moves only once reelDelays[i] has passed since it.
     */
    private long lastSpinTime;
    private int reelCursor;
    /**
     * Per-reel timestamps, updated on each movement step of that reel.
     */
    private long[] reelLastTimes;
    /**
     * For each of the 3 reels, the strip of symbol ids drawn top to bottom as the reel scrolls.
     * The last entry is where the reel stops and the prize tick() reads. Ids index
     * GameData.reelItemFrames and TextData.itemTexts.
     */
    private int[][] reelSymbols;
    /**
     * Per-reel motion state: [0] index into reelSpeeds, [1] pixels moved since [0] last changed,
     * [2] 0 while speeding up and 1 once slowing, [3] total scroll offset in pixels.
     */
    private int[][] reelStates;
    /**
     * Left x of each reel cell relative to offsetX. Cells are 43 px apart and reelSize wide, and
     * symbols are clipped to those cells.
     */
    private int[] reelX;
    /**
     * Top y of the visible reel cell relative to offsetY; a symbol drawn at this y is the one
     * showing.
     */
    private int reelY;
    /**
     * Both the cell size and the symbol spacing on the strip, so one full symbol step equals
     * reelSize pixels of reelStates[i][3].
     */
    private int reelSize;
    /* 当前选中的角色 */
    private int selectedRole;

    /**
     * Sets up the animation tables and reel arrays, then puts the shared state on the main menu
     * with no panel and no dialog.
     */
    public SlotScreen() {
        /* 角色切换动画偏移 */
        switchOffsetX = new int[]{-5, -15, -30, -25, -15, 0, 20, 45, 75, 105, 135, 165, 195, 225, 255, 285, 315};
        // frameIndex is bounded by the length of switchOffsetX, so this array must be at least as
        // long. Both have 17 frames, and at 50 ms a frame the switch takes about 850 ms.
        switchOffsetY = new int[]{205, 195, 185, 175, 165, 150, 130, 100, 70, 40, 10, -6, 5, -3, 2, -1, 0}; // 长度表示帧数
        // Four shop rows are drawn 29 px apart starting at offsetY + 134.
        menuCount = 4;
        /* 开场故事滚动 */
        textInterval = 75;
        textOffset = 0;
        // With the clip window at offsetY + 180 and 100 px tall, text placed at 280 begins just
        // below that window and scrolls into it.
        textTop = 280;
        textSpeed = 1;
        /* 面板滑入滑出 */
        rollActive = false;
        rollInterval = 25;
        // Same length as switchOffsetY, 17 steps, so paint's end check against the array length
        // ends the slide on its final 0.
        rollOffsetsUp = new int[]{240, 235, 225, 210, 190, 160, 130, 100, 70, 40, 10, -6, 5, -3, 2, -1, 0};
        // Ends at 195, which with the panel resting near screen centre - 20 puts it above the top
        // before the panel closes.
        rollOffsetsDown = new int[]{-5, -15, -30, -25, -15, 0, 20, 45, 75, 105, 135, 165, 195};
        rollUp = true;
        /* 转盘 */
        spinState = 0;
        reelSpinning = new boolean[3];
        reelCount = 20;
        // A new spin starts at index 2 (12 px per step). Accelerating from there reaches 20, and
        // slowing goes back down to 6.
        reelSpeeds = new int[]{6, 8, 12, 15, 20};
        reelDelays = new int[]{0, 250, 500};
        reelCursor = 0;
        reelLastTimes = new long[3];
        // Starts all zero, so the first spin shows symbol 0 on every reel until spin() fills the
        // strips.
        reelSymbols = new int[3][reelCount];
        // Four motion slots per reel, reset by spin() before each run.
        reelStates = new int[3][4];
        reelX = new int[]{62, 105, 148};
        reelY = 119;
        reelSize = 31;
        // -1 on all three selects the default branches: main menu, no panel, no dialog.
        Constants.menuPage = -1;
        Constants.dialogState = -1;
        Constants.panelState = -1;
    }

    /**
     * Costs 3 of item 1 and only starts when no spin is running (spinState 0). spinState then goes
     * 1 while the reels move and 2 once all have stopped, and tick() pays out and sets it back to
     * 0.
     */
    private void spin() {
        /* 游戏—扣除代价 */
        int[] itemCounts = GameConfig3.getInstance().getItemCounts();
        // With fewer than 3 the spin is refused with a message and nothing changes, even if the
        // reels are idle.
        if (itemCounts[1] < 3) {
			MessageOverlay.instance.showMessage("燃烧的眼球不足");
        } else if (spinState == 0) {
            spinState = 1;
            // The cost is written back through setItemCounts before the outcome is decided, so it
            // is paid whatever the reels show.
            itemCounts[1] -= 3;
            GameConfig3.getInstance().setItemCounts(itemCounts);
                /* 游戏—轮盘逻辑 */
            boolean forcedWin = false;
            int winSymbol = 0;
            // One spin in eight is forced to a win: every reel's final symbol is set to the same
            // value, winSymbol.
            if (MathUtil.random(8) == 0) {
                forcedWin = true;
                winSymbol = MathUtil.randomRange(0, 4);
            }
            // Refills each strip. Entry 0 takes the symbol the reel last stopped on, since at
            // offset 0 that entry sits in the cell; the new spin therefore starts from what is
            // showing. The other entries are random, except the last, which is winSymbol on a
            // forced win.
            for (int i = 0; i < reelSymbols.length; i++) {
                for (int j = 0; j < reelSymbols[i].length; j++) {
                    if (j == 0) {
                        // Reads the old last entry before the loop overwrites it at the final j,
                        // so the order of this loop matters.
                        reelSymbols[i][j] = reelSymbols[i][reelSymbols[i].length - 1];
                    } else if (forcedWin && j == reelSymbols[i].length - 1) {
                        reelSymbols[i][j] = winSymbol;
                    } else {
			reelSymbols[i][j] = MathUtil.random(TextData.itemTexts.length);
                    }
                }
            }
            // A triple that appears by chance is broken by moving one random reel's final symbol
            // one step toward the middle of the id range, so without a forced win the three final
            // symbols never all match.
            if (!forcedWin) {
                if (reelSymbols[0][reelSymbols[0].length - 1] == reelSymbols[1][reelSymbols[1].length - 1]
                        && reelSymbols[1][reelSymbols[1].length - 1] == reelSymbols[2][reelSymbols[2].length - 1]) {
                    int reel = MathUtil.random(3);
					// Example with 10 item ids: a triple of 7 is above 10 / 2 = 5, so one reel
					// drops to 6; a triple of 2 moves one reel up to 3. This keeps the changed id
					// inside 0..length-1.
					if (reelSymbols[0][reelSymbols[0].length - 1] > TextData.itemTexts.length / 2) {
                        reelSymbols[reel][reelSymbols[reel].length - 1]--;
                    } else {
                        reelSymbols[reel][reelSymbols[reel].length - 1]++;
                    }
                }
            }
            // Every reel starts timing from the same moment; the staggered start comes from
            // reelDelays compared against lastSpinTime.
            for (int j = 0; j < reelLastTimes.length; j++) {
                reelLastTimes[j] = MathUtil.now;
            }
            for (int j = 0; j < reelStates.length; j++) {
                // Starts at speed index 2, speeding up, with no distance moved and scroll offset
                // 0.
                reelStates[j][0] = 2;
                reelStates[j][1] = 0;
                reelStates[j][2] = 0;
                reelStates[j][3] = 0;
                // paint() clears this when the reel reaches its end.
                reelSpinning[j] = true;
            }
            // Reference time for reelDelays. paint sets spinState to 2 once no reel is still
            // turning.
            lastSpinTime = MathUtil.now;
        }
    }

    /**
     * Ignored while a switch is already running. Otherwise it records both roles and the
     * direction, and paint runs the 17 frames from frame 0.
     */
    private void startRoleSwitch(int oldRole, int newRole, boolean oneDirection) {
        if (!animating) {
            animating = true;
            this.oldRole = oldRole;
            this.newRole = newRole;
            frameIndex = 0;
            animLeft = oneDirection;
        }
    }

    /**
     * Draws soft-key images at the bottom corners of the base area: left anchored bottom-left,
     * right anchored bottom-right. An index of -1 leaves that corner empty.
     */
    private static void drawSoftKeys(Graphics g, int left, int right) {
        if (left != -1) {
	    DrawUtil.drawImage(g, ImageCache.images[left], GameScreen.offsetX, GameScreen.offsetY + GameScreen.baseHeight, Graphics.BOTTOM | Graphics.LEFT); // 游戏—左下角按钮
        }
        if (right != -1) {
	    DrawUtil.drawImage(g, ImageCache.images[right], GameScreen.offsetX + GameScreen.baseWidth, GameScreen.offsetY + GameScreen.baseHeight, Graphics.BOTTOM | Graphics.RIGHT);
        }
    }

    /**
     * Refused while a slide is running or the reels are spinning, so the reel panel cannot close
     * mid-spin. Sliding in also opens the reel panel first; sliding out keeps it open until paint
     * finishes the slide.
     */
    private void startRoll(boolean direction) {
        if (!rollActive && spinState == 0) {
            if (direction) {
                setPanelState(0);
            }
            rollUp = direction;
            rollStep = 0;
            rollActive = true;
        }
    }

    /**
     * Moves the shop selection by direction and wraps at both ends over itemTexts: stepping back
     * from 0 gives length - 1, and stepping past the end gives 0.
     */
    private void moveItem(int direction) {
        itemIndex += direction;
        if (itemIndex < 0) {
			itemIndex = TextData.itemTexts.length - 1;
        }
	if (itemIndex >= TextData.itemTexts.length) {
            itemIndex = 0;
        }
    }

    /**
     * Moves menuCursor over the 7 entries 0..6 with wrap-around, always skipping entry 2, and
     * skipping entry 1 when the game is not configured. Unconfigured, from 0 with direction 1: 1
     * triggers a recursive step to 2, the loop goes on to 3, and the outer loop stops on 3. From 3
     * with -1: 2 loops on to 1, whose recursive step gives 0.
     */
    private void moveMainMenu(int direction) { // -1为上, 1为下(0为开始游戏) >
        do {
            Constants.menuCursor += direction;
	    if (Constants.menuCursor > 6) {
                Constants.menuCursor = 0;
            }
            if (Constants.menuCursor < 0) {
		Constants.menuCursor = 6;
            }
            // The recursive call moves one more step and runs its own skip loop, so on return the
            // cursor has already passed entry 1.
            if (Constants.menuCursor == 1 && !GameConfig2.getInstance().isConfigured()) { // 未配置时跳过选项1
                moveMainMenu(direction);
            }
        } while (Constants.menuCursor == 2); // 跳过选项2
    }

    /**
     * Wraps within 0..4 and keeps stepping until it lands on an unlocked role, whose entry is
     * 1. At least one entry must be 1 or this loop does not end.
     */
    private void moveRole(int direction) { // -1为左, 1为右 >
        do {
            selectedRole += direction;
            if (selectedRole < 0) {
                selectedRole = 4;
            }
            if (selectedRole > 4) {
                selectedRole = 0;
            }
        } while (GameConfig3.getInstance().getUnlockedRoles()[selectedRole] != 1); // 返回1时代表已解锁 >
    }

    /**
     * Whatever value targetPage holds at the end is stored in menuPage. A case can therefore
     * redirect the page: case 0 with a configured game stays on -1 and opens confirm dialog 0, and
     * case 1 goes to page 0 with sub-state 3.
     */
    private void applyButtonState(int targetPage) {
        switch (targetPage) { // 各界面按钮执行 >
            case -1: {
			MessageOverlay.instance.startTransition();
                break;
            }
            case 0: {
                // The confirm dialog (dialogState 0) decides whether to reset; in update, its
                // confirming key resets the configuration and runs this case again.
                if (GameConfig2.getInstance().isConfigured()) { // 已配置时弹出确认框 >
				targetPage = -1;
				Constants.dialogState = 0;
                } else {
			MessageOverlay.instance.startTransition();
                    setSubState(0);
                }
                break;
            }
            case 1: {
                setSubState(3);
	        MessageOverlay.instance.startTransition();
                targetPage = 0;
                break;
            }
            case 2: {
                break;
            }
            case 3: { // 设定音效 >
                // Copies the live setting into musicOn so the sound page edits a copy until it is
                // confirmed.
                musicOn = GameData.soundOn;
		MessageOverlay.instance.startTransition();
                break;
            }
            case 4: {
		MessageOverlay.instance.startTransition();
                break;
            }
            case 5: {
			MessageOverlay.instance.startTransition();
                break;
            }
            case 6: {
                // Only opens the exit dialog; menuPage is still set to 6, which paint and update
                // treat as a page with no content or keys of its own.
                Constants.dialogState = 1;
                break;
            }
        }
        Constants.menuPage = targetPage;
    }

    /**
     * Stores the sub-state used when menuPage is 0. Entering the role screen (3) first loads the
     * saved role into selectedRole, so the page opens on the role in use.
     */
    private void setSubState(int targetSubState) { // 0为开场故事, 3为角色选择 >
        switch (targetSubState) {
            case 0: {
		MessageOverlay.instance.startTransition();
                break;
            }
            case 3: {
                selectedRole = GameConfig3.getInstance().getRole();
		MessageOverlay.instance.startTransition();
                break;
            }
        }
        Constants.pageSubState = targetSubState;
    }
  
    /**
     * The value ends up in panelState, and paint() and update() switch on it. Case 1 sets itemIndex
     * to 1 and steps back once, so the shop always opens on item 0.
     */
    private void setPanelState(int targetPanelState) { // -1为关闭, 0为转盘, 1为商店 >
        switch (targetPanelState) {
            case 0: {
                break;
            }
            case 1: {
                itemIndex = 1;
                moveItem(-1);
                break;
            }
        }
        Constants.panelState = targetPanelState;
    }

    /**
     * Frees exactly the ids initResources loaded. The list is kept, so a later initResources can
     * load it again without rebuilding it.
     */
    public final void releaseResources() {
        ImageCache.releaseImages(this.imageList);
    }

    /**
     * The id list is rebuilt only when its size differs from imageIds, so repeated entries do not
     * add duplicates. The main-menu cursor starts on entry 1 when the game is configured and on 0
     * when it is not.
     */
    public final void initResources() {
        if (this.imageList.size() != this.imageIds.length) {
            this.imageList.removeAllElements();
            for (int i = 0; i < this.imageIds.length; i++) {
                this.imageList.addElement(new Integer(this.imageIds[i]));
            }
        }
        // Loading runs on every call, even when the id list was not rebuilt.
        ImageCache.loadImages(this.imageList);
        // If the device API is unavailable, deviceUtil stays null, and the About entry in the
        // main menu shows the game's own about page instead.
        try {
            deviceUtil = APIBridge.getDeviceUtil();
        } catch (APINotAvailableException e) {
            e.printStackTrace();
        }
        if (GameConfig2.getInstance().isConfigured()) {
	  Constants.menuCursor = 1;
        } else {
	  Constants.menuCursor = 0;
        }
    }

    /**
     * Adds nothing to GameScreen.enter; resources are handled by initResources and
     * releaseResources.
     */
    @Override
    public final void enter() {
        super.enter();
    }

    /**
     * Draws in layers, each later switch painting over the earlier ones: page background, page
     * content, soft keys, the panel, panel soft keys, the dialog frame and its message, then the
     * transition and message overlays. Timed animations advance here against MathUtil.now, so they
     * move only while paint is being called.
     */
    @Override
    public final void paint(Graphics g) {
        // Each frame starts from a cleared screen, so any layer not drawn this frame disappears.
        MathUtil.clearScreen(g);
        switch (Constants.menuPage) {
            case 0: {
                switch (Constants.pageSubState) {
                    case 0: {
                        break;
                    }
                    case 3: {
                        break;
                    }
                }
                break;
            }
            case 1: {
                break;
            }
            case 2: {
                break;
            }
            // Pages 3 and 4 fall through to 5, so all three share background image 4.
            case 3: {
            }
            case 4: {
            }
            case 5: {
		DrawUtil.drawImage(g, ImageCache.images[4], GameScreen.screenWidth / 2, GameScreen.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                break;
            }
            case 6: {
                break;
            }
        }
        switch (Constants.menuPage) {
            case 0: {
                switch (Constants.pageSubState) {
                    case 0: { // 开场故事 >
			DrawUtil.drawImage(g, ImageCache.images[17], GameScreen.screenWidth / 2, GameScreen.offsetY, Graphics.TOP | Graphics.HCENTER);
                        // The story is clipped to a 190 x 100 window; the clip is reset to the
                        // full screen right after so later layers are not cut.
                        g.setClip(offsetX + 30, offsetY + 180, 190, 100);
			MathUtil.text.drawText(g,
                                "天堂与地狱的战斗在人类出现之前就已经开始,延续了千年," +
                                "这两帮人谁也奈何不了谁,于是死伤无数。" +
                                "由于常年的征战双方已经元气大伤,无数的神魔陨落了," +
                                "为了结束这场战争,天堂派了大天使米高,战天使索玛," +
                                "能天使米奇雅,智天使卡尔和智能体菲尔卡扎斯潜入地狱" +
                                "结束圣战……", 
						  offsetX + 30, offsetY + textTop - textOffset, 190, textLength, GameConfig.PAGE_TEXT_COLOR, GameConfig.PAGE_TEXT_OUTLINE, 0, 0);
                        g.setClip(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
                        // Measured only while textOffset is 0, which is after the text is first
                        // drawn and again after each restart. Example: if that count is 10 and the
                        // line height is 16, textLength is 260, and at 1 px per 75 ms the story
                        // lasts about 19.5 s.
                        if (textOffset == 0) {
				textLength = MathUtil.text.getCounts(0)[3] * MathUtil.text.getLineHeight(g) + 100;
                        }
                        // Moves textSpeed pixels at most once per textInterval, so the scroll
                        // speed does not depend on the frame rate.
                        if (MathUtil.now - lastTextTime >= textInterval) {
                            lastTextTime = MathUtil.now;
                            textOffset += textSpeed;
                            // When the whole text plus 100 px has passed, the page switches to the
                            // role screen and the offset goes back to 0 for the next showing.
                            if (textOffset >= textLength) {
				setSubState(3); // 故事结束转为角色屏 >
                                textOffset = 0;
                            }
                        }
                        break;
                    }
                    case 3: { // 角色屏 >
			DrawUtil.drawImage(g, ImageCache.images[87], GameScreen.screenWidth / 2, GameScreen.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
			DrawUtil.drawImage(g, ImageCache.images[11], GameScreen.screenWidth / 2 - 100, GameScreen.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
			DrawUtil.drawImage(g, ImageCache.images[11], GameScreen.screenWidth / 2 + 100, GameScreen.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER, Sprite.TRANS_MIRROR);
			DrawUtil.drawImage(g, ImageCache.images[13], GameScreen.screenWidth / 2 - 70, GameScreen.offsetY + 45, Graphics.HCENTER | Graphics.VCENTER);
			DrawUtil.drawImage(g, ImageCache.images[14], GameScreen.screenWidth / 2 + 70, GameScreen.offsetY + 45, Graphics.HCENTER | Graphics.VCENTER);
                        // Clips the role figures to a 225 x 135 area, so a figure that slides out
                        // or rises from below is only seen inside it.
                        g.setClip(offsetX, offsetY + 95, 225, 135);
                        // During a switch, one figure moves sideways along switchOffsetX and the
                        // other moves vertically along switchOffsetY. animLeft flips the sign of
                        // the sideways movement.
                        if (animating) {
                            if (animLeft) {
				DrawUtil.drawImage(g, ImageCache.images[GameData.roleFrames[oldRole]], GameScreen.screenWidth / 2 - switchOffsetX[frameIndex], GameScreen.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
				DrawUtil.drawImage(g, ImageCache.images[GameData.roleFrames[newRole]], GameScreen.screenWidth / 2, GameScreen.screenHeight / 2 + switchOffsetY[frameIndex], Graphics.HCENTER | Graphics.VCENTER);
                            } else {
				DrawUtil.drawImage(g, ImageCache.images[GameData.roleFrames[oldRole]], GameScreen.screenWidth / 2 + switchOffsetX[frameIndex], GameScreen.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
				DrawUtil.drawImage(g, ImageCache.images[GameData.roleFrames[newRole]], GameScreen.screenWidth / 2, GameScreen.screenHeight / 2 + switchOffsetY[frameIndex], Graphics.HCENTER | Graphics.VCENTER);
                            }
                            // One frame step per frameInterval. After the last entry the animation
                            // stops and selectedRole is drawn standing still.
                            if (MathUtil.now - lastFrameTime >= frameInterval) {
                                lastFrameTime = MathUtil.now;
                                frameIndex++;
				// Checked against switchOffsetX alone; switchOffsetY is read with the same index
				// and must be at least as long.
				if (frameIndex >= switchOffsetX.length) {
                                    frameIndex = 0;
                                    animating = false;
                                }
                            }
                        } else {
			    // When no switch is running, only the selected role is shown, centred.
			    DrawUtil.drawImage(g, ImageCache.images[GameData.roleFrames[selectedRole]], GameScreen.screenWidth / 2, GameScreen.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                        }
                        g.setClip(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
			DrawUtil.drawImage(g, ImageCache.images[257], GameScreen.screenWidth / 2, GameScreen.screenHeight / 2 + 120, Graphics.HCENTER | Graphics.VCENTER);
                        // Shown as an extra line of text on the role screen once the game is
                        // finished.
                        if (GameConfig2.getInstance().isFinished()) {
			    MathUtil.text.drawText(g, "游戏已通关,隐藏人物已开启,进入自由模式", 1, 1, GameScreen.screenWidth - 2, GameScreen.screenHeight - 1, GameConfig.PAGE_TEXT_COLOR, GameConfig.PAGE_TEXT_OUTLINE, 0, 0);
                        }
                        break;
                    }
                }
                break;
            }
            case 1:
            case 2:
            case 6: {
                break;
            }
            case 3: { // 音效设定 >
		DrawUtil.drawImage(g, ImageCache.images[22], GameScreen.screenWidth / 2, GameScreen.screenHeight / 2 - 128, Graphics.HCENTER | Graphics.VCENTER);
		DrawUtil.drawImage(g, ImageCache.images[29], GameScreen.screenWidth / 2, GameScreen.screenHeight / 2 - 50, Graphics.HCENTER | Graphics.VCENTER);
		DrawUtil.drawImage(g, ImageCache.images[29], GameScreen.screenWidth / 2, GameScreen.screenHeight / 2 + 50, Graphics.HCENTER | Graphics.VCENTER, Sprite.TRANS_ROT180);
                // Frames 0 and 3 of the 4-frame strip mark sound on; frames 1 and 2 mark it off.
                // The two halves are drawn above and below the centre line.
                if (musicOn) {
		    DrawUtil.drawFrame(g, ImageCache.images[32], GameScreen.screenWidth / 2, GameScreen.screenHeight / 2, 0, 4, Graphics.BOTTOM | Graphics.HCENTER);
		    DrawUtil.drawFrame(g, ImageCache.images[32], GameScreen.screenWidth / 2, GameScreen.screenHeight / 2, 3, 4, Graphics.TOP | Graphics.HCENTER);
                } else {
		    DrawUtil.drawFrame(g, ImageCache.images[32], GameScreen.screenWidth / 2, GameScreen.screenHeight / 2, 1, 4, Graphics.BOTTOM | Graphics.HCENTER);
		    DrawUtil.drawFrame(g, ImageCache.images[32], GameScreen.screenWidth / 2, GameScreen.screenHeight / 2, 2, 4, Graphics.TOP | Graphics.HCENTER);
                }
                break;
            }
            case 4: { // 按键说明 >
		DrawUtil.drawImage(g, ImageCache.images[21], GameScreen.screenWidth / 2, GameScreen.screenHeight / 2 - 128, Graphics.HCENTER | Graphics.VCENTER);
                g.setColor(0, 0, 0);
		MathUtil.text.drawText(g,
                        "导航键上/数字键2为上方向*导航键左/数字键4为左方向*导航键右/数字键6为右方向*导航键下/数字键8为下方向*游戏中:*右软键为菜单*数字键1为特殊技*数字键3为必杀技",
                        offsetX + 35, offsetY + 65, 190, 200, 2, 0);
                // The arrows at top and bottom are drawn only when the count read from
                // getCounts(0)[1] is above 1, which is the same check the text scroll keys rely
                // on.
                if (MathUtil.text.getCounts(0)[1] > 1) {
		    DrawUtil.drawImage(g, ImageCache.images[29], GameScreen.screenWidth / 2, GameScreen.screenHeight / 2 - 105, Graphics.HCENTER | Graphics.VCENTER);
		    DrawUtil.drawImage(g, ImageCache.images[29], GameScreen.screenWidth / 2, GameScreen.screenHeight / 2 + 115, Graphics.HCENTER | Graphics.VCENTER, Sprite.TRANS_ROT180);
                }
                break;
            }
            case 5: {
		DrawUtil.drawImage(g, ImageCache.images[20], GameScreen.screenWidth / 2, GameScreen.screenHeight / 2 - 128, Graphics.HCENTER | Graphics.VCENTER);
                if (MathUtil.text.getCounts(0)[1] > 1) {
		    DrawUtil.drawImage(g, ImageCache.images[29], GameScreen.screenWidth / 2, GameScreen.screenHeight / 2 - 105, Graphics.HCENTER | Graphics.VCENTER);
		    DrawUtil.drawImage(g, ImageCache.images[29], GameScreen.screenWidth / 2, GameScreen.screenHeight / 2 + 115, Graphics.HCENTER | Graphics.VCENTER, Sprite.TRANS_ROT180);
                }
                break;
            }
            default: { // 主菜单 >
		DrawUtil.drawImage(g, ImageCache.images[10], GameScreen.screenWidth / 2, GameScreen.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
		DrawUtil.drawImage(g, ImageCache.images[11], GameScreen.screenWidth / 2 - 65, GameScreen.screenHeight / 2 + 130, Graphics.HCENTER | Graphics.VCENTER);
		DrawUtil.drawImage(g, ImageCache.images[11], GameScreen.screenWidth / 2 + 65, GameScreen.screenHeight / 2 + 130, Graphics.HCENTER | Graphics.VCENTER, Sprite.TRANS_MIRROR);
		// Frame menuCursor of a 7-frame strip shows the highlighted entry, so the cursor range
		// 0..6 must match the frame count.
		DrawUtil.drawFrame(g, ImageCache.images[12], GameScreen.screenWidth / 2, GameScreen.screenHeight / 2 + 130, Constants.menuCursor, 7, Graphics.HCENTER | Graphics.VCENTER);
                break;
            }
        }
        // Soft keys for the page, drawn after the page content. The story page shows image 78 in
        // the bottom-right corner instead of a key pair.
        switch (Constants.menuPage) {
            case 0: {
                switch (Constants.pageSubState) {
                    case 0: {
			DrawUtil.drawImage(g, ImageCache.images[78], GameScreen.offsetX + GameScreen.baseWidth - 5, GameScreen.offsetY + GameScreen.baseHeight - 5, Graphics.BOTTOM | Graphics.RIGHT);
                        break;
                    }
                    case 3: {
                        drawSoftKeys(g, 18, 6);
                        break;
                    }
                }
                break;
            }
            case 3: {
                drawSoftKeys(g, 5, -1);
                break;
            }
            case 4:
            case 5: {
                drawSoftKeys(g, -1, 6);
                break;
            }
        }
        // Panels cover the page under a tile fill. The reel panel either slides (rollActive) or
        // shows the reels and the item 1 count.
        switch (Constants.panelState) {
            case 0: { // 转盘 >
                MessageOverlay.instance.fillTiles(g, 1, 0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
                // While the panel slides, only the frame image moves; the reels and counter appear
                // once it is at rest.
                if (!rollActive) {
		    DrawUtil.drawImage(g, ImageCache.images[44], GameScreen.screenWidth / 2, GameScreen.screenHeight / 2 - 20, Graphics.HCENTER | Graphics.VCENTER);
		    DrawUtil.drawNumber(g, ImageCache.images[36], GameConfig3.getInstance().getItemCounts()[1], GameScreen.screenWidth / 2 + 25, GameScreen.screenHeight / 2, -1, Graphics.HCENTER | Graphics.VCENTER);
                    // True while at least one reel is still turning. spinState moves on to 2
                    // only once it stays false.
                    boolean anySpinning = false; // 为true时仍有转轴在转动
                    for (int i = 0; i < reelSymbols.length; i++) {
                        if (reelSpinning[i]) {
                            anySpinning = true;
                            for (int j = 0; j < reelSymbols[i].length; j++) {
				// A symbol at strip position j sits reelSize * j above the cell and comes down by
				// the scroll offset. Example: with offset 589 (19 * 31), entry 19 lands exactly on
				// the cell.
				int y = GameScreen.offsetY + reelY - reelSize * j + reelStates[i][3];
				// Only symbols within one cell height of the cell are drawn, and the clip cuts
				// each one to the cell.
				if (y <= GameScreen.offsetY + reelY + reelSize && y >= GameScreen.offsetY + reelY - reelSize) {
                                    // Once one of the last reelSpeeds.length (5) symbols comes
                                    // near the cell, the reel switches to slowing, so it reaches
                                    // the end at low speed.
                                    if (j >= reelSymbols[i].length - reelSpeeds.length) {
                                        reelStates[i][2] = 1;
                                    }
                                    // Clip is set per symbol and cleared right after so other
                                    // drawing is not cut to the reel cell.
                                    g.setClip(GameScreen.offsetX + reelX[i], GameScreen.offsetY + reelY, reelSize, reelSize);
				    DrawUtil.drawImage(g, ImageCache.images[GameData.reelItemFrames[reelSymbols[i][j]]], GameScreen.offsetX + reelX[i], y, Graphics.TOP | Graphics.LEFT);
                                    g.setClip(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
                                }
                            }
					// A reel moves only after its start delay: reel 0 at once, reel 1 after 250
					// ms, reel 2 after 500 ms.
					if (MathUtil.now - lastSpinTime >= reelDelays[i]) {
					    if (MathUtil.now - reelLastTimes[i] >= 0) {
                                    reelLastTimes[i] = MathUtil.now;
                                    // Speeding up: after each full reelSize of travel the speed
                                    // index rises by one, capped at the last entry (20 px).
                                    // Starting at index 2: 12 px steps for 31 px, then 15, then
                                    // 20.
                                    if (reelStates[i][2] == 0) {
								reelStates[i][3] += reelSpeeds[reelStates[i][0]];
								reelStates[i][1] += reelSpeeds[reelStates[i][0]];
								if (reelStates[i][1] >= reelSize) {
									reelStates[i][0]++;
									reelStates[i][1] = 0;
									if (reelStates[i][0] >= reelSpeeds.length) {
										reelStates[i][0] = reelSpeeds.length - 1;
									}
								}
							} else {
                                        reelStates[i][3] += reelSpeeds[reelStates[i][0]];
                                        reelStates[i][1] += reelSpeeds[reelStates[i][0]];
								if (reelStates[i][1] >= reelSize) {
									// Slowing: after each full reelSize of travel the index drops
									// by one, never below 0, so the reel crawls in at 6 px per
									// step.
									reelStates[i][0]--;
									reelStates[i][1] = 0;
									if (reelStates[i][0] < 0) {
										reelStates[i][0] = 0;
									}
								}
                                    }
                                    // The reel stops once its offset reaches the last symbol's
                                    // position. After that the else branch draws the final symbol
                                    // fixed in the cell, so any overshoot of the offset is not
                                    // shown.
                                    if (reelStates[i][3] >= (reelSymbols[i].length - 1) * reelSize) {
						        reelSpinning[i] = false;
						        anySpinning = true;
                                    }
                                }
                            }
                        } else {
				// A stopped reel always shows the last strip entry, the same value tick()
				// compares.
				int locY = GameScreen.offsetY + reelY; // 固定位置 >
				DrawUtil.drawImage(g, ImageCache.images[GameData.reelItemFrames[reelSymbols[i][reelSymbols[i].length - 1]]], GameScreen.offsetX + reelX[i], locY, Graphics.TOP | Graphics.LEFT);
                        }
                    }
                    // Only a running spin moves to 2; tick() then pays out and returns the state
                    // to 0.
                    if (spinState == 1) {
                        if (!anySpinning) {
                            spinState = 2;
                        }
                    }
                } else {
                    // The slide table is chosen by direction, and the panel's y is its resting y
                    // minus the table value.
                    if (rollUp) {
			DrawUtil.drawImage(g, ImageCache.images[44], GameScreen.screenWidth / 2, GameScreen.screenHeight / 2 - 20 - rollOffsetsUp[rollStep], Graphics.HCENTER | Graphics.VCENTER);
                    } else {
			DrawUtil.drawImage(g, ImageCache.images[44], GameScreen.screenWidth / 2, GameScreen.screenHeight / 2 - 20 - rollOffsetsDown[rollStep], Graphics.HCENTER | Graphics.VCENTER);
                    }
                    // At most one slide step per rollInterval. A finished slide-in leaves the
                    // panel open and at rest; a finished slide-out also closes the panel.
                    if (MathUtil.now - lastRollTime >= rollInterval) {
                        lastRollTime = MathUtil.now;
                        rollStep++;
                        if (rollUp) {
				if (rollStep >= rollOffsetsUp.length) {
						rollStep = 0;
						rollActive = false;
					}
                        } else {
                            if (rollStep >= rollOffsetsDown.length) {
                                rollStep = 0;
                                rollActive = false;
                                setPanelState(-1);
                            }
                        }
                    }
                }
                break;
            }
            case 1: { // 道具购买 >
                MessageOverlay.instance.fillTiles(g, 1, 0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
		// Shop layout: the panel image, the selected item's picture, its description text from
		// column 1, and a marker image whose y follows itemIndex at 25 px per row.
		DrawUtil.drawImage(g, ImageCache.images[39], GameScreen.screenWidth / 2, GameScreen.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
		DrawUtil.drawImage(g, ImageCache.images[GameData.shopItemFrames[itemIndex]], GameScreen.screenWidth / 2 - 53, GameScreen.screenHeight / 2 - 61, Graphics.HCENTER | Graphics.VCENTER);
                MathUtil.text.drawText(g, TextData.itemTexts[itemIndex][1], GameScreen.offsetX + 85, GameScreen.offsetY + 80, 105, 38, GameConfig.PAGE_TEXT_COLOR, GameConfig.PAGE_TEXT_OUTLINE, 0, 0); // 道具描述 >
                DrawUtil.drawImage(g, ImageCache.images[16], GameScreen.offsetX + 178, GameScreen.offsetY + 142 + itemIndex * 25, Graphics.TOP | Graphics.LEFT);
                // Column 0 of itemTexts is the name, drawn left-aligned. Column 2 is the price,
                // right-aligned at x 165, which update also parses as the cost.
                for (int i = 0; i < this.menuCount; i++) {
                    if (i == itemIndex) {
                        g.setColor(GameConfig.SELECTED_ROW_COLOR[0], GameConfig.SELECTED_ROW_COLOR[1], GameConfig.SELECTED_ROW_COLOR[2]);
                        // The selected row gets a filled 117 x 22 bar and the selected text
                        // colours.
                        g.fillRect(GameScreen.offsetX + 53, GameScreen.offsetY + 134 + i * 29, 117, 22);
					MathUtil.text.drawString(g, TextData.itemTexts[i][0], GameScreen.offsetX + 57, i * 29 + (GameScreen.offsetY + 144 - MathUtil.text.getLineHeight(g) / 2), Graphics.TOP | Graphics.LEFT, GameConfig.SELECTED_ITEM_TEXT_COLOR, GameConfig.SELECTED_ITEM_OUTLINE);
					MathUtil.text.drawString(g, TextData.itemTexts[i][2], GameScreen.offsetX + 55 + 110, i * 29 + (GameScreen.offsetY + 144 - MathUtil.text.getLineHeight(g) / 2), Graphics.TOP | Graphics.RIGHT, GameConfig.SELECTED_ITEM_TEXT_COLOR, GameConfig.SELECTED_ITEM_OUTLINE);
                    } else {
					MathUtil.text.drawString(g, TextData.itemTexts[i][0], GameScreen.offsetX + 57, i * 29 + (GameScreen.offsetY + 144 - MathUtil.text.getLineHeight(g) / 2), Graphics.TOP | Graphics.LEFT, GameConfig.ITEM_TEXT_COLOR, GameConfig.ITEM_OUTLINE);
					MathUtil.text.drawString(g, TextData.itemTexts[i][2], GameScreen.offsetX + 55 + 110, i * 29 + (GameScreen.offsetY + 144 - MathUtil.text.getLineHeight(g) / 2), Graphics.TOP | Graphics.RIGHT, GameConfig.ITEM_TEXT_COLOR, GameConfig.ITEM_OUTLINE);
                    }
                }
				// Shows the current money from GameConfig2 at the bottom of the shop panel.
				DrawUtil.drawNumber(g, ImageCache.images[36], GameConfig2.getInstance().getMoney(),
								 GameScreen.offsetX + 129, GameScreen.offsetY + 265, -1, Graphics.LEFT | Graphics.VCENTER);
                break;
            }
        }
        // The shop's soft keys are drawn after the panel so they sit on top of it.
        switch (Constants.panelState) {
            case 1: {
                drawSoftKeys(g, 7, 6);
                break;
            }
        }
        // dialogState 0..5 are confirm dialogs that share one frame. Only the message image differs
        // between them.
        switch (Constants.dialogState) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5: {
                MessageOverlay.instance.fillTiles(g, 1, 0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
                DrawUtil.drawImage(g, ImageCache.images[52], GameScreen.screenWidth / 2, GameScreen.screenHeight / 2 - 2, Graphics.HCENTER | Graphics.VCENTER);
                DrawUtil.drawImage(g, ImageCache.images[51], GameScreen.screenWidth / 2 - 40, GameScreen.screenHeight / 2 + 8, Graphics.TOP | Graphics.RIGHT);
                DrawUtil.drawImage(g, ImageCache.images[50], GameScreen.screenWidth / 2 + 40, GameScreen.screenHeight / 2 + 8, Graphics.TOP | Graphics.LEFT);
                break;
            }
            case 6: {
                break;
            }
        }
        // Adds the message image for the open dialog on top of the shared frame. Dialog 6 draws
        // its own two labels in the bottom corners instead.
        switch (Constants.dialogState) {
            case 0: {
                DrawUtil.drawImage(g, ImageCache.images[55], GameScreen.screenWidth / 2, GameScreen.screenHeight / 2, Graphics.BOTTOM | Graphics.HCENTER);
                break;
            }
            case 1: {
                DrawUtil.drawImage(g, ImageCache.images[54], GameScreen.screenWidth / 2, GameScreen.screenHeight / 2, Graphics.BOTTOM | Graphics.HCENTER);
                break;
            }
            case 2: {
                DrawUtil.drawImage(g, ImageCache.images[53], GameScreen.screenWidth / 2, GameScreen.screenHeight / 2, Graphics.BOTTOM | Graphics.HCENTER);
                break;
            }
            case 3: {
                DrawUtil.drawImage(g, ImageCache.images[49], GameScreen.screenWidth / 2, GameScreen.screenHeight / 2, Graphics.BOTTOM | Graphics.HCENTER);
                break;
            }
            case 4: {
                DrawUtil.drawImage(g, ImageCache.images[71], GameScreen.screenWidth / 2, GameScreen.screenHeight / 2, Graphics.BOTTOM | Graphics.HCENTER);
                break;
            }
            case 5: {
                DrawUtil.drawImage(g, ImageCache.images[76], GameScreen.screenWidth / 2, GameScreen.screenHeight / 2, Graphics.BOTTOM | Graphics.HCENTER);
                break;
            }
            case 6: {
				DrawUtil.drawImage(g, null, GameScreen.screenWidth / 2, GameScreen.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
				MathUtil.text.drawString(g, TextData.buttonLabels[0], 5, GameScreen.screenHeight - 5, Graphics.BOTTOM | Graphics.LEFT, GameConfig.PAGE_TEXT_COLOR, GameConfig.PAGE_TEXT_OUTLINE);
				MathUtil.text.drawString(g, TextData.buttonLabels[1], GameScreen.screenWidth - 5, GameScreen.screenHeight - 5, Graphics.BOTTOM | Graphics.RIGHT, GameConfig.PAGE_TEXT_COLOR, GameConfig.PAGE_TEXT_OUTLINE);
                break;
            }
        }
        // The overlays are drawn last so transitions and pop-up messages cover everything on
        // screen.
        MessageOverlay.instance.renderTransition(g);
        MessageOverlay.instance.renderMessage(g);
    }

    /**
     * Acts only when the reel panel is open and paint has set spinState to 2. It compares the
     * three final symbols and grants one of that item up to its cap, then shows one of three
     * messages and makes the reels ready for another spin.
     */
    @Override
    public final void tick() {
        // outcome 2 stands for a triple that is already at the cap, 1 for an item gained and 0 for
        // no triple.
        int prize = 0;
        int outcome = 2;
        switch (Constants.panelState) {
        case 0: {
		// Runs once for each finished spin, because spinState returns to 0 below.
		if (spinState == 2) {
                    int[] itemCounts = GameConfig3.getInstance().getItemCounts();
                    if (reelSymbols[0][reelSymbols[0].length - 1] == reelSymbols[1][reelSymbols[1].length - 1]
				&& reelSymbols[1][reelSymbols[1].length - 1] == reelSymbols[2][reelSymbols[2].length - 1]) {
                            prize = reelSymbols[0][reelSymbols[0].length - 1];
                            // Column 3 of the item's text row is its cap. At the cap, outcome
                            // stays 2 and no count changes.
                            if (itemCounts[prize] < Integer.parseInt(TextData.itemTexts[prize][3])) {
						itemCounts[prize]++;
						GameConfig3.getInstance().setItemCounts(itemCounts);
						outcome = 1;
                            }
                        } else {
					prize = 0;
					outcome = 0;
                    }
                    // prize is meaningful only for outcome 1, where it names the item gained.
                    switch (outcome) {
                    case 0: {
                        MessageOverlay.instance.showMessage("没获得任何道具");
                        break;
                    }
                    case 1: {
                        MessageOverlay.instance.showMessage(MathUtil.text.replacePlaceholder("获得  [A] 道具", "[A]", TextData.itemTexts[prize][0]));
                        break;
                    }
                    case 2: {
                        MessageOverlay.instance.showMessage("已到极限");
                        break;
                    }
                    }
                    // Returning to 0 lets both spin() and startRoll accept input again.
                    spinState = 0;
                }
                break;
            }
        }
    }

    /**
     * Input has a priority: an open dialog takes all keys first, then an open panel, then the
     * current page. So keys never reach a page while a dialog or panel is up.
     */
    @Override
    public final void update() {
        // dialogState -1 falls to the default branch. Every dialog case sets it back to -1 on its
        // keys, except the exit dialogs 1 and 6, whose confirming key hands control to the MIDlet.
        switch (Constants.dialogState) {
            case 0: {
		// Key 32768 takes each dialog's accepting branch, and 65536 its declining one.
		if (GameScreen.isKeyDown(32768)) {
                    GameConfig2.getInstance().reset();
                    // Runs page 0 again after the reset; clearing dialogState on the line after
                    // overrides any dialog that call reopens.
                    applyButtonState(0);
                    setSubState(0);
			Constants.dialogState = -1;
                } else if (GameScreen.isKeyDown(65536)) {
                    applyButtonState(-1);
			Constants.dialogState = -1;
                }
                break;
            }
            case 1: { // 退出游戏 >
		if (GameScreen.isKeyDown(32768)) {
                    // Hands control to the MIDlet's update; the dialog state is left as it is.
                    BF_MIDlet.instance.update();
                } else if (GameScreen.isKeyDown(65536)) {
                    applyButtonState(-1);
			Constants.dialogState = -1;
                }
                break;
            }
            case 2: {
		if (GameScreen.isKeyDown(32768)) {
                    applyButtonState(-1);
			Constants.dialogState = -1;
                } else if (GameScreen.isKeyDown(65536)) {
                    Constants.dialogState = -1;
                }
                break;
            }
            case 3: {
		if (GameScreen.isKeyDown(32768)) {
                    // Starts the game from the role screen with the chosen settings and closes the
                    // dialog.
                    BF_MIDlet.instance.startGame(true);
			Constants.dialogState = -1;
                } else if (GameScreen.isKeyDown(65536)) {
                    Constants.dialogState = -1;
                }
                break;
            }
            case 4: {
		if (GameScreen.isKeyDown(32768)) {
					// Confirming the role already in use only shows a message; otherwise the
					// selected role is saved.
					if (selectedRole == GameConfig3.getInstance().getRole()) {
                        MessageOverlay.instance.showMessage("当前正在使用此角色");
                    } else {
                        GameConfig3.getInstance().setRole(selectedRole);
                        MessageOverlay.instance.showMessage("角色更换成功");
                    }
			Constants.dialogState = -1;
                } else if (GameScreen.isKeyDown(65536)) {
			Constants.dialogState = -1;
                }
                break;
            }
            case 5: {
		if (GameScreen.isKeyDown(32768)) {
					// Money is checked first and the item's cap second. The dialog closes on every
					// confirm, whether or not the purchase went through.
					if (GameConfig2.getInstance().getMoney() >= Integer.parseInt(TextData.itemTexts[itemIndex][2])) { // 剩余够消耗 >
						int[] itemCounts = GameConfig3.getInstance().getItemCounts();
						if (itemCounts[itemIndex] < Integer.parseInt(TextData.itemTexts[itemIndex][3])) { // 未到极限 >
						// Money and item count are written back through their setters, so the
						// purchase is stored in both configs.
						GameConfig2.getInstance().setMoney(GameConfig2.getInstance().getMoney() - Integer.parseInt(TextData.itemTexts[itemIndex][2]));
                            itemCounts[itemIndex]++;
                            GameConfig3.getInstance().setItemCounts(itemCounts);
							MessageOverlay.instance.showMessage(MathUtil.text.replacePlaceholder("获得  [A] 道具", "[A]", TextData.itemTexts[itemIndex][0]));
                            // Buying item 9 also unlocks role 4 and sets the stored health to the
                            // new maximum.
                            if (itemIndex == 9) {
                                int[] reward = GameConfig3.getInstance().getUnlockedRoles();
                                reward[4] = 1;
                                GameConfig3.getInstance().setUnlockedRoles(reward);
                                GameConfig3.getInstance().setHealth(GameScreen2.computeMaxHealth());
                            }
                        } else { // 已到极限 >
					MessageOverlay.instance.showMessage("已到极限");
                        }
                    } else { // 余额不足 >
				MessageOverlay.instance.showMessage("余额不足");
                    }
			Constants.dialogState = -1;
                } else if (GameScreen.isKeyDown(65536)) {
			Constants.dialogState = -1;
                }
                break;
            }
            case 6: {
		if (GameScreen.isKeyDown(32768)) {
                    BF_MIDlet.instance.startGame(true);
                } else if (GameScreen.isKeyDown(65536)) {
                    BF_MIDlet.instance.update();
                }
                break;
            }
            default: {
                // With no dialog open, the open panel gets the keys next. panelState -1 falls
                // through to the page handling.
                switch (Constants.panelState) {
                    case 0: {
				// On the reel panel one key spins and the other slides the panel out; startRoll
				// ignores that while the reels are turning.
				if (GameScreen.isKeyDown(32768)) {
                            spin();
                        } else if (GameScreen.isKeyDown(65536)) {
                            startRoll(false);
                        }
                        break;
                    }
                    case 1: {
				if (GameScreen.isKeyDown(32768)) {
					// Buying goes through confirm dialog 5, which reads itemIndex when it is
					// confirmed.
					Constants.dialogState = 5;
                        } else if (GameScreen.isKeyDown(65536)) {
                            // The shop closes at once, with no slide animation.
                            setPanelState(-1);
                        } else if (GameScreen.isKeyDown(1024) || GameScreen.isKeyDown(4)) {
                            moveItem(-1);
                        } else if (GameScreen.isKeyDown(2048) || GameScreen.isKeyDown(256)) {
                            moveItem(1);
                        }
                        break;
                    }
                    default: {
                        switch (Constants.menuPage) {
                            case 0: {
                                switch (Constants.pageSubState) {
                                    case 0: { // 开场故事 >
					// Only one key skips the story. It goes straight to the role screen, and
					// textOffset keeps its value.
					if (GameScreen.isKeyDown(65536)) {
                                            setSubState(3);
                                        }
                                        break;
                                    }
                                    case 3: { // 角色屏 >
					// The role screen opens the reel panel with a slide, opens the shop, or opens
					// confirm dialogs 3 (start game), 2 (return to the menu) and 4 (change role).
					if (GameScreen.isKeyDown(524288)) {
                                            startRoll(true);
                                        } else if (GameScreen.isKeyDown(262144)) {
                                            setPanelState(1);
                                        } else if (GameScreen.isKeyDown(32768)) {
					    Constants.dialogState = 3;
                                        } else if (GameScreen.isKeyDown(65536)) {
                                            Constants.dialogState = 2;
                                        } else if (GameScreen.isKeyDown(16384) || GameScreen.isKeyDown(32)) {
					    Constants.dialogState = 4;
                                        } else if (GameScreen.isKeyDown(4096) || GameScreen.isKeyDown(16)) {
                                            // Role moves are ignored while a switch animation
                                            // runs. A switch starts only if moveRole actually
                                            // reached a different role, so with one unlocked role
                                            // nothing animates.
                                            if (!animating) {
                                                int oldIndex = selectedRole;
                                                moveRole(-1);
                                                int newIndex = selectedRole;
                                                if (oldIndex != newIndex) {
                                                    startRoleSwitch(oldIndex, newIndex, true);
                                                }
                                            }
                                        } else if (GameScreen.isKeyDown(8192) || GameScreen.isKeyDown(64)) {
                                            if (!animating) {
                                                int oldIndex = selectedRole;
                                                moveRole(1);
                                                int newIndex = selectedRole;
                                                if (oldIndex != newIndex) {
                                                    startRoleSwitch(oldIndex, newIndex, false);
                                                }
                                            }
                                        }
                                        break;
                                    }
                                }
                                break;
                            }
                            case 1:
                            case 6: {
                                break;
                            }
                            case 2: {
				BF_MIDlet.instance.startGame(true);
                                applyButtonState(-1);
                                break;
                            }
                            case 3: {
				// Confirming stores the pending musicOn value in GameData.soundOn and returns to
				// the main menu; any of the four direction keys only flips the pending value.
				if (GameScreen.isKeyDown(32768)) {
                                    if (musicOn) {
                                        GameData.soundOn = true;
                                    } else {
                                        GameData.soundOn = false;
                                    }
                                    applyButtonState(-1);
                                } else if (GameScreen.isKeyDown(1024) || GameScreen.isKeyDown(4) || GameScreen.isKeyDown(2048) || GameScreen.isKeyDown(256)) {
                                    musicOn = !musicOn;
                                }
                                break;
                            }
                            case 4: {
                            }
                            case 5: {
				// Pages 4 and 5 share these keys: up and down scroll the text block, and one key
				// returns to the main menu.
				if (GameScreen.isKeyDown(1024) || GameScreen.isKeyDown(4)) {
                                    MathUtil.text.move(0, -1);
                                } else if (GameScreen.isKeyDown(2048) || GameScreen.isKeyDown(256)) {
                                    MathUtil.text.move(0, 1);
                                } else if (GameScreen.isKeyDown(65536)) {
                                    applyButtonState(-1);
                                }
                                break;
                            }
                            default: { // 主菜单 >
				// On the main menu, the up and down keys move the cursor through moveMainMenu's
				// skipping rules, and the select keys open the entry under the cursor.
				if (GameScreen.isKeyDown(4096) || GameScreen.isKeyDown(16)) {
                                    moveMainMenu(-1);
                                } else if (GameScreen.isKeyDown(8192) || GameScreen.isKeyDown(64)) {
                                    moveMainMenu(1);
                                } else if (GameScreen.isKeyDown(16384) || GameScreen.isKeyDown(32)) {
                                    // Entry 5 opens the device's About view when the device API is
                                    // there. The other entries, and About without it, go through
                                    // applyButtonState.
                                    if (Constants.menuCursor == 5 && deviceUtil != null) {
                                        deviceUtil.showAbout(MidletBridge.getActivity(BF_MIDlet.instance));
                                    } else {
                                        applyButtonState(Constants.menuCursor);
                                    }
                                }
                                break;
                            }
                        }
                        break;
                    }
                }
                break;
            }
        }
    }
}
