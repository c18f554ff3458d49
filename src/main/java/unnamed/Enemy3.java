/*
 * Represents one shot, chosen by a type (0–5) and a variant, made of one to four parts that fly
 * rightward; render draws, moves and retires it. The constructor sizes one hit box per part from
 * the type's template. The first render call places the parts around the spawn point. Each later
 * call draws every live part, re-centres its hit box and, whenever the shared step timer fires,
 * moves all parts 20 along x plus any per-part spread. Collision code reads the boxes through
 * getHitBoxes and marks parts with kill. When a timed step finds every part off screen, the shot
 * leaves the game screen's bullet list, and getDamage derives a per-part damage from the player's
 * current weapon and power.
 */
package unnamed;

import com.bf.midlet.BF_MIDlet;
import javax.microedition.lcdui.Graphics;

public final class Enemy3 {
    /**
     * Position in frameSequence used by types 3 to 5; it is advanced once per drawn part per
     * render call and wraps from 2 back to 0, so the sprite frame changes every frame, not on the
     * step timer.
     */
    private int frameIndex; // index into frame sequence
    /**
     * Reset to 0 on the first render of types 0 to 2 and then counted up by one per frame until it
     * equals animFrames.length, where it stays.
     */
    private int animStep; // current animation step

    /**
     * Time of the last step in MathUtil.now units; it starts at 0, so the first isTimerReady call
     * fires as soon as MathUtil.now reaches the delay.
     */
    private long lastTickTime; // last update timestamp

    /**
     * One row per part, in the same order as the matching position array; width and height come
     * from boxTemplates, x and y are rewritten on each render while the part is drawn, and a
     * nonzero last column stops the part being drawn.
     */
    private int[][] hitBoxes; // [x, y, width, height, dead]
    /**
     * Centre point given to the constructor; the parts are laid out around it on the first render,
     * not in the constructor.
     */
    private int[] spawnPos = new int[2]; // spawn position x, y

    /**
     * Milliseconds between movement steps, in MathUtil.now units. All parts move 20 per step,
     * so a smaller delay means faster shots.
     */
    private int stepDelay = 20; // delay between position updates

    /**
     * Cleared only by removeFromWorld; once false, render returns at once even if a caller still
     * holds this object.
     */
    private boolean alive = true; // whether this shot is still in play

    /**
     * Hit box width and height per shot type, indexed by shotType: type 2 gets 30 by 30, types 0
     * and 5 get 10 by 7, and types 1, 3 and 4 get 22 by 4.
     */
    private int[][] boxTemplates = {{10, 7}, {22, 4}, {30, 30}, {22, 4}, {22, 4}, {10, 7}};

    /**
     * Frame order for the animated sprite of types 3 to 5, read through frameIndex.
     */
    private int[] frameSequence = {0, 1, 2}; // sprite frame order

    /**
     * Set by the first render call of whichever branch runs, so the parts are placed at their
     * start offsets exactly once.
     */
    private boolean initialized = false;
    /**
     * Makes the first render of types 0 to 2 reset animStep before it starts counting.
     */
    private boolean firstFrame = true;

    /**
     * Only its length is read here, as the cap for animStep.
     */
    private int[] animFrames = {0, 1};

    /**
     * Type 0 variant 0: two parts that start laneOffset above and below the spawn point and move
     * moveStepX right per step with no vertical change.
     */
    private int moveStepX = 20;
    private int laneOffset = 5;
    private int[][] lanePositions = new int[2][2];

    /**
     * Type 0 variant 1: three parts from the spawn point; parts 0 and 1 give back wallOffset / 2 =
     * 2 of each step and drift wallOffset up or down, so they move (+18, -5) and (+18, +5) per
     * step while part 2 moves (+20, 0).
     */
    private int wallMoveStep = 20;
    private int wallOffset = 5;
    private int[][] wallPositions = new int[3][2];

    /**
     * Type 0 variant 2: four parts from the spawn point; render sets shotSize to 4 and bulletSize
     * to 3 on every call of this variant before they are read.
     */
    private int zigzagStepX = 20;
    private int shotSize = 3;
    private int bulletSize = 2;
    private int[][] spreadPositions = new int[4][2];

