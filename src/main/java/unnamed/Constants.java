package unnamed;

/**
 * Menu and screen states shared across the game; all start at zero.
 */
public final class Constants
{
    public static int pauseSubState;
    public static int panelState;
    public static int dialogState;
    public static int playState;
    public static int menuPage;
    public static int pageSubState;
    public static int menuCursor;
    public static int quitConfirm;
    public static int pauseCursor;
}
