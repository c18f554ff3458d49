/*
 * Each pass appends one Enemy to the shared enemyShots list at the owner's position read at that
 * moment, with the first coordinate minus 15.
 */
package unnamed;

import com.bf.midlet.BF_MIDlet;

// 3 sequential shots of type 4 from slot 2, 500 ms apart.
final class RepeatedSingleShot implements Runnable {
    private Wave owner;

    RepeatedSingleShot(Wave owner) { this.owner = owner; }

    @Override
    public final void run() {
        for (int i = 0; i < 3; i++) {
            BF_MIDlet.instance.gameScreen.enemyShots.addElement(new Enemy(2, 4, owner.getPosition()[0] - 15, owner.getPosition()[1]));
            // A pause also follows the last shot.
            try { Thread.sleep(500); } catch (InterruptedException e) { e.printStackTrace(); }
        }
    }
}
