/*
 * A single random draw picks the branch. Both branches append two Enemy objects at the owner's
 * first coordinate minus 15, one at the second coordinate minus 5 and one at plus 5. Only the else
 * branch calls Wave.pauseMovement, and run has no sleep of its own.
 */
package unnamed;

import com.bf.midlet.BF_MIDlet;

// Either a pair of type-4 shots, or a pair of type-5 shots that also extends the owner's delay by 1500 ms.
final class RandomDoubleShotPattern implements Runnable {
    private Wave owner;

    RandomDoubleShotPattern(Wave owner) { this.owner = owner; }

    @Override
    public final void run() {
        // Only a result of 0 takes the first branch; any other value takes the else.
        int pick = MathUtil.random(2);

        // The body runs exactly once.
        for (int i = 0; i <= 0; i++) {
            if (pick == 0) {
                BF_MIDlet.instance.gameScreen.enemyShots.addElement(new Enemy(0, 4, owner.getPosition()[0] - 15, owner.getPosition()[1] - 5));
                BF_MIDlet.instance.gameScreen.enemyShots.addElement(new Enemy(0, 4, owner.getPosition()[0] - 15, owner.getPosition()[1] + 5));
            } else {
                BF_MIDlet.instance.gameScreen.enemyShots.addElement(new Enemy(0, 5, owner.getPosition()[0] - 15, owner.getPosition()[1] - 5));
                BF_MIDlet.instance.gameScreen.enemyShots.addElement(new Enemy(0, 5, owner.getPosition()[0] - 15, owner.getPosition()[1] + 5));
                Wave.pauseMovement(owner, 1500);
            }
        }
    }
}
