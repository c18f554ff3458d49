/*
 * Full-screen canvas that owns the off-screen image the game draws into and passes system events
 * on to GameHost. Key presses and releases become input bits, hiding the canvas pauses the current
 * screen, and a pointer press goes to the current screen's onResize. The buffer is sized once, at
 * construction, from the device size raised to GameHost's configured view size, so configure must
 * run before createCanvas. paint copies the buffer onto the real display on each repaint.
 */
package unnamed;

import javax.microedition.lcdui.Font;

final class GameCanvas extends javax.microedition.lcdui.Canvas
{
    private GameHost host;
    private int screenWidth;
    private int screenHeight;
    private javax.microedition.lcdui.Image buffer;
    private javax.microedition.lcdui.Graphics graphics;

    /**
     * If the device reports 176 wide and the configured view is 240, the buffer becomes 240 wide
     * and MathUtil is told 240, so drawing code always gets at least the configured size even when
     * part of it falls off the display.
     */
    GameCanvas(GameHost host)
    {
        this.host = host;
        setFullScreenMode(true);
        repaint();
        screenWidth = getWidth();
        screenHeight = getHeight();

        if (screenWidth < GameHost.getMinViewWidth())
        {
            screenWidth = GameHost.getMinViewWidth();
        }

        if (screenHeight < GameHost.getMinViewHeight())
        {
            screenHeight = GameHost.getMinViewHeight();
        }

        buffer = javax.microedition.lcdui.Image.createImage(screenWidth, screenHeight);
        MathUtil.setScreenSize(screenWidth, screenHeight);
        graphics = buffer.getGraphics();
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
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
    protected final void paint(javax.microedition.lcdui.Graphics target)
    {
        if (buffer != null)
        {
            // The whole canvas is cleared to black first, so any area the buffer does not cover
            // stays black.
            target.setColor(0, 0, 0);
            target.fillRect(0, 0, GameHost.getCanvas(host).getWidth(), GameHost.getCanvas(host).getHeight());
            target.drawImage(buffer, GameHost.getPaintX(host), GameHost.getPaintY(host), 0);
        }
    }

    @Override
    protected final void pointerDragged(int x, int y)
    {
    }

    @Override
    protected final void pointerPressed(int x, int y)
    {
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

    public final javax.microedition.lcdui.Graphics getGraphics()
    {
        return graphics;
    }

    public final javax.microedition.lcdui.Image getBuffer()
    {
        return buffer;
    }
}
