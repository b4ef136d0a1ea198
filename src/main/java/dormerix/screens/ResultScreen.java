/*
 * End-of-level screen for career play. It shows the score and up to three stars measured against
 * targetScore, and offers going to the menu or continuing. The public score and targetScore fields
 * are not assigned in this class; they must hold the level's values before refreshResults and
 * drawing use them. refreshResults updates career progress, marks the last level and picks the
 * right soft key. releaseRightSoft then advances, restarts or shows the end screen according to
 * that outcome.
 */
package dormerix.screens;

import dormerix.core.GameState;
import dormerix.gameplay.AchievementStore;
import dormerix.gameplay.CareerSave;
import dormerix.gameplay.Score;
import dormerix.graphics.Draw;
import dormerix.graphics.Texture;
import dormerix.graphics.TextureCache;
import dormerix.ui.Screen;
import dormerix.ui.TextList;
import javax.microedition.lcdui.Graphics;

public final class ResultScreen
extends BackgroundScreen {
    public ResultScreen() {
        this.finishedAllLevels = false;
        this.reset();
        this.starImages = new Texture[2];
        this.starImages[0] = TextureCache.acquireTexture("/menu/star_empty.png");
        this.starImages[1] = TextureCache.acquireTexture("/menu/star_full.png");
        this.drawLogo = false;
        // Starts six font heights above the centre, clamped to 0 on short screens.
        int top = GameState.screenHeight/2 - 6 * GameState.getFont(0).getHeight();
        if (top < 0) {
            top = 0;
        }
        // Each panel is three main-font lines tall; the two panels stack one after the other, and
        // buttonsY lies below them.
        final int rowHeight = 3 * GameState.mainFont.getHeight();
        // Two pixels narrower than the screen, so (screenWidth - rowWidth) / 2 places each panel
        // at x = 1.
        final int rowWidth = GameState.screenWidth - 2;
        final int resultY = top;
        this.resultPanel = new TextList(false, (GameState.screenWidth - rowWidth)/2, resultY, rowWidth, rowHeight);
        final int statsY = resultY + rowHeight;
        this.statsPanel = new TextList(false, (GameState.screenWidth - rowWidth)/2, statsY, rowWidth, rowHeight);
        this.buttonsY = statsY + rowHeight;
    }

    public final void refreshResults() {
        // The score number goes through mainFont.mapString before it is appended to the looked-up
        // text.
        this.resultText = new StringBuffer().append(GameState.texts.lookup("TID_RESULTS_WHACKED")).append(GameState.mainFont.mapString(new StringBuffer(" ").append(Score.score).toString())).toString();
        this.resultPanel.setText(this.resultText);
        // The game is paused and stopped while the results show.
        dormerix.gameplay.GameState.paused = true;
        dormerix.gameplay.GameState.running = false;
        final Texture leftIcon = TextureCache.acquireTexture("/menu/selectlevel.png");
        final Texture leftIconSelected = TextureCache.acquireTexture("/menu/selectlevel_s.png");
        // Achievement 0 is unlocked on every result, pass or fail.
        AchievementStore.unlock(0);
        Texture rightIcon;
        Texture rightIconSelected;
        // Reaching the target unlocks the next level; otherwise the level is restarted.
        if (this.score >= this.targetScore) {
            // Progress only moves forward: clearing an earlier level does not lower the saved
            // level.
            if (CareerSave.getCurrentLevel() < dormerix.gameplay.GameState.levelIndex + 1) {
                CareerSave.setCurrentLevel(dormerix.gameplay.GameState.levelIndex + 1);
            }
            // levelIndex 29 is the last of 30 levels, so clearing it unlocks achievement 6 and
            // makes the right key open the end screen.
            if (dormerix.gameplay.GameState.levelIndex + 1 >= 30) {
                AchievementStore.unlock(6);
                this.finishedAllLevels = true;
            }
            rightIcon = TextureCache.acquireTexture("/menu/play.png");
            rightIconSelected = TextureCache.acquireTexture("/menu/play_s.png");
        }
        else {
            rightIcon = TextureCache.acquireTexture("/menu/restart.png");
            rightIconSelected = TextureCache.acquireTexture("/menu/restart_s.png");
        }
        this.setSoftKeys(leftIcon, leftIconSelected, rightIcon, rightIconSelected);
    }

    public final void tick(final float delta) {
        super.tick(delta);
    }

    public final void drawBackground() {
        super.drawBackground();
        this.resultPanel.draw();
        this.statsPanel.draw();
        // The stars sit one star height below buttonsY.
        final int starsY = this.buttonsY + this.starImages[0].getHeight();
        final int centerX = GameState.screenWidth / 2;
        // Stars for reaching the target, 1.5 times and twice the target.
        if (this.score >= this.targetScore) {
            // Stars are 5/4 of a star width apart; a 16-wide star puts them at centre - 20, centre
            // and centre + 20.
            Draw.drawTexture(this.starImages[1], centerX - 5 * this.starImages[0].getWidth() / 4, starsY, Graphics.HCENTER | Graphics.VCENTER);
        }
        else {
            Draw.drawTexture(this.starImages[0], centerX - 5 * this.starImages[0].getWidth() / 4, starsY, Graphics.HCENTER | Graphics.VCENTER);
        }
        // Integer maths: a target of 25 needs 37 for the second star.
        if (this.score >= 3 * this.targetScore / 2) {
            Draw.drawTexture(this.starImages[1], centerX, starsY, Graphics.HCENTER | Graphics.VCENTER);
        }
        else {
            Draw.drawTexture(this.starImages[0], centerX, starsY, Graphics.HCENTER | Graphics.VCENTER);
        }
        if (this.score >= 2 * this.targetScore) {
            Draw.drawTexture(this.starImages[1], centerX + 5 * this.starImages[0].getWidth() / 4, starsY, Graphics.HCENTER | Graphics.VCENTER);
            // Reaching double the target also unlocks achievement 5, here during drawing.
            AchievementStore.unlock(5);
        }
        else {
            Draw.drawTexture(this.starImages[0], centerX + 5 * this.starImages[0].getWidth() / 4, starsY, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    public final boolean releaseLeftSoft() {
        // Leaves for the main menu: reset state, clear both game flags, drop the active screen,
        // then start menu music and show the menu.
        GameState.resetState();
        dormerix.gameplay.GameState.paused = false;
        dormerix.gameplay.GameState.running = false;
        Screen.setActiveScreen(null);
        GameState.playMenuMusic();
        GameState.showMainMenu();
        this.dirty = true;
        return true;
    }

    public final boolean releaseRightSoft() {
        // The running totals are cleared before the next run.
        Score.score = 0;
        for (int i = 0; i < Score.collected.length; i++) {
            Score.collected[i] = 0;
        }
        if (this.finishedAllLevels) {
            setPendingScreen(new EndGameScreen());
            getPendingScreen().setParent(this);
            this.dirty = true;
        } else {
            // Only a passed level moves on, matching the play icon; otherwise the same level
            // restarts.
            if (this.score >= this.targetScore) {
                dormerix.gameplay.GameState.levelIndex++;
            }
            String levelFile = "/level.lrs";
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
        return true;
    }

    public final boolean releaseFire() {
        // Fire goes to the menu, not to the next level.
        return releaseLeftSoft();
    }
    private boolean finishedAllLevels;
    private String resultText = null;
    private TextList resultPanel;
    private TextList statsPanel;
    private Texture[] starImages;
    /**
     * Scores of 1, 1.5 and 2 times this value give one, two and three stars.
     */
    public int targetScore;
    public int score;
    private int buttonsY;
}
