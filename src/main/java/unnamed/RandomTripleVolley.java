/*
 * Each of the three passes appends two Enemy objects at the owner's position as read at that
 * moment, with the first coordinate minus 15 and the second minus 5 and plus 5, then sleeps.
 */
package unnamed;

import com.bf.midlet.BF_MIDlet;

// Three volleys, 500 ms apart, of a pair of shots whose type (3 or 0) is chosen at random once.
final class RandomTripleVolley implements Runnable {
    private Wave owner;

    RandomTripleVolley(Wave owner) { this.owner = owner; }

    @Override
    public final void run() {
        // Drawn before the loop, so every pass takes the same branch: a draw of 0 yields six
        // objects with second argument 3, and any other value yields six with 0.
        int pick = MathUtil.random(2);

        for (int i = 0; i < 3; i++) {
            if (pick == 0) {
                BF_MIDlet.instance.gameScreen.enemyShots.addElement(new Enemy(0, 3, owner.getPosition()[0] - 15, owner.getPosition()[1] - 5));
                BF_MIDlet.instance.gameScreen.enemyShots.addElement(new Enemy(0, 3, owner.getPosition()[0] - 15, owner.getPosition()[1] + 5));
            } else {
                BF_MIDlet.instance.gameScreen.enemyShots.addElement(new Enemy(0, 0, owner.getPosition()[0] - 15, owner.getPosition()[1] - 5));
                BF_MIDlet.instance.gameScreen.enemyShots.addElement(new Enemy(0, 0, owner.getPosition()[0] - 15, owner.getPosition()[1] + 5));
            }
            try { Thread.sleep(500); } catch (InterruptedException e) { e.printStackTrace(); }
        }
    }
}
