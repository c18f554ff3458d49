/*
 * Holds the game's colour triples and numeric tables as public static arrays, with no methods, so
 * other code reads them by index. Several tables have matching lengths: five rows in MAX_HEALTH,
 * SPEED_CONFIG and SHOT_DAMAGE, four bosses in BOSS_SCORES and BOSS_HEALTH, and eight entries in
 * both STAGE_BOSSES and WAVES_TABLES. The fields are neither final nor copied, so any code can
 * replace an array or change an element, and every reader sees the change.
 */
package unnamed;

/**
 * Игровые параметры: цвета, таблицы и прочие числовые значения.
 */
public final class GameConfig {
  /**
   * Each colour here is a triple, and every value in these eight triples lies from 0 to 255.
   */
  public static int[] PAGE_TEXT_COLOR = { 164, 164, 164 };
  public static int[] PAGE_TEXT_OUTLINE = { 22, 20, 21 };
  public static int[] SELECTED_ITEM_TEXT_COLOR = { 0, 255, 62 };
  public static int[] SELECTED_ITEM_OUTLINE = { 38, 90, 13 };
  public static int[] ITEM_TEXT_COLOR = { 115, 139, 113 };
  public static int[] ITEM_OUTLINE = { 38, 90, 13 };
  public static int[] SELECTED_ROW_COLOR = { 51, 114, 128 };
  public static int[] MESSAGE_BOX_COLOR = { 187, 187, 187 };

  /**
   * Four triples whose three components are equal, so each one is a grey, from dark (29) through
   * white (255) and back down to 76.
   */
  public static int[][] MESSAGE_BORDER_GREYS = {
    { 29, 29, 29 },
    { 255, 255, 255 },
    { 160, 160, 160 },
    { 76, 76, 76 }
  };

  /**
   * The first three entries are 500 and the last two are 800.
   */
  public static int[] MAX_HEALTH = { 500, 500, 500, 800, 800 };

  /**
   * Five rows, the same count as MAX_HEALTH and SHOT_DAMAGE, so one index can address all
   * three. The second column is 20 in every row.
   */
  public static int[][] SPEED_CONFIG = {
    { 4, 20 }, { 5, 20 }, { 6, 20 }, { 7, 20 }, { 8, 20 }
  };

  /**
   * Within each row the three values rise by 5. Each row is 2 above the one before it, except the
   * last, which is 4 above (16 to 20).
   */
  public static int[][] SHOT_DAMAGE = {
    { 10, 15, 20 },
    { 12, 17, 22 },
    { 14, 19, 24 },
    { 16, 21, 26 },
    { 20, 25, 30 }
  };

  /**
   * In each row the first value equals the row index and the second is that index halved and
   * rounded down. For example, row 5 gives 5 / 2 = 2. The second values therefore run from 0 to 3,
   * the valid indexes of the four-entry BOSS_SCORES and BOSS_HEALTH.
   */
  public static int[][] STAGE_BOSSES = {
    { 0, 0 },
    { 1, 0 },
    { 2, 1 },
    { 3, 1 },
    { 4, 2 },
    { 5, 2 },
    { 6, 3 },
    { 7, 3 }
  };

  /**
   * Each value in BOSS_HEALTH is fifty times the boss score at the same index, for example 100
   * gives 5000.
   */
  public static int[] BOSS_SCORES = { 100, 200, 300, 400 };
  public static int[] BOSS_HEALTH = { 5000, 10000, 15000, 20000 };

  /**
   * Sixteen values, and its last four equal BOSS_SCORES, so changing a boss score in one place
   * leaves the other unchanged.
   */
  public static int[] ENEMY_SCORES = {
    20, 45, 70, 50, 70, 70, 20, 70, 50, 70, 70, 70, 100, 200, 300, 400
  };

  /**
   * Twelve values, the same length as ENEMY_SHOT_INTERVALS, so an index that is valid for one is
   * valid for the other. ENEMY_SCORES has sixteen.
   */
  public static int[] ENEMY_HEALTH = {
    20, 20, 20, 50, 30, 20, 30, 20, 40, 30, 20, 30
  };

  /**
   * Values range from 1000 at index 2 up to 10000 at indexes 4, 5, 9, 10 and 11.
   */
  public static int[] ENEMY_SHOT_INTERVALS = {
    2000, 3000, 1000, 2000, 10000, 10000, 3000, 3000, 3000, 10000, 10000, 10000
  };

