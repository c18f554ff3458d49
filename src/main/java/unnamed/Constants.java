package unnamed;

/**
 * Static counters shared across the game; all start at zero.
 */
public final class Constants
{
    public static int levelCount;
    public static int scoreBase;
    public static int coinCount;
    public static int lifeCount;
    public static int bombCount;
    public static int colorCount;
    public static int lineCount;
    public static int rowCount;
    public static int stageCount;
}
