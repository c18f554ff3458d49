/*
 * A pickup that bounces diagonally around the screen for a limited time and then leaves at the
 * next edge it hits. Its constructor rolls a pickup kind, a starting direction on each axis and a
 * small speed bonus, then records the spawn time. Each render call draws, animates, moves and
 * bounces the sprite, and checks its age against MathUtil.now. When it expires, it takes itself
 * out of the game screen's pickups list. getBounds gives the box used for overlap tests, as the
 * list owner would read it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import com.bf.midlet.BF_MIDlet;

public final class BouncingSprite
{
   /**
    * Taken from MathUtil.now at construction; render compares it with lifetime to set expired.
    */
   private long spawnTime;
   private long lastFrameTime;
   public int kind;
   private int[] position;
   private int speedBonus;
   /**
    * 0 moves toward smaller x, 1 toward larger x; flipped at each screen edge.
    */
   private int dirX;
   private int dirY;
   private int frameIndex;
   private int size;
   private int frameDelay;
   private int[][] bounds;
   /**
    * Frame indices into image 244; frameIndex cycles through them every frameDelay milliseconds.
    */
   private int[] frames;
   private int lifetime;
   private boolean expired;
   /**
    * Per-axis step is speed + speedBonus, and speedBonus is 0 to 2, so the sprite moves 2 to 4
    * pixels on both axes each render.
    */
   private int speed;
   /**
    * Picked for kind only one spawn in ten (random(10) == 9); the others draw from
    * commonKinds. Both index GameData.pickupFrames.
    */
   private static int[] rareKinds = new int[]{3, 4, 5, 6, 7, 8, 9, 10};
   private static int[] commonKinds = new int[]{0, 1, 2};

   public BouncingSprite(int x, int y) {
      this.position = new int[2];
      this.dirY = this.dirX = 0;
      // One box laid out as x, y, width, height; width and height are fixed to size here and
      // getBounds fills x and y.
      this.bounds = new int[1][4];
      this.size = 20;
      this.speed = 2;
      this.expired = false;
      this.lifetime = 8000;
      this.frameDelay = 500;
      this.frames = new int[]{0, 1};
      this.position[0] = x;
      this.position[1] = y;
      if(MathUtil.random(10) == 9) {
         this.kind = rareKinds[MathUtil.random(rareKinds.length)];
      } else {
         this.kind = commonKinds[MathUtil.random(commonKinds.length)];
      }

      // random(2) gives 0 or 1, so each axis starts heading either way.
      this.dirY = MathUtil.random(2);
      this.dirX = MathUtil.random(2);
      this.bounds[0][2] = this.size;
      this.bounds[0][3] = this.size;
      this.speedBonus = MathUtil.random(3);
      this.spawnTime = MathUtil.now;
   }

   public final void remove() {
      BF_MIDlet.instance.gameScreen.pickups.removeElement(this);
   }

   public final void render(Graphics g) {
      // The glow frame is drawn before the item image, so the item sits on top of it.
      DrawUtil.drawFrame(g, ImageCache.images[244], this.position[0], this.position[1], this.frames[this.frameIndex], 2, Graphics.HCENTER | Graphics.VCENTER);
      if(MathUtil.now - this.lastFrameTime >= this.frameDelay) {
         this.lastFrameTime = MathUtil.now;
         ++this.frameIndex;
         if(this.frameIndex >= this.frames.length) {
            this.frameIndex = 0;
         }
      }

      DrawUtil.drawImage(g, ImageCache.images[GameData.pickupFrames[this.kind]], this.position[0], this.position[1], Graphics.HCENTER | Graphics.VCENTER);
      // The sprite moves on both axes every call, so its path is always diagonal; the bounce only
      // reverses the axis whose edge was crossed.
      if(this.dirY == 0) {
         this.position[1] -= this.speed + this.speedBonus;
         if(this.position[1] < 0) {
            this.dirY = 1;
            if(this.expired) {
               this.remove();
            }
         }
      } else {
         this.position[1] += this.speed + this.speedBonus;
         // The test uses >= screenHeight but < 0 at the top, so a sprite can briefly stand one
         // step outside either edge before it turns.
         if(this.position[1] >= GameScreen.screenHeight) {
            this.dirY = 0;
            if(this.expired) {
               this.remove();
            }
         }
      }

      if(this.dirX == 0) {
         this.position[0] -= this.speed + this.speedBonus;
         if(this.position[0] < 0) {
            this.dirX = 1;
            if(this.expired) {
               this.remove();
            }
         }
      } else {
         this.position[0] += this.speed + this.speedBonus;
         if(this.position[0] >= GameScreen.screenWidth) {
            this.dirX = 0;
            if(this.expired) {
               this.remove();
            }
         }
      }

      // once expired, the sprite is removed the next time it hits an edge
      if(MathUtil.now - this.spawnTime >= this.lifetime) {
         this.expired = true;
      }

   }

   /**
    * Makes position the centre of the box: with size 20 and position (100, 50) the box is (90, 40,
    * 20, 20). The same array is returned on each call.
    */
   public final int[][] getBounds() {
      this.bounds[0][0] = this.position[0] - this.size / 2;
      this.bounds[0][1] = this.position[1] - this.size / 2;
      return this.bounds;
   }
}
