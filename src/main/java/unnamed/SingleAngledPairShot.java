/*
 * run appends two Enemy objects to the shared enemyShots list together, both at the owner's first
 * coordinate minus 15, one at the second coordinate minus 5 and one at plus 5.
 */
package unnamed;

import com.bf.midlet.BF_MIDlet;

// A single pair of type-4 shots from slot 2.
final class SingleAngledPairShot implements Runnable {
    private Wave owner;

    SingleAngledPairShot(Wave owner) { this.owner = owner; }

    @Override
    public final void run() {
        // The loop body runs exactly once.
        for (int i = 0; i <= 0; i++) {
            BF_MIDlet.instance.gameScreen.enemyShots.addElement(new Enemy(2, 4, owner.getPosition()[0] - 15, owner.getPosition()[1] - 5));
            BF_MIDlet.instance.gameScreen.enemyShots.addElement(new Enemy(2, 4, owner.getPosition()[0] - 15, owner.getPosition()[1] + 5));
        }
    }
}
