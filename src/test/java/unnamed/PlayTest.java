/*
 * Plays stage 0 of one game through the real loop: entering the stage, moving the ship, waves,
 * enemy shots, pickups, the two items, kill and boss rewards, music and the pause menu. Tests add
 * their own Enemy, Enemy2, Enemy3, Wave and BouncingSprite objects to the game's vectors. Because
 * the loop runs on its own thread, they then wait for it to act on those objects instead of
 * stepping it. Test a starts on the main menu, b to g each start and end in play, and h leaves for
 * the role screen.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.PlayerListener;

import com.bf.midlet.BF_MIDlet;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// One game for the class: stage 0 from a first start, played until the pause menu quits it.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlayTest {
    /**
     * Key codes of the '1' and '3' keys, which e uses for the beam and special items.
     */
    static final int KEY_1 = 49, KEY_3 = 51;
    static BF_MIDlet midlet;
    /**
     * The MIDlet's single GameScreen2; h checks it stays current until the quit is confirmed.
     */
    static GameScreen2 game;

    @BeforeClass
    public static void start() {
        midlet = Game.start();
        game = midlet.gameScreen;
    }

    static Player player() {
        return game.player;
    }

    @Test
    public void a_startingAStageLoadsItThenTheIntroThenPlay() {
        // SELECT opens the story; after the wait for pageSubState 3, SOFT_LEFT opens dialog 3 and
        // a second SOFT_LEFT confirms it.
        Game.press(Game.SELECT);
        Game.waitFor("the story to scroll to its end", () -> Constants.pageSubState == 3);
        Game.press(Game.SOFT_LEFT);
        assertEquals(3, Constants.dialogState);
        Game.press(Game.SOFT_LEFT);
        // Confirming runs load(3), which releases the menu and loads the stage on its own thread.
        assertEquals(3, LoadingScreen.mode);
        Game.waitFor("the stage", () -> Game.screen() == game);
        // Play state 0 is expected first, before the intro gives way to play (1); the ship starts
        // at x 70.
        assertEquals(0, Constants.playState);
        Game.waitFor("play", () -> Constants.playState == 1);
        assertEquals(70, player().getPosition()[0]);
    }

    @Test
    public void b_shipMovesFiresAndWavesComeAndDie() {
        int y = player().getPosition()[1];
        // Holding UP for 300 ms spans several frames, so y must have fallen.
        Game.hold(Game.UP, 300);
        assertTrue(player().getPosition()[1] < y);
        // The first wave spawned is entry 1 of stage 0's table: 7, whose spawner sends type 6.
        Game.waitFor("the first wave", () -> game.monsters.size() > 0);
        assertEquals(6, Game.field(game.monsters.elementAt(0), "type"));
        Game.waitFor("the ship's shots", () -> game.bullets.size() > 0);
        Game.waitFor("a kill", () -> game.killCount > 0 && game.score > 0);
    }

    @Test
    public void c_enemyShotsAndContactCostHealth() {
        int[] at = player().getPosition();
        int health = player().getHealth();
        // A shot placed on the ship's own position; the wait treats element [0][4] of its bounds
        // turning 1 as the hit.
        Enemy shot = new Enemy(0, 0, at[0], at[1]);
        game.enemyShots.addElement(shot);
        Game.waitFor("the shot to hit", () -> shot.getBounds()[0][4] == 1);
        // At least 5 is expected for this hit; other enemy shots in play may take more, hence <=.
        assertTrue(player().getHealth() <= health - 5);
        int afterShot = player().getHealth();
        // A type 7 Enemy2 placed on the ship checks contact damage apart from shots.
        game.monsters.addElement(new Enemy2(7, at[0], at[1], 5));
        Game.waitFor("contact", () -> player().getHealth() < afterShot);
    }

    @Test
    public void c_shotsDrawnTwiceInOneFrameStayInPlay() {
        // Three shots and a bullet are drawn twice within one frame; each must still be in its
        // vector afterwards.
        Enemy[] shots = {new Enemy(0, 0, 120, 100), new Enemy(1, 0, 120, 100), new Enemy(2, 0, 120, 100)};
        Enemy3 bullet = new Enemy3(0, 0, 120, 100);
        game.bullets.addElement(bullet);
        for (Enemy shot : shots) {
            game.enemyShots.addElement(shot);
        }
        // Draws from the test thread between frames, so the loop is not drawing or reading these
        // objects at the same time.
        Game.waitForSleep();
        for (int i = 0; i < 2; i++) {
            for (Enemy shot : shots) {
                shot.updateAndDraw(GameHost.instance.getGraphics());
            }
            bullet.render(GameHost.instance.getGraphics());
        }
        for (Enemy shot : shots) {
            assertTrue(game.enemyShots.contains(shot));
        }
        assertTrue(game.bullets.contains(bullet));
    }

    /**
     * Drops a pickup of the given kind on the ship and waits until the loop has removed it from
     * pickups, which the tests treat as collected.
     */
    static void pickUp(int kind) {
        BouncingSprite pickup = new BouncingSprite(player().getPosition()[0], player().getPosition()[1]);
        pickup.kind = kind;
        game.pickups.addElement(pickup);
        Game.waitFor("the pickup", () -> !game.pickups.contains(pickup));
    }

    @Test
    public void d_pickupsApply() {
        GameConfig3 config = GameConfig3.getInstance();
        // The first kind 1 gives weapon 1 at power 0; a second raises power to 1.
        pickUp(1);
        assertEquals(1, player().weapon);
        assertEquals(0, player().power);
        pickUp(1);
        assertEquals(1, player().power);
        int shots = player().shotCount;
        pickUp(3);
        assertEquals(shots + 1, player().shotCount);
        // The counts are zeroed before kinds 4 and 5, so each pickup is expected to give exactly
        // one.
        config.setSpecialCount(0);
        pickUp(4);
        assertEquals(1, config.getSpecialCount());
        config.setBeamCount(0);
        pickUp(5);
        assertEquals(1, config.getBeamCount());
        // From health 100, kind 7 must bring the ship to at least 230.
        player().setHealth(100);
        pickUp(7);
        assertTrue(player().getHealth() >= 230);
        pickUp(9);
        assertEquals(3, game.speedBoost);
        int eyes = config.getItemCounts()[1];
        pickUp(10);
        assertEquals(eyes + 1, config.getItemCounts()[1]);
        // Kind 8 is expected to bring a monster placed away from the ship to health 0.
        Enemy2 frozen = new Enemy2(7, 200, 30, 5);
        game.monsters.addElement(frozen);
        pickUp(8);
        Game.waitFor("the freeze", () -> frozen.getHealth() == 0);
    }

    /**
     * True when any itemEffects entry has this kind; e expects 1 at once and 2 later after KEY_1,
     * and 0 after KEY_3.
     */
    static boolean hasEffect(int kind) {
        for (int i = 0; i < game.itemEffects.size(); i++) {
            if (((Effect) game.itemEffects.elementAt(i)).kind == kind) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void e_beamAndSpecialSpendItemsAndWaitOutTheCoolDown() {
        GameConfig3 config = GameConfig3.getInstance();
        // Two of each, so a count is still left to compare after one use.
        config.setBeamCount(2);
        config.setSpecialCount(2);
        Game.press(KEY_1);
        assertEquals(1, config.getBeamCount());
        assertTrue(hasEffect(1));
        Game.waitFor("the beam", () -> hasEffect(2));
        int[] muzzle = player().getDrawPosition();
        // Placed 60 px right of the draw position at the same height.
        Enemy2 target = new Enemy2(7, muzzle[0] + 60, muzzle[1], 5);
        // Health no shot can take in time: only the beam kills it.
        target.setHealth(100000);
        game.monsters.addElement(target);
        Game.waitFor("the beam to hit", () -> target.getHealth() == 0);

        // Pressed again before the cool-down ends, neither key may spend an item, so the counts
        // stay 1 and 2.
        Game.press(KEY_1);
        Game.press(KEY_3);
        assertEquals(1, config.getBeamCount());
        assertEquals(2, config.getSpecialCount());
        Game.waitFor("the cool-down", () -> (Boolean) Game.field(game, "itemReady"));
        Game.press(KEY_3);
        assertEquals(1, config.getSpecialCount());
        assertTrue(hasEffect(0));

        Game.waitFor("the cool-down", () -> (Boolean) Game.field(game, "itemReady"));
        config.setBeamCount(0);
        // With no beams left, KEY_1 is expected to put the text asserted below in the message box.
        Game.press(KEY_1);
        assertEquals("物品不足", Game.message());
    }

    @Test
    public void f_killAndBossDeathRewardOnce() {
        // Paused (playState 7) while the rewards are checked; SELECT resumes play at the end.
        Game.press(Game.SOFT_RIGHT);
        assertEquals(7, Constants.playState);
        int score = game.score;
        int kills = game.killCount;
        Enemy2 enemy = new Enemy2(5, 100, 100, 3);
        game.monsters.addElement(enemy);
        // setHealth(0) twice must pay only once: ENEMY_SCORES[5] and one kill.
        enemy.setHealth(0);
        enemy.setHealth(0);
        assertEquals(score + GameConfig.ENEMY_SCORES[5], game.score);
        assertEquals(kills + 1, game.killCount);
        // A kind 1 Wave starts at BOSS_HEALTH[1]. Losing one point pays nothing, two deaths pay
        // BOSS_SCORES[1] once, and the boss is expected to stay active.
        Wave boss = new Wave(1, 100, 100, 1);
        boss.setHealth(boss.getHealth() - 1);
        assertEquals(GameConfig.BOSS_HEALTH[1] - 1, boss.getHealth());
        boss.setHealth(0);
        boss.setHealth(0);
        assertEquals(score + GameConfig.ENEMY_SCORES[5] + GameConfig.BOSS_SCORES[1], game.score);
        assertTrue(boss.isActive());
        Game.press(Game.SELECT);
        assertEquals(1, Constants.playState);
    }

    @Test
    public void g_musicPlaysInPlayWithSoundOnAndStartsAgainWhenItEnds() {
        // getPosition gives 400, MMAPI's STARTED, while a track plays and 0 with no player.
        AudioManager music = AudioManager.getInstance().getPlayer();
        GameData.soundOn = true;
        Game.waitFor("the music", () -> midlet.musicPlaying && music.getPosition() == 400);
        Object track = Game.field(music, "player");
        // A hand-sent END_OF_MEDIA makes getPosition report PREFETCHED; the game is expected to
        // start a new Player, seen as a different object in the player field.
        music.playerUpdate(null, PlayerListener.END_OF_MEDIA, null);
        Game.waitFor("the track to start again", () -> Game.field(music, "player") != track && music.getPosition() == 400);
        // Sound off in play is expected to stop the music; with sound on, pausing with SOFT_RIGHT
        // stops it too.
        GameData.soundOn = false;
        Game.waitFor("the music to stop", () -> !midlet.musicPlaying);
        assertEquals(0, music.getPosition());
        GameData.soundOn = true;
        Game.waitFor("the music", () -> midlet.musicPlaying);
        Game.press(Game.SOFT_RIGHT);
        Game.waitFor("the music to stop out of play", () -> !midlet.musicPlaying);
        assertEquals(0, music.getPosition());
        // Resumes play and leaves sound off for h.
        Game.press(Game.SELECT);
        GameData.soundOn = false;
    }

    @Test
    public void h_pauseMenuResumesSetsSoundShowsHelpAndQuits() {
        Game.press(Game.SOFT_RIGHT);
        assertEquals(7, Constants.playState);
        Game.press(Game.SELECT);
        assertEquals(1, Constants.playState);

        Game.press(Game.SOFT_RIGHT);
        // DOWN then SELECT opens pause sub-state 1, the sound page; UP then SOFT_LEFT turns sound
        // on and closes it.
        Game.press(Game.DOWN);
        Game.press(Game.SELECT);
        assertEquals(1, Constants.pauseSubState);
        Game.press(Game.UP);
        Game.press(Game.SOFT_LEFT);
        assertTrue(GameData.soundOn);
        assertEquals(-1, Constants.pauseSubState);

        // The next entry down is help (sub-state 2), paged with DOWN like the main menu's help.
        Game.press(Game.DOWN);
        Game.press(Game.SELECT);
        assertEquals(2, Constants.pauseSubState);
        Game.waitFor("the help text", () -> MathUtil.text.getCounts(0)[3] > 0);
        Game.press(Game.DOWN);
        assertEquals(Math.min(1, MathUtil.text.getCounts(0)[1] - 1), MathUtil.text.getCounts(0)[0]);
        Game.press(Game.SOFT_RIGHT);
        assertEquals(-1, Constants.pauseSubState);

        // The entry after help asks to quit (quitConfirm 0). SOFT_RIGHT declines and the stage
        // stays current; SELECT then SOFT_LEFT confirms, and load(2) releases the stage and loads
        // the menu.
        Game.press(Game.DOWN);
        Game.press(Game.SELECT);
        assertEquals(0, Constants.quitConfirm);
        Game.press(Game.SOFT_RIGHT);
        assertEquals(-1, Constants.quitConfirm);
        assertSame(game, Game.screen());
        Game.press(Game.SELECT);
        Game.press(Game.SOFT_LEFT);
        assertEquals(2, LoadingScreen.mode);
        Game.waitFor("the role screen", () -> Game.screen() == midlet.menuScreen);
        // The role screen is expected to come back at pageSubState 3.
        assertEquals(3, Constants.pageSubState);
        assertNotSame(game, Game.screen());
        GameData.soundOn = false;
    }
}
