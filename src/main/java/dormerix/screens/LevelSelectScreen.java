/*
 * Career level picker that steps a static zero-based level index between 0 and 29, shown to the
 * player as 1 to 30. Left and right arrows, by key or by tap, change the index and then call
 * refreshLevelInfo. That method rebuilds the label, enables the arrows that still have a neighbour
 * and offers OK only for unlocked levels. Drawing picks the unlocked or locked icon and a star
 * image from CareerSave. Confirming a playable level loads and starts the scene, while backing out
 * releases the textures that onShow fetches again when the screen returns.
 */
package dormerix.screens;

import dormerix.core.GameState;
import dormerix.core.TextUtil;
import dormerix.gameplay.CareerSave;
import dormerix.graphics.Draw;
import dormerix.graphics.Texture;
import dormerix.graphics.TextureCache;
import dormerix.system.MenuImages;
import dormerix.ui.TextList;
import dormerix.ui.VerticalPointer;
import dormerix.ui.Widget;
import javax.microedition.lcdui.Graphics;

/**
 * Career level selection screen (Story mode)
 * Allows player to pick a level from the unlocked levels. Shows the level
 * icon (unlocked/locked), its star rating and the level number.
 */
public final class LevelSelectScreen extends BackgroundScreen {

    /**
     * Reloads the icon and star textures if they were released.
     */
    public final void onShow() {
        super.onShow();
        // Both arrays are set to null by releaseRightSoft, so the null check tells whether the
        // textures must be fetched again.
        if (this.levelIcons == null) {
            this.levelIcons = new Texture[2];
            this.levelIcons[0] = TextureCache.acquireTexture("/menu/level_ico.png");
            this.levelIcons[1] = TextureCache.acquireTexture("/menu/level_ico_n.png");
        }
        if (this.starImages == null) {
            this.starImages = new Texture[4];
            this.starImages[0] = TextureCache.acquireTexture("/menu/stars0.png");
            this.starImages[1] = TextureCache.acquireTexture("/menu/stars1.png");
            this.starImages[2] = TextureCache.acquireTexture("/menu/stars2.png");
            this.starImages[3] = TextureCache.acquireTexture("/menu/stars3.png");
        }
    }

    public LevelSelectScreen() {
        // Each new screen starts at the first level even though the index is static.
        currentLevel = 0;
        this.drawLogo = false;
        this.levelIcons = new Texture[2];
        this.levelIcons[0] = TextureCache.acquireTexture("/menu/level_ico.png");
        this.levelIcons[1] = TextureCache.acquireTexture("/menu/level_ico_n.png");
        this.starImages = new Texture[4];
        this.starImages[0] = TextureCache.acquireTexture("/menu/stars0.png");
        this.starImages[1] = TextureCache.acquireTexture("/menu/stars1.png");
        this.starImages[2] = TextureCache.acquireTexture("/menu/stars2.png");
        this.starImages[3] = TextureCache.acquireTexture("/menu/stars3.png");
        // Icon top that centres the level icon vertically; it also marks where the text list ends.
        final int iconTop = GameState.screenHeight / 2 - this.levelIcons[0].getHeight() / 2;
        // Aligns the arrow's vertical centre with the icon's vertical centre.
        final int top = iconTop + this.levelIcons[0].getHeight() / 2 - MenuImages.arrowLeft.getHeight() / 2;
        int left = GameState.screenWidth / 2 - this.levelIcons[0].getWidth() / 2;
        // Puts the left arrow's centre halfway between the screen edge and the icon's left edge;
        // width 240, icon 100 and arrow 20 give 70 / 2 - 10 = 25, clamped to 0 on narrow screens.
        left = left / 2 - MenuImages.arrowLeft.getWidth() / 2;
        if (left < 0) {
            left = 0;
        }
        int right = GameState.screenWidth / 2 + this.levelIcons[0].getWidth() / 2;
        // Same idea on the right: the icon's right edge at 170 moves halfway to 240, giving 205,
        // then minus half the arrow width gives 195; the arrowLeft size is used for both arrows.
        right += (GameState.screenWidth - right) / 2;
        right -= MenuImages.arrowLeft.getWidth() / 2;
        // Keeps the whole arrow on screen.
        if (right > GameState.screenWidth - MenuImages.arrowLeft.getWidth()) {
            right = GameState.screenWidth - MenuImages.arrowLeft.getWidth();
        }
        // Id 101 is the forward arrow and 100 the back arrow; pressComponent, pressLeft,
        // pressRight and refreshLevelInfo look them up by these ids.
        VerticalPointer pointer = new VerticalPointer(right, top, MenuImages.arrowRight, MenuImages.arrowRightSelected, 101);
        pointer.setOwner(this);
        pointer.setAmplitude(1.0f);
        this.addComponent(pointer);
        pointer = new VerticalPointer(left, top, MenuImages.arrowLeft, MenuImages.arrowLeftSelected, 100);
        pointer.setOwner(this);
        // The two pointers get amplitudes of opposite sign.
        pointer.setAmplitude(-1.0f);
        this.addComponent(pointer);
        this.titleHeight = GameState.getFont(0).getHeight();
        this.listY = iconTop;
        this.listWidth = GameState.screenWidth;
        // The list spans the full width, so its x is 0, and fills the band from one font height
        // down to the icon top.
        this.scrollArea = new TextList(false, (GameState.screenWidth - this.listWidth)/2, this.titleHeight, this.listWidth, this.listY - this.titleHeight);
        // Must run after both pointers are added, since it looks them up by id.
        this.refreshLevelInfo();
    }

