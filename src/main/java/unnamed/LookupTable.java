package unnamed;

/**
 * Rows of three ints; the last row repeats the first and the seventh repeats the first.
 */
public final class LookupTable
{
    public static int[][] pairTable =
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
