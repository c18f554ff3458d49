/*
 * Each pass re-reads the owner's position, appends one Enemy 15 less in the first coordinate, and
 * sleeps, so run lasts about 2 s; the code is the same as SideShotPatternA.
 */
package unnamed;

import com.bf.midlet.BF_MIDlet;

// 2 shots from slot 5, 1 s apart.
final class SideShotPatternC implements Runnable {
    private Wave owner;

    SideShotPatternC(Wave owner) { this.owner = owner; }

    @Override
    public final void run() {
        for (int i = 0; i < 2; i++) {
            BF_MIDlet.instance.gameScreen.enemyShots.addElement(new Enemy(5, 0, owner.getPosition()[0] - 15, owner.getPosition()[1]));
            try { Thread.sleep(1000); } catch (InterruptedException e) { e.printStackTrace(); }
        }
    }
}