    private void refreshLevelInfo() {
        // Index 4 is shown as 5/30.
        this.levelLabel = GameState.getFont(0).mapString(String.valueOf(currentLevel + 1) + "/30");
        // Each arrow is disabled at its end of the range, 0 or 29.
        this.findComponent(100).setActive(currentLevel > 0);
        this.findComponent(101).setActive(currentLevel < 29);
        // Only unlocked levels can be started.
        if (CareerSave.getCurrentLevel() >= currentLevel) {
            this.setSoftKeys(MenuImages.ok, MenuImages.okSelected, MenuImages.back, MenuImages.backSelected);
        }
        else {
            this.setSoftKeys(null, null, MenuImages.back, MenuImages.backSelected);
        }
    }

    public final void reset() {
    }

    public final void drawContent() {
        final int iconX = GameState.screenWidth / 2 - this.levelIcons[0].getWidth() / 2;
        final int iconY = GameState.screenHeight / 2 - this.levelIcons[0].getHeight() / 2;
        // Same unlock test as refreshLevelInfo and releaseLeftSoft, so the icon, the soft keys and
        // starting a level stay consistent.
        if (CareerSave.getCurrentLevel() >= currentLevel) {
            Draw.drawTexture(this.levelIcons[0], iconX, iconY, Graphics.TOP | Graphics.LEFT);
            // The star count indexes the four star images, so it must lie between 0 and 3.
            final int stars = CareerSave.levelStars[currentLevel];
            Draw.drawTexture(this.starImages[stars], GameState.screenWidth / 2, GameState.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
        else {
            Draw.drawTexture(this.levelIcons[1], iconX, iconY, Graphics.TOP | Graphics.LEFT);
            // Locked levels always show the zero-star image.
            Draw.drawTexture(this.starImages[0], GameState.screenWidth / 2, GameState.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
        // The level label sits two font heights above the icon top.
        TextUtil.drawText(this.levelLabel, GameState.screenWidth >> 1, iconY - 2 * GameState.getFont(0).getHeight(), Graphics.HCENTER | Graphics.VCENTER, 0);
        this.scrollArea.draw();
    }

    public final boolean pressLeft() {
        // Pressing only highlights the arrow; the level changes on release.
        final Widget component = this.findComponent(100);
        if (component != null) {
            component.setSelected(true);
            return true;
        }
        return false;
    }

    public final boolean pressRight() {
        final Widget component = this.findComponent(101);
        if (component != null) {
            component.setSelected(true);
            return true;
        }
        return false;
    }

    public final boolean releaseRight() {
        // Pre-increments, then clamps at 29, the last level.
        if (++currentLevel >= 29) {
            currentLevel = 29;
        }
        this.refreshLevelInfo();
        return true;
    }

    public final boolean releaseLeft() {
        // Pre-decrements, then clamps at 0, the first level.
        if (--currentLevel < 0) {
            currentLevel = 0;
        }
        this.refreshLevelInfo();
        return true;
    }

    public final boolean releaseRightSoft() {
        // Returns the icons and stars to the cache and drops the arrays, so onShow knows to reload
        // them.
        for (int i = 0; i < 2; i++) {
            TextureCache.removeTexture(this.levelIcons[i]);
            this.levelIcons[i] = null;
        }
        this.levelIcons = null;
        for (int j = 0; j < 4; j++) {
            TextureCache.removeTexture(this.starImages[j]);
            this.starImages[j] = null;
        }
        this.starImages = null;
        if (parent != null) {
            this.dirty = true;
            return true;
        }
        // Without a parent to return to, a new mode menu becomes the parent.
        parent = new ModeSelectScreen();
        this.dirty = true;
        return true;
    }

    public final boolean releaseLeftSoft() {
        // A locked level does nothing and reports the key as unhandled.
        if (CareerSave.getCurrentLevel() >= currentLevel) {
            // Story mode with the chosen level as index; the scene loads its assets, loads the
            // level file and starts, and only after that are the global state and the running flag
            // set.
            dormerix.gameplay.GameState.gameMode = 1;
            dormerix.gameplay.GameState.levelIndex = currentLevel;
            final String levelFile = "/level.lrs";
            GameState.getActiveScene().loadAssets();
            GameState.getActiveScene().load(levelFile);
            GameState.getActiveScene().load(levelFile);
            GameState.getActiveScene().load(levelFile);
            GameState.getActiveScene().load(levelFile);
            GameState.getActiveScene().start();
            dormerix.core.GameState.state = 4;
            dormerix.gameplay.GameState.running = true;
            this.dirty = true;
            return true;
        }
        return false;
    }

    public final boolean releaseFire() {
        // The fire key starts the level like the OK soft key.
        return this.releaseLeftSoft();
    }

    public final boolean pressComponent(final int id, final boolean pressed) {
        // The base class gets the event first; only what it leaves unhandled is treated as an
        // arrow release.
        if (super.pressComponent(id, pressed)) {
            return true;
        }
        if (!pressed) {
            // Only releases step the level, so one tap moves exactly one level.
            this.clearFocus();
            if (id == 100) {
                this.releaseLeft();
                return true;
            }
            if (id == 101) {
                this.releaseRight();
                return true;
            }
        }
        return false;
    }

    public final void drawBackground() {
        final int tileWidth = MenuImages.backgrounds[0].getWidth();
        for (int i = 0; i <= GameState.screenWidth / tileWidth; ++i) {
            Draw.drawTexture(MenuImages.backgrounds[0], i * tileWidth, 0, Graphics.TOP | Graphics.LEFT);
        }
        // backgrounds[3] is anchored to the bottom-left corner and backgrounds[2] is stacked right
        // above it.
        Draw.drawTexture(MenuImages.backgrounds[3], 0, GameState.screenHeight, Graphics.BOTTOM | Graphics.LEFT);
        Draw.drawTexture(MenuImages.backgrounds[2], 0, GameState.screenHeight - MenuImages.backgrounds[3].getHeight(), Graphics.BOTTOM | Graphics.LEFT);
        // Two copies of backgrounds[1] at one and two thirds of the width, with their bottom edge
        // at a third of the height.
        Draw.drawTexture(MenuImages.backgrounds[1], GameState.screenWidth/3, GameState.screenHeight/3, Graphics.BOTTOM | Graphics.HCENTER);
        Draw.drawTexture(MenuImages.backgrounds[1], GameState.screenWidth/3 << 1, GameState.screenHeight/3, Graphics.BOTTOM | Graphics.HCENTER);
    }
    /**
     * Index 0 is the unlocked icon, index 1 the locked one.
     */
    private Texture[] levelIcons;
    private TextList scrollArea;
    private String levelLabel;
    private int titleHeight;
    /**
     * Static, so the chosen level is shared by all instances; kept between 0 and 29.
     */
    private static int currentLevel = 0;
    private int listY;
    private int listWidth;
    /**
     * Indexed by star count, 0 to 3.
     */
    private Texture[] starImages;
}
