/*
 * Two-item mode menu. Story sets game mode 1 and opens either the first tutorial or the level
 * picker. Survival sets mode 2 and either opens the tutorial or loads and starts the scene at
 * once. New screens are handed over through setPendingScreen with this menu as their parent, and
 * the back key returns to an existing parent or creates a main menu as parent.
 */
package dormerix.screens;

import dormerix.core.GameState;
import dormerix.gameplay.CareerSave;
import dormerix.system.MenuImages;
import dormerix.ui.Menu;

public final class ModeSelectScreen extends MenuScreen {
    public ModeSelectScreen() {
        this.showLogo = true;
        this.addItem(GameState.texts.lookup("TID_STORY"));
        this.addItem(GameState.texts.lookup("TID_SURVIVAL"));
        this.setSoftKeys(MenuImages.ok, MenuImages.okSelected, MenuImages.back, MenuImages.backSelected);
    }

    public final void onShow() {
        super.onShow();
        // Each time the menu is shown, the highlight returns to the story entry.
        this.selectedIndex = 0;
    }

    public final void onItemSelected(final int index) {
        if (index == 0) {
            // The mode is set before the next screen is chosen, so it is in place before the
            // tutorial or level picker is created.
            dormerix.gameplay.GameState.gameMode = 1;
            if (CareerSave.storyTutorialPending) {
                setPendingScreen(new FirstTutorialScreen());
                getPendingScreen().setParent(this);
                this.dirty = true;
            }
            else {
                setPendingScreen(new LevelSelectScreen());
                getPendingScreen().setParent(this);
                this.dirty = true;
            }
        }
        // A separate if rather than else: story uses index 0 and survivalIndex is 1, so only one
        // branch matches.
        if (index == this.survivalIndex) {
            dormerix.gameplay.GameState.gameMode = 2;
            if (CareerSave.survivalTutorialPending) {
                setPendingScreen(new FirstTutorialScreen());
                getPendingScreen().setParent(this);
                this.dirty = true;
                // Returning here skips the direct start below.
                return;
            }
            String levelFile = "/level.lrs";
            // Starts survival without a level picker: load assets, load the level file, start the
            // scene, then set state 4 and the running flag.
            GameState.getActiveScene().loadAssets();
            GameState.getActiveScene().load(levelFile);
            GameState.getActiveScene().load(levelFile);
            GameState.getActiveScene().load(levelFile);
            GameState.getActiveScene().load(levelFile);
            GameState.getActiveScene().start();
            dormerix.core.GameState.state = 4;
            dormerix.gameplay.GameState.running = true;
            this.dirty = true;
        }
    }

    public final boolean pressComponent(final int id, final boolean pressed) {
        // Items react only on release; presses and other ids go to the base class.
        if (!pressed) {
            if (id >= Menu.FIRST_ITEM) {
                this.onItemSelected(id - Menu.FIRST_ITEM);
                return true;
            }
        }
        else {
            return super.pressComponent(id, pressed);
        }
        return super.pressComponent(id, pressed);
    }

    public final boolean releaseLeftSoft() {
        // Confirms the highlighted item through the same path as a tap.
        this.onItemSelected(this.selectedIndex);
        return true;
    }

    public final boolean releaseRightSoft() {
        if (parent != null) {
            this.dirty = true;
            return true;
        }
        // Without a parent to return to, a new main menu becomes the parent.
        parent = new MainMenu();
        this.dirty = true;
        return true;
    }
    private int survivalIndex = 1;
}
