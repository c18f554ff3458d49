/*
 * Writes progress, money, role, unlocked roles, item counts, health and the special and beam
 * counts through the GameConfig2 and GameConfig3 setters. It then clears both singletons and
 * checks that fresh instances return every value. The test passes only if each setter has stored
 * its value by the time it returns.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SavedStateTest {
    @Test
    public void rolesItemsHealthMoneyAndProgressAreReadBackAtTheNextStart() {
        // Starting a game makes sure both config singletons exist before the writes.
        Game.start();
        GameConfig2.getInstance().setUnlockedStage(3);
        GameConfig2.getInstance().setMoney(1234);
        GameConfig2.getInstance().markFinished(true);
        GameConfig3 saved = GameConfig3.getInstance();
        saved.setRole(2);
        saved.setUnlockedRoles(new int[]{1, 1, 1, 1, 0});
        saved.setItemCounts(new int[]{1, 5, 2, 3});
        saved.setHealth(321);
        saved.setSpecialCount(1);
        saved.setBeamCount(2);

        // The next start reads the record stores afresh.
        Game.setField(GameConfig2.class, "instance", null);
        Game.setField(GameConfig3.class, "instance", null);
        // With instance null, getInstance builds a new object, so each getter here reads the
        // stored records instead of the values held in memory.
        GameConfig2 config = GameConfig2.getInstance();
        assertTrue(config.isConfigured());
        assertTrue(config.isFinished());
        assertEquals(3, config.getUnlockedStage());
        assertEquals(1234, config.getMoney());
        GameConfig3 read = GameConfig3.getInstance();
        assertEquals(2, read.getRole());
        assertArrayEquals(new int[]{1, 1, 1, 1, 0}, read.getUnlockedRoles());
        assertArrayEquals(new int[]{1, 5, 2, 3}, read.getItemCounts());
        assertEquals(321, read.getHealth());
        assertEquals(1, read.getSpecialCount());
        assertEquals(2, read.getBeamCount());
    }
}
