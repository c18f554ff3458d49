package unnamed;

import java.util.function.BooleanSupplier;

import com.bf.midlet.BF_MIDlet;
import org.microemu.app.Headless;

/**
 * Starts the real MIDlet in MicroEmulator's Headless host (record stores in memory) and plays it
 * through GameHost with the key codes of table 1.
 */
final class Game {
    /**
     * Negative codes are the emulated device's game and soft keys. STAR and POUND are the
     * character codes of '*' and '#'.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;
    static final int STAR = 42, POUND = 35;

    // Starts the game and waits for the main menu.
    static BF_MIDlet start() {
        // A 240x320 device, with the MIDlet's properties taken from side-shooter.jad.
        Headless.main(new String[]{"--usesystemclassloader", "--resizableDevice", "240", "320",
                "--propertiesjad", "side-shooter.jad", "com.bf.midlet.BF_MIDlet"});
        // The instance and its loading screen are null until the constructor and startApp have
        // run, so they are checked first.
        waitFor("the loading screen", () -> BF_MIDlet.instance != null && BF_MIDlet.instance.loadingView != null
                && screen() == BF_MIDlet.instance.loadingView);
        waitFor("the main menu", () -> screen() == BF_MIDlet.instance.menuScreen);
        return BF_MIDlet.instance;
    }

    // From the role screen: the start-stage confirm, then the loading screen, the intro and play.
    static GameScreen2 play() {
        // The first SOFT_LEFT opens the confirm, and the second accepts it.
        press(SOFT_LEFT);
        press(SOFT_LEFT);
        GameScreen2 game = BF_MIDlet.instance.gameScreen;
        waitFor("the stage", () -> screen() == game);
        waitFor("play", () -> Constants.playState == 1);
        return game;
    }

    static GameScreen screen() {
        return GameHost.getCurrentScreen(GameHost.instance);
    }

    static void waitFor(String what, BooleanSupplier condition) {
        // Every wait gives up after 60 s and names what it waited for.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            sleep(10);
        }
    }

    // Presses away from the start of a frame, where update reads the keys and then clears them.
    static void press(int key) {
        hold(key, 60);
    }

    static void hold(int key, long ms) {
        waitForSleep();
        GameHost.pressKey(GameHost.instance, key);
        sleep(ms);
        GameHost.releaseKey(GameHost.instance, key);
        sleep(60);
    }

    // Waits until the loop is between frames, where it neither reads keys nor draws.
    static void waitForSleep() {
        waitFor("the frame's sleep", () -> {
            long since = System.currentTimeMillis() - MathUtil.now;
            // The window is 5 to 45 ms after MathUtil.now was stamped for the frame.
            return since >= 5 && since <= 45;
        });
    }

    // The message box's text; empty once it has timed out.
    static String message() {
        return (String) field(MessageOverlay.instance, "message");
    }

    static Object field(Object owner, String name) {
        try {
            return declared(owner, name).get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void setField(Object owner, String name, Object value) {
        try {
            declared(owner, name).set(owner, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    // The named field of the owner's class, or of the owner itself when it is a class (statics).
    private static java.lang.reflect.Field declared(Object owner, String name) throws NoSuchFieldException {
        // Pass MathUtil.class to reach a static field, as script does.
        Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        java.lang.reflect.Field f = type.getDeclaredField(name);
        // Opens private fields such as MathUtil.rng and GameScreen2.itemReady.
        f.setAccessible(true);
        return f;
    }

    /**
     * Makes MathUtil.random answer the given values first, then at random again.
     */
    static void script(int... values) {
        java.util.LinkedList<Integer> queue = new java.util.LinkedList<>();
        for (int v : values) {
            queue.add(v);
        }
        // The swap takes effect at once because MathUtil.random reads the field on every call.
        setField(MathUtil.class, "rng", new java.util.Random() {
            @Override
            public int nextInt(int bound) {
                // Locked because the game loop and spawner threads may draw at the same time.
                synchronized (queue) {
                    // Queued values come back as given, whatever the bound, so they must already
                    // lie in 0..bound-1.
                    return queue.isEmpty() ? super.nextInt(bound) : queue.removeFirst();
                }
            }
        });
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // An interrupt fails the test rather than cutting a wait short.
            throw new AssertionError(e);
        }
    }
}
