package unnamed;

/**
 * One row per stage: the y of each of its three background lanes, below the view's top. Rows 6
 * and 7 repeat rows 0 and 1.
 */
public final class LookupTable
{
    public static int[][] laneY =
    {
        {20, 112, 0},
        {44, 212, 0},
        {42, 152, 0},
        {64, 136, 0},
        {15, 16, 0},
        {17, 0, 0},
        {20, 112, 0},
        {44, 212, 0}
    };
}
