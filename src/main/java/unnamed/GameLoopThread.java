/*
 * Thread whose run hands the GameHost to runGameLoop, the per-frame screen loop.
 */
package unnamed;

final class GameLoopThread extends Thread
{
    private GameHost game;

    GameLoopThread(GameHost game)
    {
        this.game = game;
    }

    @Override
    public final void run()
    {
        GameHost.runGameLoop(game);
    }
}
