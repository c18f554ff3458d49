/*
 * Runs one boss enemy: it walks a looping route of waypoints, fires attack patterns on timers,
 * draws itself, and plays a timed death sequence. The first constructor call fills the shared
 * static route table that update() reads with this instance's route and walkState cursor. update()
 * moves the boss along interpolated line points. Once reachedTarget is set it starts pattern
 * Runnables on new threads, and whatever the target state it spawns Enemy2 waves and trap shots on
 * their own clocks. setHealth() with a value of zero or less starts the death sequence, render()
 * carries it out, and isActive() stays true until it ends.
 */
package unnamed;

import com.bf.midlet.BF_MIDlet;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class Wave
{
	private int type;
	private int health;
	private boolean finished;
	private int[] position;	//坐标
	/**
	 * One row {x, y, width, height}; getHitBox() rewrites x and y on each call, while width and
	 * height stay at boxWidth by boxHeight (80 by 60).
	 */
	private int[][] hitBox;
	/**
	 * Set once and never cleared; it gates the pattern spawners, stops the alarm from starting,
	 * and is what isInRange() reports.
	 */
	private boolean reachedTarget;
	private int boxWidth = 80;
	private int boxHeight = 60;

	// 各关卡的路点表，所有实例共用
	private static int[][][] routes = new int[27][][];
	/**
	 * Static so that only the first Wave ever built fills routes; later instances reuse the same
	 * arrays.
	 */
	private static boolean routesLoaded = false;
	private long lastMoveTime;
	private int moveInterval = 20;// 毫秒
	/**
	 * Added to moveInterval for a single move check, then cleared; pauseMovement sets it to 1500,
	 * and each new segment sets it from column 3 of its waypoint.
	 */
	private int moveDelay = 0;// 速度调整，单位毫秒
	private int[][] path;
	private int route;
	private int[] walkState = new int[4];// 状态[是否已进入屏幕0,当前路点1,走到第几步2,一次走几步3]

	private boolean exploding;
	private boolean dying;
	private long[] phaseStartTimes;
	/**
	 * Index 0 is the length of the whole death sequence and index 1 the length of its explosion
	 * part, both counted from the times setHealth stores in phaseStartTimes.
	 */
	private int[] phaseDurations = {5000, 3000};
	private int[] phases;
	private int phaseIndex;
	private long lastPhaseTime;
	private int phaseInterval = 50;
	private long lastTrapTime;
	private long lastWaveTime;
	/**
	 * Sprite frame numbers indexed by a counter that advances once per render; each value appears
	 * twice, so every frame stays up for two renders.
	 */
	private int[] effectFrames = {0, 0, 1, 1};
	private int[] alarmFrames = {0, 0, 0, 0, 0, 1, 1, 1, 1, 1};
	private int phaseFrame;
	private int alarmFrame;
	/**
	 * Makes the alarm a one-time event for this boss, even though render checks the condition on
	 * every call.
	 */
	private boolean alarmShown = false;
	private boolean alarmActive = false;
	private long alarmStartTime;
	private int alarmDuration = 5000;
	private int[] sparkFrames = {0, 0, 1, 1};
	private int[] flameFrames = {0, 0, 1, 1};
	private int[] beamFrames = {0, 0, 1, 1};
	private int sparkFrame;
	private int flameFrame;
	private int beamFrame;

	// 生成器1
	private int[] spawnDelays0 = {8000, 10000, 12000, 15000};
	/**
	 * Parallel to spawnDelays0; a zero entry means that timer has not started yet, and update()
	 * seeds it with the current time.
	 */
	private long[] lastSpawnTimes0 = new long[spawnDelays0.length];

	// 生成器2
	private int[] spawnDelays1 = {13000, 10000, 8000, 12000, 16000};
	private long[] lastSpawnTimes1 = new long[spawnDelays1.length];

	// 生成器3
	private int[] spawnDelays2 = {10000, 8000, 12000, 14000, 16000};
	private long[] lastSpawnTimes2 = new long[spawnDelays2.length];

	// 生成器4
	private int[] spawnDelays3 = {10000, 8000, 12000, 14000, 16000};
	private long[] lastSpawnTimes3 = new long[spawnDelays3.length];

	// 小怪出现间隔
	private int waveInterval = 10000;	// 10秒
	// 子弹生成的基础间隔
	private int trapBaseDelay = 8000;
	/**
	 * Starts at 0, so the first trap comes after exactly trapBaseDelay; update() redraws it after
	 * each trap.
	 */
	private int trapExtraDelay;


	/**
	 * route must be one of the filled route slots and type must be a valid index into
	 * GameConfig.BOSS_HEALTH, since both are used as array indices without checks.
	 */
	public Wave(int type, int x, int y, int route)
	{
		this.exploding = true;
		this.type = type;
		this.reachedTarget = false;
		this.finished = false;
		this.dying = false;
		this.position = new int[2];
		this.phases = new int[]{0, 1, 2, 3};
		this.hitBox = new int[][]{{0, 0, boxWidth, boxHeight}};
		this.phaseStartTimes = new long[phaseDurations.length];
		this.position[0] = x;
		this.position[1] = y;
		this.route = route;

		// The waypoints use GameScreen.screenWidth and screenHeight as they are at this moment, so
		// the screen size must already be set before the first boss is created.
		if(!routesLoaded)
		{
			routesLoaded = true;

			// Only slots 0 to 3 of routes are filled here, so route must be 0 to 3. Each row is
			// {x, y, points advanced per move, extra delay in ms before the segment}. Entry 0 is
			// the approach from the current position; the rest form the loop.
			routes[0] = new int[][]{{GameScreen.screenWidth - 30, GameScreen.screenHeight / 2, 7, 0}, {GameScreen.screenWidth - 30, GameScreen.screenHeight / 2 - 90, 4, 0}, {GameScreen.screenWidth - 30 - 50, GameScreen.screenHeight / 2 - 90, 4, 0}, {GameScreen.screenWidth - 30 - 50, GameScreen.screenHeight / 2 + 90, 6, 0}, {GameScreen.screenWidth - 30, GameScreen.screenHeight / 2 + 90, 4, 0}, {GameScreen.screenWidth - 30, GameScreen.screenHeight / 2 - 90, 5, 0}, {GameScreen.screenWidth - 30, GameScreen.screenHeight / 2, 5, 0}, {GameScreen.screenWidth - 200, GameScreen.screenHeight / 2, 9, 0}, {GameScreen.screenWidth - 30, GameScreen.screenHeight / 2, 9, 0}, {GameScreen.screenWidth - 30, GameScreen.screenHeight / 2 + 90, 5, 0}, {GameScreen.screenWidth - 30, GameScreen.screenHeight / 2 - 90, 4, 0}, {GameScreen.screenWidth - 30 - 75, GameScreen.screenHeight / 2 - 90, 4, 0}, {GameScreen.screenWidth - 30 - 75, GameScreen.screenHeight / 2 + 90, 6, 0}, {GameScreen.screenWidth - 30, GameScreen.screenHeight / 2 + 90, 4, 0}, {GameScreen.screenWidth - 30, 20, 5, 0}, {GameScreen.screenWidth - 30, GameScreen.screenHeight - 20, 5, 0}};
			routes[1] = new int[][]{{GameScreen.screenWidth - 20, GameScreen.screenHeight / 2, 7, 0}, {GameScreen.screenWidth - 20, GameScreen.screenHeight / 2 - 90, 4, 0}, {GameScreen.screenWidth - 20 - 50, GameScreen.screenHeight / 2 - 90, 4, 0}, {GameScreen.screenWidth - 20 - 50, GameScreen.screenHeight / 2 + 90, 6, 0}, {GameScreen.screenWidth - 20, GameScreen.screenHeight / 2 + 90, 4, 0}, {GameScreen.screenWidth - 20, GameScreen.screenHeight / 2 - 90, 5, 0}, {GameScreen.screenWidth - 20, GameScreen.screenHeight / 2, 5, 0}, {GameScreen.screenWidth - 200, GameScreen.screenHeight / 2, 9, 0}, {GameScreen.screenWidth - 20, GameScreen.screenHeight / 2, 9, 0}, {GameScreen.screenWidth - 20, GameScreen.screenHeight / 2 + 90, 5, 0}, {GameScreen.screenWidth - 20, GameScreen.screenHeight / 2 - 90, 4, 0}, {GameScreen.screenWidth - 20 - 75, GameScreen.screenHeight / 2 - 90, 4, 0}, {GameScreen.screenWidth - 20 - 75, GameScreen.screenHeight / 2 + 90, 6, 0}, {GameScreen.screenWidth - 20, GameScreen.screenHeight / 2 + 90, 4, 0}, {GameScreen.screenWidth - 20, 20, 5, 0}, {GameScreen.screenWidth - 20, GameScreen.screenHeight - 20, 5, 0}};
			routes[2] = new int[][]{{GameScreen.screenWidth - 10, GameScreen.screenHeight / 2, 7, 0}, {GameScreen.screenWidth - 10, GameScreen.screenHeight / 2 - 90, 4, 0}, {GameScreen.screenWidth - 10 - 50, GameScreen.screenHeight / 2 - 90, 4, 0}, {GameScreen.screenWidth - 10 - 50, GameScreen.screenHeight / 2 + 90, 6, 0}, {GameScreen.screenWidth - 10, GameScreen.screenHeight / 2 + 90, 4, 0}, {GameScreen.screenWidth - 10, GameScreen.screenHeight / 2 - 90, 5, 0}, {GameScreen.screenWidth - 10, GameScreen.screenHeight / 2, 5, 0}, {GameScreen.screenWidth - 200, GameScreen.screenHeight / 2, 9, 0}, {GameScreen.screenWidth - 10, GameScreen.screenHeight / 2, 9, 0}, {GameScreen.screenWidth - 10, GameScreen.screenHeight / 2 + 90, 5, 0}, {GameScreen.screenWidth - 10, GameScreen.screenHeight / 2 - 90, 4, 0}, {GameScreen.screenWidth - 10 - 75, GameScreen.screenHeight / 2 - 90, 4, 0}, {GameScreen.screenWidth - 10 - 75, GameScreen.screenHeight / 2 + 90, 6, 0}, {GameScreen.screenWidth - 10, GameScreen.screenHeight / 2 + 90, 4, 0}, {GameScreen.screenWidth - 10, 20, 5, 0}, {GameScreen.screenWidth - 10, GameScreen.screenHeight - 20, 5, 0}};
			routes[3] = new int[][]{{GameScreen.screenWidth, GameScreen.screenHeight / 2, 7, 0}, {GameScreen.screenWidth, GameScreen.screenHeight / 2 - 90, 4, 0}, {GameScreen.screenWidth - 50, GameScreen.screenHeight / 2 - 90, 4, 0}, {GameScreen.screenWidth - 50, GameScreen.screenHeight / 2 + 90, 6, 0}, {GameScreen.screenWidth, GameScreen.screenHeight / 2 + 90, 4, 0}, {GameScreen.screenWidth, GameScreen.screenHeight / 2 - 90, 5, 0}, {GameScreen.screenWidth, GameScreen.screenHeight / 2, 5, 0}, {GameScreen.screenWidth - 200, GameScreen.screenHeight / 2, 9, 0}, {GameScreen.screenWidth, GameScreen.screenHeight / 2, 9, 0}, {GameScreen.screenWidth, GameScreen.screenHeight / 2 + 90, 5, 0}, {GameScreen.screenWidth, GameScreen.screenHeight / 2 - 90, 4, 0}, {GameScreen.screenWidth - 75, GameScreen.screenHeight / 2 - 90, 4, 0}, {GameScreen.screenWidth - 75, GameScreen.screenHeight / 2 + 90, 6, 0}, {GameScreen.screenWidth, GameScreen.screenHeight / 2 + 90, 4, 0}, {GameScreen.screenWidth, 20, 5, 0}, {GameScreen.screenWidth, GameScreen.screenHeight - 20, 5, 0}};
		}

		// The starting health also serves as the maximum for the health bar in render.
		this.health = GameConfig.BOSS_HEALTH[this.type];
		this.finished = false;
	}

	// 下一步移动额外延迟1500毫秒
	static void pauseMovement(Wave wave, int ignored)
	{
		// This only takes effect if it lands before the next move check, because that check clears
		// moveDelay after using it.
		wave.moveDelay = 1500;
	}

	private boolean isAlive()
	{
		// All death handling keys off this, so a health of exactly 0 counts as dead.
		return this.health > 0;
	}

	public void update()
	{
		if(isAlive())
		{
			if(!reachedTarget)
			{
				// This tests the hit box as getHitBox() last set it, so its result depends on
				// whether the caller has asked for the hit box since the last move.
				if(Collision.overlaps(0, 0, GameScreen.screenWidth, GameScreen.screenHeight, hitBox[0][0], hitBox[0][1], hitBox[0][2], hitBox[0][3]))
				{
					reachedTarget = true;
				}
			}

			// With the default 20 ms interval, the boss moves at most once per 20 ms, and an added
			// moveDelay stretches only that one wait.
			if((MathUtil.now - this.lastMoveTime) >= moveInterval + moveDelay)
			{
				moveDelay = 0;
				this.lastMoveTime = MathUtil.now;

				// Step index 0 marks the start of a segment: the line is rebuilt from wherever the
				// boss stands now to the current waypoint, so moves never jump.
				if(walkState[2] == 0)
				{
					short[][] points = Collision.linePoints(position[0], position[1], routes[route][(walkState[1])][0], routes[route][(walkState[1])][1]);
					int[][] newPath = new int[points.length][];
					for(int i = 0; i < newPath.length; i++)
					{
						newPath[i] = new int[]{points[i][0], points[i][1]};
					}
					path = newPath;
					walkState[3] = routes[route][(walkState[1])][2];	// 步频
					moveDelay = routes[route][(walkState[1])][3];		// 变速时间
				}

				// For example, with a 20-point path and a step of 7, the boss lands on points 0, 7
				// and 14; the index then reaches 21, which is at least 20, so the next segment
				// starts from point 14 and the last few points are skipped.
				this.position[0] = this.path[walkState[2]][0];
				this.position[1] = this.path[walkState[2]][1];

				walkState[2] += walkState[3];

				// 是否已进入屏幕
				if(walkState[0] == 0 && Collision.overlaps(0, 0, GameScreen.screenWidth, GameScreen.screenHeight, position[0], position[1], 1, 1))
				{
					walkState[0] = 1;
				}

				// 当前路段是否走完
				if(walkState[2] >= path.length)
				{
					// 还有下一路点则继续
					if(routes[route].length > walkState[1] + 1)
					{
						walkState[2] = 0;
						walkState[1]++;
					}
					// 走完 回到第1个路点
					else
					{
						walkState[2] = 0;
						// With 16 waypoints, after index 15 the cursor goes back to 1 rather than
						// 0, so the approach leg runs only once.
						walkState[1] = 1;
					}
				}
			}

			// Each spawner index has its own delay and timestamp, so patterns fire independently.
			// Because a timestamp is seeded on first sight, each pattern first fires one full
			// delay after the boss comes into range.
			if(reachedTarget)
			{
				switch(type)
				{
					case 0:
						for(int i = 0; i < lastSpawnTimes0.length; i++)
						{
							if(lastSpawnTimes0[i] == 0)
							{
								lastSpawnTimes0[i] = MathUtil.now;
							}

							if((MathUtil.now - lastSpawnTimes0[i]) >= spawnDelays0[i])
							{
								lastSpawnTimes0[i] = MathUtil.now;

								switch(i)
								{
									case 0:
										new Thread(new PathSpawner(this)).start();
										break;
									case 1:
										new Thread(new RepeatedSingleShot(this)).start();
										break;
									case 2:
										new Thread(new RepeatedShotOneType(this)).start();
										break;
									case 3:
										new Thread(new SideShotPatternC(this)).start();
										break;
								}
							}
						}
						break;
					case 1:
						for(int i = 0; i < lastSpawnTimes1.length; i++)
						{
							if(lastSpawnTimes1[i] == 0)
							{
								lastSpawnTimes1[i] = MathUtil.now;
							}

							if((MathUtil.now - lastSpawnTimes1[i]) >= spawnDelays1[i])
							{
								lastSpawnTimes1[i] = MathUtil.now;

								switch(i)
								{
									// Indices 0 and 1 both start CrossShotTriple, so this type
									// fires that pattern on two separate clocks, at 13 s and 10 s.
									case 0:
									case 1:
										new Thread(new CrossShotTriple(this)).start();
										break;
									case 2:
										new Thread(new FiveShotStream(this)).start();
										break;
									case 3:
										new Thread(new SlowShotStream(this)).start();
										break;
									case 4:
										new Thread(new SideShotPatternB(this)).start();
										break;
								}
							}
						}
						break;
					case 2:
						for(int i = 0; i < lastSpawnTimes2.length; i++)
						{
							if(lastSpawnTimes2[i] == 0)
							{
								lastSpawnTimes2[i] = MathUtil.now;
							}

							if((MathUtil.now - lastSpawnTimes2[i]) >= spawnDelays2[i])
							{
								lastSpawnTimes2[i] = MathUtil.now;

								switch(i)
								{
									case 0:
										new Thread(new TriplePairShot(this)).start();
										break;
									case 1:
										new Thread(new BurstTripleShot(this)).start();
										break;
									case 2:
										new Thread(new PairShotPattern(this)).start();
										break;
									case 3:
										new Thread(new DelayedShotPattern(this)).start();
										break;
									case 4:
										new Thread(new SideShotPatternA(this)).start();
										break;
								}
							}
						}
						break;
					case 3:
						for(int i = 0; i < lastSpawnTimes3.length; i++)
						{
							if(lastSpawnTimes3[i] == 0)
							{
								lastSpawnTimes3[i] = MathUtil.now;
							}

							if((MathUtil.now - lastSpawnTimes3[i]) >= spawnDelays3[i])
							{
								lastSpawnTimes3[i] = MathUtil.now;

								switch(i)
								{
									case 0:
										new Thread(new RandomDoubleShotPattern(this)).start();
										break;
									case 1:
										new Thread(new SinglePairShot(this)).start();
										break;
									case 2:
										new Thread(new SingleAngledPairShot(this)).start();
										break;
									case 3:
										new Thread(new RandomTripleVolley(this)).start();
										break;
								}
							}
						}
						break;
				}
			}

			// Unlike the patterns, minion waves and traps do not wait for reachedTarget; they run
			// as long as the boss is alive.
			if(lastWaveTime == 0)
			{
				lastWaveTime = MathUtil.now;
			}

			if(MathUtil.now - lastWaveTime >= waveInterval)
			{
				lastWaveTime = MathUtil.now;

				// Every waveInterval (10 s) a wave is spawned whose argument comes from
				// MathUtil.random(12).
				Enemy2.spawnWave(MathUtil.random(12));
			}

			if(lastTrapTime == 0)
			{
				lastTrapTime = MathUtil.now;
			}

			// The gap is 8 s plus a random part drawn again after each trap, so traps are spread
			// out instead of coming at a steady rate.
			if(MathUtil.now - lastTrapTime >= trapBaseDelay + trapExtraDelay)
			{
				lastTrapTime = MathUtil.now;
				// The next gap is 8000 ms plus MathUtil.random(8000) ms, which is drawn here so
				// that it applies to the following trap.
				trapExtraDelay = MathUtil.random(trapBaseDelay);

				// The y coordinate is a quarter of the screen height plus MathUtil.random(half the
				// height); for example, with a height of 320 that is 80 plus random(160).
				BF_MIDlet.instance.gameScreen.enemyShots.addElement(new Enemy(3, 0, GameScreen.screenWidth, MathUtil.random(GameScreen.screenHeight / 2) + GameScreen.screenHeight / 4));
			}

		}
	}

	public void setPosition(int x, int y)
	{
		position[0] = x;
		position[1] = y;

		// When MathUtil.random(5) returns 0, a small explosion is placed at a random spot within
		// one box width to either side and half a box height above or below the centre.
		if(MathUtil.random(5) == 0)
		{
			BF_MIDlet.instance.gameScreen.effects.addElement(new Explosion(0, position[0] - boxWidth + MathUtil.random(boxWidth * 2), position[1] - (boxHeight / 2) + MathUtil.random(boxHeight)));
		}
	}

	public void render(Graphics g)
	{
		// Drawing continues after death for as long as exploding is set, so the body stays visible
		// through the explosion part of the death sequence.
		if(isAlive() || exploding)
		{
			switch(type)
			{
				case 0:
					// The effect sprites are drawn before the body so that the body covers them;
					// type 0 subtracts its offsets where types 1 and 2 add theirs.
					for(int i = 0; i < GameConfig.BOSS0_EFFECT_OFFSETS.length; i++)
					{
						DrawUtil.drawFrame(g, ImageCache.images[266], position[0] - GameConfig.BOSS0_EFFECT_OFFSETS[i][0], position[1] - GameConfig.BOSS0_EFFECT_OFFSETS[i][1], effectFrames[phaseFrame], 2, Graphics.TOP | Graphics.LEFT);
					}

					DrawUtil.drawImage(g, ImageCache.images[GameData.bossFrames[type]], position[0], position[1], Graphics.HCENTER | Graphics.VCENTER, Sprite.TRANS_MIRROR);

					// These animation counters advance once per render call, not on a timer, so
					// their speed follows the frame rate.
					if(phaseFrame < effectFrames.length - 1)
					{
						phaseFrame++;
					}
					else
					{
						phaseFrame = 0;
					}
					break;
				case 1:
					for(int i = 0; i < GameConfig.BOSS1_EFFECT_OFFSETS.length; i++)
					{
						DrawUtil.drawFrame(g, ImageCache.images[267], position[0] + GameConfig.BOSS1_EFFECT_OFFSETS[i][0], position[1] + GameConfig.BOSS1_EFFECT_OFFSETS[i][1], sparkFrames[sparkFrame], 2, Graphics.TOP | Graphics.LEFT);
					}

					DrawUtil.drawImage(g, ImageCache.images[GameData.bossFrames[type]], position[0], position[1], Graphics.HCENTER | Graphics.VCENTER, Sprite.TRANS_MIRROR);

					if(sparkFrame < sparkFrames.length - 1)
					{
						sparkFrame++;
					}
					else
					{
						sparkFrame = 0;
					}
					break;
				case 2:
					for(int i = 0; i < GameConfig.BOSS2_EFFECT_OFFSETS.length; i++)
					{
						DrawUtil.drawFrame(g, ImageCache.images[268], position[0] + GameConfig.BOSS2_EFFECT_OFFSETS[i][0], position[1] + GameConfig.BOSS2_EFFECT_OFFSETS[i][1], flameFrames[flameFrame], 2, Graphics.TOP | Graphics.LEFT);
					}

					if(flameFrame < flameFrames.length - 1)
					{
						flameFrame++;
					}
					else
					{
						flameFrame = 0;
					}

					DrawUtil.drawImage(g, ImageCache.images[GameData.bossFrames[type]], position[0], position[1], Graphics.HCENTER | Graphics.VCENTER, Sprite.TRANS_MIRROR);
					break;
				case 3:
					// Frame 267 is drawn before the body and both 270 frames after it, so the body
					// sits between them; the second 270 frame is mirrored.
					DrawUtil.drawFrame(g, ImageCache.images[267], position[0] + GameConfig.BOSS3_PART_OFFSETS[1][0], position[1] + GameConfig.BOSS3_PART_OFFSETS[1][1], beamFrames[beamFrame], 2, Graphics.TOP | Graphics.LEFT);
					DrawUtil.drawImage(g, ImageCache.images[GameData.bossFrames[type]], position[0], position[1], Graphics.HCENTER | Graphics.VCENTER, Sprite.TRANS_MIRROR);
					DrawUtil.drawFrame(g, ImageCache.images[270], position[0] + GameConfig.BOSS3_PART_OFFSETS[0][0], position[1] + GameConfig.BOSS3_PART_OFFSETS[0][1], beamFrames[beamFrame], 2, Graphics.TOP | Graphics.LEFT);
					DrawUtil.drawFrame(g, ImageCache.images[270], position[0] + GameConfig.BOSS3_PART_OFFSETS[2][0], position[1] + GameConfig.BOSS3_PART_OFFSETS[2][1], beamFrames[beamFrame], 2, Graphics.TOP | Graphics.LEFT, Sprite.TRANS_MIRROR);

					if(beamFrame < beamFrames.length - 1)
					{
						beamFrame++;
					}
					else
					{
						beamFrame = 0;
					}

					break;
			}

			// phaseIndex runs through phases every phaseInterval (50 ms) and wraps to 0 after the
			// last entry.
			if((MathUtil.now - lastPhaseTime) >= phaseInterval)
			{
				lastPhaseTime = MathUtil.now;

				phaseIndex++;

				if(phaseIndex >= phases.length)
				{
					phaseIndex = 0;
				}
			}

			// The alarm can start only if a render happens while reachedTarget is still false; its
			// screen flash and the local overlay both last alarmDuration.
			if(!alarmShown && !reachedTarget)
			{
				alarmShown = true;
				alarmActive = true;
				alarmStartTime = MathUtil.now;

				BF_MIDlet.instance.gameScreen.startFlash(alarmDuration);
			}

			if(alarmActive)
			{
				// The overlay frame advances on each render and wraps after all 10 entries, so
				// each of the two frame values shows for five renders in a row.
				DrawUtil.drawFrame(g, ImageCache.images[236], GameScreen.screenWidth / 2, GameScreen.screenHeight / 2, alarmFrames[alarmFrame], 2, Graphics.HCENTER | Graphics.VCENTER);
				alarmFrame++;

				if(alarmFrame >= alarmFrames.length)
				{
					alarmFrame = 0;
				}

				if((MathUtil.now - alarmStartTime) >= alarmDuration)
				{
					alarmActive = false;
				}

			}

			// 绘制生命条（红色填充表示当前生命，白色框表示最大生命）
			int healthBarWidth = GameScreen.screenWidth - 80;
			// The filled width is health multiplied by the bar width, then divided by the maximum
			// health, which keeps integer precision. For example, on a 240-pixel screen the bar is
			// 160 pixels, so half health gives 80.
			g.setColor(255, 0, 0);
			g.fillRect(40, GameScreen.screenHeight - 40, (this.health * healthBarWidth) / GameConfig.BOSS_HEALTH[this.type], 12);
			g.setColor(255, 255, 255);
			g.drawRect(40, GameScreen.screenHeight - 40, healthBarWidth, 12);
		}

		if(dying)
		{
			// This block runs every render during the first phaseDurations[1] ms after death,
			// clearing all monsters and adding debris; when that time passes, four type-9
			// explosions surround the centre and this part ends.
			if(exploding)
			{
				// Each render during the explosion phase calls setHealth(0) on every current
				// enemy.
				for(int i = 0; i < BF_MIDlet.instance.gameScreen.monsters.size(); i++)
				{
					Enemy2 temp = (Enemy2)BF_MIDlet.instance.gameScreen.monsters.elementAt(i);
					temp.setHealth(0);
				}

				BF_MIDlet.instance.gameScreen.effects.addElement(new Explosion(0, position[0] - boxWidth + MathUtil.random(boxWidth * 2), position[1] - (boxHeight / 2) + MathUtil.random(boxHeight)));

				if((MathUtil.now - this.phaseStartTimes[1]) >= this.phaseDurations[1])
				{
					exploding = false;
					BF_MIDlet.instance.gameScreen.effects.addElement(new Explosion(9, position[0] - 20, position[1]));
					BF_MIDlet.instance.gameScreen.effects.addElement(new Explosion(9, position[0], position[1] - (MathUtil.random(15) + 5)));
					BF_MIDlet.instance.gameScreen.effects.addElement(new Explosion(9, position[0], position[1] + (MathUtil.random(15) + 5)));
					BF_MIDlet.instance.gameScreen.effects.addElement(new Explosion(9, position[0] + 20, position[1]));
				}
			}

			// After phaseDurations[0] ms (5000) the whole sequence is over; finished then makes
			// isActive() return false.
			if((MathUtil.now - this.phaseStartTimes[0]) >= this.phaseDurations[0])
			{
				dying = false;
				finished = true;
			}
		}
	}

	public void setHealth(int health)
	{
		if(health <= 0)
		{
			// The isAlive() guard means the flash, shake, timestamps and score are applied only on
			// the first fatal hit; later hits at zero just keep health at 0.
			if(isAlive())
			{
				exploding = true;
				dying = true;

				for(int i = 0; i < this.phaseStartTimes.length; i++)
				{
					this.phaseStartTimes[i] = MathUtil.now;
				}

				BF_MIDlet.instance.gameScreen.startFlash(this.phaseDurations[0]);
				BF_MIDlet.instance.gameScreen.startShake(this.phaseDurations[1]);

				BF_MIDlet.instance.gameScreen.score += GameConfig.BOSS_SCORES[this.type];
			}

			// Negative values are clamped to 0, so the health bar width never goes negative.
			this.health = 0;
		}
		else
		{
			this.health = health;
		}
	}

	public boolean isInRange()
	{
		return reachedTarget;
	}

	public void finish()
	{
		// Sets both flags at once, skipping the death sequence, so isActive() returns false
		// immediately.
		finished = true;
		health = 0;
	}

	public boolean isActive()
	{
		// True while alive, and also while dead but before render has finished the death sequence.
		return isAlive() || !finished;
	}

	public int[] getPosition()
	{
		// Returns the live array, so a caller that writes into it moves the boss.
		return position;
	}

	public int[][] getHitBox()
	{
		// A dead boss has its box moved to the bottom-right corner of the screen; a live one has
		// the box centred on its position. The same array is returned each time.
		if(!isAlive())
		{
			this.hitBox[0][0] = GameScreen.screenWidth;
			this.hitBox[0][1] = GameScreen.screenHeight;
		}
		else
		{
			this.hitBox[0][0] = position[0] - this.hitBox[0][2] / 2;
			this.hitBox[0][1] = position[1] - this.hitBox[0][3] / 2;
		}

		return hitBox;
	}

	public int getHealth()
	{
		return this.health;
	}
}
