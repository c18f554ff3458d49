/*
 * Five Enemy objects are appended to the shared enemyShots list, each at the owner's current
 * position less 15 in the first coordinate.
 */
package unnamed;

import com.bf.midlet.BF_MIDlet;

// 5 sequential shots of type 3, 500 ms apart.
final class FiveShotStream implements Runnable {
    private Wave owner;

    FiveShotStream(Wave owner) { this.owner = owner; }

    @Override
    public final void run() {
        for (int i = 0; i < 5; i++) {
            BF_MIDlet.instance.gameScreen.enemyShots.addElement(new Enemy(0, 3, owner.getPosition()[0] - 15, owner.getPosition()[1]));
            // A pause also follows the fifth shot, so run blocks for about 2500 ms in all.
            try { Thread.sleep(500); } catch (InterruptedException e) { e.printStackTrace(); }
        }
    }
}
