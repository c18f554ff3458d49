/*
 * Its run body matches SideShotPatternA and SideShotPatternC exactly: each pass re-reads the
 * owner's position, appends one Enemy 15 less in the first coordinate, then sleeps.
 */
package unnamed;

import com.bf.midlet.BF_MIDlet;

// Same as A.
final class SideShotPatternB implements Runnable {
    private Wave owner;

    SideShotPatternB(Wave owner) { this.owner = owner; }

    @Override
    public final void run() {
        for (int i = 0; i < 2; i++) {
            BF_MIDlet.instance.gameScreen.enemyShots.addElement(new Enemy(5, 0, owner.getPosition()[0] - 15, owner.getPosition()[1]));
            try { Thread.sleep(1000); } catch (InterruptedException e) { e.printStackTrace(); }
        }
    }
}
