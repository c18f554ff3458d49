package unnamed;

/**
 * Rectangle overlap and straight-line points.
 */
public final class Collision {
    // True when the two rectangles share area.
    public static boolean overlaps(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
        // Strict comparisons: rectangles that only touch along an edge do not overlap.
        return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
    }

    /**
     * Every point of the line from (x0, y0) to (x1, y1), both ends included (Bresenham), as
     * {x, y} rows.
     */
    public static short[][] linePoints(int x0, int y0, int x1, int y1) {
        int dx = Math.abs(x1 - x0);
        int dy = Math.abs(y1 - y0);
        int sx = x0 < x1 ? 1 : -1;
        int sy = y0 < y1 ? 1 : -1;
        // One point per step along the longer axis. (0,0) to (3,1) gives 3 + 1 = 4 points.
        short[][] points = new short[Math.max(dx, dy) + 1][];
        int err = dx - dy;
        for (int i = 0; i < points.length; i++) {
            // Coordinates are cast to short, so values outside -32768..32767 wrap.
            points[i] = new short[]{(short) x0, (short) y0};
            int e2 = err << 1;
            if (e2 > -dy) {
                err -= dy;
                x0 += sx;
            }
            if (e2 < dx) {
                err += dx;
                y0 += sy;
            }
        }
        return points;
    }
}
