/*
 * A fixed past position of the ship, holding x and y, kept in Player's trail.
 */
package unnamed;

public final class TrailPoint
{
   private int[] position;

   public TrailPoint(int x, int y) {
      this.position = new int[2];
      this.position[0] = x;
      this.position[1] = y;
   }

   public final int[] getPosition() {
      return this.position;
   }
}
