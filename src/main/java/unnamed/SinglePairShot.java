/*
 * run appends two Enemy objects to the shared enemyShots list with no pause, at the owner's
 * position offset by -15 in the first coordinate and by -5 and +5 in the second.
 */
package unnamed;

import com.bf.midlet.BF_MIDlet;

// A single pair of type-2 shots.
final class SinglePairShot implements Runnable {
    private Wave owner;

    SinglePairShot(Wave owner) { this.owner = owner; }

    @Override
    public final void run() {
        for (int i = 0; i <= 0; i++) {
            BF_MIDlet.instance.gameScreen.enemyShots.addElement(new Enemy(0, 2, owner.getPosition()[0] - 15, owner.getPosition()[1] - 5));
            BF_MIDlet.instance.gameScreen.enemyShots.addElement(new Enemy(0, 2, owner.getPosition()[0] - 15, owner.getPosition()[1] + 5));
        }
    }
}