  /**
   * Twelve pairs, matching ENEMY_HEALTH in length. Index 0 is {-37, -14} and every other entry is
   * {-8, 0}.
   */
  public static int[][] ENEMY_DRAW_OFFSETS = {
    { -37, -14 },
    { -8, 0 },
    { -8, 0 },
    { -8, 0 },
    { -8, 0 },
    { -8, 0 },
    { -8, 0 },
    { -8, 0 },
    { -8, 0 },
    { -8, 0 },
    { -8, 0 },
    { -8, 0 }
  };

  /**
   * Four offset pairs, against one pair each in the two arrays below.
   */
  public static int[][] BOSS0_EFFECT_OFFSETS = {
    { -5, 23 },
    { 0, 14 },
    { 24, -24 },
    { 6, -32 }
  };

  public static int[][] BOSS1_EFFECT_OFFSETS = { { 5, 36 } };
  public static int[][] BOSS2_EFFECT_OFFSETS = { { 25, 58 } };
  /**
   * BOSS3_PART_OFFSETS has three pairs, while the arrays next to it hold one or four pairs.
   */
  public static int[][] BOSS3_PART_OFFSETS = { { -73, 33 }, { -10, 29 }, { 23, 33 } };
  /**
   * Four pairs, against one pair in ENEMY9_PART_OFFSETS.
   */
  public static int[][] ENEMY8_PART_OFFSETS = {
    { 6, -23 },
    { 22, -20 },
    { 22, -13 },
    { 18, -2 }
  };
  public static int[][] ENEMY9_PART_OFFSETS = { { 23, 1 } };

