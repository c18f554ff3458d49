package unnamed;

import javax.microedition.lcdui.Graphics;
import com.bf.midlet.BF_MIDlet;

public final class Explosion {
	// 터지는 적의 종류
	final private static int KIND_ENEMY_SPLASH = 0;

	final private static int KIND_ENEMY_POP = 1;

	final private static int KIND_DEBRIS = 9;

	// 딜레이
	private long lastTick;

	private int frameDelay;

	// 위치 (x, y)
	private int[] position;

	// 애니매이션 용 프레임 번호 (적마다 애니매이션이 다르니 각각 선언)
	private int frameIndexA;

	private int frameIndexB;

	// 애니매이션을 위한 정보값
	private int randomPicks[];

	private int[] framesA;

	private int[] framesB;

	// 이동 정보
	private int velocityX;

	private int velocityY;

	// 종류
	private int kind;

	private int phase;

	private boolean firstUpdate;

	public Explosion(int kind, int x, int y) {
		frameDelay = 20;
		firstUpdate = true;
		position = new int[2];

		// 적 애니메이션 정보 배열
		randomPicks = new int[] { 2, 1, 4, 7, 0, 3, 6, 5 };
		framesA = new int[] { 0, 1, 2, 3, 4 };
		framesB = new int[] { 0, 1, 1, 2 };

		// 이동 초기값
		velocityX = -3;
		velocityY = -6;

		// 적 종류
		this.kind = kind;

		// 터지는 위치 좌표 초기화
		position[0] = x;
		position[1] = y;
	}

	/**
	 * Returns true at most once per tick interval and restarts the interval, so each call site
	 * must call it once per frame.
	 */
	private boolean isDue(int tick) {
		if(MathUtil.now - lastTick >= tick) {
			lastTick = MathUtil.now;
			return true;
		}
		else {
			return false;
		}
	}

	public final void render(Graphics g) {
		switch(kind) {
		// 터지는 녀석들
		case KIND_ENEMY_SPLASH:
			// The last argument is a random pick from randomPicks on every draw, so the effect
			// flickers rather than keeping one transform.
			DrawUtil.drawFrame(g, ImageCache.images[166], position[0], position[1], 
					framesA[frameIndexA], 5, Graphics.HCENTER | Graphics.VCENTER, randomPicks[MathUtil.random(randomPicks.length)]);
			if(isDue(frameDelay)) {
				frameIndexA++;
				position[0] -= BF_MIDlet.instance.gameScreen.getScrollSpeed() * 3;  // 스크롤 속도만큼 왼쪽으로 이동
				// Clamp before removal so a final render in this pass still indexes framesA inside
				// its bounds.
				if(frameIndexA >= framesA.length) {
					frameIndexA = framesA.length - 1;
					BF_MIDlet.instance.gameScreen.effects.removeElement(this);
				}
			}
			break;
		case KIND_ENEMY_POP:
			DrawUtil.drawFrame(g, ImageCache.images[167], position[0], position[1], 
					framesB[frameIndexB], 3, Graphics.HCENTER | Graphics.VCENTER, randomPicks[MathUtil.random(randomPicks.length)]);
			if(isDue(frameDelay)) {
				frameIndexB++;
				position[0] -= BF_MIDlet.instance.gameScreen.getScrollSpeed() * 3;
				if(frameIndexB >= framesB.length) {
					frameIndexB = framesB.length - 1;
					BF_MIDlet.instance.gameScreen.effects.removeElement(this);
				}
			}
			break;
		case KIND_DEBRIS:
			// Random spread of 0 to 2 is applied once, making each fragment move further left
			// and less steeply up.
			if(firstUpdate) {
				int spread = MathUtil.random(3);
				velocityX -= spread;
				velocityY += spread;
			}
			if(isDue(frameDelay)) {
				position[0] += velocityX;
				position[1] += velocityY;

				// Removed only once it leaves the screen plus a 50 pixel margin on each side.
				if(!Collision.overlaps(-50, -50, GameScreen.screenWidth + 100, GameScreen.screenHeight + 100, position[0], position[1], 1, 1)) {
					BF_MIDlet.instance.gameScreen.effects.removeElement(this);
				}
				phase++;
				if(phase >= 3)
					phase = 0;
			}
			break;
		}
		if(firstUpdate)firstUpdate = false;
	}
}