    /**
     * Type 1 variant 0: two parts that start strafeOffset above and below the spawn point and move
     * straight right.
     */
    private int strafeStepX = 20;
    private int strafeOffset = 5;
    private int[][] sinePositions = new int[2][2];

    /**
     * Type 1 variant 1: three parts; parts 0 and 1 start sineAmplitude left of and above or below
     * the spawn point, and all three move straight right.
     */
    private int sineStepX = 20;
    private int sineAmplitude = 5;
    private int[][] diagonalPositions = new int[3][2];

    /**
     * Type 1 variant 2: four parts; parts 0 and 1 start diveOffsetX left and twice diveOffsetX up
     * or down, parts 2 and 3 start diveOffsetY above and below, and all move straight right.
     */
    private int diagonalStepX = 20;
    private int diveOffsetX = 6;
    private int diveOffsetY = 4;
    private int[][] divePositions = new int[4][2];

    /**
     * Types 2 to 5 each use a single-part position array and a step of 20, picked by type and, for
     * type 2, by variant.
     */
    private int hoverStepX = 20;
    private int[][] hoverPositions = new int[1][2];

    private int swoopStepX = 20;
    private int[][] swoopPositions = new int[1][2];

    private int crawlStepX = 20;
    private int[][] crawlPositions = new int[1][2];

    private int pulseStepX = 20;
    private int[][] pulsePositions = new int[1][2];

    private int floatStepX = 20;
    private int[][] floatPositions = new int[1][2];

    private int driftStepX = 20;
    private int[][] driftPositions = new int[1][2];

    /**
     * Select the branch in initHitBoxes, render and getDamage; the variant matters only for types
     * 0 to 2.
     */
    private int shotType;
    private int shotVariant;

    /**
     * Sizes the hit boxes at once, so for valid input getHitBoxes is non-null before the first
     * render; type must be 0 to 5 and, for types 0 to 2, variant 0 to 2.
     */
    public Enemy3(int type, int variant, int x, int y) {
        shotType = type;
        shotVariant = variant;
        spawnPos[0] = x;
        spawnPos[1] = y;
        initHitBoxes();
    }

    /**
     * Clears alive first, so every later render call returns immediately, then takes this shot out
     * of the game screen's bullets list.
     */
    private void removeFromWorld() {
        alive = false;
        BF_MIDlet.instance.gameScreen.bullets.removeElement(this);
    }

    // returns true and restarts the timer once the given duration has elapsed
    private boolean isTimerReady(int duration) {
        // With stepDelay 20, a call 15 after the last step returns false and one 20 or more after
        // returns true; each render branch calls this once per frame, so all parts step together.
        if (MathUtil.now - lastTickTime < duration) {
            return false;
        }
        // Resets to the current time rather than lastTickTime plus duration, so time beyond the
        // delay is dropped and a slow frame still yields one step.
        lastTickTime = MathUtil.now;
        return true;
    }

