/*
 * Each pass appends an Enemy to the shared enemyShots list at the owner's current position, with
 * the first coordinate minus 15, then sleeps the running thread.
 */
package unnamed;

import com.bf.midlet.BF_MIDlet;

// 2 shots from slot 5, 1 s apart.
final class SideShotPatternA implements Runnable {
    private Wave owner;

    SideShotPatternA(Wave owner) { this.owner = owner; }

    @Override
    public final void run() {
        for (int i = 0; i < 2; i++) {
            BF_MIDlet.instance.gameScreen.enemyShots.addElement(new Enemy(5, 0, owner.getPosition()[0] - 15, owner.getPosition()[1]));
            try { Thread.sleep(1000); } catch (InterruptedException e) { e.printStackTrace(); }
        }
    }
}
