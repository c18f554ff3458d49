/*
 * Draws two overlays on top of a frame: a screen transition and a timed message box.
 * startTransition copies the current buffer into a snapshot; renderTransition, called each frame,
 * then steps through transitionPattern, drawing the snapshot, tile passes or a black fill, one
 * step per stepDelay ms. showMessage sets the text and how long it shows. renderMessage grows the
 * box through the insets in boxLayout, draws its fill, corners, border and text, and hides it once
 * the time has passed. Both overlays read MathUtil.now and the shared GameScreen size and offsets.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class MessageOverlay
{
    private static javax.microedition.lcdui.Image snapshot;
    public static MessageOverlay instance = new MessageOverlay();

    private long lastStepTime;
    private int tileCols;
    private int tileRows;
    private int tileWidth;
    private int tileHeight;
    private long messageStartTime;
    private boolean messageActive;
    private long lastAdvanceTime;
    private int boxStage;
    /**
     * Position in transitionPattern, where each value is either -1 for a black fill or a count of
     * tile passes.
     */
    private int transitionIndex;
    private int xMargin = 50;
    private int yMargin = 30;
    private boolean transitionActive = false;
    private int stepDelay = 20;
    /**
     * Each step lasts at least stepDelay (20 ms) and at most one step advances per call, so with
     * 50 ms frames the three steps take three frames.
     */
    private int[] transitionPattern =
    {
        1, -1, 1
    };
    private int[] savedClip = new int[4];
    private int messageDuration = 1500;
    private String message = "";
    private int boxCounter = 0;
    /**
     * Insets of the message box from its full size at each growth stage, x then y; the last row is
     * zero, which gives the full 220-pixel-wide box.
     */
    private int[][] boxLayout =
    {
        {50, 10},
        {30, 6},
        {10, 2},
        new int[2]
    };

    public MessageOverlay()
    {
        instance = this;
    }

    public final void startTransition()
    {
        transitionActive = true;

        if (snapshot == null || GameHost.instance.getBuffer().getWidth() != snapshot.getWidth() && GameHost.instance.getBuffer().getHeight() != snapshot.getHeight())
        {
            snapshot = javax.microedition.lcdui.Image.createImage(GameHost.instance.getBuffer().getWidth(), GameHost.instance.getBuffer().getHeight());
        }

        snapshot.getGraphics().drawImage(GameHost.instance.getBuffer(), 0, 0, Graphics.TOP | Graphics.LEFT);
        transitionIndex = 0;
    }

    public final void renderTransition(javax.microedition.lcdui.Graphics graphics)
    {
        if (transitionActive)
        {
            // With three steps, 3 / 2 is 1, so the snapshot is drawn at indexes 0 and 1, and the
            // final tile pass is drawn over whatever the frame itself rendered.
            if (transitionIndex <= transitionPattern.length / 2)
            {
                DrawUtil.drawImage(graphics, snapshot, GameScreen.screenWidth / 2, GameScreen.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            }

            // The clip is reset to the whole screen so the cover fills it, whatever clip earlier
            // drawing left behind.
            graphics.setClip(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);

            if (transitionPattern[transitionIndex] == -1)
            {
                graphics.setColor(0, 0, 0);
                graphics.fillRect(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
            }
            else
            {
                fillTiles(graphics, transitionPattern[transitionIndex], 0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
            }

            if (MathUtil.now - lastStepTime >= stepDelay)
            {
                lastStepTime = MathUtil.now;
                transitionIndex++;

                if (transitionIndex >= transitionPattern.length)
                {
                    transitionIndex = 0;
                    transitionActive = false;
                }
            }
        }
    }

    /**
     * Each pass tiles image 31 over the area and restores the caller's clip afterwards. Columns
     * round up: a width of 240 with a 32-pixel tile gives 7 full columns plus 1 for the remainder,
     * 8 in all.
     */
    public final void fillTiles(javax.microedition.lcdui.Graphics graphics, int passes, int x, int y, int width, int height)
    {
        for (int pass = 0; pass < passes; pass++)
        {
            javax.microedition.lcdui.Image tile = ImageCache.images[31];

            savedClip[0] = graphics.getClipX();
            savedClip[1] = graphics.getClipY();
            savedClip[2] = graphics.getClipWidth();
            savedClip[3] = graphics.getClipHeight();

            graphics.setClip(0, y, width, height);
            tileWidth = tile.getWidth();
            tileHeight = tile.getHeight();
            tileCols = width / tileWidth;
            tileRows = height / tileHeight;

            if (width % tileWidth != 0)
            {
                tileCols++;
            }

            if (height % tileHeight != 0)
            {
                tileRows++;
            }

            for (int row = 0; row < tileRows; row++)
            {
                for (int col = 0; col < tileCols; col++)
                {
                    DrawUtil.drawImage(graphics, tile, tileWidth * col + 0, tileHeight * row + y, Graphics.TOP | Graphics.LEFT);
                }
            }

            graphics.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
        }
    }

    /**
     * Empty text is ignored. Display time grows with length: under 10 characters it is 1500 ms,
     * and a 30-character message stays 1500 + 20 × 50 = 2500 ms. boxStage is reset so the box
     * grows again.
     */
    public final void showMessage(String text)
    {
        if (!text.equals(""))
        {
            messageActive = true;
            this.message = text;
            messageStartTime = MathUtil.now;

            if (this.message.length() < 10)
            {
                messageDuration = 1500;
            }
            else
            {
                messageDuration = 1500 + (this.message.length() - 10) * 50;
            }

            boxStage = 0;
        }
    }

    public final void renderMessage(javax.microedition.lcdui.Graphics graphics)
    {
        if (messageActive)
        {
            int slide;

            // The box grows one stage per frame, from stage 0 to the last. While it grows, slide
            // pushes the text a full screen height down, so the text appears only once the box is
            // full size.
            if (boxStage < boxLayout.length - 1)
            {
                if (MathUtil.now - lastAdvanceTime >= 0L)
                {
                    lastAdvanceTime = MathUtil.now;
                    boxStage++;
                }

                slide = GameScreen.screenHeight;
            }
            else
            {
                slide = 0;
            }

            javax.microedition.lcdui.Image boxImage = ImageCache.images[85];
            int[] boxColor = GameConfig.MESSAGE_BOX_COLOR;
            int[][] borderGreys = GameConfig.MESSAGE_BORDER_GREYS;
            // At stage 0 the inset is 50 by 10, so the box is 220 - 100 = 120 wide and 20 pixels
            // shorter than full size; at the last stage it is 220 wide with no inset.
            int boxX = GameScreen.offsetX + 10 + boxLayout[boxStage][0];
            int boxY = GameScreen.offsetY + 120 + boxLayout[boxStage][1];
            int boxW = 220 - (boxLayout[boxStage][0] << 1);
            // Full height is the line height times one more than getCounts(4)[3], less twice the y
            // inset.
            int boxH = MathUtil.text.getLineHeight(graphics) * (MathUtil.text.getCounts(4)[3] + 1) - (boxLayout[boxStage][1] << 1);
            int width = boxImage.getWidth();
            int height = boxImage.getHeight();

            graphics.setColor(boxColor[0], boxColor[1], boxColor[2]);
            // The rounded fill is inset by half the corner image on each side, so the corner
            // images drawn next cover its edges.
            graphics.fillRoundRect(width / 2 + boxX - 1, height / 2 + boxY - 1, boxW - width + 2, boxH - height + 2, width, height);

            int cornerWidth = boxImage.getWidth();
            int cornerHeight = boxImage.getHeight();

            DrawUtil.drawImage(graphics, boxImage, boxX + 2, boxY + 2, Graphics.TOP | Graphics.LEFT);
            // The same corner image is mirrored or rotated for each of the four corners.
            DrawUtil.drawImage(graphics, boxImage, boxX + boxW - 2, boxY + 2, Graphics.TOP | Graphics.RIGHT, Sprite.TRANS_MIRROR);
            DrawUtil.drawImage(graphics, boxImage, boxX + 2, boxY + boxH - 2, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
            DrawUtil.drawImage(graphics, boxImage, boxX + boxW - 2, boxY + boxH - 2, Graphics.BOTTOM | Graphics.RIGHT, Sprite.TRANS_ROT180);

            // Each grey layer draws the four edges one pixel further in, running between the
            // corners, which builds up a shaded border.
            for (int layer = 0; layer < borderGreys.length; layer++)
            {
                graphics.setColor(borderGreys[layer][0], borderGreys[layer][1], borderGreys[layer][2]);
                graphics.drawLine(boxX + layer + 0, boxY + cornerHeight, boxX + layer + 0, boxY + boxH - cornerHeight);
                graphics.drawLine(boxX + cornerWidth, boxY + layer + 0, boxX + boxW - cornerWidth, boxY + layer + 0);
                graphics.drawLine(boxX + boxW - layer - 1 - 0, boxY + cornerHeight, boxX + boxW - layer - 1 - 0, boxY + boxH - cornerHeight);
                graphics.drawLine(boxX + cornerWidth, boxY + boxH - layer - 1 - 0, boxX + boxW - cornerWidth, boxY + boxH - layer - 1 - 0);
            }

            graphics.setColor(32, 55, 100);
            MathUtil.text.drawText(graphics, this.message, GameScreen.offsetX + 10, GameScreen.offsetY + 120 + slide + MathUtil.text.getLineHeight(graphics) / 2, 220, MathUtil.text.getLineHeight(graphics) * 5, 1, 4);

            // Time is counted from showMessage, so the frames spent growing the box count toward
            // the display time.
            if (MathUtil.now - messageStartTime >= messageDuration)
            {
                messageActive = false;
                this.message = "";
            }
        }
    }

    /**
     * True when x lies more than xMargin (50) pixels past either edge: on a 240-wide screen, -51
     * and 291 are outside, while -50 and 290 are not.
     */
    public final boolean isOutsideX(int x)
    {
        return GameScreen.screenWidth + xMargin < x || x < -xMargin;
    }

    public final boolean isOutsideY(int y)
    {
        return GameScreen.screenHeight + yMargin < y || y < -yMargin;
    }
}
