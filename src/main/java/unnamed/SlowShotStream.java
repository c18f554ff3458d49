/*
 * Each pass appends one Enemy at the owner's position as read at that moment, with the first
 * coordinate minus 15, and then blocks the running thread for a second.
 */
package unnamed;

import com.bf.midlet.BF_MIDlet;

// 2 sequential shots of type 1 spaced 1s apart.
final class SlowShotStream implements Runnable {
    private Wave owner;

    SlowShotStream(Wave owner) { this.owner = owner; }

    @Override
    public final void run() {
        for (int i = 0; i < 2; i++) {
            BF_MIDlet.instance.gameScreen.enemyShots.addElement(new Enemy(0, 1, owner.getPosition()[0] - 15, owner.getPosition()[1]));
            try { Thread.sleep(1000); } catch (InterruptedException e) { e.printStackTrace(); }
        }
    }
}