    /**
     * Only width and height are filled; x, y and the dead column start at 0, so every part begins
     * live and gets its position on the first render.
     */
    private void initHitBoxes() {
        switch (shotType) {
            case 0:
                // Variants 0, 1 and 2 give 2, 3 and 4 parts, matching the lengths of
                // lanePositions, wallPositions and spreadPositions, which render walks with the
                // same index.
                switch (shotVariant) {
                    case 0:
                        hitBoxes = new int[2][5];
                        break;
                    case 1:
                        hitBoxes = new int[3][5];
                        break;
                    case 2:
                        hitBoxes = new int[4][5];
                        break;
                }

                // Any variant other than 0 to 2 leaves hitBoxes null, and this loop then throws
                // NullPointerException.
                for (int i = 0; i < hitBoxes.length; i++) {
                    hitBoxes[i][2] = boxTemplates[0][0];
                    hitBoxes[i][3] = boxTemplates[0][1];
                }
                break;

            case 1:
                // Part counts match sinePositions, diagonalPositions and divePositions for
                // variants 0, 1 and 2.
                switch (shotVariant) {
                    case 0:
                        hitBoxes = new int[2][5];
                        break;
                    case 1:
                        hitBoxes = new int[3][5];
                        break;
                    case 2:
                        hitBoxes = new int[4][5];
                        break;
                }

                for (int i = 0; i < hitBoxes.length; i++) {
                    hitBoxes[i][2] = boxTemplates[1][0];
                    hitBoxes[i][3] = boxTemplates[1][1];
                }
                break;

            case 2:
                // Every type 2 variant has one 30 by 30 part; the variant only changes the frame
                // argument passed when drawing.
                switch (shotVariant) {
                    case 0:
                        hitBoxes = new int[1][5];
                        break;
                    case 1:
                        hitBoxes = new int[1][5];
                        break;
                    case 2:
                        hitBoxes = new int[1][5];
                        break;
                }

                for (int i = 0; i < hitBoxes.length; i++) {
                    hitBoxes[i][2] = boxTemplates[2][0];
                    hitBoxes[i][3] = boxTemplates[2][1];
                }
                break;

            // Types 3 to 5 ignore the variant and always have one part.
            case 3:
                hitBoxes = new int[1][5];

                for (int i = 0; i < hitBoxes.length; i++) {
                    hitBoxes[i][2] = boxTemplates[3][0];
                    hitBoxes[i][3] = boxTemplates[3][1];
                }
                break;

            case 4:
                hitBoxes = new int[1][5];

                for (int i = 0; i < hitBoxes.length; i++) {
                    hitBoxes[i][2] = boxTemplates[4][0];
                    hitBoxes[i][3] = boxTemplates[4][1];
                }
                break;

            case 5:
                hitBoxes = new int[1][5];

                for (int i = 0; i < hitBoxes.length; i++) {
                    hitBoxes[i][2] = boxTemplates[5][0];
                    hitBoxes[i][3] = boxTemplates[5][1];
                }
                break;
        }
    }

    /**
     * Returns the live array, not a copy: its x and y change on each render and its dead column on
     * kill, so callers see the current state.
     */
    public final int[][] getHitBoxes() {
        return hitBoxes;
    }

