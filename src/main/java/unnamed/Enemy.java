/*
 * Moves, draws and removes enemy shots of several patterns; one object can carry several points
 * that move together. The constructor stores a type and variant, and setupBounds gives the bounds
 * table one row per point the pattern moves. updateAndDraw is called once per frame. On its first
 * call it places the points at the spawn position, or builds a path toward the player. After that
 * it draws every point not yet hit, refreshes that point's box and moves the points on timed
 * ticks. When every point is off screen the shot takes itself out of the game screen's enemy-shot
 * list, and hit marks one point as struck.
 */
package unnamed;

import com.bf.midlet.BF_MIDlet;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class Enemy {
	/**
	 * Minimum milliseconds between movement ticks; every pattern checks it through
	 * isIntervalElapsed against the one lastTickTime.
	 */
	private int interval = 20;
	public int type;
	private int variant;
	/**
	 * Spawn point from the constructor; on the first update it is copied into the pattern's point
	 * array or used as the start of its path.
	 */
	private int[] position = new int[2];
	// each row: x, y, width, height, hit flag
	private int[][] bounds;
	/**
	 * Width and height per type, indexed by type; setupBounds copies row [type] into columns 2 and
	 * 3 of each bounds row.
	 */
	private int[][] typeStats = {{10, 7}, {22, 4}, {30, 10}, {15, 15}, {GameScreen.screenWidth, 20}};
	/**
	 * Stays true until the end of the first updateAndDraw call, so each pattern's one-time setup
	 * runs exactly once.
	 */
	private boolean first = true;

	private int frame0;
	private int speedX = 4;
	/**
	 * Point arrays are sized to match the bounds rows setupBounds gives the same variant, so index
	 * k addresses both tables.
	 */
	private int[][] positions0 = new int[1][2];

	private int frame1;
	private int speedA = 4;
	private int speedB = 2;
	private int[][] positions1 = new int[3][2];

	private int frame2;
	private int speedC = 3;
	private int speedD = 2;
	private int[][] positions2 = new int[5][2];

	private int pathFrame;
	private int[][] path;
	private int pathIndex;
	/**
	 * Number of path points type 0 variant 3 skips per tick.
	 */
	private int pathStride = 3;

	private int frame4;
	private int spread = 3;
	private int[][] positions4 = new int[8][2];

	private int frame5;
	private int spread5 = 3;
	private int[][] positions5 = new int[15][2];
	private int shotTicks;
	/**
	 * In variant 5, point k starts moving only once shotTicks reaches delay * k; with delay 2,
	 * point 0 moves from the first tick and point 14 waits until tick 28.
	 */
	private int delay = 2;

	private int frame6;
	private int speed6 = 3;
	private int[][] positions6 = new int[8][2];
	private int ticks6;
	/**
	 * In variant 6, points 4 to 7 wait for ticks6 to reach this value; points 0 to 3 start at
	 * once.
	 */
	private int delayBase = 10;

	private int frame1b;
	private int speedE = 4;
	private int[][] positionsOne = new int[1][2];

	/**
	 * Type 2 reads this with the variant as index and moves left that many pixels per tick, so the
	 * variant must be 0 to 4.
	 */
	private int[] shotSpeeds = {7, 6, 8, 7, 5};
	private int[][] positionsTwo = new int[1][2];

	private int[][] route;
	private int pathStep;
	private int pathSpeed = 5;
	private int[] frameSeq = {0, 1, 2};
	private int frameIndex;
	/**
	 * Milliseconds between steps of frameIndex through frameSeq for type 3.
	 */
	private int frameInterval = 20;
	private long lastFrameTime;

	private int[] spawnFrames = {201, 202};
	private int spriteId;

	private int[] animFrames = {0, 1, 2, 3};
	/**
	 * Number of trail points type 5 skips per tick.
	 */
	private int trailStride = 5;
	private int[][] trail;
	private int trailIndex;
	private long lastAnimTime;
	private int animIndex;
	private int animDelay = 50;
	/**
	 * Type 5 picks its image index from here at random in setupBounds.
	 */
	private int[] spriteIds = {203, 203};

	/**
	 * Bounds are allocated here, before any update, so hit and getBounds can be used as soon as
	 * the shot exists.
	 */
	public Enemy(int type, int variant, int x, int y) {
		this.type = type;
		this.variant = variant;
		position[0] = x;
		position[1] = y;
		setupBounds();
	}

	// Points from this enemy to the player's position, continued past it by mirroring around the end point.
	private int[][] buildPath() {
		int[] pos = this.position;
		int[] waypoint = BF_MIDlet.instance.gameScreen.player.getPosition();
		short[][] points = Collision.linePoints(pos[0], pos[1], waypoint[0], waypoint[1]);
		// For n line points the path has 2n - 1 entries. Entries past n - 1 mirror earlier points
		// through the last one (2 * last - p), so the shot keeps its heading past the player's old
		// position. Example: points (0,0),(1,0),(2,0) give (0,0),(1,0),(2,0),(3,0),(4,0); entry 3
		// mirrors point 1 and entry 4 mirrors point 0.
		int[][] path = new int[(points.length << 1) - 1][];
		for (int i = 0; i < path.length; i++) {
			if (i < points.length) {
				path[i] = new int[]{points[i][0], points[i][1]};
			} else {
				path[i] = new int[]{
						(points[points.length - 1][0] << 1) - points[points.length - (i - points.length) - 2][0],
						(points[points.length - 1][1] << 1) - points[points.length - (i - points.length) - 2][1]};
			}
		}
		return path;
	}

	private long lastTickTime;

	/**
	 * Returns true at most once per intervalMs and then resets the stamp to now, so a long stall
	 * gives one tick, not a run of catch-up ticks. The stamp is shared, so each branch calls this
	 * only once per update.
	 */
	private boolean isIntervalElapsed(int intervalMs) {
		if (MathUtil.now - lastTickTime >= intervalMs) {
			lastTickTime = MathUtil.now;
			return true;
		}
		return false;
	}

	/**
	 * Type 0 row counts per variant (1, 3, 5, 1, 8, 15, 8) match the point arrays. Every row
	 * starts with x and y at the screen's bottom-right corner and with its hit flag at the default
	 * 0.
	 */
	private void setupBounds() {
		switch (type) {
			case 0:
				switch (variant) {
					case 0:
						bounds = new int[1][5];
						break;
					case 1:
						bounds = new int[3][5];
						break;
					case 2:
						bounds = new int[5][5];
						break;
					case 3:
						bounds = new int[1][5];
						break;
					case 4:
						bounds = new int[8][5];
						break;
					case 5:
						bounds = new int[15][5];
						break;
					case 6:
						bounds = new int[8][5];
						break;
				}
				for (int i = 0; i < bounds.length; i++) {
					bounds[i][2] = typeStats[0][0];
					bounds[i][3] = typeStats[0][1];
				}
				break;
			case 1:
				bounds = new int[1][5];
				for (int i = 0; i < bounds.length; i++) {
					bounds[i][2] = typeStats[1][0];
					bounds[i][3] = typeStats[1][1];
				}
				break;
			case 2:
				bounds = new int[1][5];
				for (int i = 0; i < bounds.length; i++) {
					bounds[i][2] = typeStats[2][0];
					bounds[i][3] = typeStats[2][1];
				}
				break;
			case 3:
				// the result is not used
				MathUtil.random(spawnFrames.length);
				bounds = new int[1][5];
				for (int i = 0; i < bounds.length; i++) {
					bounds[i][2] = typeStats[3][0];
					bounds[i][3] = typeStats[3][1];
				}
				break;
			// Width and height stay 0 here; only the image index is chosen.
			case 5:
				bounds = new int[1][5];
				spriteId = spriteIds[MathUtil.random(spriteIds.length)];
				break;
		}
		for (int i = 0; i < bounds.length; i++) {
			bounds[i][0] = GameScreen.screenWidth;
			bounds[i][1] = GameScreen.screenHeight;
		}
	}

	public final int[][] getBounds() {
		return bounds;
	}

	/**
	 * Each point is drawn, and its box set, before it moves, so the box always matches what is on
	 * screen. The box's top-left corner is the center minus half the size. A type 0 point at
	 * (100,50) sized 10x7 gets (95,47), because 7/2 is 3.
	 */
	public final void updateAndDraw(javax.microedition.lcdui.Graphics g) {
		switch (this.type) {
			case 0:
				switch (this.variant) {
					case 0:
						if (first) {
							frame0 = MathUtil.random(4);
							for (int k = 0; k < positions0.length; k++) {
								positions0[k][0] = this.position[0];
								positions0[k][1] = this.position[1];
							}
						}
						// The all-out flag is only worked out on a movement tick, so remove() is
						// checked only then.
						boolean canMove0 = isIntervalElapsed(interval);
						boolean allOut0 = true;
						for (int k = 0; k < positions0.length; k++) {
							if (bounds[k][4] == 0) {
								DrawUtil.drawFrame(g, ImageCache.images[176], positions0[k][0], positions0[k][1], frame0, 4, Graphics.HCENTER | Graphics.VCENTER);
								bounds[k][0] = positions0[k][0] - bounds[k][2] / 2;
								bounds[k][1] = positions0[k][1] - bounds[k][3] / 2;
							}
							if (canMove0) {
								positions0[k][0] -= speedX;
								if (!MessageOverlay.instance.isOutsideX(positions0[k][0])
										&& !MessageOverlay.instance.isOutsideY(positions0[k][1])) {
									allOut0 = false;
								}
							}
						}
						// A point that has been hit keeps moving and still counts in the
						// off-screen test, so the shot is removed only after a tick on which all
						// its points are outside.
						if (canMove0 && allOut0) remove();
						break;
					case 1:
						if (first) {
							frame1 = MathUtil.random(4);
							for (int k = 0; k < positions1.length; k++) {
								positions1[k][0] = this.position[0];
								positions1[k][1] = this.position[1];
							}
						}
						boolean canMove1 = isIntervalElapsed(interval);
						boolean allOut1 = true;
						for (int k = 0; k < positions1.length; k++) {
							if (bounds[k][4] == 0) {
								DrawUtil.drawFrame(g, ImageCache.images[176], positions1[k][0], positions1[k][1], frame1, 4, Graphics.HCENTER | Graphics.VCENTER);
								bounds[k][0] = positions1[k][0] - bounds[k][2] / 2;
								bounds[k][1] = positions1[k][1] - bounds[k][3] / 2;
							}
							if (canMove1) {
								positions1[k][0] -= speedA;
								if (!MessageOverlay.instance.isOutsideX(positions1[k][0])
										&& !MessageOverlay.instance.isOutsideY(positions1[k][1])) {
									allOut1 = false;
								}
								// After the shared step left, points 0 and 1 add back 1 in x and
								// move 2 in y. That gives net steps (-3,-2), (-3,+2) and (-4,0)
								// for points 0, 1 and 2.
								if (k == 0) {
									positions1[k][0]++;
									positions1[k][1] -= speedB;
								}
								if (k == 1) {
									positions1[k][0]++;
									positions1[k][1] += speedB;
								}
							}
						}
						if (canMove1 && allOut1) remove();
						break;
					case 2:
						if (first) {
							frame2 = MathUtil.random(4);
							for (int k = 0; k < positions2.length; k++) {
								positions2[k][0] = this.position[0];
								positions2[k][1] = this.position[1];
							}
						}
						boolean canMove2 = isIntervalElapsed(interval);
						boolean allOut2 = true;
						for (int k = 0; k < positions2.length; k++) {
							if (bounds[k][4] == 0) {
								DrawUtil.drawFrame(g, ImageCache.images[176], positions2[k][0], positions2[k][1], frame2, 4, Graphics.HCENTER | Graphics.VCENTER);
								bounds[k][0] = positions2[k][0] - bounds[k][2] / 2;
								bounds[k][1] = positions2[k][1] - bounds[k][3] / 2;
							}
							if (canMove2) {
								positions2[k][0] -= speedC;
								if (!MessageOverlay.instance.isOutsideX(positions2[k][0])
										&& !MessageOverlay.instance.isOutsideY(positions2[k][1])) {
									allOut2 = false;
								}
								if (k == 0) {
									positions2[k][0]++;
									positions2[k][1] -= speedD;
								}
								if (k == 1) {
									positions2[k][0]++;
									positions2[k][1] += speedD;
								}
								if (k == 2) {
									positions2[k][0] += 2;
									// speedD * 20 / 12 is 40 / 12, which integer division makes 3.
									// Points 2 and 3 therefore step (-1,∓3), points 0 and 1 step
									// (-2,∓2) and point 4 steps (-3,0).
									positions2[k][1] -= speedD * 20 / 12;
								}
								if (k == 3) {
									positions2[k][0] += 2;
									positions2[k][1] += speedD * 20 / 12;
								}
							}
						}
						if (canMove2 && allOut2) remove();
						break;
					case 3:
						if (first) {
							pathFrame = MathUtil.random(4);
							pathIndex = 0;
							path = buildPath();
						}
						if (bounds[0][4] == 0) {
							DrawUtil.drawFrame(g, ImageCache.images[176],
									path[pathIndex][0], path[pathIndex][1], pathFrame, 4, Graphics.HCENTER | Graphics.VCENTER);
							bounds[0][0] = path[pathIndex][0] - bounds[0][2] / 2;
							bounds[0][1] = path[pathIndex][1] - bounds[0][3] / 2;
						}
						// At the end of the path the index stays on the last entry. That entry is
						// pushed pathStride pixels left on each tick while it is on screen, so the
						// shot keeps flying left until it leaves and removes itself.
						if (isIntervalElapsed(interval)) {
							pathIndex += pathStride;
							if (pathIndex >= path.length) {
								pathIndex = path.length - 1;
								if (!MessageOverlay.instance.isOutsideX(path[this.pathIndex][0])
										&& !MessageOverlay.instance.isOutsideY(path[this.pathIndex][1])) {
									path[this.pathIndex][0] -= pathStride;
								} else {
									remove();
								}
							}
						}
						break;
					case 4:
						if (first) {
							frame4 = MathUtil.random(4);
							for (int k = 0; k < positions4.length; k++) {
								positions4[k][0] = this.position[0];
								positions4[k][1] = this.position[1];
							}
						}
						boolean canMove4 = isIntervalElapsed(interval);
						boolean allOut4 = true;
						for (int k = 0; k < positions4.length; k++) {
							if (bounds[k][4] == 0) {
								DrawUtil.drawFrame(g, ImageCache.images[176], positions4[k][0], positions4[k][1], frame4, 4, Graphics.HCENTER | Graphics.VCENTER);
								bounds[k][0] = positions4[k][0] - bounds[k][2] / 2;
								bounds[k][1] = positions4[k][1] - bounds[k][3] / 2;
							}
							if (canMove4) {
								// Axis points move 3 per tick and diagonal points move 2 on each
								// axis, so all eight spread at about the same rate.
								if (k == 0) positions4[k][0] -= spread;
								if (k == 1) positions4[k][0] += spread;
								if (k == 2) positions4[k][1] -= spread;
								if (k == 3) positions4[k][1] += spread;
								if (k == 4) {
									positions4[k][0] -= spread - 1;
									positions4[k][1] -= spread - 1;
								}
								if (k == 5) {
									positions4[k][0] += spread - 1;
									positions4[k][1] -= spread - 1;
								}
								if (k == 6) {
									positions4[k][0] -= spread - 1;
									positions4[k][1] += spread - 1;
								}
								if (k == 7) {
									positions4[k][0] += spread - 1;
									positions4[k][1] += spread - 1;
								}
								if (!MessageOverlay.instance.isOutsideX(positions4[k][0])
										&& !MessageOverlay.instance.isOutsideY(positions4[k][1])) {
									allOut4 = false;
								}
							}
						}
						if (canMove4 && allOut4) remove();
						break;
					case 5:
						if (first) {
							frame5 = MathUtil.random(4);
							for (int k = 0; k < positions5.length; k++) {
								positions5[k][0] = this.position[0];
								positions5[k][1] = this.position[1];
							}
							shotTicks = 0;
						}
						boolean canMove5 = isIntervalElapsed(interval);
						if (canMove5) shotTicks++;
						boolean allOut5 = true;
						for (int k = 0; k < positions5.length; k++) {
							if (bounds[k][4] == 0) {
								DrawUtil.drawFrame(g, ImageCache.images[176], positions5[k][0], positions5[k][1], frame5, 4, Graphics.HCENTER | Graphics.VCENTER);
								bounds[k][0] = positions5[k][0] - bounds[k][2] / 2;
								bounds[k][1] = positions5[k][1] - bounds[k][3] / 2;
							}
							// Points 8 to 14 take the same directions as points 0 to 6 but start
							// later because of the per-index delay, so they follow as a second
							// ring.
							if (canMove5 && shotTicks >= delay * k) {
								if (k == 0) positions5[k][1] -= spread5;
								if (k == 1) {
									positions5[k][0] -= spread5 - 1;
									positions5[k][1] -= spread5 - 1;
								}
								if (k == 2) positions5[k][0] -= spread5;
								if (k == 3) {
									positions5[k][0] -= spread5 - 1;
									positions5[k][1] += spread5 - 1;
								}
								if (k == 4) positions5[k][1] += spread5;
								if (k == 5) {
									positions5[k][0] += spread5 - 1;
									positions5[k][1] += spread5 - 1;
								}
								if (k == 6) positions5[k][0] += spread5;
								if (k == 7) {
									positions5[k][0] += spread5 - 1;
									positions5[k][1] -= spread5 - 1;
								}
								if (k == 8) positions5[k][1] -= spread5;
								if (k == 9) {
									positions5[k][0] -= spread5 - 1;
									positions5[k][1] -= spread5 - 1;
								}
								if (k == 10) positions5[k][0] -= spread5;
								if (k == 11) {
									positions5[k][0] -= spread5 - 1;
									positions5[k][1] += spread5 - 1;
								}
								if (k == 12) positions5[k][1] += spread5;
								if (k == 13) {
									positions5[k][0] += spread5 - 1;
									positions5[k][1] += spread5 - 1;
								}
								if (k == 14) positions5[k][0] += spread5;
								if (!MessageOverlay.instance.isOutsideX(positions5[k][0])
										&& !MessageOverlay.instance.isOutsideY(positions5[k][1])) {
									allOut5 = false;
								}
							}
						}
						if (canMove5 && allOut5) remove();
						break;
					case 6:
						if (first) {
							frame6 = MathUtil.random(4);
							for (int k = 0; k < positions6.length; k++) {
								positions6[k][0] = this.position[0];
								positions6[k][1] = this.position[1];
							}
							ticks6 = 0;
						}
						boolean canMove6 = isIntervalElapsed(interval);
						if (canMove6) ticks6++;
						boolean allOut6 = true;
						for (int k = 0; k < positions6.length; k++) {
							if (bounds[k][4] == 0) {
								DrawUtil.drawFrame(g, ImageCache.images[176], positions6[k][0], positions6[k][1], frame6, 4, Graphics.HCENTER | Graphics.VCENTER);
								bounds[k][0] = positions6[k][0] - bounds[k][2] / 2;
								bounds[k][1] = positions6[k][1] - bounds[k][3] / 2;
							}
							// k / 4 uses integer division. Example: k = 5 gives 1 * 10, so that
							// diagonal starts on tick 10.
							if (canMove6 && ticks6 >= k / 4 * delayBase) {
								if (k == 0) positions6[k][0] -= speed6;
								if (k == 1) positions6[k][0] += speed6;
								if (k == 2) positions6[k][1] -= speed6;
								if (k == 3) positions6[k][1] += speed6;
								if (k == 4) {
									positions6[k][0] -= speed6 - 1;
									positions6[k][1] -= speed6 - 1;
								}
								if (k == 5) {
									positions6[k][0] += speed6 - 1;
									positions6[k][1] -= speed6 - 1;
								}
								if (k == 6) {
									positions6[k][0] -= speed6 - 1;
									positions6[k][1] += speed6 - 1;
								}
								if (k == 7) {
									positions6[k][0] += speed6 - 1;
									positions6[k][1] += speed6 - 1;
								}
								if (!MessageOverlay.instance.isOutsideX(positions6[k][0])
										&& !MessageOverlay.instance.isOutsideY(positions6[k][1])) {
									allOut6 = false;
								}
							}
						}
						if (canMove6 && allOut6) remove();
						break;
				}
				break;
			case 1:
				if (first) {
					frame1b = MathUtil.random(3);
					for (int k = 0; k < positionsOne.length; k++) {
						positionsOne[k][0] = this.position[0];
						positionsOne[k][1] = this.position[1];
					}
				}
				boolean canMove1b = isIntervalElapsed(interval);
				boolean allOut1b = true;
				for (int k = 0; k < positionsOne.length; k++) {
					if (bounds[k][4] == 0) {
						// Type 1 uses a 3-frame strip, which matches the random start frame of 0
						// to 2.
						DrawUtil.drawFrame(g, ImageCache.images[177], positionsOne[k][0], positionsOne[k][1], frame1b, 3, Graphics.HCENTER | Graphics.VCENTER);
						bounds[k][0] = positionsOne[k][0] - bounds[k][2] / 2;
						bounds[k][1] = positionsOne[k][1] - bounds[k][3] / 2;
					}
					if (canMove1b) {
						positionsOne[k][0] -= speedE;
						if (!MessageOverlay.instance.isOutsideX(positionsOne[k][0])
								&& !MessageOverlay.instance.isOutsideY(positionsOne[k][1])) {
							allOut1b = false;
						}
					}
				}
				if (canMove1b && allOut1b) remove();
				break;
			case 2:
				// Variants 0 and 2 use image 178, and variants 1, 3 and 4 use 179; any other
				// variant keeps 178.
				int imageId = 178;
				switch (this.variant) {
					case 0:
						imageId = 178;
						break;
					case 1:
						imageId = 179;
						break;
					case 2:
						imageId = 178;
						break;
					case 3:
						imageId = 179;
						break;
					case 4:
						imageId = 179;
						break;
				}
				if (first) {
					for (int k = 0; k < positionsTwo.length; k++) {
						positionsTwo[k][0] = this.position[0];
						positionsTwo[k][1] = this.position[1];
					}
				}
				boolean canMove2b = isIntervalElapsed(interval);
				boolean allOut2b = true;
				for (int k = 0; k < positionsTwo.length; k++) {
					if (bounds[k][4] == 0) {
						// The image is drawn mirrored around its center point.
						DrawUtil.drawImage(g, ImageCache.images[imageId], positionsTwo[k][0], positionsTwo[k][1], Graphics.HCENTER | Graphics.VCENTER, Sprite.TRANS_MIRROR);
						bounds[k][0] = positionsTwo[k][0] - bounds[k][2] / 2;
						bounds[k][1] = positionsTwo[k][1] - bounds[k][3] / 2;
					}
					if (canMove2b) {
						positionsTwo[k][0] -= shotSpeeds[this.variant];
						if (!MessageOverlay.instance.isOutsideX(positionsTwo[k][0])
								&& !MessageOverlay.instance.isOutsideY(positionsTwo[k][1])) {
							allOut2b = false;
						}
					}
				}
				if (canMove2b && allOut2b) remove();
				break;
			case 3:
				if (first) {
					pathStep = 0;
					route = buildPath();
				}
				// The frame index moves on its own timer, separate from the movement interval.
				if (MathUtil.now - lastFrameTime >= frameInterval) {
					lastFrameTime = MathUtil.now;
					frameIndex++;
					if (frameIndex >= frameSeq.length) frameIndex = 0;
				}
				if (isIntervalElapsed(interval)) {
					pathStep += pathSpeed;
					// The end of the route works as in type 0 variant 3: the last point drifts
					// left until it is outside, and then the shot is removed.
					if (pathStep >= route.length) {
						pathStep = route.length - 1;
						if (!MessageOverlay.instance.isOutsideX(route[pathStep][0])
								&& !MessageOverlay.instance.isOutsideY(route[pathStep][1])) {
							route[pathStep][0] -= pathSpeed;
						} else {
							remove();
						}
					}
				}
				break;
			case 5:
				if (first) {
					trailIndex = 0;
					int[] pos = this.position;
					int[] waypoint = BF_MIDlet.instance.gameScreen.player.getPosition();
					short[][] points = Collision.linePoints(pos[0], pos[1], waypoint[0], waypoint[1]);
					// Unlike buildPath, this trail is only the straight line to the player, with
					// no mirrored part beyond it.
					int[][] path = new int[points.length][];
					for (int j = 0; j < path.length; j++)
						path[j] = new int[]{points[j][0], points[j][1]};
					trail = path;
				}
				// This type draws even when its hit flag is set and never writes its bounds.
				DrawUtil.drawFrame(g, ImageCache.images[spriteId],
						trail[trailIndex][0], trail[trailIndex][1], animFrames[animIndex], 4, Graphics.HCENTER | Graphics.VCENTER);
				if (MathUtil.now - lastAnimTime >= animDelay) {
					lastAnimTime = MathUtil.now;
					animIndex++;
					if (animIndex >= animFrames.length) animIndex = 0;
				}
				if (isIntervalElapsed(interval)) {
					trailIndex += trailStride;
					if (trailIndex >= trail.length) {
						trailIndex = trail.length - 1;
						// On reaching the end of the trail the shot removes itself. It then adds a
						// type 0 variant 4 burst of eight points at the last trail point.
						remove();
						BF_MIDlet.instance.gameScreen.enemyShots.addElement(new Enemy(0, 4,
								trail[trailIndex][0], trail[trailIndex][1]));
					}
				}
				break;
		}
		// Cleared after every branch, so every setup block above sees first as true only on the
		// first call.
		if (first) {
			first = false;
		}
	}

	/**
	 * num is a bounds row index. Setting its flag to 1 stops that point being drawn and its box
	 * being refreshed. The explosion is placed at the box's left edge and vertical middle.
	 */
	public final void hit(int num) {
		bounds[num][4] = 1;
		BF_MIDlet.instance.gameScreen.effects.addElement(
				new Explosion(1, bounds[num][0], bounds[num][1] + bounds[num][3] / 2));
	}

	/**
	 * This is called from inside updateAndDraw, so the list can shrink while the caller is walking
	 * through it.
	 */
	public final void remove() {
		BF_MIDlet.instance.gameScreen.enemyShots.removeElement(this);
	}
}
