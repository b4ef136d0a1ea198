/*
 * Results screen for timed play that unlocks time-based achievements, keeps the survival top
 * score, and shows the score and play time in stacked text rows. Everything is computed once in
 * the constructor, and drawBackground only draws the four rows. The left soft key and fire return
 * to the main menu. The right soft key reloads and restarts the scene with the current mode and
 * level index.
 */
package dormerix.screens;

import dormerix.core.GameState;
import dormerix.core.TextUtil;
import dormerix.gameplay.AchievementStore;
import dormerix.gameplay.CareerSave;
import dormerix.gameplay.Score;
import dormerix.graphics.TextureCache;
import dormerix.ui.TextList;

public final class TimeResultScreen extends BackgroundScreen {
    public TimeResultScreen() {
        this.topScoreText = null;
        this.scoreText = null;
        this.timeText = null;
        this.reset();
        // Achievement 7 is unlocked on every visit to this screen.
        AchievementStore.unlock(7);
        // playTime / 1000 is checked against rising thresholds, and every threshold met unlocks:
        // 130000 gives 130, which meets 60 and 120 and unlocks 8 and 9.
        if (Score.playTime / 1000 >= 60) {
            AchievementStore.unlock(8);
        }
        if (Score.playTime / 1000 >= 120) {
            AchievementStore.unlock(9);
        }
        if (Score.playTime / 1000 >= 300) {
            AchievementStore.unlock(10);
        }
        if (Score.playTime / 1000 >= 600) {
            AchievementStore.unlock(11);
        }
        if (Score.playTime / 1000 >= 1200) {
            AchievementStore.unlock(12);
        }
        this.drawLogo = false;
        final int rowHeight = 3 * GameState.mainFont.getHeight();
        final int rowWidth = GameState.screenWidth - 2;
        // Same layout as the career results: start six font heights above the centre, clamped at
        // 0.
        int top = GameState.screenHeight / 2 - 6 * GameState.getFont(0).getHeight();
        if (top < 0) {
            top = 0;
        }
        // Four rows, each three main-font lines tall, stacked without gaps at x = 1.
        this.topScoreRow = new TextList(false, (GameState.screenWidth - rowWidth) / 2, top, rowWidth, rowHeight);
        final int scoreY = top + rowHeight;
        this.scoreRow = new TextList(false, (GameState.screenWidth - rowWidth) / 2, scoreY, rowWidth, rowHeight);
        final int timeY = scoreY + rowHeight;
        this.timeRow = new TextList(false, (GameState.screenWidth - rowWidth) / 2, timeY, rowWidth, rowHeight);
        this.bottomRow = new TextList(false, (GameState.screenWidth - rowWidth) / 2, timeY + rowHeight, rowWidth, rowHeight);
        if (dormerix.gameplay.GameState.gameMode == 2) {
            // The saved top score only rises.
            if (Score.score > CareerSave.topScore) {
                CareerSave.topScore = Score.score;
            }
            // Only survival fills the top row; in other modes it stays empty.
            this.topScoreText = new StringBuffer().append(GameState.texts.lookup("TID_TOP_SCORE")).append(GameState.mainFont.mapString(new StringBuffer(" ").append(CareerSave.topScore).toString())).toString();
            this.topScoreRow.setText(this.topScoreText);
        }
        this.scoreText = new StringBuffer().append(GameState.texts.lookup("TID_RESULTS_WHACKED")).append(GameState.mainFont.mapString(new StringBuffer(" ").append(Score.score).toString())).toString();
        this.scoreRow.setText(this.scoreText);
        // Survival mode shows the time in the third row, other modes in the fourth.
        if (dormerix.gameplay.GameState.gameMode == 2) {
            this.timeText = new StringBuffer().append(GameState.texts.lookup("TID_TIME")).append(GameState.mainFont.mapString(new StringBuffer(" ").append(TextUtil.formatTime(Score.playTime)).toString())).toString();
            this.timeRow.setText(this.timeText);
        }
        else {
            this.timeText = new StringBuffer().append(GameState.texts.lookup("TID_TIME")).append(GameState.mainFont.mapString(new StringBuffer(" ").append(TextUtil.formatTime(Score.playTime)).toString())).toString();
            this.bottomRow.setText(this.timeText);
        }
        // The game is paused and stopped while the results show.
        dormerix.gameplay.GameState.paused = true;
        dormerix.gameplay.GameState.running = false;
        // The left key leads to the menu and the right key restarts.
        this.setSoftKeys(TextureCache.acquireTexture("/menu/selectlevel.png"), TextureCache.acquireTexture("/menu/selectlevel_s.png"), TextureCache.acquireTexture("/menu/restart.png"), TextureCache.acquireTexture("/menu/restart_s.png"));
    }

    public final void tick(final float delta) {
        super.tick(delta);
    }

    public final void drawBackground() {
        super.drawBackground();
        this.topScoreRow.draw();
        this.scoreRow.draw();
        this.timeRow.draw();
        this.bottomRow.draw();
    }

    public final boolean releaseLeftSoft() {
        // Back to the menu: reset state, clear both game flags, start menu music, show the main
        // menu.
        GameState.resetState();
        dormerix.gameplay.GameState.paused = false;
        dormerix.gameplay.GameState.running = false;
        GameState.playMenuMusic();
        GameState.showMainMenu();
        this.dirty = true;
        return true;
    }

    public final boolean releaseRightSoft() {
        final String levelFile = "/level.lrs";
        // Restarts without touching levelIndex: load assets, load the level file, start the scene,
        // then set state 4 and the running flag.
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

    public final boolean releaseFire() {
        // Fire leaves for the menu, like the left soft key.
        return this.releaseLeftSoft();
    }
    private TextList topScoreRow;
    private TextList scoreRow;
    private TextList timeRow;
    private TextList bottomRow;
    private String topScoreText;
    private String scoreText;
    private String timeText;
}
