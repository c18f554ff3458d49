/*
 * Drives wave-spawned enemies that move along waypoint paths and fire on a timer. spawnWave builds
 * a static table of 27 paths from the screen size on its first call, then adds enemies to the game
 * screen's monsters list, each bound to one path row and a type that selects health, fire rate,
 * bullet and sprite. Each update moves an enemy through straight-line segments toward its current
 * waypoint, waits where a waypoint carries a pause, and at path end loops or removes itself once
 * it has entered and left the screen. render draws by type, and setHealth stores health and
 * removes the enemy at zero. update reads pathTable, whose rows stay null until spawnWave first
 * runs, and pathTable and loopIndex are shared by every instance.
 */
package unnamed;

import com.bf.midlet.BF_MIDlet;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class Enemy2 {
	// Slots of routeState: entered-screen flag, waypoint index, step in the current route, step size
	private static final int ENTERED = 0;
	private static final int WAYPOINT = 1;
	private static final int ROUTE_STEP = 2;
	private static final int STEP_SIZE = 3;

	/**
	 * Values spawnWave switches on, 0 to 11; any other value spawns nothing, though the path table
	 * is still built.
	 */
	private static final int WAVE_ONE = 0;
	private static final int WAVE_TWO = 1;
	private static final int WAVE_THREE = 2;
	private static final int WAVE_FOUR = 3;
	private static final int WAVE_FIVE = 4;
	private static final int WAVE_SIX = 5;
	private static final int WAVE_SEVEN = 6;
	private static final int WAVE_EIGHT = 7;
	private static final int WAVE_NINE = 8;
	private static final int WAVE_TEN = 9;
	private static final int WAVE_ELEVEN = 10;
	private static final int WAVE_TWELVE = 11;

	/**
	 * Process-wide flag, true at class load, read and written only through getSpawnEnabled and
	 * setSpawnEnabled.
	 */
	private static boolean spawnEnabled;

	/**
	 * A single rectangle as x, y, width, height; getHitBox rewrites its x and y in place on every
	 * call.
	 */
	private int[][] hitBox;

	/**
	 * Centre point in screen pixels, overwritten with route points as the enemy moves; render and
	 * getHitBox both centre on it.
	 */
	private int[] position;
	/**
	 * Points of the current segment, from where the enemy stood when the segment began to the
	 * target waypoint.
	 */
	private int[][] route;
	private int[] routeState;
	/**
	 * Indexed by path, then waypoint; each waypoint is x, y, step size, pause in ms.
	 */
	private static int[][][] pathTable;
	/**
	 * One entry per pathTable row; built together with pathTable in spawnWave.
	 */
	private static int[] loopIndex;

	private static boolean pathsInitialized;
	/**
	 * Off-screen distance used for spawn positions and exit waypoints; 50 px, readable through
	 * getMargin.
	 */
	private static int margin;

	/**
	 * Milliseconds between shots, taken from GameConfig by type in the constructor.
	 */
	private int shotInterval;
	private int path;
	/**
	 * Zero means the shot timer has not started yet; update sets it to the current time on its
	 * first call.
	 */
	private long lastShotTime;
	private long lastMoveTime;
	/**
	 * Reused buffer returned by getScreenPos, so every call overwrites the previous result.
	 */
	private int[] screenPos;
	private int hitHeight;
	private int hitWidth;
	private int moveInterval;
	private int health;
	private int type;

	private boolean paused;
	private boolean hidden;
	private boolean frozen;
	private boolean dying;

	private long lastAnimTime;
	private int animInterval;
	/**
	 * Extra milliseconds added to moveInterval for each move tick of the current segment; reset
	 * when the next segment starts.
	 */
	private int waypointPause;
	private int animIndex;
	/**
	 * Frame sequence for the attached parts of types 8 and 9; each frame number appears twice, so
	 * each frame is shown for two render calls.
	 */
	private int[] frames;

	/**
	 * Frame sequence for the animated body of the other drawn types, stepped by time rather than
	 * per render.
	 */
	private int[] animFrames;
	private int frameIndex;

	static {
		spawnEnabled = true;
		// Rows stay null until spawnWave fills them, since pathsInitialized starts false.
		pathTable = new int[27][][];
		pathsInitialized = false;
		margin = 50;
	}

	/**
	 * All of routeState starts at zero: not yet entered, waypoint 0, step 0. The first update
	 * therefore builds a segment from the spawn point to the path's first waypoint.
	 */
	public Enemy2(final int type, final int x, final int y, final int path) {
		this.routeState = new int[4];
		this.moveInterval = 20;
		this.waypointPause = 0;
		this.frames = new int[]{0, 0, 1, 1};
		this.paused = false;
		this.hidden = false;
		this.frozen = false;
		this.dying = false;
		this.position = new int[2];
		this.hitWidth = 20;
		this.hitHeight = 30;
		this.hitBox = new int[][]{{0, 0, this.hitWidth, this.hitHeight}};
		this.health = 0;
		this.screenPos = new int[2];
		this.animInterval = 80;
		this.animFrames = new int[]{0, 1, 2, 3};
		this.type = type;
		this.position[0] = x;
		this.position[1] = y;
		this.path = path;
		// type must be a valid index into every per-type table in GameConfig and GameData, and
		// into the shot switch in update.
		this.health = GameConfig.ENEMY_HEALTH[this.type];
		this.shotInterval = GameConfig.ENEMY_SHOT_INTERVALS[this.type];
	}

	/**
	 * Vector.removeElement drops the first match and leaves the list unchanged when the enemy is
	 * already gone, so repeated calls have no further effect.
	 */
	private void remove() {
		BF_MIDlet.instance.gameScreen.monsters.removeElement(this);
	}

	static int getMargin() {
		return margin;
	}

	/**
	 * Shot origin rather than draw position: it adds a per-type offset from ENEMY_DRAW_OFFSETS to
	 * position, while render draws at position itself.
	 */
	private int[] getScreenPos() {
		this.screenPos[0] = this.position[0] + GameConfig.ENEMY_DRAW_OFFSETS[this.type][0];
		this.screenPos[1] = this.position[1] + GameConfig.ENEMY_DRAW_OFFSETS[this.type][1];
		return this.screenPos;
	}

	static boolean getSpawnEnabled() {
		return spawnEnabled;
	}

	static void setSpawnEnabled(final boolean enabled) {
		spawnEnabled = enabled;
	}

	/**
	 * Adds the enemies of one wave to the game screen, building the shared path table first if
	 * needed. The path argument of each new Enemy2 must match a filled pathTable row.
	 */
	public static void spawnWave(final int wave) {
		if (!pathsInitialized) {
			// The flag is set before building, and coordinates use the screen size at this moment
			// and are never recomputed. With a 240x320 screen, path 0 goes to (175, 70), pauses
			// there, then to (175 - 175/4, 240) = (132, 240), and exits at (-65, 310).
			pathsInitialized = true;
			// Waypoints: x, y, step size, pause in ms after reaching the point
			pathTable[0] = new int[][]{
					{GameScreen.screenWidth - 65, GameScreen.screenHeight / 2 - 90, 4, 0},
					{GameScreen.screenWidth - 65, GameScreen.screenHeight / 2 - 90, 4, 1000},
					{GameScreen.screenWidth - 65 - (GameScreen.screenWidth - 65) / 4, GameScreen.screenHeight / 2 + 80, 4, 0},
					{-65, GameScreen.screenHeight / 2 + 150, 5, 0},
			};
			pathTable[1] = new int[][]{
					{GameScreen.screenWidth - 65, GameScreen.screenHeight / 2, 4, 0},
					{GameScreen.screenWidth - 65, GameScreen.screenHeight / 2, 4, 1000},
					{-65, GameScreen.screenHeight / 2, 5, 0},
			};
			pathTable[2] = new int[][]{
					{GameScreen.screenWidth - 65, GameScreen.screenHeight / 2 + 90, 4, 0},
					{GameScreen.screenWidth - 65, GameScreen.screenHeight / 2 + 90, 4, 1000},
					{GameScreen.screenWidth - 65 - (GameScreen.screenWidth - 65) / 4, GameScreen.screenHeight / 2 - 80, 4, 0},
					{-65, GameScreen.screenHeight / 2 - 150, 5, 0},
			};
			// Paths 3 and 4 never end: loopIndex sends them back to waypoint 1, so the enemy moves
			// between heights -120 and -30 from centre, pausing 2000 and 1000 ms, until it is
			// killed.
			pathTable[3] = new int[][]{
					{GameScreen.screenWidth - margin, GameScreen.screenHeight / 2 - 60, 3, 0},
					{GameScreen.screenWidth - margin, GameScreen.screenHeight / 2 - 120, 2, 0},
					{GameScreen.screenWidth - margin, GameScreen.screenHeight / 2 - 120, 2, 2000},
					{GameScreen.screenWidth - margin, GameScreen.screenHeight / 2 - 30, 2, 0},
					{GameScreen.screenWidth - margin, GameScreen.screenHeight / 2 - 30, 2, 1000},
			};
			pathTable[4] = new int[][]{
					{GameScreen.screenWidth - margin, GameScreen.screenHeight / 2 + 60, 3, 0},
					{GameScreen.screenWidth - margin, GameScreen.screenHeight / 2 + 120, 2, 0},
					{GameScreen.screenWidth - margin, GameScreen.screenHeight / 2 + 120, 2, 2000},
					{GameScreen.screenWidth - margin, GameScreen.screenHeight / 2 + 30, 2, 0},
					{GameScreen.screenWidth - margin, GameScreen.screenHeight / 2 + 30, 2, 1000},
			};
			pathTable[5] = new int[][]{
					{GameScreen.screenWidth - margin, GameScreen.screenHeight / 2 - 80, 2, 0},
					{GameScreen.screenWidth - margin, GameScreen.screenHeight / 2 - 80, 2, 1500},
					{-margin, GameScreen.screenHeight / 2 - 160, 3, 0},
			};
			pathTable[6] = new int[][]{
					{GameScreen.screenWidth - margin, GameScreen.screenHeight / 2, 2, 0},
					{GameScreen.screenWidth - margin, GameScreen.screenHeight / 2, 2, 1000},
					{-margin, GameScreen.screenHeight / 2, 4, 0},
			};
			pathTable[7] = new int[][]{
					{GameScreen.screenWidth - margin, GameScreen.screenHeight / 2 + 80, 2, 0},
					{GameScreen.screenWidth - margin, GameScreen.screenHeight / 2 + 80, 2, 1500},
					{-margin, GameScreen.screenHeight / 2 + 160, 3, 0},
			};
			// Shift binds looser than division, so this is (screenWidth / 3) * 2; with width 240
			// that is 160. The same holds for the / 5 << 2 and / 5 << 1 forms below.
			pathTable[8] = new int[][]{
					{GameScreen.screenWidth / 3 << 1, GameScreen.screenHeight / 2 - 20, 9, 0},
					{GameScreen.screenWidth / 3 << 1, GameScreen.screenHeight / 2 - 20, 9, 500},
					{GameScreen.screenWidth + margin, GameScreen.screenHeight / 2 - 150, 3, 0},
			};
			pathTable[9] = new int[][]{
					{GameScreen.screenWidth / 3 << 1, GameScreen.screenHeight / 2 + 20, 9, 0},
					{GameScreen.screenWidth / 3 << 1, GameScreen.screenHeight / 2 + 20, 9, 500},
					{GameScreen.screenWidth + margin, GameScreen.screenHeight / 2 + 150, 3, 0},
			};
			// Traces a rectangle between 3/5 and 4/5 of the width, returns to its first corner,
			// dives across to the opposite half and exits left; path 11 is the vertical mirror.
			pathTable[10] = new int[][]{
					{GameScreen.screenWidth / 5 << 2, GameScreen.screenHeight / 2 - 130, 4, 0},
					{GameScreen.screenWidth / 5 * 3, GameScreen.screenHeight / 2 - 130, 5, 0},
					{GameScreen.screenWidth / 5 * 3, GameScreen.screenHeight / 2 - 30, 5, 0},
					{GameScreen.screenWidth / 5 << 2, GameScreen.screenHeight / 2 - 30, 5, 0},
					{GameScreen.screenWidth / 5 << 2, GameScreen.screenHeight / 2 - 130, 5, 0},
					{GameScreen.screenWidth / 5 << 1, GameScreen.screenHeight / 2 + 130, 6, 0},
					{-margin, GameScreen.screenHeight / 2 + 160, 7, 0},
			};
			pathTable[11] = new int[][]{
					{GameScreen.screenWidth / 5 << 2, GameScreen.screenHeight / 2 + 130, 4, 0},
					{GameScreen.screenWidth / 5 * 3, GameScreen.screenHeight / 2 + 130, 5, 0},
					{GameScreen.screenWidth / 5 * 3, GameScreen.screenHeight / 2 + 30, 5, 0},
					{GameScreen.screenWidth / 5 << 2, GameScreen.screenHeight / 2 + 30, 5, 0},
					{GameScreen.screenWidth / 5 << 2, GameScreen.screenHeight / 2 + 130, 5, 0},
					{GameScreen.screenWidth / 5 << 1, GameScreen.screenHeight / 2 - 130, 6, 0},
					{-margin, GameScreen.screenHeight / 2 - 160, 7, 0},
			};
			pathTable[12] = new int[][]{
					{GameScreen.screenWidth / 5 << 2, GameScreen.screenHeight / 2 - 130, 3, 0},
					{GameScreen.screenWidth / 5 << 2, GameScreen.screenHeight / 2, 4, 0},
					{GameScreen.screenWidth / 6 * 5, GameScreen.screenHeight / 2 - 130, 4, 0},
					{-margin, GameScreen.screenHeight / 2 - 160, 6, 0},
			};
			pathTable[13] = new int[][]{
					{GameScreen.screenWidth / 5 << 2, GameScreen.screenHeight / 2 - 130, 3, 0},
					{GameScreen.screenWidth / 5 << 1, GameScreen.screenHeight / 2 - 100, 3, 0},
					{GameScreen.screenWidth / 6 * 5, GameScreen.screenHeight / 2 - 130, 3, 0},
					{-margin, GameScreen.screenHeight / 2 - 160, 6, 0},
			};
			pathTable[14] = new int[][]{
					{GameScreen.screenWidth / 6 * 5, GameScreen.screenHeight / 2 + 130, 9, 0},
					{GameScreen.screenWidth / 6 * 5, GameScreen.screenHeight / 2 + 130, 9, 1500},
					{GameScreen.screenWidth / 6, GameScreen.screenHeight / 2 + 130, 9, 0},
					{GameScreen.screenWidth / 6, GameScreen.screenHeight / 2 + 130, 9, 1500},
					{GameScreen.screenWidth / 6 * 5, GameScreen.screenHeight / 2 - 130, 9, 0},
					{GameScreen.screenWidth / 6 * 5, GameScreen.screenHeight / 2 - 130, 9, 1500},
					{-margin, GameScreen.screenHeight / 2 - 160, 9, 0},
			};
			pathTable[15] = new int[][]{
					{GameScreen.screenWidth / 6 * 5, GameScreen.screenHeight / 2 - 130, 9, 0},
					{GameScreen.screenWidth / 6 * 5, GameScreen.screenHeight / 2 - 130, 9, 1500},
					{GameScreen.screenWidth / 6, GameScreen.screenHeight / 2 - 130, 9, 0},
					{GameScreen.screenWidth / 6, GameScreen.screenHeight / 2 - 130, 9, 1500},
					{GameScreen.screenWidth / 6 * 5, GameScreen.screenHeight / 2 + 130, 9, 0},
					{GameScreen.screenWidth / 6 * 5, GameScreen.screenHeight / 2 + 130, 9, 1500},
					{-margin, GameScreen.screenHeight / 2 + 160, 9, 0},
			};
			// Zigzags across the full height in three legs before leaving at the left; path 17
			// mirrors it.
			pathTable[16] = new int[][]{
					{GameScreen.screenWidth / 6 * 5, GameScreen.screenHeight / 2 - 145, 6, 0},
					{GameScreen.screenWidth / 2, GameScreen.screenHeight / 2 + 145, 6, 0},
					{GameScreen.screenWidth / 6, GameScreen.screenHeight / 2 - 145, 6, 0},
					{-margin, GameScreen.screenHeight / 2 - 145, 9, 0},
			};
			pathTable[17] = new int[][]{
					{GameScreen.screenWidth / 6 * 5, GameScreen.screenHeight / 2 + 145, 6, 0},
					{GameScreen.screenWidth / 2, GameScreen.screenHeight / 2 - 145, 6, 0},
					{GameScreen.screenWidth / 6, GameScreen.screenHeight / 2 + 145, 6, 0},
					{-margin, GameScreen.screenHeight / 2 + 145, 9, 0},
			};
			// Leaves through the bottom edge rather than the sides; path 19 leaves through the
			// top.
			pathTable[18] = new int[][]{
					{GameScreen.screenWidth / 4 * 3, GameScreen.screenHeight / 2 - 100, 4, 0},
					{GameScreen.screenWidth / 4 * 3, GameScreen.screenHeight / 2 - 100, 4, 1000},
					{GameScreen.screenWidth / 3 << 1, GameScreen.screenHeight + margin, 3, 0},
			};
			pathTable[19] = new int[][]{
					{GameScreen.screenWidth / 4 * 3, GameScreen.screenHeight / 2 + 100, 4, 0},
					{GameScreen.screenWidth / 4 * 3, GameScreen.screenHeight / 2 + 100, 4, 1000},
					{GameScreen.screenWidth / 3 << 1, -margin, 3, 0},
			};
			pathTable[20] = new int[][]{
					{GameScreen.screenWidth / 6 * 5, GameScreen.screenHeight / 2, 9, 0},
					{GameScreen.screenWidth / 6 * 5, GameScreen.screenHeight / 2, 9, 1000},
					{GameScreen.screenWidth / 5 << 1, GameScreen.screenHeight + margin, 6, 0},
			};
			pathTable[21] = new int[][]{
					{GameScreen.screenWidth / 6 * 5, GameScreen.screenHeight / 2, 9, 0},
					{GameScreen.screenWidth / 6 * 5, GameScreen.screenHeight / 2, 9, 1000},
					{GameScreen.screenWidth / 5 << 1, -margin, 6, 0},
			};
			// Like paths 0 to 2, but with a second pause at the third point and an exit through
			// the right edge instead of the left.
			pathTable[22] = new int[][]{
					{GameScreen.screenWidth - 65, GameScreen.screenHeight / 2 - 90, 4, 0},
					{GameScreen.screenWidth - 65, GameScreen.screenHeight / 2 - 90, 4, 1000},
					{GameScreen.screenWidth - 65 - (GameScreen.screenWidth - 65) / 4, GameScreen.screenHeight / 2 + 80, 4, 0},
					{GameScreen.screenWidth - 65 - (GameScreen.screenWidth - 65) / 4, GameScreen.screenHeight / 2 + 80, 4, 1000},
					{GameScreen.screenWidth + margin, GameScreen.screenHeight / 2 + 150, 5, 0},
			};
			pathTable[23] = new int[][]{
					{GameScreen.screenWidth - 65, GameScreen.screenHeight / 2, 4, 0},
					{GameScreen.screenWidth - 65, GameScreen.screenHeight / 2, 4, 1000},
					{GameScreen.screenWidth + margin, GameScreen.screenHeight / 2, 5, 0},
			};
			pathTable[24] = new int[][]{
					{GameScreen.screenWidth - 65, GameScreen.screenHeight / 2 + 90, 4, 0},
					{GameScreen.screenWidth - 65, GameScreen.screenHeight / 2 + 90, 4, 1000},
					{GameScreen.screenWidth - 65 - (GameScreen.screenWidth - 65) / 4, GameScreen.screenHeight / 2 - 80, 4, 0},
					{GameScreen.screenWidth - 65 - (GameScreen.screenWidth - 65) / 4, GameScreen.screenHeight / 2 - 80, 4, 1000},
					{GameScreen.screenWidth + margin, GameScreen.screenHeight / 2 - 150, 5, 0},
			};
			// The third point here subtracts margin rather than 65 from the width; with width 240
			// it lands at 190 - 43 = 147, not 132 as in paths 22 and 24.
			pathTable[25] = new int[][]{
					{GameScreen.screenWidth - 65, GameScreen.screenHeight / 2 - 90, 4, 0},
					{GameScreen.screenWidth - 65, GameScreen.screenHeight / 2 - 90, 4, 1000},
					{GameScreen.screenWidth - margin - (GameScreen.screenWidth - 65) / 4, GameScreen.screenHeight / 2 + 80, 4, 0},
					{GameScreen.screenWidth - margin - (GameScreen.screenWidth - 65) / 4, GameScreen.screenHeight / 2 + 80, 4, 500},
					{GameScreen.screenWidth + margin, GameScreen.screenHeight / 2 - 150, 5, 0},
			};
			pathTable[26] = new int[][]{
					{GameScreen.screenWidth - 65, GameScreen.screenHeight / 2 + 90, 4, 0},
					{GameScreen.screenWidth - 65, GameScreen.screenHeight / 2 + 90, 4, 1000},
					{GameScreen.screenWidth - margin - (GameScreen.screenWidth - 65) / 4, GameScreen.screenHeight / 2 - 80, 4, 0},
					{GameScreen.screenWidth - margin - (GameScreen.screenWidth - 65) / 4, GameScreen.screenHeight / 2 - 80, 4, 500},
					{GameScreen.screenWidth + margin, GameScreen.screenHeight / 2 + 150, 5, 0},
			};
			// Waypoint to restart from once a path ends, -1 for none
			loopIndex = new int[]{-1, -1, -1, 1, 1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
		}

		// The path argument passed to each new Enemy2 is the index of its row in pathTable. The
		// type argument selects config, bullet and sprite.
		switch (wave) {
			// Top and bottom enemies start margin / 2 past the right edge, the middle one a full
			// margin, so the middle one arrives slightly later.
			case WAVE_ONE:
				BF_MIDlet.instance.gameScreen.monsters.addElement(new Enemy2(0, GameScreen.screenWidth + margin / 2, GameScreen.screenHeight / 2 - 180, 0));
				BF_MIDlet.instance.gameScreen.monsters.addElement(new Enemy2(0, GameScreen.screenWidth + margin, GameScreen.screenHeight / 2, 1));
				BF_MIDlet.instance.gameScreen.monsters.addElement(new Enemy2(0, GameScreen.screenWidth + margin / 2, GameScreen.screenHeight / 2 + 180, 2));
				break;
			case WAVE_TWO:
				// These use the looping paths 3 and 4, so this wave's enemies stay on screen until
				// destroyed.
				BF_MIDlet.instance.gameScreen.monsters.addElement(new Enemy2(5, GameScreen.screenWidth + margin, GameScreen.screenHeight / 2 - 60, 3));
				BF_MIDlet.instance.gameScreen.monsters.addElement(new Enemy2(5, GameScreen.screenWidth + margin, GameScreen.screenHeight / 2 + 60, 4));
				break;
			case WAVE_THREE:
				BF_MIDlet.instance.gameScreen.monsters.addElement(new Enemy2(7, GameScreen.screenWidth + margin, GameScreen.screenHeight / 2 - 80, 5));
				BF_MIDlet.instance.gameScreen.monsters.addElement(new Enemy2(7, GameScreen.screenWidth + margin, GameScreen.screenHeight / 2, 6));
				BF_MIDlet.instance.gameScreen.monsters.addElement(new Enemy2(7, GameScreen.screenWidth + margin, GameScreen.screenHeight / 2 + 80, 7));
				break;
			case WAVE_FOUR:
				// The spawner runs on its own thread, so spawnWave returns without waiting for its
				// enemies.
				final WaveSpawnerA spawnerA = new WaveSpawnerA();
				new Thread(spawnerA).start();
				break;
			case WAVE_FIVE:
				final WaveSpawnerB spawnerB = new WaveSpawnerB();
				new Thread(spawnerB).start();
				break;
			case WAVE_SIX:
				// The path index is 12 plus whatever MathUtil.random(2) returns; both rows 12 and
				// 13 start from the same waypoint.
				final int pathIndex = MathUtil.random(2) + 12;
				BF_MIDlet.instance.gameScreen.monsters.addElement(new Enemy2(3, GameScreen.screenWidth + margin, GameScreen.screenHeight / 2 - 140, pathIndex));
				break;
			case WAVE_SEVEN:
				final int crossPathIndex = MathUtil.random(2) + 14;
				// Both start at -margin on the left; path 14 begins in the lower half at +130, any
				// other index in the upper half at -130, matching each path's first waypoint
				// height.
				if (crossPathIndex == 14) {
					BF_MIDlet.instance.gameScreen.monsters.addElement(new Enemy2(4, -margin, GameScreen.screenHeight / 2 + 130, crossPathIndex));
				} else {
					BF_MIDlet.instance.gameScreen.monsters.addElement(new Enemy2(4, -margin, GameScreen.screenHeight / 2 - 130, crossPathIndex));
				}
				break;
			case WAVE_EIGHT:
				final WaveSpawnerC spawnerC = new WaveSpawnerC();
				new Thread(spawnerC).start();
				break;
			case WAVE_NINE:
				BF_MIDlet.instance.gameScreen.monsters.addElement(new Enemy2(8, GameScreen.screenWidth + margin, GameScreen.screenHeight / 2 - 60, 18));
				BF_MIDlet.instance.gameScreen.monsters.addElement(new Enemy2(8, GameScreen.screenWidth + margin, GameScreen.screenHeight / 2 + 60, 19));
				break;
			case WAVE_TEN:
				// Stop at the player's current height
				pathTable[20][0][1] = BF_MIDlet.instance.gameScreen.player.getPosition()[1];
				// The pause waypoint gets the same height so the enemy holds level with the
				// player. These rows are shared, so an enemy already on path 20 or 21 also uses
				// the new height when it next builds a segment.
				pathTable[20][1][1] = pathTable[20][0][1];
				pathTable[21][0][1] = BF_MIDlet.instance.gameScreen.player.getPosition()[1];
				pathTable[21][1][1] = pathTable[21][0][1];
				if (MathUtil.random(2) == 0) {
					// Path 20 exits through the bottom, so its enemy enters from the top-left
					// corner; path 21 is the reverse.
					BF_MIDlet.instance.gameScreen.monsters.addElement(new Enemy2(9, -margin, -margin, 20));
				} else {
					BF_MIDlet.instance.gameScreen.monsters.addElement(new Enemy2(9, -margin, GameScreen.screenHeight + margin, 21));
				}
				break;
			case WAVE_ELEVEN:
				// Same start points as wave one, but type 10 on paths 22 to 24, which exit to the
				// right.
				BF_MIDlet.instance.gameScreen.monsters.addElement(new Enemy2(10, GameScreen.screenWidth + margin / 2, GameScreen.screenHeight / 2 - 180, 22));
				BF_MIDlet.instance.gameScreen.monsters.addElement(new Enemy2(10, GameScreen.screenWidth + margin, GameScreen.screenHeight / 2, 23));
				BF_MIDlet.instance.gameScreen.monsters.addElement(new Enemy2(10, GameScreen.screenWidth + margin / 2, GameScreen.screenHeight / 2 + 180, 24));
				break;
			case WAVE_TWELVE:
				BF_MIDlet.instance.gameScreen.monsters.addElement(new Enemy2(11, GameScreen.screenWidth + margin / 2, GameScreen.screenHeight / 2 - 180, 25));
				BF_MIDlet.instance.gameScreen.monsters.addElement(new Enemy2(11, GameScreen.screenWidth + margin / 2, GameScreen.screenHeight / 2 + 180, 26));
				break;
		}
	}

	/**
	 * Health above zero counts as alive; update and render do nothing for an enemy at zero.
	 */
	private boolean isAlive() {
		return this.health > 0;
	}

	/**
	 * Centres the box on position: at (100, 50) with the 20x30 box, x becomes 100 - 10 = 90 and y
	 * becomes 50 - 15 = 35. The returned array is the same object every call.
	 */
	public final int[][] getHitBox() {
		this.hitBox[0][0] = this.position[0] - this.hitBox[0][2] / 2;
		this.hitBox[0][1] = this.position[1] - this.hitBox[0][3] / 2;
		return this.hitBox;
	}

	/**
	 * Each frame, runs at most one move tick and then the shot timer. The move tick builds a new
	 * segment only when ROUTE_STEP is 0, so ROUTE_STEP doubles as the signal that a new waypoint
	 * has been reached.
	 */
	public final void update() {
		if (this.isAlive()) {
			// A waypoint pause is added to the normal move tick rather than stopping the timer.
			// With moveInterval 20 and a pause of 1000, the next step comes 1020 ms after the last
			// one, and that slower tick lasts until the next waypoint resets waypointPause.
			if (MathUtil.now - this.lastMoveTime >= this.moveInterval + this.waypointPause) {
				this.lastMoveTime = MathUtil.now;
				// Starting from the current position rather than the previous waypoint means any
				// shortfall from the last segment is absorbed into this one.
				if (this.routeState[ROUTE_STEP] == 0) {
					final int targetX = pathTable[this.path][this.routeState[WAYPOINT]][0];
					final int targetY = pathTable[this.path][this.routeState[WAYPOINT]][1];
					// Points come back as shorts and are copied into int pairs.
					final short[][] points = Collision.linePoints(this.position[0], this.position[1], targetX, targetY);
					final int[][] newRoute = new int[points.length][];

					for (int i = 0; i < newRoute.length; ++i) {
						newRoute[i] = new int[]{points[i][0], points[i][1]};
					}

					this.route = newRoute;
					// ROUTE_STEP advances by this many points per tick, so it sets speed: a
					// 100-point segment with step 4 takes 25 ticks, one every 20 ms when there is
					// no pause.
					this.routeState[STEP_SIZE] = pathTable[this.path][this.routeState[WAYPOINT]][2];
					this.waypointPause = pathTable[this.path][this.routeState[WAYPOINT]][3];
					if (this.waypointPause != 0) {
						// Fire right away when a pause starts
						this.lastShotTime = 1L;
					}
				}

				// The point is read before ROUTE_STEP advances, so the first tick of every segment
				// places the enemy on route[0].
				this.position[0] = this.route[this.routeState[ROUTE_STEP]][0];
				this.position[1] = this.route[this.routeState[ROUTE_STEP]][1];
				routeState[ROUTE_STEP] = routeState[ROUTE_STEP] + routeState[STEP_SIZE];
				// Enemies spawn off-screen, so this flag, set the first time the centre lies on
				// screen, keeps the exit check below from removing them before they appear.
				if (this.routeState[ENTERED] == 0 && Collision.overlaps(0, 0, GameScreen.screenWidth, GameScreen.screenHeight, this.position[0], this.position[1], 1, 1)) {
					this.routeState[ENTERED] = 1;
				}

				// Step size rarely divides the route length, so the step can pass the end; with 10
				// points and step 4 the enemy visits points 0, 4 and 8, and the step then reaches
				// 12.
				if (this.routeState[ROUTE_STEP] >= this.route.length) {
					// Moving to the next waypoint resets ROUTE_STEP to 0, which makes the next
					// tick build its segment; the last visited point can sit up to stepSize - 1
					// points short of the target.
					if (pathTable[this.path].length > this.routeState[WAYPOINT] + 1) {
						this.routeState[ROUTE_STEP] = 0;
						++this.routeState[WAYPOINT];
					} else if (loopIndex[this.path] != -1) {
						this.routeState[ROUTE_STEP] = 0;
						this.routeState[WAYPOINT] = loopIndex[this.path];
					} else {
						// With no next waypoint and no loop, the step is pinned to the last point.
						// Each later tick puts the enemy there again and repeats this check, so it
						// waits until it has entered and is off screen, and it never leaves if it
						// never entered.
						this.routeState[ROUTE_STEP] = this.route.length - 1;
						if (this.routeState[ENTERED] == 1 && !Collision.overlaps(0, 0, GameScreen.screenWidth, GameScreen.screenHeight, this.position[0], this.position[1], 1, 1)) {
							this.remove();
						}
					}
				}
			}

			// Starting the timer here makes the first regular shot wait a full shotInterval after
			// the first update.
			if (this.lastShotTime == 0L) {
				this.lastShotTime = MathUtil.now;
			}

			if (MathUtil.now - this.lastShotTime >= this.shotInterval) {
				this.lastShotTime = MathUtil.now;
				// Maps type to the two arguments of the Enemy bullet; types 9 to 11 share one
				// bullet, and any other type fires nothing. Each case returns because nothing in
				// update follows the shot.
				switch (this.type) {
					case 0:
						BF_MIDlet.instance.gameScreen.enemyShots.addElement(new Enemy(0, 0, this.getScreenPos()[0], this.getScreenPos()[1]));
						return;
					case 1:
						BF_MIDlet.instance.gameScreen.enemyShots.addElement(new Enemy(0, 1, this.getScreenPos()[0], this.getScreenPos()[1]));
						return;
					case 2:
						BF_MIDlet.instance.gameScreen.enemyShots.addElement(new Enemy(0, 3, this.getScreenPos()[0], this.getScreenPos()[1]));
						return;
					case 3:
						BF_MIDlet.instance.gameScreen.enemyShots.addElement(new Enemy(0, 2, this.getScreenPos()[0], this.getScreenPos()[1]));
						return;
					case 4:
						BF_MIDlet.instance.gameScreen.enemyShots.addElement(new Enemy(0, 5, this.getScreenPos()[0], this.getScreenPos()[1]));
						return;
					case 5:
						BF_MIDlet.instance.gameScreen.enemyShots.addElement(new Enemy(0, 1, this.getScreenPos()[0], this.getScreenPos()[1]));
						return;
					case 6:
						BF_MIDlet.instance.gameScreen.enemyShots.addElement(new Enemy(0, 3, this.getScreenPos()[0], this.getScreenPos()[1]));
						return;
					case 7:
						BF_MIDlet.instance.gameScreen.enemyShots.addElement(new Enemy(2, 0, this.getScreenPos()[0], this.getScreenPos()[1]));
						return;
					case 8:
						BF_MIDlet.instance.gameScreen.enemyShots.addElement(new Enemy(2, 2, this.getScreenPos()[0], this.getScreenPos()[1]));
						return;
					case 9:
					case 10:
					case 11:
						BF_MIDlet.instance.gameScreen.enemyShots.addElement(new Enemy(2, 1, this.getScreenPos()[0], this.getScreenPos()[1]));
						return;
					default:
				}
			}
		}
	}

	/**
	 * Draws the enemy mirrored at position. It also advances frameIndex on each call for types 8
	 * and 9, and animIndex on a timer for every living type.
	 */
	public final void render(final Graphics g) {
		if (this.isAlive()) {
			// Types 3, 10 and 11 draw one unanimated image.
			if (this.type != 3 && this.type != 10 && this.type != 11) {
				if (this.type == 8) {
					// Type 8 draws its parts from image 271 first, then the body on top of them.
					for (int i = 0; i < GameConfig.ENEMY8_PART_OFFSETS.length; ++i) {
						DrawUtil.drawFrame(g, ImageCache.images[271], this.position[0] + GameConfig.ENEMY8_PART_OFFSETS[i][0] + 5, this.position[1] + GameConfig.ENEMY8_PART_OFFSETS[i][1] - 5, this.frames[this.frameIndex], 2, Graphics.TOP | Graphics.LEFT, Sprite.TRANS_MIRROR);
					}

					// frameIndex moves once per render call rather than on a timer, so part
					// animation speed follows the frame rate.
					if (this.frameIndex < this.frames.length - 1) {
						++this.frameIndex;
					} else {
						this.frameIndex = 0;
					}

					DrawUtil.drawImage(g, ImageCache.images[GameData.enemyFrames[this.type]], this.position[0], this.position[1], Graphics.HCENTER | Graphics.VCENTER, Sprite.TRANS_MIRROR);
				} else if (this.type == 9) {
					// Type 9 draws the body first, so its parts appear on top, the reverse of type
					// 8.
					DrawUtil.drawImage(g, ImageCache.images[GameData.enemyFrames[this.type]], this.position[0], this.position[1], Graphics.HCENTER | Graphics.VCENTER, Sprite.TRANS_MIRROR);

					for (int i = 0; i < GameConfig.ENEMY9_PART_OFFSETS.length; ++i) {
						DrawUtil.drawFrame(g, ImageCache.images[271], this.position[0] + GameConfig.ENEMY9_PART_OFFSETS[i][0], this.position[1] + GameConfig.ENEMY9_PART_OFFSETS[i][1], this.frames[this.frameIndex], 2, Graphics.TOP | Graphics.LEFT, Sprite.TRANS_MIRROR);
					}

					if (this.frameIndex < this.frames.length - 1) {
						++this.frameIndex;
					} else {
						this.frameIndex = 0;
					}
				} else {
					// Every other type draws its current animFrames entry from its own image.
					DrawUtil.drawFrame(g, ImageCache.images[GameData.enemyFrames[this.type]], this.position[0], this.position[1], this.animFrames[this.animIndex], 4, Graphics.HCENTER | Graphics.VCENTER, Sprite.TRANS_MIRROR);
				}
			} else {
				DrawUtil.drawImage(g, ImageCache.images[GameData.enemyFrames[this.type]], this.position[0], this.position[1], Graphics.HCENTER | Graphics.VCENTER, Sprite.TRANS_MIRROR);
			}

			// animIndex steps through the four animFrames every 80 ms and wraps to 0.
			if (MathUtil.now - this.lastAnimTime >= this.animInterval) {
				this.lastAnimTime = MathUtil.now;
				++this.animIndex;
				if (this.animIndex >= this.animFrames.length) {
					this.animIndex = 0;
				}
			}
		}
	}

	/**
	 * The kill reward is checked with isAlive() before health is overwritten, so score, kill
	 * count, explosions and a possible powerup are granted only once, on the hit that takes a
	 * living enemy to zero or below. A positive value is not subtracted: it becomes the new
	 * health as given, so callers pass the remaining health rather than the amount of the hit.
	 */
	public final void setHealth(int health) {
		// remove() runs for any value at or below zero, even if the enemy was already dead. The
		// reward block then runs only while the old health is still positive.
		if (health <= 0) {
			this.remove();
			if (this.isAlive()) {
				BF_MIDlet.instance.gameScreen.score += GameConfig.ENEMY_SCORES[this.type];
				++BF_MIDlet.instance.gameScreen.killCount;
				BF_MIDlet.instance.gameScreen.effects.addElement(new Explosion(9, this.position[0], this.position[1]));
				BF_MIDlet.instance.gameScreen.effects.addElement(new Explosion(0, this.position[0], this.position[1]));
				// The chance of a pickup depends on the range MathUtil.random(9) returns.
				if (MathUtil.random(9) == 0) {
					BF_MIDlet.instance.gameScreen.pickups.addElement(new BouncingSprite(this.position[0], this.position[1]));
				}
			}

			// Any value at or below zero is stored as 0, so getHealth never returns a negative
			// number after this call.
			health = 0;
		}

		this.health = health;
	}

	/**
	 * Returns the stored health, which setHealth keeps at 0 or above once it has handled a kill.
	 */
	public final int getHealth() {
		return this.health;
	}
}
