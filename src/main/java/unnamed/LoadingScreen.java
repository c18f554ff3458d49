/*
 * Draws a loading screen whose percentage and bar move toward a target value, then switches to
 * another screen once loading ends. tick raises the target in steps while
 * BF_MIDlet.instance.loading is true and sets it to maxProgress once loading is false. paint moves
 * the shown progress toward the target on each call and draws the number, the partly clipped bar
 * and an animated frame. The static mode, which other code can set, decides which screen tick
 * enters once the shown progress reaches maxProgress.
 */
package unnamed;

import com.bf.midlet.BF_MIDlet;

import java.util.Vector;
import javax.microedition.lcdui.Graphics;

public final class LoadingScreen extends GameScreen {

    /**
     * targetProgress is where tick wants the bar to be; progress is the value actually drawn, and
     * paint moves it toward the target.
     */
    private int targetProgress = 0;
    private int progress = 0;
    private int maxProgress = 100;
    private int tickMillis = 1500;
    private long lastTick;
    private Vector imageList = new Vector();
    // image ids preloaded for this screen
    private int[] imageIds = new int[] { 0, 0x01, 0x02, 0x03, 0x08, 0x09, 0x8F };
    private long lastFrame;
    private int frameIndex;
    private int frameInterval = 50;
    private int[] frameSequence = new int[] { 0, 1, 0, 1 };
    public static int mode;
    private long now;

    public LoadingScreen() {
        loadImages();
        mode = 0;
    }

    private void loadImages() {
        // The list is rebuilt only when its size differs from imageIds, so repeated calls do not
        // add duplicate entries.
        if (imageList.size() != imageIds.length) {
            imageList.removeAllElements();
            for (int i = 0; i < imageIds.length; i++) {
                imageList.addElement(new Integer(imageIds[i]));
            }
        }
        ImageCache.loadImages(imageList);
    }

    @Override
    public final void enter() {
        // Both values are reset so that re-entering starts the bar from 0; lastTick and the frame
        // state are kept.
        targetProgress = 0;
        progress = 0;
        super.enter();
    }

    @Override
    public final void paint(javax.microedition.lcdui.Graphics g) {
        MathUtil.clearScreen(g);
        // The step shrinks near the target. Going from 0 toward 27, the drawn values are 10, 20,
        // 25, 26, 27.
        if (progress < targetProgress) {
            if (targetProgress - progress >= 10) {
                progress += 10;
            } else if (targetProgress - progress >= 5) {
                progress += 5;
            } else {
                progress += 1;
            }
        }
        DrawUtil.drawNumber(g, ImageCache.images[2], progress, (screenWidth / 2) + 5, (screenHeight / 2) - 15, 2, Graphics.BOTTOM | Graphics.RIGHT);
        DrawUtil.drawImage(g, ImageCache.images[3], (screenWidth / 2) + 5, (screenHeight / 2) - 15, Graphics.BOTTOM | Graphics.LEFT);
        DrawUtil.drawImage(g, ImageCache.images[9], 5, screenHeight - 5, Graphics.BOTTOM | Graphics.LEFT);
        DrawUtil.drawImage(g, ImageCache.images[0], screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        // The clip width grows with progress: a 200-pixel-wide bar at progress 45 shows 90 pixels.
        // The clip is reset afterwards so that later drawing is not cut off.
        g.setClip((screenWidth - ImageCache.images[1].getWidth()) / 2, (screenHeight - ImageCache.images[1].getHeight()) / 2,
                (ImageCache.images[1].getWidth() * progress) / 100, ImageCache.images[1].getHeight());
        DrawUtil.drawImage(g, ImageCache.images[1], screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        g.setClip(0, 0, screenWidth, screenHeight);
        DrawUtil.drawFrame(g, ImageCache.images[8], screenWidth / 2, screenHeight / 2, frameSequence[frameIndex], 2, Graphics.HCENTER | Graphics.VCENTER);
        // The frame advances at most once per 50 ms of MathUtil.now, stepping through
        // frameSequence and wrapping back to 0.
        if (MathUtil.now - lastFrame >= frameInterval) {
            lastFrame = MathUtil.now;
            frameIndex++;
            if (frameIndex >= frameSequence.length) {
                frameIndex = 0;
            }
        }
        g.setColor(0, 255, 0);
        switch (mode) {
            case 2:
            case 3:
                MathUtil.text.drawText(g, "", 5, screenHeight / 2, screenWidth - 10, (screenHeight / 2) - 5, 1, 0);
                break;
        }
    }

    @Override
    public final void update() {
    }
    @Override
    public final void tick() {
        // Switching screens needs both loading finished and progress exactly at maxProgress. Mode
        // 0, set by the constructor, matches no case, so the screen stays put.
        if(!BF_MIDlet.instance.loading && progress==maxProgress)
        switch (mode) {
            case 1:
                BF_MIDlet.instance.menuScreen.enter();
                break;
            case 2:
                BF_MIDlet.instance.menuScreen.enter();
                break;
            case 3:
            	BF_MIDlet.instance.gameScreen.enter();
                break;
        }
	if(!BF_MIDlet.instance.loading){
		targetProgress = maxProgress;
		}
	else{
		// While loading, the target stops growing once it is above 90, and the branch above sets
		// the last step to maxProgress. Because lastTick starts at 0, the first tick raises the
		// target at once; after that it rises every 1500 ms.
		if (targetProgress > maxProgress - 10) {
	    // don't need to increase progress anymore
	} else {
	    this.now = System.currentTimeMillis();
	    if (this.now - this.lastTick >= tickMillis) {
	        this.lastTick = this.now;
	        targetProgress += 9 + MathUtil.random(2);
	    }
		}
	}
    }
}
