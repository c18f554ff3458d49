package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws whole pictures, single frames of a strip of equal frames side by side, and numbers from a
 * strip of the ten digits 0 to 9. Transforms are javax.microedition.lcdui.game.Sprite TRANS_
 * values.
 */
public final class DrawUtil {
    public static void drawImage(Graphics g, Image img, int x, int y, int anchor) {
        drawImage(g, img, x, y, anchor, 0);
    }

    // A null picture draws nothing.
    public static void drawImage(Graphics g, Image img, int x, int y, int anchor, int transform) {
        if (img != null) {
            drawFrame(g, img, x, y, 0, 1, anchor, transform);
        }
    }

    public static void drawFrame(Graphics g, Image img, int x, int y, int frame, int frames, int anchor) {
        drawFrame(g, img, x, y, frame, frames, anchor, 0);
    }

    // Frame number frame of frames, placed by anchor as if it were a picture of its own.
    public static void drawFrame(Graphics g, Image img, int x, int y, int frame, int frames, int anchor, int transform) {
        // frames must be at least 1. Integer division drops leftover pixels at the right, e.g. 50
        // px over 3 frames gives 16 px frames.
        int width = img.getWidth() / frames;
        g.drawRegion(img, frame * width, 0, width, img.getHeight(), transform, x, y, anchor);
    }

    public static void drawNumber(Graphics g, Image digits, int value, int x, int y, int spacing, int anchor) {
        drawNumber(g, digits, value, x, y, spacing, 1, anchor);
    }

    /**
     * The decimal value, zero-padded to minDigits, with spacing px between digits; the whole
     * number is placed by anchor.
     */
    public static void drawNumber(Graphics g, Image digits, int value, int x, int y, int spacing, int minDigits, int anchor) {
        String number = String.valueOf(value);
        // Meant for values of 0 and up; a '-' is not a digit frame.
        while (number.length() < minDigits) {
            number = "0" + number;
        }
        int width = digits.getWidth() / 10;
        // Three digits of 8 px with spacing 2 give 3 * 10 - 2 = 28 px.
        int total = number.length() * (width + spacing) - spacing;
        // HCENTER moves x back by half the width and RIGHT by all of it. For 28 px at x 100, the
        // first digit starts at 86 or 72.
        if ((anchor & Graphics.HCENTER) != 0) {
            x -= total / 2;
        } else if ((anchor & Graphics.RIGHT) != 0) {
            x -= total;
        }
        for (int i = 0; i < number.length(); i++) {
            // The horizontal anchor was applied once above. Each digit is drawn LEFT-anchored and
            // keeps the vertical bits of anchor.
            drawFrame(g, digits, x + i * (width + spacing), y, number.charAt(i) - '0', 10, anchor & ~(Graphics.HCENTER | Graphics.RIGHT) | Graphics.LEFT);
        }
    }
}
