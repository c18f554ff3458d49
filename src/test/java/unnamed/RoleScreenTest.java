/*
 * Drives one game through the role screen by simulated key presses, checking the static state in
 * Constants, menu screen fields read by reflection, and the counts saved in GameConfig2 and
 * GameConfig3. The methods run in name order and each one starts from the screen the previous one
 * left, so a step that fails or is reordered leaves every later step on the wrong screen. Small
 * helpers read and write the saved item counts and money. spin scripts the random numbers so a
 * slot spin lands on chosen symbols.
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

// One game for the class, from a first start (nothing saved) through the role screen's panels.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RoleScreenTest {
    /**
     * The menu screen of the one started game, shared by every step.
     */
    static SlotScreen menu;

    @BeforeClass
    public static void start() {
        menu = Game.start().menuScreen;
    }

    static int[] items() {
        return GameConfig3.getInstance().getItemCounts();
    }

    static void setItem(int item, int count) {
        // The whole array is written back through setItemCounts rather than only changed in place,
        // so the stored counts change whatever getItemCounts hands back.
        int[] seq = items();
        seq[item] = count;
        GameConfig3.getInstance().setItemCounts(seq);
    }

    static int money() {
        return GameConfig2.getInstance().getMoney();
    }

    @Test
    public void a_newGameStoryScrollsAndSkipsToRoleScreen() {
        Game.press(Game.SELECT);
        assertEquals(0, Constants.menuPage);
        assertEquals(0, Constants.pageSubState);
        // Waiting until textOffset passes 2 proves the story is scrolling before the skip key is
        // sent.
        Game.waitFor("the story to scroll", () -> (Integer) Game.field(menu, "textOffset") > 2);
        Game.press(Game.SOFT_RIGHT);
        // Sub state 3 is the role screen that the following steps work on.
        assertEquals(3, Constants.pageSubState);
    }

    @Test
    public void b_rolesPickedAmongUnlockedAndStored() {
        Game.press(Game.RIGHT);
        assertEquals(1, Game.field(menu, "selectedRole"));
        // Each LEFT or RIGHT starts a switch animation, so the next key waits for it to end.
        Game.waitFor("the switch", () -> !(Boolean) Game.field(menu, "animating"));
        Game.press(Game.LEFT);
        Game.waitFor("the switch", () -> !(Boolean) Game.field(menu, "animating"));
        Game.press(Game.LEFT);
        // Right from 0 gives 1, left returns to 0, and a second left wraps round to role 2.
        assertEquals(2, Game.field(menu, "selectedRole"));
        Game.press(Game.SELECT);
        // Select on a role opens dialog 4, which SOFT_LEFT confirms, storing the role.
        assertEquals(4, Constants.dialogState);
        Game.press(Game.SOFT_LEFT);
        assertEquals("角色更换成功", Game.message());
        assertEquals(2, GameConfig3.getInstance().getRole());
        // Picking the role that is already in use brings up a different message.
        Game.press(Game.SELECT);
        Game.press(Game.SOFT_LEFT);
        assertEquals("当前正在使用此角色", Game.message());
    }

    @Test
    public void c_shopBuysWhileMoneyHoldsUpToTheCap() {
        Game.press(Game.STAR);
        assertEquals(1, Constants.panelState);
        Game.press(Game.SOFT_LEFT);
        assertEquals(5, Constants.dialogState);
        // No money has been earned yet, so the purchase is refused and item 0 stays at 0.
        Game.press(Game.SOFT_LEFT);
        assertEquals("余额不足", Game.message());
        assertEquals(0, items()[0]);

        GameConfig2.getInstance().setMoney(9000);
        Game.press(Game.SOFT_LEFT);
        // The first SOFT_LEFT opens the buy dialog and the second confirms it. The price of item 0
        // is 8000, because 9000 drops to 1000.
        Game.press(Game.SOFT_LEFT);
        assertEquals("获得  死亡凝视 道具", Game.message());
        assertEquals(1000, money());
        assertEquals(1, items()[0]);

        GameConfig2.getInstance().setMoney(9000);
        setItem(0, 4);
        // With item 0 at 4 the purchase is refused and the money is left untouched.
        Game.press(Game.SOFT_LEFT);
        Game.press(Game.SOFT_LEFT);
        assertEquals("已到极限", Game.message());
        assertEquals(9000, money());
        assertEquals(4, items()[0]);
        Game.press(Game.SOFT_RIGHT);
        // A panelState of -1 means no panel is open.
        assertEquals(-1, Constants.panelState);
    }

    @Test
    public void d_slotMachineSpinCostsThreeEyes() {
        Game.press(Game.POUND);
        assertEquals(0, Constants.panelState);
        Game.waitFor("the panel", () -> !(Boolean) Game.field(menu, "rollActive"));
        Game.press(Game.SOFT_LEFT);
        // Item 1 is at 0, so the spin is refused.
        assertEquals("燃烧的眼球不足", Game.message());
        setItem(1, 3);
        Game.press(Game.SOFT_LEFT);
        // A spin spends three of item 1, taking 3 down to 0.
        assertEquals(0, items()[1]);
        Game.waitFor("the reels to stop", () -> (Integer) Game.field(menu, "spinState") == 0);
        assertTrue(Game.message().length() > 0);
    }

    static int[] lastSymbols() {
        // The last symbol of each reel is read as the symbol that reel landed on.
        int[][] reels = (int[][]) Game.field(menu, "reelSymbols");
        return new int[]{reels[0][reels[0].length - 1], reels[1][reels[1].length - 1], reels[2][reels[2].length - 1]};
    }

    /**
     * Spins with MathUtil.random answering: the force pick (0 forces), the forced symbol if
     * forced, then 2 for each of the 3 x 19 new symbols, then 0 for the reel a chance triple
     * moves.
     */
    static void spin(int... picks) {
        // The script holds the picks, then 57 twos for the 3 x 19 new symbols, then one trailing 0
        // left from array creation, because fill stops before the last index. For spin(1) the
        // script is 59 long: index 0 is 1, indexes 1 to 57 are 2, and index 58 is 0.
        int[] script = new int[picks.length + 58];
        System.arraycopy(picks, 0, script, 0, picks.length);
        java.util.Arrays.fill(script, picks.length, script.length - 1, 2);
        Game.script(script);
        // Tops item 1 up to at least 3 so the spin can be paid for.
        setItem(1, Math.max(3, items()[1]));
        Game.press(Game.SOFT_LEFT);
        Game.waitFor("the reels to stop", () -> (Integer) Game.field(menu, "spinState") == 0);
    }

    @Test
    public void e_slotMachineBreaksAChanceTriple() {
        // Not forced, every reel lands on 2, and reel 0 is moved.
        spin(1);
        Game.script();
        // All three reels land on 2, then the final 0 moves reel 0 up to 3, so no prize is paid.
        assertArrayEquals(new int[]{3, 2, 2}, lastSymbols());
        assertEquals("没获得任何道具", Game.message());
    }

    @Test
    public void f_slotMachineTriplePaysItsItemUnlessAtTheCap() {
        setItem(1, 5);
        // Forcing symbol 1 gives a triple of 1s that pays item 1. The count goes from 5 to 2 after
        // paying for the spin, then back up to 3.
        spin(0, 1);
        assertArrayEquals(new int[]{1, 1, 1}, lastSymbols());
        assertEquals("获得  燃烧的眼球 道具", Game.message());
        assertEquals(3, items()[1]);

        setItem(0, 4);
        // A forced triple of 0s would pay item 0, but item 0 is already at 4, so it stays at 4.
        spin(0, 0);
        Game.script();
        assertEquals("已到极限", Game.message());
        assertEquals(4, items()[0]);
        Game.press(Game.SOFT_RIGHT);
        Game.waitFor("the panel to close", () -> Constants.panelState == -1);
    }

    @Test
    public void g_continueGoesStraightToTheRoleScreen() {
        // SOFT_RIGHT on the role screen opens dialog 2, and confirming it leaves for the main menu
        // (menuPage -1).
        Game.press(Game.SOFT_RIGHT);
        assertEquals(2, Constants.dialogState);
        Game.press(Game.SOFT_LEFT);
        assertEquals(-1, Constants.menuPage);
        // Cursor 1 is the entry that, now that a save exists, goes straight to the role screen
        // without the story.
        Game.press(Game.RIGHT);
        assertEquals(1, Constants.menuCursor);
        Game.press(Game.SELECT);
        assertEquals(0, Constants.menuPage);
        assertEquals(3, Constants.pageSubState);
    }

    @Test
    public void h_newGameWithASaveAsksThenClearsProgress() {
        Game.press(Game.SOFT_RIGHT);
        Game.press(Game.SOFT_LEFT);
        // Cursor 0 starts a new game. With a save present it first asks through dialog 0, and
        // confirming resets the money, the role and the items to {0, 0, 2, 3}, then replays the
        // story.
        Game.press(Game.LEFT);
        Game.press(Game.SELECT);
        assertEquals(0, Constants.dialogState);
        Game.press(Game.SOFT_LEFT);
        assertEquals(0, Constants.pageSubState);
        assertEquals(0, money());
        assertEquals(0, GameConfig3.getInstance().getRole());
        assertArrayEquals(new int[]{0, 0, 2, 3}, items());
    }
}
