package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SavedStateTest {
    @Test
    public void job19RolesItemsHealthMoneyAndProgressAreReadBackAtTheNextStart() {
        Game.start();
        GameConfig2.getInstance().setSoundLevel(3);
        GameConfig2.getInstance().setMusicLevel(1234);
        GameConfig2.getInstance().markFinished(true);
        GameConfig3 saved = GameConfig3.getInstance();
        saved.setLevel(2);
        saved.setFirstSeq(new int[]{1, 1, 1, 1, 0});
        saved.setSecondSeq(new int[]{1, 5, 2, 3});
        saved.setTimeLimit(321);
        saved.setLives(1);
        saved.setBonusCount(2);

        // The next start reads the record stores afresh.
        Game.setField(GameConfig2.class, "instance", null);
        Game.setField(GameConfig3.class, "instance", null);
        GameConfig2 config = GameConfig2.getInstance();
        assertTrue(config.isConfigured());
        assertTrue(config.isFinished());
        assertEquals(3, config.getSoundLevel());
        assertEquals(1234, config.getMusicLevel());
        GameConfig3 read = GameConfig3.getInstance();
        assertEquals(2, read.getLevel());
        assertArrayEquals(new int[]{1, 1, 1, 1, 0}, read.getFirstSeq());
        assertArrayEquals(new int[]{1, 5, 2, 3}, read.getSecondSeq());
        assertEquals(321, read.getTimeLimit());
        assertEquals(1, read.getLives());
        assertEquals(2, read.getBonusCount());
    }
}
