/*
 * The player ship: reading input, moving, drifting after keys are released, firing, and drawing
 * the ship and its side-shot helpers. handleInput sets four direction flags from held keys and
 * triggers items. update turns those flags into movement and records a short trail of past
 * positions. When enemies are present, update also queues main and side shots in the game screen's
 * bullets list. render draws the ship and helpers, which are placed at the oldest trail point, so
 * they lag just behind the ship. setHealth handles the change to death by counting it and adding
 * explosions.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import com.bf.midlet.BF_MIDlet;

import java.util.Vector;

public final class Player
{
   private long animTick;
   private long trailTick;
   private long trailPointTick;
   private long shotTick;
   private int lastHealth;
   /**
    * Set to the pos array itself, not a copy, so changes to target move the ship directly and
    * clampPos then bounds them.
    */
   private int[] target;
   private boolean up = false;
   private boolean down = false;
   private boolean left = false;
   private boolean right = false;
   private int trailFrame;
   public int type = 0;
   private int sideShotType = 3;
   public int shotCount = 0;
   public int weapon = 0;
   public int power = 0;
   private int[] pos = new int[2];
   private int[] drawPos = new int[2];
   private int[][] muzzleOffsets;
   private int speed;
   private int width;
   private int height;
   private int[][] hitBox;
   private int health;
   private int baseSpeed;
   private int animInterval;
   private int[] animFrames;
   private int[] trailFrames;
   private int trailInterval;
   private Vector trail;
   private int trailSampleInterval;
   private int shotInterval;
   private int sideShotInterval;
   private int moveTime;
   private int frame;
   private long sideShotTick;
   private int[] trailPos;
   private int[] dirActive;
   /**
    * Pixel steps of the release drift, one entry per 20 ms, getting smaller so the ship slows to a
    * stop.
    */
   private int[] moveSteps;
   private int moveInterval;
   private long moveTick;
   private int moveStep;
   private int[][] sideShotOffsets;
   /**
    * Set by setPosition and cleared at the start of update, so a jump hides the helpers for the
    * render that follows it.
    */
   private boolean teleported;

   public Player() {
      this.muzzleOffsets = new int[][]{{41, 0}, {52, 0}, {44, 0}, {30, 0}, {30, 0}};
      this.sideShotOffsets = new int[][]{{10, -50}, {10, 50}, {-30, -35}, {-30, 35}};
      this.width = 20;
      this.height = 30;
      this.hitBox = new int[][]{{0, 0, this.width, this.height}};
      this.health = 0;
      this.baseSpeed = 0;
      this.animInterval = 50;
      this.animFrames = new int[]{0, 1, 2, 3};
      this.trailFrames = new int[]{0, 1, 2};
      this.trailInterval = 50;
      this.trail = new Vector();
      this.trailSampleInterval = 10;
      this.shotInterval = 150;
      this.sideShotInterval = 500;
      this.dirActive = new int[4];
      this.moveSteps = new int[]{3, 3, 3, 3, 2, 2, 2, 1, 1, 1};
      this.moveInterval = 20;
      this.teleported = false;
   }

   /**
    * Keeps the ship one width from the left and right edges and one height from the top and
    * bottom. On a 240 by 320 screen x stays in 20..220 and y in 30..290.
    */
   private void clampPos(int x, int y) {
      if(x < this.width) {
         x = this.width;
      }

      if(y < this.height) {
         y = this.height;
      }

      if(x > GameScreen.screenWidth - this.width) {
         x = GameScreen.screenWidth - this.width;
      }

      if(y > GameScreen.screenHeight - this.height) {
         y = GameScreen.screenHeight - this.height;
      }

      this.pos[0] = x;
      this.pos[1] = y;
   }

   private boolean isMoving() {
      return this.up || this.down || this.left || this.right;
   }

   public final void init() {
      // Every value here comes from the saved configuration, so init must run before the first
      // update or render.
      this.type = GameConfig3.getInstance().getRole();
      // Integer division, so each three stages raise the side-shot type by one.
      this.sideShotType = BF_MIDlet.instance.gameScreen.stageId / 3;
      this.shotCount = GameConfig3.getInstance().getItemCounts()[0];
      this.weapon = 0;
      this.power = 0;
      this.setHealth(GameConfig3.getInstance().getHealth());
      // Row type of SPEED_CONFIG gives base speed in column 0 and moveTime in column 1.
      this.baseSpeed = GameConfig.SPEED_CONFIG[this.type][0];
      this.moveTime = GameConfig.SPEED_CONFIG[this.type][1];
   }

   /**
    * The flags are rebuilt from scratch on each call, so a released key stops counting at once.
    * Each direction accepts either of two key codes.
    */
   public final void handleInput() {
      this.up = false;
      this.down = false;
      this.left = false;
      this.right = false;
      if(GameHost.instance.isHeld(4) || GameHost.instance.isHeld(1024)) {
         this.up = true;
      }

      if(GameHost.instance.isHeld(256) || GameHost.instance.isHeld(2048)) {
         this.down = true;
      }

      if(GameHost.instance.isHeld(16) || GameHost.instance.isHeld(4096)) {
         this.left = true;
      }

      if(GameHost.instance.isHeld(64) || GameHost.instance.isHeld(8192)) {
         this.right = true;
      }

      // Only one item is used per call; the first item wins if both keys are pressed.
      if(GameHost.instance.consumeKey(2)) {
         BF_MIDlet.instance.gameScreen.useItem(0);
      } else if(GameHost.instance.consumeKey(8)) {
         BF_MIDlet.instance.gameScreen.useItem(1);
      }

   }

   public final void setPosition(int x, int y) {
      this.teleported = true;
      this.pos[0] = x;
      this.pos[1] = y;
   }

   /**
    * Nothing is drawn while health is zero, including the helpers.
    */
   public final void render(Graphics g) {
      if(this.isAlive()) {
         // Type 4 uses a single still image; the other types cycle four frames every 50 ms.
         if(this.type == 4) {
            DrawUtil.drawImage(g, ImageCache.images[GameData.shipFrames[this.type]], this.pos[0], this.pos[1], Graphics.HCENTER | Graphics.VCENTER);
         } else {
            DrawUtil.drawFrame(g, ImageCache.images[GameData.shipFrames[this.type]], this.pos[0], this.pos[1], this.animFrames[this.frame], 4, Graphics.HCENTER | Graphics.VCENTER);
         }

         if(this.lastHealth != this.health) {
            this.lastHealth = this.health;
         }

         if(MathUtil.now - this.animTick >= this.animInterval) {
            this.animTick = MathUtil.now;
            ++this.frame;
            if(this.frame >= this.animFrames.length) {
               this.frame = 0;
            }
         }

         // Helpers need at least one trail point, which update adds, so they do not appear before
         // the first update.
         if(!this.teleported && this.shotCount > 0 && this.trail.size() > 0) {
            this.trailPos = ((TrailPoint)this.trail.elementAt(0)).getPosition();

            int i;
            int x;
            int y;
            int drawX;
            // shotCount must stay at or below 4, the number of rows in sideShotOffsets.
            for(i = 0; i < this.shotCount; ++i) {
               x = this.trailPos[0] + this.sideShotOffsets[i][0];
               y = this.trailPos[1] + this.sideShotOffsets[i][1];
               // Helpers near an edge are pinned to the screen border rather than hidden.
               drawX = x < 0?0:(x > GameScreen.screenWidth?GameScreen.screenWidth:x);
               int drawY = y < 0?0:(y > GameScreen.screenHeight?GameScreen.screenHeight:y);
               DrawUtil.drawFrame(g, ImageCache.images[GameData.weaponTrailFrames[this.weapon]], drawX, drawY, this.trailFrames[this.trailFrame], 3, Graphics.HCENTER | Graphics.VCENTER);
            }

            if(MathUtil.now - this.trailTick >= this.trailInterval) {
               this.trailTick = MathUtil.now;
               ++this.trailFrame;
               if(this.trailFrame >= this.trailFrames.length) {
                  this.trailFrame = 0;
                  return;
               }
            }
         }
      }

   }

   /**
    * Explosions and the death count happen only when the ship was alive, so repeated lethal hits
    * count once. A negative value is stored as 0.
    */
   public final void setHealth(int health) {
      if(health <= 0) {
         if(this.isAlive()) {
            BF_MIDlet.instance.gameScreen.deathCount++;
            BF_MIDlet.instance.gameScreen.effects.addElement(new Explosion(9, this.pos[0], this.pos[1]));
            BF_MIDlet.instance.gameScreen.effects.addElement(new Explosion(0, this.pos[0], this.pos[1]));
         }

         health = 0;
      }

      this.health = health;
   }

   public final boolean isAlive() {
      return this.health > 0;
   }

   public final int[] getPosition() {
      return this.pos;
   }

   /**
    * Centres the box on the ship: at (120, 160) it becomes (110, 145, 20, 30). The same array is
    * returned on each call.
    */
   public final int[][] getHitBox() {
      this.hitBox[0][0] = this.pos[0] - this.hitBox[0][2] / 2;
      this.hitBox[0][1] = this.pos[1] - this.hitBox[0][3] / 2;
      return this.hitBox;
   }

   public final void update() {
      this.teleported = false;
      if(this.isAlive()) {
         // Movement from held keys happens only once MathUtil.now reaches moveTime.
         if(MathUtil.now >= this.moveTime) {
            this.target = this.pos;
            // The game screen's speedBoost adds to the base speed for the current frame.
            this.speed = BF_MIDlet.instance.gameScreen.speedBoost + this.baseSpeed;
            if(this.up && this.left) {
               // Diagonals move speed - 1 on each axis, so speed 4 moves 3 by 3 instead of 4 by 4.
               this.target[0] -= this.speed - 1;
               this.target[1] -= this.speed - 1;
            } else if(this.up && this.right) {
               this.target[0] += this.speed - 1;
               this.target[1] -= this.speed - 1;
            } else if(this.down && this.left) {
               this.target[0] -= this.speed - 1;
               this.target[1] += this.speed - 1;
            } else if(this.down && this.right) {
               this.target[0] += this.speed - 1;
               this.target[1] += this.speed - 1;
            } else {
               // Opposite keys cancel each other, because both adjustments are applied.
               if(this.up) {
                  this.target[1] -= this.speed;
               }

               if(this.down) {
                  this.target[1] += this.speed;
               }

               if(this.left) {
                  this.target[0] -= this.speed;
               }

               if(this.right) {
                  this.target[0] += this.speed;
               }
            }

            // Any input resets the drift and records which directions were held last.
            if(this.isMoving()) {
               this.clampPos(this.target[0], this.target[1]);
            }
         }

         if(this.isMoving()) {
            this.moveStep = 0;

            int i;
            for(i = 0; i < this.dirActive.length; ++i) {
               this.dirActive[i] = 0;
            }

            if(this.up) {
               this.dirActive[0] = 1;
            }

            if(this.down) {
               this.dirActive[1] = 1;
            }

            if(this.left) {
               this.dirActive[2] = 1;
            }

            if(this.right) {
               this.dirActive[3] = 1;
            }
         } else {
            // after release, keep drifting in the last direction with shrinking steps
            for(int dir = 0; dir < this.dirActive.length; ++dir) {
               if(this.dirActive[dir] == 1) {
                  this.target = this.pos;
                  switch(dir) {
                     case 0:
                        this.target[1] -= this.moveSteps[this.moveStep];
                        break;
                     case 1:
                        this.target[1] += this.moveSteps[this.moveStep];
                        break;
                     case 2:
                        this.target[0] -= this.moveSteps[this.moveStep];
                        break;
                     case 3:
                        this.target[0] += this.moveSteps[this.moveStep];
                  }

                  this.clampPos(this.target[0], this.target[1]);
                  // The step index advances every 20 ms, but the move itself repeats on every
                  // update, so a faster update loop drifts farther.
                  if(MathUtil.now - this.moveTick >= this.moveInterval) {
                     this.moveTick = MathUtil.now;
                     ++this.moveStep;
                     if(this.moveStep >= this.moveSteps.length) {
                        this.moveStep = 0;
                        this.dirActive[dir] = 0;
                     }
                  }
                  break;
               }
            }
         }

         // Samples every 10 ms and keeps the newest two points, so element 0 is the position about
         // 10 to 20 ms ago.
         if(MathUtil.now - this.trailPointTick >= this.trailSampleInterval) {
            this.trailPointTick = MathUtil.now;
            this.trail.addElement(new TrailPoint(this.pos[0], this.pos[1]));
            if(this.trail.size() > 2) {
               this.trail.removeElementAt(0);
            }
         }

         // Firing happens only while monsters are present or an active boss exists.
         if(BF_MIDlet.instance.gameScreen.monsters.size() != 0 || BF_MIDlet.instance.gameScreen.boss != null && BF_MIDlet.instance.gameScreen.boss.isActive()) {
            if(MathUtil.now - this.shotTick >= this.shotInterval) {
               this.shotTick = MathUtil.now;
               // Main shots leave the muzzle point every 150 ms with the current weapon and power.
               BF_MIDlet.instance.gameScreen.bullets.addElement(new Enemy3(this.weapon, this.power, this.getDrawPosition()[0], this.getDrawPosition()[1]));
            }

            if(MathUtil.now - this.sideShotTick >= this.sideShotInterval && this.trailPos != null) {
               this.sideShotTick = MathUtil.now;
               // The value from init is replaced here before each volley: weapons 0, 1 and 2 map
               // to shot types 3, 4 and 5, and any other weapon keeps 3.
               this.sideShotType = 3;
               switch(this.weapon) {
               case 0:
                  this.sideShotType = 3;
                  break;
               case 1:
                  this.sideShotType = 4;
                  break;
               case 2:
                  this.sideShotType = 5;
               }

               for(int i = 0; i < this.shotCount; ++i) {
                  // The offsets and clamping match render, so side shots start where the helpers
                  // are drawn.
                  int x = this.trailPos[0] + this.sideShotOffsets[i][0];
                  int y = this.trailPos[1] + this.sideShotOffsets[i][1];
                  x = x < 0?0:(x > GameScreen.screenWidth?GameScreen.screenWidth:x);
                  y = y < 0?0:(y > GameScreen.screenHeight?GameScreen.screenHeight:y);
                  BF_MIDlet.instance.gameScreen.bullets.addElement(new Enemy3(this.sideShotType, 0, x, y));
               }
            }
         }
      }

   }

   public final int[] getDrawPosition() {
      // Offsets the ship's centre to its muzzle by ship type; type 1 at x = 100 gives 152. The
      // same array is returned on each call.
      this.drawPos[0] = this.pos[0] + this.muzzleOffsets[this.type][0];
      this.drawPos[1] = this.pos[1] + this.muzzleOffsets[this.type][1];
      return this.drawPos;
   }

   public final int getHealth() {
      return this.health;
   }
}