    /**
     * Called once per frame. Dead parts are not drawn and keep their last hit box position, but
     * they still move on each step and still count in the off-screen test, so the shot is removed
     * only when every part, dead or alive, has left the screen.
     */
    public final void render(Graphics g) {
        if (!alive) {
            return;
        }

        boolean allOffScreen;
        boolean shouldUpdate;

        switch (shotType) {
            case 0:
                switch (shotVariant) {
                    case 0:
                        allOffScreen = true;
                        if (!initialized) {
                            initialized = true;

                            for (int i = 0; i < lanePositions.length; i++) {
                                lanePositions[i][0] = spawnPos[0];
                                lanePositions[i][1] = spawnPos[1];

                                if (i == 0) {
                                    lanePositions[i][1] -= laneOffset;
                                }

                                if (i == 1) {
                                    lanePositions[i][1] += laneOffset;
                                }
                            }
                        }

                        // Read once before the loop so that all parts either step together or stay
                        // put this frame.
                        boolean shouldAdvance = isTimerReady(stepDelay);

                        for (int i = 0; i < lanePositions.length; i++) {
                            if (hitBoxes[i][4] == 0) {
                                DrawUtil.drawImage(g, ImageCache.images[156], lanePositions[i][0], lanePositions[i][1], Graphics.HCENTER | Graphics.VCENTER);

                                // The box is centred on the sprite using integer halves: a 10 by 7
                                // box at centre (100, 50) gets x 95 and y 47.
                                hitBoxes[i][0] = lanePositions[i][0] - (hitBoxes[i][2] / 2);
                                hitBoxes[i][1] = lanePositions[i][1] - (hitBoxes[i][3] / 2);
                            }

                            if (shouldAdvance) {
                                lanePositions[i][0] += moveStepX;
                                // allOffScreen is only worked out on frames where the timer fired,
                                // so the removal below is checked only then.
                                if (!MessageOverlay.instance.isOutsideX(lanePositions[i][0]) && !MessageOverlay.instance.isOutsideY(lanePositions[i][1])) {
                                    allOffScreen = false;
                                }
                            }
                        }

                        // removeFromWorld takes this object out of the game's shot list while
                        // render is running. The caller must not be iterating that same list in a
                        // way that breaks when an element is removed.
                        if (shouldAdvance && allOffScreen) {
                            removeFromWorld();
                        }
                        break;

                    case 1:
                        if (!initialized) {
                            initialized = true;

                            for (int i = 0; i < wallPositions.length; i++) {
                                wallPositions[i][0] = spawnPos[0];
                                wallPositions[i][1] = spawnPos[1];
                            }
                        }

                        shouldUpdate = false;
                        allOffScreen = true;

                        if (isTimerReady(stepDelay)) {
                            shouldUpdate = true;
                        }

                        for (int i = 0; i < wallPositions.length; i++) {
                            if (hitBoxes[i][4] == 0) {
                                DrawUtil.drawImage(g, ImageCache.images[156], wallPositions[i][0], wallPositions[i][1], Graphics.HCENTER | Graphics.VCENTER);

                                hitBoxes[i][0] = wallPositions[i][0] - (hitBoxes[i][2] / 2);
                                hitBoxes[i][1] = wallPositions[i][1] - (hitBoxes[i][3] / 2);
                            }

                            if (shouldUpdate) {
                                wallPositions[i][0] += wallMoveStep;
                                // This variant tests only x, counting a part as on screen when 0 <
                                // x <= GameScreen.screenWidth, and tests it after the 20 step but
                                // before the per-part offset below.
                                if (wallPositions[i][0] <= GameScreen.screenWidth && wallPositions[i][0] > 0) {
                                    allOffScreen = false;
                                }

                                // Worked step from (40, 60): part 0 goes to x 60, then to (58,
                                // 55); part 1 to (58, 65); part 2 to (60, 60).
                                if (i == 0) {
                                    wallPositions[i][0] -= wallOffset / 2;
                                    wallPositions[i][1] -= wallOffset;
                                }

                                if (i == 1) {
                                    wallPositions[i][0] -= wallOffset / 2;
                                    wallPositions[i][1] += wallOffset;
                                }
                            }
                        }

                        if (shouldUpdate && allOffScreen) {
                            removeFromWorld();
                        }
                        break;

                    case 2:
                        // Set on every call before the loop; the per-part offsets below read these
                        // values.
                        shotSize = 4;
                        bulletSize = 3;

                        if (!initialized) {
                            initialized = true;

                            for (int i = 0; i < spreadPositions.length; i++) {
                                spreadPositions[i][0] = spawnPos[0];
                                spreadPositions[i][1] = spawnPos[1];
                            }
                        }

                        shouldUpdate = false;
                        allOffScreen = true;

                        if (isTimerReady(stepDelay)) {
                            shouldUpdate = true;
                        }

                        for (int i = 0; i < spreadPositions.length; i++) {
                            if (hitBoxes[i][4] == 0) {
                                DrawUtil.drawImage(g, ImageCache.images[156], spreadPositions[i][0], spreadPositions[i][1], Graphics.HCENTER | Graphics.VCENTER);

                                hitBoxes[i][0] = spreadPositions[i][0] - (hitBoxes[i][2] / 2);
                                hitBoxes[i][1] = spreadPositions[i][1] - (hitBoxes[i][3] / 2);
                            }

                            if (shouldUpdate) {
                                // The screen test uses x after the 20 step but before the per-part
                                // offset that follows.
                                spreadPositions[i][0] += zigzagStepX;
                                if (!MessageOverlay.instance.isOutsideX(spreadPositions[i][0]) && !MessageOverlay.instance.isOutsideY(spreadPositions[i][1])) {
                                    allOffScreen = false;
                                }

                                // Worked step from (40, 60): bulletSize / 2 is 1, so part 0 ends
                                // at (59, 57) and part 1 at (59, 63); parts 2 and 3 give back (4 /
                                // 2) * 2 = 4 and move 8 vertically, ending at (56, 52) and (56,
                                // 68).
                                if (i == 0) {
                                    spreadPositions[i][0] -= bulletSize / 2;
                                    spreadPositions[i][1] -= bulletSize;
                                }

                                if (i == 1) {
                                    spreadPositions[i][0] -= bulletSize / 2;
                                    spreadPositions[i][1] += bulletSize;
                                }

                                if (i == 2) {
                                    spreadPositions[i][0] -= (shotSize / 2) * 2;
                                    spreadPositions[i][1] -= shotSize * 2;
                                }

                                if (i == 3) {
                                    spreadPositions[i][0] -= (shotSize / 2) * 2;
                                    spreadPositions[i][1] += shotSize * 2;
                                }
                            }
                        }

                        if (shouldUpdate && allOffScreen) {
                            removeFromWorld();
                        }
                        break;
                }

                // Types 0 to 2 share this counter: the first render sets animStep to 0, then it
                // climbs by one per frame until it reaches 2.
                if (firstFrame) {
                    firstFrame = false;
                    animStep = 0;
                }

                if (animStep < animFrames.length) {
                    animStep++;
                }
                break;

            case 1:
                switch (shotVariant) {
                    case 0:
                        if (!initialized) {
                            initialized = true;

                            for (int i = 0; i < sinePositions.length; i++) {
                                sinePositions[i][0] = spawnPos[0];
                                sinePositions[i][1] = spawnPos[1];

                                if (i == 0) {
                                    sinePositions[i][1] -= strafeOffset;
                                }

                                if (i == 1) {
                                    sinePositions[i][1] += strafeOffset;
                                }
                            }
                        }

                        shouldUpdate = false;
                        allOffScreen = true;

                        if (isTimerReady(stepDelay)) {
                            shouldUpdate = true;
                        }

                        for (int i = 0; i < sinePositions.length; i++) {
                            if (hitBoxes[i][4] == 0) {
                                DrawUtil.drawImage(g, ImageCache.images[157], sinePositions[i][0], sinePositions[i][1], Graphics.HCENTER | Graphics.VCENTER);

                                hitBoxes[i][0] = sinePositions[i][0] - (hitBoxes[i][2] / 2);
                                hitBoxes[i][1] = sinePositions[i][1] - (hitBoxes[i][3] / 2);
                            }

                            if (shouldUpdate) {
                                sinePositions[i][0] += strafeStepX;
                                if (!MessageOverlay.instance.isOutsideX(sinePositions[i][0]) && !MessageOverlay.instance.isOutsideY(sinePositions[i][1])) {
                                    allOffScreen = false;
                                }
                            }
                        }

                        if (shouldUpdate && allOffScreen) {
                            removeFromWorld();
                        }
                        break;

                    case 1:
                        if (!initialized) {
                            initialized = true;

                            for (int i = 0; i < diagonalPositions.length; i++) {
                                diagonalPositions[i][0] = spawnPos[0];
                                diagonalPositions[i][1] = spawnPos[1];
                                // Part 2 keeps the spawn point, so the parts form a wedge with its
                                // tip at the spawn point and the other two 5 behind it, 5 up and 5
                                // down.
                                if (i == 0) {
                                    diagonalPositions[i][0] -= sineAmplitude;
                                    diagonalPositions[i][1] -= sineAmplitude;
                                }
                                if (i == 1) {
                                    diagonalPositions[i][0] -= sineAmplitude;
                                    diagonalPositions[i][1] += sineAmplitude;
                                }
                            }
                        }

                        shouldUpdate = false;
                        allOffScreen = true;

                        if (isTimerReady(stepDelay)) {
                            shouldUpdate = true;
                        }

                        for (int i = 0; i < diagonalPositions.length; i++) {
                            if (hitBoxes[i][4] == 0) {
                                DrawUtil.drawImage(g, ImageCache.images[157], diagonalPositions[i][0], diagonalPositions[i][1], Graphics.HCENTER | Graphics.VCENTER);

                                hitBoxes[i][0] = diagonalPositions[i][0] - (hitBoxes[i][2] / 2);
                                hitBoxes[i][1] = diagonalPositions[i][1] - (hitBoxes[i][3] / 2);
                            }

                            if (shouldUpdate) {
                                diagonalPositions[i][0] += sineStepX;
                                if (!MessageOverlay.instance.isOutsideX(diagonalPositions[i][0]) && !MessageOverlay.instance.isOutsideY(diagonalPositions[i][1])) {
                                    allOffScreen = false;
                                }
                            }
                        }

                        if (shouldUpdate && allOffScreen) {
                            removeFromWorld();
                        }
                        break;

                    case 2:
                        if (!initialized) {
                            initialized = true;

                            for (int i = 0; i < divePositions.length; i++) {
                                divePositions[i][0] = spawnPos[0];
                                divePositions[i][1] = spawnPos[1];
                                // From spawn (100, 50) the four parts start at (94, 38), (94, 62),
                                // (100, 46) and (100, 54).
                                if (i == 0) {
                                    divePositions[i][0] -= diveOffsetX;
                                    divePositions[i][1] -= diveOffsetX * 2;
                                }
                                if (i == 1) {
                                    divePositions[i][0] -= diveOffsetX;
                                    divePositions[i][1] += diveOffsetX * 2;
                                }
                                if (i == 2) {
                                    divePositions[i][1] -= diveOffsetY;
                                }
                                if (i == 3) {
                                    divePositions[i][1] += diveOffsetY;
                                }
                            }
                        }

                        shouldUpdate = false;
                        allOffScreen = true;

                        if (isTimerReady(stepDelay)) {
                            shouldUpdate = true;
                        }

                        for (int i = 0; i < divePositions.length; i++) {
                            if (hitBoxes[i][4] == 0) {
                                DrawUtil.drawImage(g, ImageCache.images[157], divePositions[i][0], divePositions[i][1], Graphics.HCENTER | Graphics.VCENTER);

                                hitBoxes[i][0] = divePositions[i][0] - (hitBoxes[i][2] / 2);
                                hitBoxes[i][1] = divePositions[i][1] - (hitBoxes[i][3] / 2);
                            }

                            if (shouldUpdate) {
                                divePositions[i][0] += diagonalStepX;
                                if (!MessageOverlay.instance.isOutsideX(divePositions[i][0]) && !MessageOverlay.instance.isOutsideY(divePositions[i][1])) {
                                    allOffScreen = false;
                                }
                            }
                        }

                        if (shouldUpdate && allOffScreen) {
                            removeFromWorld();
                        }
                        break;
                }

                if (firstFrame) {
                    firstFrame = false;
                    animStep = 0;
                }

                if (animStep < animFrames.length) {
                    animStep++;
                }
                break;

            case 2:
                switch (shotVariant) {
                    case 0:
                        if (!initialized) {
                            initialized = true;

                            for (int i = 0; i < hoverPositions.length; i++) {
                                hoverPositions[i][0] = spawnPos[0];
                                hoverPositions[i][1] = spawnPos[1];
                            }
                        }

                        // The timer result is stored directly; this behaves like the flag-and-if
                        // form in the branches above.
                        shouldUpdate = isTimerReady(stepDelay);
                        allOffScreen = true;

                        for (int i = 0; i < hoverPositions.length; i++) {
                            if (hitBoxes[i][4] == 0) {
                                // Image 158 is drawn with frame argument 0, 1 or 2 for variants 0,
                                // 1 and 2; the other arguments match across the three variants.
                                DrawUtil.drawFrame(g, ImageCache.images[158], hoverPositions[i][0], hoverPositions[i][1], 0, 3, Graphics.HCENTER | Graphics.VCENTER);

                                hitBoxes[i][0] = hoverPositions[i][0] - (hitBoxes[i][2] / 2);
                                hitBoxes[i][1] = hoverPositions[i][1] - (hitBoxes[i][3] / 2);
                            }

                            if (shouldUpdate) {
                                hoverPositions[i][0] += hoverStepX;
                                if (!MessageOverlay.instance.isOutsideX(hoverPositions[i][0]) && !MessageOverlay.instance.isOutsideY(hoverPositions[i][1])) {
                                    allOffScreen = false;
                                }
                            }
                        }

                        if (shouldUpdate && allOffScreen) {
                            removeFromWorld();
                        }
                        break;

                    case 1:
                        if (!initialized) {
                            initialized = true;

                            for (int i = 0; i < swoopPositions.length; i++) {
                                swoopPositions[i][0] = spawnPos[0];
                                swoopPositions[i][1] = spawnPos[1];
                            }
                        }

                        shouldUpdate = isTimerReady(stepDelay);
                        allOffScreen = true;

                        for (int i = 0; i < swoopPositions.length; i++) {
                            if (hitBoxes[i][4] == 0) {
                                DrawUtil.drawFrame(g, ImageCache.images[158], swoopPositions[i][0], swoopPositions[i][1], 1, 3, Graphics.HCENTER | Graphics.VCENTER);

                                hitBoxes[i][0] = swoopPositions[i][0] - (hitBoxes[i][2] / 2);
                                hitBoxes[i][1] = swoopPositions[i][1] - (hitBoxes[i][3] / 2);
                            }

                            if (shouldUpdate) {
                                swoopPositions[i][0] += swoopStepX;
                                if (!MessageOverlay.instance.isOutsideX(swoopPositions[i][0]) && !MessageOverlay.instance.isOutsideY(swoopPositions[i][1])) {
                                    allOffScreen = false;
                                }
                            }
                        }

                        if (shouldUpdate && allOffScreen) {
                            removeFromWorld();
                        }
                        break;

                    case 2:
                        if (!initialized) {
                            initialized = true;

                            for (int i = 0; i < crawlPositions.length; i++) {
                                crawlPositions[i][0] = spawnPos[0];
                                crawlPositions[i][1] = spawnPos[1];
                            }
                        }

                        shouldUpdate = isTimerReady(stepDelay);
                        allOffScreen = true;

                        for (int i = 0; i < crawlPositions.length; i++) {
                            if (hitBoxes[i][4] == 0) {
                                DrawUtil.drawFrame(g, ImageCache.images[158], crawlPositions[i][0], crawlPositions[i][1], 2, 3, Graphics.HCENTER | Graphics.VCENTER);

                                hitBoxes[i][0] = crawlPositions[i][0] - (hitBoxes[i][2] / 2);
                                hitBoxes[i][1] = crawlPositions[i][1] - (hitBoxes[i][3] / 2);
                            }

                            if (shouldUpdate) {
                                crawlPositions[i][0] += crawlStepX;
                                if (!MessageOverlay.instance.isOutsideX(crawlPositions[i][0]) && !MessageOverlay.instance.isOutsideY(crawlPositions[i][1])) {
                                    allOffScreen = false;
                                }
                            }
                        }

                        if (shouldUpdate && allOffScreen) {
                            removeFromWorld();
                        }
                        break;
                }

                if (firstFrame) {
                    firstFrame = false;
                    animStep = 0;
                }

                if (animStep < animFrames.length) {
                    animStep++;
                }
                break;

            // Types 3 to 5 share image 172, the frameSequence animation and the same damage
            // divisor; types 3 and 4 also share a 22 by 4 box, while type 5 uses 10 by 7.
            case 3:
                if (!initialized) {
                    initialized = true;

                    for (int i = 0; i < pulsePositions.length; i++) {
                        pulsePositions[i][0] = spawnPos[0];
                        pulsePositions[i][1] = spawnPos[1];
                    }
                }

                shouldUpdate = isTimerReady(stepDelay);
                allOffScreen = true;

                for (int i = 0; i < pulsePositions.length; i++) {
                    if (hitBoxes[i][4] == 0) {
                        // frameIndex advances only while the part is drawn, so after a kill the
                        // animation stops.
                        DrawUtil.drawFrame(g, ImageCache.images[172], pulsePositions[i][0], pulsePositions[i][1], frameSequence[frameIndex], 3, Graphics.HCENTER | Graphics.VCENTER);
                        // With three entries the frame goes 0, 1, 2, 0 and so on, one step per
                        // render call.
                        if (frameIndex < frameSequence.length - 1) {
                            frameIndex++;
                        } else {
                            frameIndex = 0;
                        }

                        hitBoxes[i][0] = pulsePositions[i][0] - (hitBoxes[i][2] / 2);
                        hitBoxes[i][1] = pulsePositions[i][1] - (hitBoxes[i][3] / 2);
                    }

                    if (shouldUpdate) {
                        pulsePositions[i][0] += pulseStepX;
                        if (!MessageOverlay.instance.isOutsideX(pulsePositions[i][0]) && !MessageOverlay.instance.isOutsideY(pulsePositions[i][1])) {
                            allOffScreen = false;
                        }
                    }
                }

                if (shouldUpdate && allOffScreen) {
                    removeFromWorld();
                }
                break;

            case 4:
                if (!initialized) {
                    initialized = true;

                    for (int i = 0; i < floatPositions.length; i++) {
                        floatPositions[i][0] = spawnPos[0];
                        floatPositions[i][1] = spawnPos[1];
                    }
                }

                shouldUpdate = isTimerReady(stepDelay);
                allOffScreen = true;

                for (int i = 0; i < floatPositions.length; i++) {
                    if (hitBoxes[i][4] == 0) {
                        DrawUtil.drawFrame(g, ImageCache.images[172], floatPositions[i][0], floatPositions[i][1], frameSequence[frameIndex], 3, Graphics.HCENTER | Graphics.VCENTER);
                        hitBoxes[i][0] = floatPositions[i][0] - (hitBoxes[i][2] / 2);
                        hitBoxes[i][1] = floatPositions[i][1] - (hitBoxes[i][3] / 2);
                        if (frameIndex < frameSequence.length - 1) {
                            frameIndex++;
                        } else {
                            frameIndex = 0;
                        }
                    }

                    if (shouldUpdate) {
                        floatPositions[i][0] += floatStepX;
                        if (!MessageOverlay.instance.isOutsideX(floatPositions[i][0]) && !MessageOverlay.instance.isOutsideY(floatPositions[i][1])) {
                            allOffScreen = false;
                        }
                    }
                }

                if (shouldUpdate && allOffScreen) {
                    removeFromWorld();
                }
                break;

            case 5:
                if (!initialized) {
                    initialized = true;

                    for (int i = 0; i < driftPositions.length; i++) {
                        driftPositions[i][0] = spawnPos[0];
                        driftPositions[i][1] = spawnPos[1];
                    }
                }

                shouldUpdate = isTimerReady(stepDelay);
                allOffScreen = true;

                for (int i = 0; i < driftPositions.length; i++) {
                    if (hitBoxes[i][4] == 0) {
                        DrawUtil.drawFrame(g, ImageCache.images[172], driftPositions[i][0], driftPositions[i][1], frameSequence[frameIndex], 3, Graphics.HCENTER | Graphics.VCENTER);
                        if (frameIndex < frameSequence.length - 1) {
                            frameIndex++;
                        } else {
                            frameIndex = 0;
                        }

                        hitBoxes[i][0] = driftPositions[i][0] - (hitBoxes[i][2] / 2);
                        hitBoxes[i][1] = driftPositions[i][1] - (hitBoxes[i][3] / 2);
                    }

                    if (shouldUpdate) {
                        driftPositions[i][0] += driftStepX;
                        if (!MessageOverlay.instance.isOutsideX(driftPositions[i][0]) && !MessageOverlay.instance.isOutsideY(driftPositions[i][1])) {
                            allOffScreen = false;
                        }
                    }
                }

                if (shouldUpdate && allOffScreen) {
                    removeFromWorld();
                }
                break;
        }
    }

