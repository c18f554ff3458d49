package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Wraps text to a width and draws it a page at a time. Five slots each keep
 * {page, pages, lines per page, lines} from the last drawText on that slot.
 */
public final class TextRenderer {
    private int[][] counts = new int[5][4];

    /**
     * Returns the live row, not a copy, so callers see it change as pages move.
     */
    public final int[] getCounts(int slot) {
        return counts[slot];
    }

    public final void drawText(Graphics g, String text, int x, int y, int w, int h, int gap, int slot) {
        drawText(g, text, x, y, w, h, null, null, gap, slot);
    }

    /**
     * Wraps character by character, at least one a line; a '*' starts a new line. Without colours
     * the text takes the Graphics' current colour.
     */
    public final void drawText(Graphics g, String text, int x, int y, int w, int h, int[] color, int[] outline, int gap, int slot) {
        Font font = g.getFont();
        Vector lines = new Vector();
        String line = "";
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // '*' is never drawn; two in a row give an empty line.
            if (c == '*') {
                lines.addElement(line);
                line = "";
            } else {
                // Breaks before the character that would pass w. The line is never empty here, so
                // a character wider than w still gets a line of its own.
                if (line.length() > 0 && font.stringWidth(line + c) > w) {
                    lines.addElement(line);
                    line = "";
                }
                line += c;
            }
        }
        // A trailing '*' adds no extra empty line. Empty text gives no lines.
        if (line.length() > 0) {
            lines.addElement(line);
        }
        int lineHeight = font.getHeight() + gap;
        int[] count = counts[slot];
        // At least one line per page, even when h is under one line height.
        count[2] = Math.max(1, h / lineHeight);
        count[3] = lines.size();
        // Ceiling division: 7 lines at 3 a page give 3 pages, and no lines give 0 pages.
        count[1] = (count[3] + count[2] - 1) / count[2];
        // The kept page is clamped to the new page count. With 0 pages, min gives -1 and max lifts
        // it to 0.
        count[0] = Math.max(0, Math.min(count[0], count[1] - 1));
        // The last page may hold fewer lines.
        for (int i = 0; i < count[2] && count[0] * count[2] + i < count[3]; i++) {
            String s = (String) lines.elementAt(count[0] * count[2] + i);
            if (color == null) {
                g.drawString(s, x, y + i * lineHeight, Graphics.TOP | Graphics.LEFT);
            } else {
                drawString(g, s, x, y + i * lineHeight, Graphics.TOP | Graphics.LEFT, color, outline);
            }
        }
    }

    // The page before (-1) or after (1), kept within the pages.
    public final void move(int slot, int d) {
        int[] count = counts[slot];
        // Same clamp as drawText. The new page shows on the next drawText.
        count[0] = Math.max(0, Math.min(count[0] + d, count[1] - 1));
    }

    // The string in color over a one-pixel outline in outline.
    public final void drawString(Graphics g, String s, int x, int y, int anchor, int[] color, int[] outline) {
        // The outline is drawn first at four one-pixel offsets so the text on top covers it. Both
        // colours are {r, g, b}, and the Graphics is left in color.
        g.setColor(outline[0], outline[1], outline[2]);
        g.drawString(s, x - 1, y, anchor);
        g.drawString(s, x + 1, y, anchor);
        g.drawString(s, x, y - 1, anchor);
        g.drawString(s, x, y + 1, anchor);
        g.setColor(color[0], color[1], color[2]);
        g.drawString(s, x, y, anchor);
    }

    public final int getLineHeight(Graphics g) {
        // Font height only, without the gap drawText adds.
        return g.getFont().getHeight();
    }

    public final String replacePlaceholder(String text, String key, String value) {
        int at = text.indexOf(key);
        // Only the first occurrence is replaced; a missing key returns text unchanged.
        return at < 0 ? text : text.substring(0, at) + value + text.substring(at + key.length());
    }
}
