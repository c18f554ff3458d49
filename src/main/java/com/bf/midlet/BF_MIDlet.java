package com.bf.midlet;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import unnamed.AudioManager;
import unnamed.GameConfig2;
import unnamed.GameData;
import unnamed.GameHost;
import unnamed.GameScreen2;
import unnamed.ImageCache;
import unnamed.LoadingScreen;
import unnamed.SlotScreen;

/**
 * The MIDlet the phone starts: sets up the host and the three screens, and loads the menu or a
 * stage behind the loading screen.
 */
public class BF_MIDlet extends MIDlet {
    public static BF_MIDlet instance;
    public GameScreen2 gameScreen;
    public SlotScreen menuScreen;
    public LoadingScreen loadingView;
    /** True while loadTask runs; LoadingScreen leaves once it is false and its bar is full. */
    public boolean loading;
    public boolean musicPlaying;

    /**
     * By LoadingScreen.mode: 1 loads the menu, 2 releases the stage and loads the menu, 3
     * releases the menu and loads the stage.
     */
    public Runnable loadTask = new Runnable() {
        public void run() {
            switch (LoadingScreen.mode) {
                // Falls through on purpose. Leaving a stage releases it, then loads the menu just
                // as mode 1 does.
                case 2:
                    gameScreen.releaseStage();
                case 1:
                    menuScreen.initResources();
                    break;
                case 3:
                    menuScreen.releaseResources();
                    gameScreen.initStage();
                    break;
            }
            // Cleared only after every mode's work is done, so the loading screen never leaves
            // with resources half loaded.
            loading = false;
        }
    };

    public BF_MIDlet() {
        // Set on construction, so static code such as the wave spawners can reach the screens
        // through BF_MIDlet.instance.
        instance = this;
    }

    protected void startApp() {
        // Back from a pause: the screens are already made.
        if (gameScreen != null) {
            GameHost.instance.start(this);
            return;
        }
        GameHost.instance.configure(GameData.screenWidth, GameData.screenHeight, 1, true);
        // Made only on a first start, because a resume returns above. A resume therefore keeps the
        // cached pictures.
        ImageCache.images = new Image[272];
        GameHost.instance.createCanvas();
        GameHost.instance.start(this);
        gameScreen = new GameScreen2();
        menuScreen = new SlotScreen();
        loadingView = new LoadingScreen();
        load(1);
    }

    // The music stops while the MIDlet is paused; GameScreen2.tick starts it again in play.
    protected void pauseApp() {
        if (musicPlaying) {
            musicPlaying = false;
            AudioManager.getInstance().getPlayer().stop();
        }
    }

    protected void destroyApp(boolean unconditional) {
        // Stops the music the same way a pause does.
        pauseApp();
    }

    /**
     * The flag and the mode are set before the loading screen enters and before the thread starts,
     * so neither sees stale values.
     */
    private void load(int mode) {
        loading = true;
        LoadingScreen.mode = mode;
        loadingView.enter();
        // The work runs on its own thread, so the caller returns at once and the loading screen
        // can show meanwhile.
        new Thread(loadTask).start();
    }

    // Loads the saved stage and enters play.
    public void startGame(boolean start) {
        // The stage is read from GameConfig2 before loading starts. The thread's mode 3 then loads
        // that stage.
        gameScreen.stageId = GameConfig2.getInstance().getUnlockedStage();
        load(3);
    }

    public void backToMenu() {
        load(2);
    }

    // Quits the MIDlet.
    public void update() {
        destroyApp(true);
        notifyDestroyed();
    }
}
