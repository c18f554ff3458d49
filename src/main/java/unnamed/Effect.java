/*
 * Short item effects that play on the game screen and remove themselves from its itemEffects list
 * when done. The kind passed in picks one of three behaviours inside render. Kind 0 rains
 * particles diagonally from the top and left edges and shakes and flashes the screen. Kind 1 plays
 * a burst around the player, and part way through it adds a kind 2 effect. Kind 2 is a beam drawn
 * from the player's muzzle across the screen, whose hit box the game screen can read through
 * getHitBoxes. The first flag makes the per-kind setup run on the first render only, and one
 * lastTick drives every timed step.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import com.bf.midlet.BF_MIDlet;

public final class Effect
{
   private int repeatCount;
   private long lastTick;
   private int step;
   private int[] sequence;
   private int[] pos;
   public int kind;
   /**
    * Not read by the code shown here.
    */
   private int frameOffset;
   private boolean first;
   private int frameCursor;
   private int stage;
   private int spawnInterval;
   private int spawnedCount;
   private int maxSpawn;
   private int[] frameIds;
   private int interval;
   /**
    * Row 0 is the beam box size for kind 2 (screen width by 20). It is captured at construction,
    * so a later resize does not change it.
    */
   private int[][] presets;
   private int[][] hitBoxes;
   /**
    * Set to 1 by kind 0 once any particle has run through all of its frames.
    */
   public int finished = 0;
   private int[] sprites;
   /**
    * Each row is frame index, x, y; a frame index of -1 marks a free slot.
    */
   private int[][] particles;

   public Effect(int kind, int x, int y) {
      this.pos = new int[2];
      this.interval = 20;
      this.presets = new int[][]{{GameScreen.screenWidth, 20}, {60, 100}};
      // One frame of image 164 per beam stage; 22 stages at 20 ms each give a beam of about 440
      // ms.
      this.frameIds = new int[]{6, 6, 3, 3, 4, 4, 4, 4, 5, 5, 5, 5, 4, 4, 3, 3, 2, 2, 1, 1, 0, 0};
      this.frameOffset = 0;
      this.first = true;
      this.sequence = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
      this.spawnInterval = 20;
      this.sprites = new int[]{0, 0, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2};
      this.particles = new int[20][3];
      this.maxSpawn = 80;
      this.kind = kind;
      this.pos[0] = x;
      this.pos[1] = y;
      this.setupHitBoxes();
   }

   /**
    * Returns true at most once per interval. Because one lastTick is shared, calling it twice in a
    * row with different intervals lets only the first pass; kind 2 uses tick(0) this way to start
    * its clock.
    */
   private boolean tick(int interval) {
      boolean ready = false;
      if(MathUtil.now - this.lastTick >= interval) {
         this.lastTick = MathUtil.now;
         ready = true;
      }

      return ready;
   }

   /**
    * Only kind 2 gives its box a size (screen width by 20); kinds 0 and 1 get a zero box. Any
    * other kind leaves hitBoxes null.
    */
   private void setupHitBoxes() {
      switch(this.kind) {
      case 0:
         this.hitBoxes = new int[1][5];
         break;
      case 1:
         this.hitBoxes = new int[1][5];
         break;
      case 2:
         this.hitBoxes = new int[1][5];

         for(int i = 0; i < this.hitBoxes.length; ++i) {
            this.hitBoxes[i][2] = this.presets[0][0];
            this.hitBoxes[i][3] = this.presets[0][1];
         }
      default:
         return;
      }
   }

   public final int[][] getHitBoxes() {
      return this.hitBoxes;
   }

   public final void render(Graphics g) {
      switch(this.kind) {
      case 0:
         int index;
         if(this.first) {
            this.spawnedCount = 0;
            // The diagonal step per frame is the longer screen side over the 15 sprite frames. On
            // a 240 by 320 screen it is 320 / 15 = 21, so a particle covers about the full side
            // over its life.
            this.step = GameScreen.screenWidth > GameScreen.screenHeight?GameScreen.screenWidth:GameScreen.screenHeight;
            this.step /= this.sprites.length;

            for(index = 0; index < this.particles.length; ++index) {
               this.particles[index][0] = -1;
            }
         }

         for(index = 0; index < this.particles.length; ++index) {
            if(this.particles[index][0] != -1) {
               DrawUtil.drawFrame(g, ImageCache.images[170], this.particles[index][1], this.particles[index][2], this.sprites[this.particles[index][0]], 3, Graphics.HCENTER | Graphics.VCENTER);
            }
         }

         // Every 20 ms live particles advance one frame and move down and right by step. Each free
         // slot has a one-in-three chance to respawn.
         if(this.tick(this.spawnInterval)) {
            for(index = 0; index < this.particles.length; ++index) {
               if(this.particles[index][0] != -1) {
                  int[] particle = this.particles[index];
                  ++particle[0];
                  particle = this.particles[index];
                  particle[1] += this.step;
                  particle = this.particles[index];
                  particle[2] += this.step;
                  if(this.particles[index][0] >= this.sprites.length) {
                     this.particles[index][0] = -1;
                     this.finished = 1;
                  }
               } else if(MathUtil.random(3) == 0) {
                  this.particles[index][0] = 0;
                  // start from either the top edge or the left edge
                  if(MathUtil.random(2) == 0) {
                     // Particles start on the first two thirds of an edge, so their diagonal path
                     // stays mostly on screen.
                     this.particles[index][1] = MathUtil.random(2 * GameScreen.screenWidth / 3);
                     this.particles[index][2] = 0;
                  } else {
                     this.particles[index][1] = 0;
                     this.particles[index][2] = MathUtil.random(2 * GameScreen.screenHeight / 3);
                  }

                  ++this.spawnedCount;
               }
            }

            // Shakes and flashes for 20 * 15 = 300 ms. The test also passes on ticks that spawn
            // nothing while the count sits on a multiple of five, including zero.
            if(this.spawnedCount % 5 == 0) {
               BF_MIDlet.instance.gameScreen.startShake(this.spawnInterval * this.sprites.length);
               BF_MIDlet.instance.gameScreen.startFlash(this.spawnInterval * this.sprites.length);
            }
         }

         // The effect ends after 80 spawns, whether or not particles are still in flight.
         if(this.spawnedCount >= this.maxSpawn) {
            BF_MIDlet.instance.gameScreen.itemEffects.removeElement(this);
         }
         break;
      case 1:
         // Re-read every frame so the burst stays centred on the moving player.
         this.pos[0] = BF_MIDlet.instance.gameScreen.player.getPosition()[0];
         this.pos[1] = BF_MIDlet.instance.gameScreen.player.getPosition()[1];
         if(this.sequence[this.frameCursor] != -1) {
            DrawUtil.drawFrame(g, ImageCache.images[165], this.pos[0], this.pos[1], this.sequence[this.frameCursor], 12, Graphics.HCENTER | Graphics.VCENTER);
         }

         if(this.tick(this.interval)) {
            ++this.frameCursor;
            // With 12 entries the beam is added when the cursor reaches 8, so it starts while the
            // burst's last four frames still play.
            if(this.frameCursor == this.sequence.length - 4) {
               BF_MIDlet.instance.gameScreen.itemEffects.addElement(new Effect(2, this.pos[0], this.pos[1]));
            }

            if(this.frameCursor >= this.sequence.length) {
               this.frameCursor = 0;
               BF_MIDlet.instance.gameScreen.itemEffects.removeElement(this);
            }
         }
         break;
      case 2:
         // Follows the muzzle point from getDrawPosition rather than the ship's centre.
         this.pos[0] = BF_MIDlet.instance.gameScreen.player.getDrawPosition()[0];
         this.pos[1] = BF_MIDlet.instance.gameScreen.player.getDrawPosition()[1];
         if(this.first) {
            this.tick(0);
            // Copies needed to span the screen, counting each image as 20 pixels narrower than it
            // is. A 240-wide screen and a 100-wide image give 240 / 80 + 1 = 4.
            this.repeatCount = GameScreen.screenWidth / (ImageCache.images[164].getWidth() - 20) + 1;
         }

         if(this.stage == 0) {
            // Stage 0 draws only the head of the beam; later stages repeat the image rightward
            // across the screen.
            DrawUtil.drawFrame(g, ImageCache.images[164], this.pos[0], this.pos[1], this.frameIds[this.stage], 7, Graphics.LEFT | Graphics.VCENTER);
         } else {
            for(int i = 0; i < this.repeatCount; ++i) {
               DrawUtil.drawFrame(g, ImageCache.images[164], this.pos[0] + ImageCache.images[164].getWidth() * i, this.pos[1], this.frameIds[this.stage], 7, Graphics.LEFT | Graphics.VCENTER);
            }
         }

         this.hitBoxes[0][0] = this.pos[0];
         // The box starts at the muzzle and is centred vertically on it using the preset height of
         // 20.
         this.hitBoxes[0][1] = this.pos[1] - this.hitBoxes[0][3] / 2;
         if(this.tick(this.interval)) {
            ++this.stage;
            if(this.stage >= this.frameIds.length) {
               BF_MIDlet.instance.gameScreen.itemEffects.removeElement(this);
            }
         }
      }

      // Cleared after the switch, so every kind sees first as true during its whole first render.
      if(this.first) {
         this.first = false;
      }

   }
}