  /**
   * Eight entries. Each holds four lists of pairs, but only the first list has pairs, so the other
   * three have length zero. The trailing comma after the last {} is legal in a Java initializer
   * and adds no fifth list. In each pair the first value is 1 or a multiple of 1000, and the
   * second runs from 0 to 10. Entries 4, 5 and 6 repeat entries 0, 1 and 2 exactly. Entry 3
   * differs from all of them, and entry 7 holds only three pairs.
   */
  public static int[][][][] WAVES_TABLES = {
    {
      {
        {2000, 7},{4000, 7},{1, 1},{4000, 0},{4000, 7},{4000, 7},{5000, 2},{4000, 7},
        {3000, 1},{3000, 0},{3000, 6},{3000, 7},{3000, 6},{3000, 2},{3000, 7},{3000, 0},
        {3000, 1},{3000, 7},{3000, 7},{3000, 7},{3000, 7},{3000, 1},{3000, 0},{3000, 7},
        {3000, 7},{1, 1},{3000, 0},{3000, 7},{3000, 7},{3000, 2},{3000, 7},{3000, 1},
        {3000, 0},{3000, 6},{3000, 7},{3000, 6},{3000, 2},{3000, 7},{3000, 0},{3000, 1},
        {3000, 7},{3000, 7},{3000, 7},{3000, 7},{3000, 1},{3000, 0}
      },
      {},
      {},
      {},
    },
    {
      {
        {2000, 10},{4000, 7},{8000, 8},{4000, 7},{4000, 7},{5000, 9},{4000, 7},{3000, 7},
        {3000, 0},{3000, 8},{3000, 7},{3000, 7},{3000, 4},{3000, 7},{3000, 0},{3000, 9},
        {3000, 7},{3000, 7},{3000, 10},{3000, 0},{3000, 1},{3000, 0},{3000, 7},{3000, 7},
        {1, 6},{3000, 0},{3000, 7},{3000, 7},{3000, 2},{3000, 7},{3000, 10},{3000, 0},
        {3000, 9},{3000, 7},{3000, 6},{3000, 4},{3000, 7},{3000, 0},{3000, 1},{3000, 7},
        {3000, 7},{3000, 7},{3000, 7},{3000, 10},{3000, 0}
      },
      {},
      {},
      {},
    },
    {
      {
        {2000, 7},{4000, 7},{1, 8},{4000, 0},{4000, 7},{4000, 7},{5000, 2},{4000, 7},
        {3000, 1},{3000, 0},{3000, 6},{3000, 7},{3000, 6},{3000, 2},{3000, 7},{3000, 0},
        {3000, 1},{3000, 7},{3000, 7},{3000, 7},{3000, 7},{3000, 1},{3000, 0},{3000, 7},
        {3000, 7},{1, 10},{3000, 0},{3000, 7},{3000, 7},{3000, 2},{3000, 7},{3000, 1},
        {3000, 0},{3000, 6},{3000, 7},{3000, 6},{3000, 4},{3000, 7},{3000, 0},{3000, 5},
        {3000, 7},{3000, 7},{3000, 7},{3000, 7},{3000, 10},{3000, 0}
      },
      {},
      {},
      {},
    },
    {
      {
        {2000, 10},{4000, 7},{4000, 8},{4000, 7},{4000, 5},{4000, 9},{5000, 7},{4000, 7},
        {3000, 4},{3000, 8},{3000, 7},{3000, 7},{3000, 4},{3000, 7},{3000, 0},{3000, 9},
        {3000, 7},{3000, 9},{3000, 7},{3000, 7},{3000, 10},{3000, 1},{3000, 0},{3000, 7},
        {3000, 7},{1, 1},{3000, 0},{3000, 7},{3000, 7},{3000, 2},{3000, 7},{3000, 1},
        {3000, 0},{3000, 6},{3000, 7},{3000, 6},{3000, 2},{3000, 7},{3000, 0},{3000, 1},
        {3000, 7},{3000, 7},{3000, 5},{3000, 7},{3000, 10},{3000, 0}
      },
      {},
      {},
      {},
    },
    {
      {
        {2000, 7},{4000, 7},{1, 1},{4000, 0},{4000, 7},{4000, 7},{5000, 2},{4000, 7},
        {3000, 1},{3000, 0},{3000, 6},{3000, 7},{3000, 6},{3000, 2},{3000, 7},{3000, 0},
        {3000, 1},{3000, 7},{3000, 7},{3000, 7},{3000, 7},{3000, 1},{3000, 0},{3000, 7},
        {3000, 7},{1, 1},{3000, 0},{3000, 7},{3000, 7},{3000, 2},{3000, 7},{3000, 1},
        {3000, 0},{3000, 6},{3000, 7},{3000, 6},{3000, 2},{3000, 7},{3000, 0},{3000, 1},
        {3000, 7},{3000, 7},{3000, 7},{3000, 7},{3000, 1},{3000, 0}
      },
      {},
      {},
      {},
    },
    {
      {
        {2000, 10},{4000, 7},{8000, 8},{4000, 7},{4000, 7},{5000, 9},{4000, 7},{3000, 7},
        {3000, 0},{3000, 8},{3000, 7},{3000, 7},{3000, 4},{3000, 7},{3000, 0},{3000, 9},
        {3000, 7},{3000, 7},{3000, 10},{3000, 0},{3000, 1},{3000, 0},{3000, 7},{3000, 7},
        {1, 6},{3000, 0},{3000, 7},{3000, 7},{3000, 2},{3000, 7},{3000, 10},{3000, 0},
        {3000, 9},{3000, 7},{3000, 6},{3000, 4},{3000, 7},{3000, 0},{3000, 1},{3000, 7},
        {3000, 7},{3000, 7},{3000, 7},{3000, 10},{3000, 0}
      },
      {},
      {},
      {},
    },
    {
      {
        {2000, 7},{4000, 7},{1, 8},{4000, 0},{4000, 7},{4000, 7},{5000, 2},{4000, 7},
        {3000, 1},{3000, 0},{3000, 6},{3000, 7},{3000, 6},{3000, 2},{3000, 7},{3000, 0},
        {3000, 1},{3000, 7},{3000, 7},{3000, 7},{3000, 7},{3000, 1},{3000, 0},{3000, 7},
        {3000, 7},{1, 10},{3000, 0},{3000, 7},{3000, 7},{3000, 2},{3000, 7},{3000, 1},
        {3000, 0},{3000, 6},{3000, 7},{3000, 6},{3000, 4},{3000, 7},{3000, 0},{3000, 5},
        {3000, 7},{3000, 7},{3000, 7},{3000, 7},{3000, 10},{3000, 0}
      },
      {},
      {},
      {},
    },
    {
      {
        {3000, 7},{3000, 10},{3000, 0}
      },
      {},
      {},
      {},
    },
  };
}
