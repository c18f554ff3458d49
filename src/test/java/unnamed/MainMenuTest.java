package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;

import com.bf.midlet.BF_MIDlet;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

// One game for the class: each test starts and ends on the main menu; exit comes last.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MainMenuTest {
    /**
     * Set once by start and used by the about and exit tests.
     */
    static BF_MIDlet midlet;

    /**
     * Game.start returns only once the menu screen is current, so the first test begins there.
     */
    @BeforeClass
    public static void start() {
        midlet = Game.start();
    }

    @Test
    public void a_startShowsLoadingThenMainMenu() {
        // -1 is the page value the tests expect on the main menu list, and they return to it after
        // each sub-page.
        assertEquals(-1, Constants.menuPage);
        assertEquals(0, Constants.menuCursor);
    }

    @Test
    public void b_cursorWrapsAndSkipsEntryTwoAndUnsavedContinue() {
        // RIGHT from 0 goes straight to 3 and LEFT from 0 wraps round to 6, each undone by the
        // opposite key.
        Game.press(Game.RIGHT);
        assertEquals(3, Constants.menuCursor);
        Game.press(Game.LEFT);
        assertEquals(0, Constants.menuCursor);
        Game.press(Game.LEFT);
        assertEquals(6, Constants.menuCursor);
        Game.press(Game.RIGHT);
        assertEquals(0, Constants.menuCursor);
    }

    @Test
    public void c_soundSettingToggledAndStored() {
        // Set false first, so that DOWN then SOFT_LEFT on the settings page (page 3) can be seen
        // turning it on; UP then SOFT_LEFT turns it off again for the later tests.
        GameData.soundOn = false;
        Game.press(Game.RIGHT);
        Game.press(Game.SELECT);
        assertEquals(3, Constants.menuPage);
        Game.press(Game.DOWN);
        Game.press(Game.SOFT_LEFT);
        assertTrue(GameData.soundOn);
        assertEquals(-1, Constants.menuPage);
        Game.press(Game.SELECT);
        Game.press(Game.UP);
        Game.press(Game.SOFT_LEFT);
        assertFalse(GameData.soundOn);
    }

    @Test
    public void d_helpPagesWithUpAndDown() {
        Game.press(Game.RIGHT);
        assertEquals(4, Constants.menuCursor);
        Game.press(Game.SELECT);
        assertEquals(4, Constants.menuPage);
        // The array returned is slot 0's live counts, so it can be read again after each key
        // press; counts[3], the line count, stays 0 until the help page has been drawn.
        int[] counts = MathUtil.text.getCounts(0);
        Game.waitFor("the help text", () -> counts[3] > 0);
        Game.press(Game.DOWN);
        // With a single page, move keeps the page at 0, hence min(1, pages - 1).
        assertEquals(Math.min(1, counts[1] - 1), counts[0]);
        Game.press(Game.UP);
        assertEquals(0, counts[0]);
        Game.press(Game.SOFT_RIGHT);
        assertEquals(-1, Constants.menuPage);
    }

    @Test
    public void e_aboutShowsTheDescriptorInAnAlert() {
        Game.press(Game.RIGHT);
        assertEquals(5, Constants.menuCursor);
        Game.press(Game.SELECT);
        Display display = Display.getDisplay(midlet);
        Game.waitFor("the about alert", () -> display.getCurrent() instanceof Alert);
        Alert about = (Alert) display.getCurrent();
        assertEquals("Side Shooter", about.getTitle());
        assertEquals("unnamed\n1.0.0", about.getString());
        // Puts the game's canvas back on the display, so later presses reach GameHost rather than
        // the Alert.
        display.setCurrent(GameHost.getCanvas(GameHost.instance));
    }

    @Test
    public void f_aboutWithoutTheDeviceApiShowsTheGamesOwnPage() {
        // deviceUtil is held and put back afterwards; while it is null, SELECT on entry 5 is
        // expected to open menu page 5 instead of an Alert.
        Object device = Game.field(midlet.menuScreen, "deviceUtil");
        Game.setField(midlet.menuScreen, "deviceUtil", null);
        Game.press(Game.SELECT);
        assertEquals(5, Constants.menuPage);
        Game.press(Game.SOFT_RIGHT);
        assertEquals(-1, Constants.menuPage);
        Game.setField(midlet.menuScreen, "deviceUtil", device);
    }

    @Test
    public void g_exitConfirmQuits() {
        Game.press(Game.RIGHT);
        assertEquals(6, Constants.menuCursor);
        Game.press(Game.SELECT);
        // Dialog 1 is the exit confirm: SOFT_RIGHT closes it to -1, and SELECT then SOFT_LEFT
        // confirms it.
        assertEquals(1, Constants.dialogState);
        Game.press(Game.SOFT_RIGHT);
        assertEquals(-1, Constants.dialogState);
        Game.press(Game.SELECT);
        Game.press(Game.SOFT_LEFT);
        Game.waitFor("the MIDlet to quit", () -> MIDletBridge.getCurrentMIDlet() != midlet);
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
