package unnamed;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shared frame clock, random numbers, logging, screen clearing, picture loading and the one text
 * renderer.
 */
public final class MathUtil {
    /** The frame's time in ms; GameHost sets it at the start of each frame. */
    public static long now;
    /** Set by GameHost.configure; log prints only while it is true. */
    public static boolean enabled;
    public static TextRenderer text = new TextRenderer();
    /**
     * One shared generator. The tests swap this field by reflection to script the draws.
     */
    private static Random rng = new Random();
    /**
     * Zero until setScreenSize runs; clearScreen then clips to and fills nothing.
     */
    private static int screenWidth;
    private static int screenHeight;

    // 0 <= r < n
    public static int random(int n) {
        // n must be positive, or Random.nextInt throws IllegalArgumentException.
        return rng.nextInt(n);
    }

    /**
     * min <= r < max; an empty range gives min.
     */
    public static int randomRange(int min, int max) {
        // randomRange(3, 5) gives 3 or 4. randomRange(5, 5) and randomRange(6, 5) both give the
        // min.
        return max > min ? min + rng.nextInt(max - min) : min;
    }

    public static void log(String s) {
        if (enabled) {
            System.out.println(s);
        }
    }

    public static void setScreenSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }

    // Clips back to the whole buffer and fills it black.
    public static void clearScreen(Graphics g) {
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, screenWidth, screenHeight);
    }

    public static Image loadImage(String dir, String name) {
        try {
            // dir and name are joined as they are, so dir needs its own trailing slash.
            return Image.createImage(dir + name);
        } catch (IOException e) {
            log("MathUtil.loadImage " + dir + name + " : " + e.getMessage());
            // A failed load gives null. drawImage draws nothing for null, but drawFrame and
            // drawNumber need a picture.
            return null;
        }
    }
}
