/*
 * Each volley reads the owner Wave's position again, so every shot uses the position at the moment
 * it fires, offset by -15 in the first coordinate and by -5 and +5 in the second.
 */
package unnamed;

import com.bf.midlet.BF_MIDlet;

// Three volleys of two type-0 shots (from slots 0 and 2), 500 ms apart.
final class BurstTripleShot implements Runnable {
    private Wave owner;

    BurstTripleShot(Wave owner) { this.owner = owner; }

    @Override
    public final void run() {
        for (int i = 0; i < 3; i++) {
            BF_MIDlet.instance.gameScreen.enemyShots.addElement(new Enemy(0, 0, owner.getPosition()[0] - 15, owner.getPosition()[1] - 5));
            BF_MIDlet.instance.gameScreen.enemyShots.addElement(new Enemy(2, 0, owner.getPosition()[0] - 15, owner.getPosition()[1] + 5));
            // An interrupt only ends this pause early, and run lasts about 1500 ms.
            try { Thread.sleep(500); } catch (InterruptedException e) { e.printStackTrace(); }
        }
    }
}
