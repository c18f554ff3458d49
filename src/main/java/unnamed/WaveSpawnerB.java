package unnamed;

import com.bf.midlet.BF_MIDlet;

final class WaveSpawnerB implements Runnable {
	@Override
	public final void run() {
		// Spawns type 2 on paths 10 and 11 at the right edge, at the height of each path's first
		// waypoint (130 pixels above and below the centre), one second apart.
		for (int j = 0; j < 2; j++) {
			BF_MIDlet.instance.gameScreen.monsters.addElement(
					new Enemy2(2, GameScreen.screenWidth + Enemy2.getMargin(),
							GameScreen.screenHeight / 2 - 130 + j * 260, 10 + j));
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				// An interrupt does not stop the wave.
				e.printStackTrace();
			}
		}
	}
}
