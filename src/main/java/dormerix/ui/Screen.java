package dormerix.ui;

import dormerix.core.GameState;
import dormerix.core.InputEvent;
import dormerix.core.KeyEvent;
import dormerix.graphics.Texture;

import javax.microedition.lcdui.Canvas;

import java.util.Vector;

/**
 * Base of every screen. core.GameState.renderFrame runs the active screen each frame
 * (layout, reset, tick, render), hands it the queued keys and pointer events and, once
 * it is dirty, switches to the pending screen or back to its parent.
 */
public class Screen {

   /** Component ids of the soft keys. */
   public static final int LEFT_SOFT_KEY = 1;
   public static final int RIGHT_SOFT_KEY = 2;

   /**
    * Screens share one static active and one static pending screen.
    */
   private static Screen activeScreen = null;
   private static Screen pendingScreen = null;

   public Screen parent = null;
   public boolean dirty = false;
   public boolean visible = true;
   public boolean fullRedraw = true;
   public boolean paused = false;
   public int originX = 0;
   public int originY = 0;
   public int width;
   public int height;
   public int marginLeft = 0;
   public int marginTop = 0;
   public int marginRight = 0;
   public int marginBottom = 0;
   public int designHeight;
   public int visibleHeight;

   private Vector components = new Vector();
   /** The component a pointer press went to, until its release. */
   private Widget pressedComponent = null;
   private float elapsed = 0.0F;

   public Screen() {
      this.width = GameState.screenWidth;
      this.height = GameState.screenHeight;
      this.designHeight = this.height;
      this.visibleHeight = this.height;
   }

   public static void setActiveScreen(Screen screen) {
      activeScreen = screen;
      if (screen != null) {
         // The field is set before activate runs, so activate already finds this screen active.
         screen.activate();
      }
   }

   public static Screen getActiveScreen() {
      return activeScreen;
   }

   public static void setPendingScreen(Screen screen) {
      pendingScreen = screen;
   }

   public static Screen getPendingScreen() {
      return pendingScreen;
   }

   public void setParent(Screen parent) {
      this.parent = parent;
   }

   public Screen getParent() {
      return this.parent;
   }

   public boolean isDirty() {
      return this.dirty;
   }

   public void clearDirty() {
      this.dirty = false;
   }

   public boolean isVisible() {
      return this.visible;
   }

   public void setPaused(boolean paused) {
      this.paused = paused;
   }

   /** Seconds since the screen was created. */
   public float getElapsed() {
      return this.elapsed;
   }

   /** Called when the screen becomes the active one. */
   public void activate() {
   }

   /** Called when a child screen returns to this one. */
   public void onShow() {
   }

   /** Called when the MIDlet is hidden. */
   public void onHide() {
   }

   public void layout() {
   }

   public void reset() {
   }

   public void tick(float seconds) {
      // Elapsed time grows only through tick, so time while the screen is not ticked does not
      // count.
      this.elapsed += seconds;
      for (int i = 0; i < this.components.size(); ++i) {
         ((Widget)this.components.elementAt(i)).tick(seconds);
      }
   }

   /** Draws the background, the content, then the components and soft keys on top. */
   public void render() {
      // Later drawing covers earlier drawing. Components are drawn in the order they were added,
      // so the last added is on top.
      this.drawBackground();
      this.drawContent();
      for (int i = 0; i < this.components.size(); ++i) {
         ((Widget)this.components.elementAt(i)).draw();
      }
   }

   public void drawBackground() {
   }

   public void drawContent() {
   }

   public void addComponent(Widget component) {
      this.components.addElement(component);
   }

   public void removeComponent(int id) {
      Widget component = this.findComponent(id);
      if (component != null) {
         // Only the first component with this id is removed.
         this.components.removeElement(component);
      }
   }

   public Widget findComponent(int id) {
      // With duplicate ids, the first one added wins.
      for (int i = 0; i < this.components.size(); ++i) {
         Widget component = (Widget)this.components.elementAt(i);
         if (component.id == id) {
            return component;
         }
      }
      return null;
   }

   /** Unselects every component. */
   public void clearFocus() {
      for (int i = 0; i < this.components.size(); ++i) {
         ((Widget)this.components.elementAt(i)).setSelected(false);
      }
   }

   /** Releases every latched component. */
   public void clearLatched() {
      for (int i = 0; i < this.components.size(); ++i) {
         ((Widget)this.components.elementAt(i)).resetLatched(false);
      }
   }

   /** Soft key images; a null image means no key on that side. */
   public void setSoftKeys(Texture left, Texture leftSelected, Texture right, Texture rightSelected) {
      // Removing first lets a repeated call replace the soft keys instead of stacking more.
      this.removeComponent(LEFT_SOFT_KEY);
      this.removeComponent(RIGHT_SOFT_KEY);
      if (left != null) {
         // The soft keys sit flush with the bottom-left and bottom-right corners of the screen.
         this.addComponent(new Widget(0, GameState.screenHeight - left.getHeight(), left, leftSelected, LEFT_SOFT_KEY));
      }
      if (right != null) {
         this.addComponent(new Widget(GameState.screenWidth - right.getWidth(), GameState.screenHeight - right.getHeight(), right, rightSelected, RIGHT_SOFT_KEY));
      }
   }

