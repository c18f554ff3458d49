package unnamed;

import com.bf.midlet.BF_MIDlet;

// 2 shots of type 5; each one extends the owner's delay by 1500 ms and is followed by a 2 s pause.
final class DelayedShotPattern implements Runnable {
    private Wave owner;

    DelayedShotPattern(Wave owner) { this.owner = owner; }

    @Override
    public final void run() {
        for (int i = 0; i < 2; i++) {
            BF_MIDlet.instance.gameScreen.enemyShots.addElement(new Enemy(0, 5, owner.getPosition()[0] - 15, owner.getPosition()[1]));
            // The delay grows by 1500 ms per shot, 3000 ms over the whole run, while this thread
            // itself waits 2 s each time.
            Wave.pauseMovement(owner, 1500);
            try { Thread.sleep(2000); } catch (InterruptedException e) { e.printStackTrace(); }
        }
    }
}
