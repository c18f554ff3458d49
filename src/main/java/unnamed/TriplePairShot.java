/*
 * Each of the three passes appends two Enemy objects at the owner's current position, with the
 * first coordinate minus 15 and the second minus 5 and plus 5.
 */
package unnamed;

import com.bf.midlet.BF_MIDlet;

// 3 volleys of a pair of type-3 shots.
final class TriplePairShot implements Runnable {
    private Wave owner;

    TriplePairShot(Wave owner) { this.owner = owner; }

    @Override
    public final void run() {
        for (int i = 0; i < 3; i++) {
            BF_MIDlet.instance.gameScreen.enemyShots.addElement(new Enemy(0, 3, owner.getPosition()[0] - 15, owner.getPosition()[1] - 5));
            BF_MIDlet.instance.gameScreen.enemyShots.addElement(new Enemy(0, 3, owner.getPosition()[0] - 15, owner.getPosition()[1] + 5));
            // Volleys are 500 ms apart and a pause also follows the last one, so run takes about
            // 1500 ms.
            try { Thread.sleep(500); } catch (InterruptedException e) { e.printStackTrace(); }
        }
    }
}
