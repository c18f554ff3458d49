/*
 * Appends two Enemy objects to the shared enemyShots list, each at the owner's position at that
 * moment, with the first coordinate minus 15.
 */
package unnamed;

import com.bf.midlet.BF_MIDlet;

// 2 sequential shots of type 2, 500 ms apart.
final class PairShotPattern implements Runnable {
    private Wave owner;

    PairShotPattern(Wave owner) { this.owner = owner; }

    @Override
    public final void run() {
        for (int i = 0; i < 2; i++) {
            BF_MIDlet.instance.gameScreen.enemyShots.addElement(new Enemy(0, 2, owner.getPosition()[0] - 15, owner.getPosition()[1]));
            // The pause also follows the second shot, so run takes about 1 s.
            try { Thread.sleep(500); } catch (InterruptedException e) { e.printStackTrace(); }
        }
    }
}
