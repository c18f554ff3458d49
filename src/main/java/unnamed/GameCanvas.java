package unnamed;

/**
 * Full-screen canvas that draws an off-screen buffer and passes input to the host.
 */
final class GameCanvas extends com.a.a.bi.c
{
    private GameHost host;
    private int screenWidth;
    private int screenHeight;
    private com.a.a.bi.p buffer;
    private com.a.a.bi.o graphics;

    GameCanvas(GameHost host)
    {
        this.host = host;
        setFullScreenMode(true);
        repaint();
        screenWidth = getWidth();
        screenHeight = getHeight();

        // The buffer is never smaller than the configured view size, even on smaller screens.
        if (screenWidth < GameHost.getMinViewWidth())
        {
            screenWidth = GameHost.getMinViewWidth();
        }

        if (screenHeight < GameHost.getMinViewHeight())
        {
            screenHeight = GameHost.getMinViewHeight();
        }

        // All game drawing goes to this buffer; paint copies it to the screen.
        buffer = com.a.a.bi.p.h(screenWidth, screenHeight);
        MathUtil.setScreenSize(screenWidth, screenHeight);
        graphics = buffer.jl();
        graphics.a(com.a.a.bi.l.b(0, 0, 8));
    }

    @Override
    protected final void hideNotify()
    {
        GameHost.pauseCurrentScreen(host);
    }

    @Override
    protected final void keyPressed(int keyCode)
    {
        GameHost.pressKey(host, keyCode);
    }

    @Override
    protected final void keyReleased(int keyCode)
    {
        GameHost.releaseKey(host, keyCode);
    }

    @Override
    protected final void keyRepeated(int keyCode)
    {
        super.keyRepeated(keyCode);
    }

    @Override
    protected final void paint(com.a.a.bi.o target)
    {
        // Clears the whole canvas to black before copying the buffer at the top-left.
        if (buffer != null)
        {
            target.c(0, 0, 0);
            target.f(0, 0, GameHost.getCanvas(host).getWidth(), GameHost.getCanvas(host).getHeight());
            target.a(buffer, GameHost.getZeroFlags(host), GameHost.getZeroCount(host), 0);
        }
    }

    @Override
    protected final void pointerDragged(int x, int y)
    {
    }

    @Override
    protected final void pointerPressed(int x, int y)
    {
        // Touch presses go to the current screen; with no screen set this throws.
        GameHost.getCurrentScreen(host).onResize(x, y);
    }

    @Override
    protected final void pointerReleased(int x, int y)
    {
    }

    @Override
    protected final void showNotify()
    {
    }

    public final com.a.a.bi.o getGraphics()
    {
        return graphics;
    }

    public final com.a.a.bi.p getBuffer()
    {
        return buffer;
    }
}
