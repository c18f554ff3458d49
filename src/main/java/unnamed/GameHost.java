/*
 * Single shared host that runs the game: it holds the canvas, the Display, the active GameScreen
 * and three sets of input bits, and it drives two threads. Key events from the canvas pass through
 * keyToFlag into heldKeys, pressedKeys and releasedKeys. The high-priority loop thread calls
 * update, tick and renderFrame on the current screen every frame, while screens read input through
 * consumeKey and isHeld. Calls must come in order: configure sets the view size the buffer is
 * built from, createCanvas builds the canvas, start fetches the Display and starts the threads,
 * and setScreen then needs both the Display and the canvas.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.midlet.MIDlet;

public final class GameHost
{
    /**
     * Set by configure and read both as the view size and as the minimum buffer size in
     * GameCanvas.
     */
    private static int viewHeight;
    private static int viewWidth;
    public static GameHost instance = new GameHost();

    private long lastTick;
    /**
     * Bits of keys pressed since the loop last cleared them, one bit per key as given by
     * keyToFlag.
     */
    private int pressedKeys;
    /**
     * Bits of keys currently down: a bit is set on press and cleared on release of the same key.
     */
    private int heldKeys;
    private int releasedKeys;
    private GameCanvas canvas;
    private javax.microedition.lcdui.Display display;
    private Thread loopThread;
    private Thread timerThread;
    private long frameTime;
    private long lastFrameElapsed;
    private GameScreen currentScreen;
    private long tickElapsed;
    /**
     * Selects the key map in keyToFlag; -1 matches no case, so every key maps to 0 and is ignored
     * until configure sets a platform.
     */
    public int platform = -1;
    /**
     * Target frame period in milliseconds for both loops; 50 ms gives about 20 frames a second.
     */
    private int frameDelay = 50;
    private String statusText = "";
    private int backgroundColor = 16777215;
    private int idleFrames = 0;
    private int idleCount = 0;

    private GameHost()
    {
        instance = this;
    }

    static GameCanvas getCanvas(GameHost host)
    {
        return host.canvas;
    }

    /**
     * Runs on the canvas event thread and does nothing while no screen is set, so keys pressed
     * before setScreen are dropped. A key the platform map does not know yields 0 and changes
     * nothing.
     */
    static void pressKey(GameHost host, int key)
    {
        if (host.currentScreen != null)
        {
            int flag = host.keyToFlag(key);
            host.heldKeys |= flag;
            host.pressedKeys = flag | host.pressedKeys;
        }
    }

    /**
     * Always 0, so the buffer is drawn at the canvas's top-left corner.
     */
    static int getPaintX(GameHost host)
    {
        return 0;
    }

    /**
     * Clears the key's held bit and records a release bit, but leaves the pressed bit alone, so a
     * press and release within one frame is still seen by update.
     */
    static void releaseKey(GameHost host, int key)
    {
        if (host.currentScreen != null)
        {
            host.heldKeys &= ~host.keyToFlag(key);
            host.releasedKeys = host.keyToFlag(key) | host.releasedKeys;
        }
    }

    static int getPaintY(GameHost host)
    {
        return 0;
    }

    static GameScreen getCurrentScreen(GameHost host)
    {
        return host.currentScreen;
    }

    /**
     * Called from GameCanvas.hideNotify when the canvas leaves the display.
     */
    static void pauseCurrentScreen(GameHost host)
    {
        if (host.currentScreen != null)
        {
            host.currentScreen.pause();
        }
    }

    /**
     * Main loop: update sees this frame's presses and releases, which are then cleared before tick
     * and render; a key that comes in while update runs is kept for the next frame.
     */
    static void runGameLoop(GameHost host)
    {
        try
        {
            while (true)
            {
                // MathUtil.now is the shared frame clock that screens and MessageOverlay compare
                // against, so every timing check within one frame sees the same value.
                MathUtil.now = System.currentTimeMillis();

                if (host.currentScreen != null)
                {
                    // The bits are copied before update so that only these bits are cleared
                    // afterwards.
                    int pressed = host.pressedKeys;
                    int released = host.releasedKeys;
                    host.currentScreen.update();
                    host.pressedKeys &= ~pressed;
                    host.releasedKeys &= ~released;
                    host.currentScreen.tick();
                    host.currentScreen.renderFrame();
                }

                host.frameTime = System.currentTimeMillis() - MathUtil.now;
                // Sleeps for whatever remains of the frame period, but at least 1 ms: with
                // frameDelay 50, a 12 ms frame sleeps 38 ms and a 70 ms frame sleeps 1 ms.
                Thread.sleep(Math.max(1L, host.frameDelay - host.frameTime));
                // Measured after the sleep, so this is the full frame time including the wait.
                host.lastFrameElapsed = System.currentTimeMillis() - MathUtil.now;
            }
        }
        catch (Exception e)
        {
            // Any exception thrown by a screen ends the loop: it is printed, the canvas is
            // repainted once, and the thread finishes, so no further frames run.
            e.printStackTrace();
            e.toString();
            host.refreshCanvas();
        }
    }

    // Maps a device key code to an input bit flag for the configured platform
    private int keyToFlag(int key)
    {
        // Each case returns a single power-of-two bit, from 1 up to 2097152, so held keys combine
        // into one int by OR; keys that are not listed, and any platform outside 0 to 5, fall
        // through to 0.
        switch (platform)
        {
            case 0:
            {
                switch (key)
                {
                    case Canvas.KEY_NUM0:
                        return 1;
                    case Canvas.KEY_NUM1:
                        return 2;
                    case Canvas.KEY_NUM2:
                        return 4;
                    case Canvas.KEY_NUM3:
                        return 8;
                    case Canvas.KEY_NUM4:
                        return 16;
                    case Canvas.KEY_NUM5:
                        return 32;
                    case Canvas.KEY_NUM6:
                        return 64;
                    case Canvas.KEY_NUM7:
                        return 128;
                    case Canvas.KEY_NUM8:
                        return 256;
                    case Canvas.KEY_NUM9:
                        return 512;
                    case 1:
                        return 1024;
                    case 6:
                        return 2048;
                    case 2:
                        return 4096;
                    case 5:
                        return 8192;
                    case 8:
                        return 16384;
                    case 9:
                        return 32768;
                    case 10:
                        return 65536;
                    case -8:
                        return 131072;
                    case Canvas.KEY_STAR:
                        return 262144;
                    case Canvas.KEY_POUND:
                        return 524288;
                    case -10:
                        return 1048576;
                    case -11:
                        return 2097152;
                }

                break;
            }
            case 1:
            {
                switch (key)
                {
                    case Canvas.KEY_NUM0:
                        return 1;
                    case Canvas.KEY_NUM1:
                        return 2;
                    case Canvas.KEY_NUM2:
                        return 4;
                    case Canvas.KEY_NUM3:
                        return 8;
                    case Canvas.KEY_NUM4:
                        return 16;
                    case Canvas.KEY_NUM5:
                        return 32;
                    case Canvas.KEY_NUM6:
                        return 64;
                    case Canvas.KEY_NUM7:
                        return 128;
                    case Canvas.KEY_NUM8:
                        return 256;
                    case Canvas.KEY_NUM9:
                        return 512;
                    case -1:
                        return 1024;
                    case -2:
                        return 2048;
                    case -3:
                        return 4096;
                    case -4:
                        return 8192;
                    case -5:
                        return 16384;
                    case -6:
                    // Both codes map to the same bit, so either key sets it and releasing either
                    // one clears it.
                    case -21:
                        return 32768;
                    case -7:
                    case -22:
                        return 65536;
                    case -8:
                        return 131072;
                    case Canvas.KEY_STAR:
                        return 262144;
                    case Canvas.KEY_POUND:
                        return 524288;
                    case -10:
                        return 1048576;
                    case -11:
                        return 2097152;
                }

                break;
            }
            case 2:
            {
                switch (key)
                {
                    case Canvas.KEY_NUM0:
                        return 1;
                    case Canvas.KEY_NUM1:
                        return 2;
                    case Canvas.KEY_NUM2:
                        return 4;
                    case Canvas.KEY_NUM3:
                        return 8;
                    case Canvas.KEY_NUM4:
                        return 16;
                    case Canvas.KEY_NUM5:
                        return 32;
                    case Canvas.KEY_NUM6:
                        return 64;
                    case Canvas.KEY_NUM7:
                        return 128;
                    case Canvas.KEY_NUM8:
                        return 256;
                    case Canvas.KEY_NUM9:
                        return 512;
                    case -1:
                        return 1024;
                    case -2:
                        return 4096;
                    case -6:
                        return 2048;
                    case -5:
                        return 8192;
                    case -20:
                        return 16384;
                    case -21:
                        return 32768;
                    case -22:
                        return 65536;
                    case -8:
                        return 131072;
                    case Canvas.KEY_STAR:
                        return 262144;
                    case Canvas.KEY_POUND:
                        return 524288;
                    case -10:
                        return 1048576;
                    case -11:
                        return 2097152;
                }

                break;
            }
            // This map is shorter, and the digits 7 and 9, star and pound take the low bits 1 to 8
            // that platforms 0, 1, 2 and 5 give to the digits 0 to 3.
            case 3:
            {
                switch (key)
                {
                    case Canvas.KEY_NUM9:
                        return 2;
                    case Canvas.KEY_NUM7:
                        return 1;
                    case Canvas.KEY_STAR:
                        return 4;
                    case Canvas.KEY_POUND:
                        return 8;
                    case -1:
                        return 1024;
                    case -2:
                        return 2048;
                    case -3:
                        return 4096;
                    case -4:
                        return 8192;
                    case -5:
                        return 16384;
                    case -6:
                        return 32768;
                    case -7:
                        return 65536;
                }

                break;
            }
            case 4:
            {
                switch (key)
                {
                    case 121:
                        return 8;
                    case 116:
                        return 4;
                    case 114:
                        return 2;
                    case 109:
                        return 1;
                    case 102:
                        return 16;
                    case 103:
                        return 32;
                    case 104:
                        return 64;
                    case 118:
                        return 128;
                    case 98:
                        return 256;
                    case 110:
                        return 512;
                    case -1:
                        return 1024;
                    case -2:
                        return 2048;
                    case -3:
                        return 4096;
                    case -4:
                        return 8192;
                    case -5:
                        return 16384;
                    case -6:
                        return 32768;
                    case -8:
                        return 131072;
                    case 117:
                        return 262144;
                    case 106:
                        return 524288;
                    case -10:
                        return 1048576;
                    case -11:
                        return 2097152;
                    case -7:
                        return 65536;
                }

                break;
            }
            case 5:
            {
                switch (key)
                {
                    case Canvas.KEY_NUM0:
                        return 1;
                    case Canvas.KEY_NUM1:
                        return 2;
                    case Canvas.KEY_NUM2:
                        return 4;
                    case Canvas.KEY_NUM3:
                        return 8;
                    case Canvas.KEY_NUM4:
                        return 16;
                    case Canvas.KEY_NUM5:
                        return 32;
                    case Canvas.KEY_NUM6:
                        return 64;
                    case Canvas.KEY_NUM7:
                        return 128;
                    case Canvas.KEY_NUM8:
                        return 256;
                    case Canvas.KEY_NUM9:
                        return 512;
                    case 1:
                        return 1024;
                    case 6:
                        return 2048;
                    case 2:
                        return 4096;
                    case 5:
                        return 8192;
                    case 20:
                        return 16384;
                    case 21:
                        return 32768;
                    case 22:
                        return 65536;
                    case -8:
                        return 131072;
                    case Canvas.KEY_STAR:
                        return 262144;
                    case Canvas.KEY_POUND:
                        return 524288;
                    case -10:
                        return 1048576;
                    case -11:
                        return 2097152;
                }

                break;
            }
        }

        return 0;
    }

    static void runTimerLoop(GameHost host)
    {
        try
        {
            while (true)
            {
                // lastTick is stamped and then measured at once, so tickElapsed is about 0 and
                // each pass sleeps close to the full frameDelay.
                host.lastTick = System.currentTimeMillis();
                host.tickElapsed = System.currentTimeMillis() - host.lastTick;
                Thread.sleep(Math.max(1L, host.frameDelay - host.tickElapsed));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            e.toString();
            host.refreshCanvas();
        }
    }

    public static int getViewWidth()
    {
        return viewWidth;
    }

    public static int getViewHeight()
    {
        return viewHeight;
    }

    /**
     * Returns the configured view size, which GameCanvas uses as a floor for its buffer; it is 0
     * until configure runs.
     */
    static int getMinViewWidth()
    {
        return viewWidth;
    }

    static int getMinViewHeight()
    {
        return viewHeight;
    }

    public final void createCanvas()
    {
        canvas = new GameCanvas(this);
    }

    /**
     * Must run before createCanvas, because the canvas reads the view size while it builds its
     * buffer; enabled is stored in MathUtil.
     */
    public final void configure(int viewWidth, int viewHeight, int platform, boolean enabled)
    {
        GameHost.viewWidth = viewWidth;
        GameHost.viewHeight = viewHeight;
        this.platform = platform;
        MathUtil.enabled = enabled;
    }

    /**
     * Switching screens drops held and pressed keys so that input from the old screen does not
     * carry over; release bits are kept. Setting the same screen again does nothing.
     */
    final void setScreen(GameScreen screen)
    {
        if (currentScreen != screen)
        {
            currentScreen = screen;
            display.setCurrent(canvas);
            heldKeys = 0;
            pressedKeys = 0;
        }
    }

    /**
     * Each thread is created only once, so a later call to start only refreshes the Display. The
     * game loop gets maximum priority so frames run ahead of the timer thread.
     */
    public final void start(MIDlet midlet)
    {
        display = javax.microedition.lcdui.Display.getDisplay(midlet);

        if (loopThread == null)
        {
            loopThread = new GameLoopThread(this);
            loopThread.setPriority(Thread.MAX_PRIORITY);
            loopThread.start();
        }

        if (timerThread == null)
        {
            timerThread = new TimerThread(this);
            timerThread.setPriority(Thread.NORM_PRIORITY);
            timerThread.start();
        }
    }

    /**
     * Sets the frame period to 66 ms, about 15 frames a second, for both loops.
     */
    public final void setSlowFrames(int frames)
    {
        frameDelay = 66;
    }

    /**
     * Returns true if any of the given bits was pressed, then clears every pressed bit, not just
     * the ones asked about, so later checks in the same frame fail unless a new key arrives.
     */
    public final boolean consumeKey(int key)
    {
        boolean pressed;

        if ((pressedKeys & key) != 0)
        {
            pressed = true;
        }
        else
        {
            pressed = false;
        }

        if (pressed)
        {
            pressedKeys = 0;
        }

        return pressed;
    }

    /**
     * Tests held state, which stays set from press to release, so it reports a key for as long as
     * it is down rather than once.
     */
    public final boolean isHeld(int key)
    {
        return (heldKeys & key) != 0;
    }

    public final void clearKeys()
    {
        pressedKeys = 0;
        heldKeys = 0;
        releasedKeys = 0;
    }

    /**
     * Forces a synchronous repaint: serviceRepaints blocks until paint has copied the buffer to
     * the display.
     */
    final void refreshCanvas()
    {
        if (canvas != null)
        {
            canvas.getGraphics();
        }

        canvas.repaint();
        canvas.serviceRepaints();
    }

    public final javax.microedition.lcdui.Graphics getGraphics()
    {
        return canvas.getGraphics();
    }

    public final javax.microedition.lcdui.Image getBuffer()
    {
        return canvas.getBuffer();
    }

    /**
     * Returns the canvas's own size, which can be smaller than the buffer when the configured view
     * is larger than the device.
     */
    public final int getCanvasWidth()
    {
        return canvas.getWidth();
    }

    public final int getCanvasHeight()
    {
        return canvas.getHeight();
    }
}
