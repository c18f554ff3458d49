/*
 * Adds two type 1 Enemy2 monsters one second apart, each just past the left edge, one 150 pixels
 * above mid-height and one 150 below. The calling thread sleeps about two seconds in total.
 */
package unnamed;

import com.bf.midlet.BF_MIDlet;

final class WaveSpawnerA implements Runnable {
	@Override
	public final void run() {
		for (int j = 0; j < 2; j++) {
			if (j == 0) {
				BF_MIDlet.instance.gameScreen.monsters.addElement(
						new Enemy2(1, -Enemy2.getMargin(),
								GameScreen.screenHeight / 2 - 150, 8));
			}
			if (j == 1) {
				BF_MIDlet.instance.gameScreen.monsters.addElement(
						new Enemy2(1, -Enemy2.getMargin(),
								GameScreen.screenHeight / 2 + 150, 9));
			}
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