   /**
    * A tap on a component: its press selects and latches it, the release of a soft key
    * works as that key. Returns false when nothing was handled.
    */
   public boolean pressComponent(int id, boolean pressed) {
      Widget component = this.findComponent(id);
      if (component == null) {
         return false;
      }
      // A press selects and latches any component. A release acts only for the soft keys; for
      // every other id, false is returned.
      if (pressed) {
         component.setSelected(true);
         component.resetLatched(true);
         return true;
      }
      if (id == LEFT_SOFT_KEY) {
         return this.releaseLeftSoft();
      }
      if (id == RIGHT_SOFT_KEY) {
         return this.releaseRightSoft();
      }
      return false;
   }

   /**
    * Pointer events: false when no component was hit, so that the scene gets them.
    * A release works only on the component its press went to.
    */
   public boolean handlePointerEvent(KeyEvent event) {
      Widget hit = null;
      // The search runs from the last added, which is drawn on top, so the topmost component under
      // the point wins.
      for (int i = this.components.size() - 1; i >= 0 && hit == null; --i) {
         Widget component = (Widget)this.components.elementAt(i);
         if (component.contains(event.x, event.y)) {
            hit = component;
         }
      }
      // Type 1 starts a press and type 0 ends it; any other type only hit-tests.
      if (event.type == 0 && this.pressedComponent != null && hit != this.pressedComponent) {
         // released off the pressed component: it lets go without acting
         this.pressedComponent.setSelected(false);
         this.pressedComponent.resetLatched(false);
         this.pressedComponent = null;
      }
      if (hit == null) {
         // Even after letting go of a pressed component, a miss still returns false so the scene
         // gets the event.
         return false;
      }
      if (event.type == 1) {
         // The press is remembered whatever pressComponent returns.
         this.pressedComponent = hit;
         this.pressComponent(hit.id, true);
      } else if (event.type == 0 && hit == this.pressedComponent) {
         // The press is forgotten before the release acts, so a second release on the same
         // component does nothing.
         this.pressedComponent = null;
         hit.setSelected(false);
         this.pressComponent(hit.id, false);
      }
      return true;
   }

   /** Keys: the soft keys and the keypad codes 2, 8, 4, 6 and 5. */
   public boolean handleKeyEvent(InputEvent event) {
      int keyCode = event.keyCode;
      if (!event.pressed) {
         // Every key release unselects all components, even for keys that are not handled.
         this.clearFocus();
         // Soft keys are tested first, so a soft key code that equals a keypad code counts as the
         // soft key.
         if (keyCode == GameState.softKeyLeft) {
            return this.releaseLeftSoft();
         } else if (keyCode == GameState.softKeyRight) {
            return this.releaseRightSoft();
         }
         switch (keyCode) {
         case Canvas.KEY_NUM2:
            return this.releaseUp();
         case Canvas.KEY_NUM8:
            return this.releaseDown();
         case Canvas.KEY_NUM4:
            return this.releaseLeft();
         case Canvas.KEY_NUM6:
            return this.releaseRight();
         case Canvas.KEY_NUM5:
            return this.releaseFire();
         default:
            return false;
         }
      }
      if (keyCode == GameState.softKeyLeft) {
         return this.pressLeftSoft();
      } else if (keyCode == GameState.softKeyRight) {
         return this.pressRightSoft();
      }
      switch (keyCode) {
      case Canvas.KEY_NUM2:
         return this.pressUp();
      case Canvas.KEY_NUM8:
         return this.pressDown();
      case Canvas.KEY_NUM4:
         return this.pressLeft();
      case Canvas.KEY_NUM6:
         return this.pressRight();
      case Canvas.KEY_NUM5:
         return this.pressFire();
      default:
         return false;
      }
   }

   /**
    * The defaults report the key as unhandled; subclasses override the ones they use.
    */
   public boolean pressLeftSoft() {
      return false;
   }

   public boolean releaseLeftSoft() {
      return false;
   }

   public boolean pressRightSoft() {
      return false;
   }

   public boolean releaseRightSoft() {
      return false;
   }

   public boolean pressUp() {
      return false;
   }

   public boolean releaseUp() {
      return false;
   }

   public boolean pressDown() {
      return false;
   }

   public boolean releaseDown() {
      return false;
   }

   public boolean pressLeft() {
      return false;
   }

   public boolean releaseLeft() {
      return false;
   }

   public boolean pressRight() {
      return false;
   }

   public boolean releaseRight() {
      return false;
   }

   public boolean pressFire() {
      return false;
   }

   public boolean releaseFire() {
      return false;
   }
}
