/*
 * Thread whose run hands the GameHost to runTimerLoop, which paces itself by frameDelay.
 */
package unnamed;

final class TimerThread extends Thread
{
    private GameHost game;

    TimerThread(GameHost game)
    {
        this.game = game;
    }

    @Override
    public final void run()
    {
        GameHost.runTimerLoop(game);
    }
}
