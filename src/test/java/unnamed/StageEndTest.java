/*
 * Plays one game through stage endings by pressing keys and by writing directly to the running
 * GameScreen2, its player and its boss. It checks playState in Constants and the saved progress.
 * The steps run in name order and share midlet and game: stage 0 is cleared back to the role
 * screen, stage 1 is lost, and the last stage is set up and won. boss() cuts a stage short so its
 * boss appears at once.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bf.midlet.BF_MIDlet;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// One game for the class: stage 0 to its boss and results, a death on stage 1, then the last stage.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StageEndTest {
    /**
     * The running MIDlet, used to tell when the menu screen is showing again.
     */
    static BF_MIDlet midlet;
    /**
     * The game screen that Game.play hands back, reused by every step.
     */
    static GameScreen2 game;

    @BeforeClass
    public static void start() {
        midlet = Game.start();
        // Select starts the new game and the right soft key skips the story, leading to the role
        // screen before play starts.
        Game.press(Game.SELECT);
        Game.press(Game.SOFT_RIGHT);
        game = Game.play();
    }

    // Skips the stage's waves: the table stays on its last entry and the enemies on screen go.
    static Wave boss() {
        // Very high health keeps the player alive while the waits run.
        game.player.setHealth(100000);
        // Moving stepIndex to the last entry of the stage's wave table ends the scripted waves.
        Game.setField(game, "stepIndex", GameConfig.WAVES_TABLES[game.stageId][0].length - 1);
        game.monsters.removeAllElements();
        Game.waitFor("the boss", () -> game.boss != null);
        return game.boss;
    }

    static int money() {
        return GameConfig2.getInstance().getMoney();
    }

    @Test
    public void a_bossComesAfterTheLastWaveTakesShotsAndFleesAtHalfOnAnEvenStage() {
        Wave boss = boss();
        // BOSS_HEALTH is indexed by stage here, and this is stage 0.
        int full = GameConfig.BOSS_HEALTH[0];
        Game.waitFor("a shot on the boss", () -> boss.getHealth() < full);
        // Below half in one blow, dealt again if a shot on the game's thread wrote over it.
        Game.waitFor("the boss to leave", () -> {
            if (boss.getHealth() >= full / 2) {
                boss.setHealth(full / 2 - 1);
            }
            return !boss.isActive();
        });
        // A fleeing boss keeps moving right until it is more than 200 pixels past the screen edge.
        assertTrue(boss.getPosition()[0] > GameScreen.screenWidth + 200);
    }

    @Test
    public void b_stageClearTipResultRewardAndRefill() {
        Game.waitFor("the tip panel", () -> Constants.playState == 2);
        // The health set here is the value saved as the stage ends, 250.
        game.player.setHealth(250);
        Game.press(Game.SOFT_LEFT);
        assertEquals(3, Constants.playState);
        int score = game.score;
        Game.press(Game.SOFT_LEFT);
        // State 4 is the reward panel. Stage 1 is unlocked, and the money equals the score, so the
        // whole score is added as money.
        assertEquals(4, Constants.playState);
        assertEquals(1, GameConfig2.getInstance().getUnlockedStage());
        assertEquals(score, money());
        assertEquals(250, GameConfig3.getInstance().getHealth());

        // Half the health is missing: 300 + 5 * 100.
        GameConfig2.getInstance().setMoney(799);
        Game.press(Game.SOFT_LEFT);
        assertEquals("余额不足", Game.message());
        assertEquals(799, money());
        GameConfig2.getInstance().setMoney(1000);
        // Setting the special count to 0 shows that the refill sets it to 2.
        GameConfig3.getInstance().setSpecialCount(0);
        Game.press(Game.SOFT_LEFT);
        // 1000 minus the 800 refill price leaves 200, and health is refilled to 500.
        assertEquals(200, money());
        assertEquals(500, GameConfig3.getInstance().getHealth());
        assertEquals(2, GameConfig3.getInstance().getSpecialCount());
        Game.sleep(2000);
        Game.press(Game.SOFT_LEFT);
        // At full health the refill is refused and nothing is charged.
        assertEquals("无需补给", Game.message());
        assertEquals(200, money());

        Game.press(Game.SOFT_RIGHT);
        Game.waitFor("the role screen", () -> Game.screen() == midlet.menuScreen);
    }

    @Test
    public void c_deathShowsTheLossAndRestoresHealth() {
        // Health is saved at 100 so that restoring it to 500 after the loss can be seen.
        GameConfig3.getInstance().setHealth(100);
        Game.play();
        // Play picks up at the next unlocked stage, stage 1.
        assertEquals(1, game.stageId);
        game.player.setHealth(0);
        Game.waitFor("the loss screen", () -> Constants.playState == 5);
        Game.press(Game.SOFT_LEFT);
        assertEquals(500, GameConfig3.getInstance().getHealth());
        Game.waitFor("the role screen", () -> Game.screen() == midlet.menuScreen);
    }

    @Test
    public void d_lastStageClearedEndsTheGameAndUnlocksEveryRole() {
        // Unlocking stage 7 makes Game.play start the last stage.
        GameConfig2.getInstance().setUnlockedStage(7);
        Game.play();
        assertEquals(7, game.stageId);
        Wave boss = boss();
        int score = game.score;
        // Still off screen, out of the shots' reach: one shot will kill it.
        boss.setHealth(1);
        Game.waitFor("the boss to die", () -> boss.getHealth() == 0);
        // BOSS_SCORES[3] is the bonus the last stage's boss adds to the score.
        assertTrue(game.score >= score + GameConfig.BOSS_SCORES[3]);
        Game.waitFor("the tip panel", () -> Constants.playState == 2);
        Game.press(Game.SOFT_LEFT);
        Game.press(Game.SOFT_LEFT);
        // State 6 ends the game. It marks the game finished, unlocks all five roles and sets the
        // unlocked stage back to 0.
        assertEquals(6, Constants.playState);
        assertTrue(GameConfig2.getInstance().isFinished());
        assertArrayEquals(new int[]{1, 1, 1, 1, 1}, GameConfig3.getInstance().getUnlockedRoles());
        assertEquals(0, GameConfig2.getInstance().getUnlockedStage());
        Game.press(Game.SOFT_LEFT);
        Game.waitFor("the role screen", () -> Game.screen() == midlet.menuScreen);
        Game.press(Game.LEFT);
        // Left wraps round to role 4, now that all five roles are unlocked.
        assertEquals(4, Game.field(midlet.menuScreen, "selectedRole"));
    }
}
