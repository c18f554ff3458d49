/*
 * Appends two Enemy objects to the shared enemyShots list, each at the owner's position when it
 * fires, with the first coordinate minus 15.
 */
package unnamed;

import com.bf.midlet.BF_MIDlet;

// 2 sequential shots of type 1, 500 ms apart.
final class RepeatedShotOneType implements Runnable {
    private Wave owner;

    RepeatedShotOneType(Wave owner) { this.owner = owner; }

    @Override
    public final void run() {
        for (int i = 0; i < 2; i++) {
            BF_MIDlet.instance.gameScreen.enemyShots.addElement(new Enemy(0, 1, owner.getPosition()[0] - 15, owner.getPosition()[1]));
            // A pause follows each shot, so run takes about 1 s in all.
            try { Thread.sleep(500); } catch (InterruptedException e) { e.printStackTrace(); }
        }
    }
}
