/*
 * A base for full-screen views that hands painting and key state over to GameHost. enter makes the
 * view current and draws one frame. renderFrame re-reads the canvas size into static fields and
 * centres a base area of the starting view size. It then clears the screen, calls the subclass
 * paint and refreshes the canvas. Other classes read the static sizes when they move or clip
 * objects.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class GameScreen {
   /**
    * Read once when the class loads; renderFrame measures later canvas sizes against it.
    */
   public static int baseWidth = GameHost.getViewWidth();
   public static int baseHeight = GameHost.getViewHeight();
   public static int screenWidth;
   public static int screenHeight;
   public static int offsetX;
   public static int offsetY;

   // 检查按键是否按下
   public static boolean isKeyDown(int keyCode) {
      return GameHost.instance.consumeKey(keyCode);
   }

   // 进入当前界面
   public void enter() {
      GameHost.instance.setScreen(this);
      this.renderFrame();
   }

   // 暂停当前界面
   public void pause() {
      GameHost.instance.clearKeys();
   }

   // 渲染界面内容（抽象方法，由子类实现）
   public abstract void paint(Graphics graphics);

   // 更新界面状态（抽象方法，由子类实现）
   public abstract void update();

   // 时钟更新（抽象方法，由子类实现）
   public abstract void tick();

   // 渲染当前帧，包括屏幕尺寸渲染等
   public final void renderFrame() {
      Graphics g = GameHost.instance.getGraphics();
      screenWidth = GameHost.instance.getCanvasWidth();
      screenHeight = GameHost.instance.getCanvasHeight();
      // Centres the base area: a 240-wide canvas with a 176-wide base gives offsetX = 32. A
      // smaller canvas gives a negative offset.
      offsetX = (screenWidth - baseWidth) / 2;
      offsetY = (screenHeight - baseHeight) / 2;
      // The sizes are updated before paint runs, so subclasses draw with this frame's dimensions.
      MathUtil.clearScreen(g);
      this.paint(g);
      GameHost.instance.refreshCanvas();
   }

   // 处理窗口尺寸变化
   protected void onResize(int width, int height) {
      // 默认实现为空，由子类覆盖
   }
}
