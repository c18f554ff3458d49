/*
 * Adds four type 6 Enemy2 monsters 400 ms apart just past the right edge at mid-height. They get
 * 16 or 17 from Enemy2's shared flag, which this flips so the next run uses the other value.
 */
package unnamed;

import com.bf.midlet.BF_MIDlet;

final class WaveSpawnerC implements Runnable {
	@Override
	public final void run() {
		int type = Enemy2.getSpawnEnabled() ? 16 : 17;
		Enemy2.setSpawnEnabled(!Enemy2.getSpawnEnabled());
		for (int i = 0; i < 4; i++) {
			BF_MIDlet.instance.gameScreen.monsters.addElement(
					new Enemy2(6, GameScreen.screenWidth + Enemy2.getMargin(),
							GameScreen.screenHeight / 2, type));
			try {
				Thread.sleep(400L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
