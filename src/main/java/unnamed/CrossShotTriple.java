/*
 * Each shot is placed at the owner's position as read when it fires, shifted by -15 in the first
 * coordinate.
 */
package unnamed;

import com.bf.midlet.BF_MIDlet;

// 3 sequential type-2 shots from slot 2, 500 ms apart.
final class CrossShotTriple implements Runnable {
    private Wave owner;

    CrossShotTriple(Wave owner) { this.owner = owner; }

    @Override
    public final void run() {
        for (int i = 0; i < 3; i++) {
            BF_MIDlet.instance.gameScreen.enemyShots.addElement(new Enemy(2, 2, owner.getPosition()[0] - 15, owner.getPosition()[1]));
            // A caught interrupt ends only this pause, and the loop goes on.
            try { Thread.sleep(500); } catch (InterruptedException e) { e.printStackTrace(); }
        }
    }
}