    /**
     * Marks the part dead and adds a type 1 Explosion at the box's right edge and vertical middle,
     * using the position from the last render: a box at (95, 47) sized 10 by 7 gives (105, 50).
     * Calling it again for the same part adds another explosion.
     */
    public final void kill(int index) {
        hitBoxes[index][4] = 1;
        BF_MIDlet.instance.gameScreen.effects.addElement(new Explosion(1,
                hitBoxes[index][0] + hitBoxes[index][2],
                hitBoxes[index][1] + (hitBoxes[index][3] / 2)));
    }

    /**
     * Reads the player's weapon and power when called, not when the shot was spawned, so a change
     * of weapon affects shots already in flight.
     */
    public final int getDamage() {
        Player player = BF_MIDlet.instance.gameScreen.player;
        int damage = GameConfig.SHOT_DAMAGE[player.weapon][player.power];

        // Integer division: for types 0 and 1 the divisor equals the part count, so a base of 12
        // gives 6, 4 or 3 per part and a base of 7 for variant 2 gives 1. Types 3 to 5 divide by
        // 5, and type 2 keeps the full value.
        switch (shotType) {
            case 0:
                switch (shotVariant) {
                    case 0:
                        damage /= 2;
                        break;
                    case 1:
                        damage /= 3;
                        break;
                    case 2:
                        damage /= 4;
                        break;
                }
                break;
            case 1:
                switch (shotVariant) {
                    case 0:
                        damage /= 2;
                        break;
                    case 1:
                        damage /= 3;
                        break;
                    case 2:
                        damage /= 4;
                        break;
                }
                break;
            case 2:
                switch (shotVariant) {
                    case 0:
                        break;
                    case 1:
                        break;
                    case 2:
                        break;
                }
                break;
            case 3:
                damage /= 5;
                break;
            case 4:
                damage /= 5;
                break;
            case 5:
                damage /= 5;
                break;
        }
        return damage;
    }
}
