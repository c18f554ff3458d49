package unnamed;

import java.util.function.BooleanSupplier;

import com.bf.midlet.BF_MIDlet;
import org.microemu.app.Headless;

/**
 * Starts the real MIDlet in MicroEmulator's Headless host (record stores in memory) and plays it
 * through GameHost with the key codes of table 1.
 */
final class Game {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;
    static final int STAR = 42, POUND = 35;

    // Starts the game and waits for the main menu.
    static BF_MIDlet start() {
        Headless.main(new String[]{"--usesystemclassloader", "--resizableDevice", "240", "320",
                "--propertiesjad", "side-shooter.jad", "com.bf.midlet.BF_MIDlet"});
        waitFor("the main menu", () -> BF_MIDlet.instance != null && screen() == BF_MIDlet.instance.menuScreen);
        return BF_MIDlet.instance;
    }

    static GameScreen screen() {
        return GameHost.getCurrentScreen(GameHost.instance);
    }

    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            sleep(10);
        }
    }

    // Presses while the game loop sleeps between frames, so the next frame's update sees it.
    static void press(int key) {
        hold(key, 60);
    }

    static void hold(int key, long ms) {
        waitFor("the frame's sleep", () -> {
            long since = System.currentTimeMillis() - MathUtil.now;
            return since >= 15 && since <= 30;
        });
        GameHost.pressKey(GameHost.instance, key);
        sleep(ms);
        GameHost.releaseKey(GameHost.instance, key);
        sleep(60);
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
