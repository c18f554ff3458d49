package unnamed;

import com.bf.midlet.BF_MIDlet;

final class PathSpawner implements Runnable {
	private Wave origin;

	PathSpawner(Wave origin) {
		this.origin = origin;
	}

	@Override
	public final void run() {
		// The boss's position is read again on each spawn, so later shots follow the boss as it
		// moves; each starts 15 pixels to its left.
		for (int j = 0; j < 5; j++) {
			BF_MIDlet.instance.gameScreen.enemyShots.addElement(
					new Enemy(0, 3, origin.getPosition()[0] - 15, origin.getPosition()[1]));
			try {
				Thread.sleep(500L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
