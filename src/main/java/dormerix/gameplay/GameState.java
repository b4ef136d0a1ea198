/*
 * Holds and steps the global state of a play session. startLevel loads the level tables and builds
 * a fresh Board and Cursor; update splits each frame into steps of at most 30 ms, and step applies
 * the mode rules before advancing the board and effects. Mode 1 plays timed levels with score and
 * colour goals, while mode 2 drains a progress meter that matches refill. A finished round arms a
 * two-second transition that restarts the level or opens a result screen and records stars.
 */
package dormerix.gameplay;

import dormerix.screens.ResultScreen;
import dormerix.screens.TimeResultScreen;
import dormerix.ui.Screen;

public final class GameState {
    public static int scoreBase = 5;
    public static int gameMode = 2;
    public static int bonusReady = 0;
    private static int updateTicks = 0;
    public static int levelIndex = 0;
    /**
     * Per-level tables, each holding 30 levels and indexed by levelIndex: score goal, seconds
     * allowed, and per-colour counts copied into goalRemaining.
     */
    private static int[] levelScoreGoals = {300, 500, 600, 1000, 1200, 1400, 1500, 1550, 1600, 2200, 2400, 2600, 2800, 2900, 3000, 1500, 3000, 2800, 2900, 2500, 2600, 2700, 2500, 2900, 3100, 3050, 3200, 3000, 3400, 4100};
    private static int[] levelTimes = {40, 55, 65, 80, 90, 90, 110, 120, 120, 130, 140, 150, 160, 170, 180, 90, 120, 110, 120, 100, 110, 100, 90, 120, 110, 130, 120, 110, 140, 200};
    private static int[][] levelGoals = {new int[]{1, 1, 1, 0, 0}, new int[]{1, 1, 1, 1, 1}, new int[]{2, 1, 0, 2, 1}, new int[]{2, 1, 2, 1, 2}, new int[]{3, 1, 0, 3, 1}, new int[]{2, 2, 2, 1, 1}, new int[]{2, 2, 2, 2, 2}, new int[]{3, 2, 1, 3, 2}, new int[]{3, 2, 3, 2, 3}, new int[]{4, 2, 1, 4, 2}, new int[]{3, 0, 3, 2, 2}, new int[]{3, 3, 3, 3, 3}, new int[]{4, 3, 2, 4, 3}, new int[]{4, 3, 4, 4, 4}, new int[]{5, 3, 2, 5, 3}, new int[]{3, 0, 1, 0, 3}, new int[]{2, 1, 4, 1, 2}, new int[]{4, 4, 1, 0, 0}, new int[]{3, 2, 3, 2, 3}, new int[]{4, 2, 1, 4, 2}, new int[]{4, 1, 2, 0, 4}, new int[]{4, 3, 2, 4, 3}, new int[]{3, 4, 3, 3, 3}, new int[]{3, 0, 3, 2, 2}, new int[]{4, 3, 2, 4, 3}, new int[]{5, 5, 0, 0, 0}, new int[]{3, 0, 3, 0, 3}, new int[]{4, 0, 2, 1, 4}, new int[]{4, 1, 0, 0, 2}, new int[]{5, 5, 5, 5, 5}};
    public static int scoreTarget = 60;
    public static int timeSeconds = 60;
    public static int[] goalRemaining = new int[Jewel.colorCount];
    public static int timeLeftMs = 60000;
    public static int movesLeft = 10;
    /**
     * Mode 2 meter from 0 to 1. step drains it and Board.update refills it; reaching 0 ends the
     * round.
     */
    public static float progress = 1.0f;
    /**
     * Drain per second for progress, recomputed each step from Score.timer. It rises linearly from
     * minDropRate to maxDropRate over rampSeconds, so at 300 s it is 0.01*0.5 + 0.5*0.4 = 0.205.
     */
    private static float dropRate = 0.01f;
    private static float minDropRate = 0.01f;
    private static float maxDropRate = 0.4f;
    private static int rampSeconds = 600;
    public static boolean running = false;
    public static float dragX = -1000000.0f;
    public static float dragY = -1000000.0f;
    /**
     * Board-local drag start and current point read by Board.update; startLevel and Cursor set
     * them to -1000000 when no drag is in progress.
     */
    public static float touchStartX = 0.0f;
    public static float touchStartY = 0.0f;
    public static float touchX = 0.0f;
    public static float touchY = 0.0f;
    public static Board board = null;
    public static Cursor cursor = null;
    private static int[] pieceRequirements = {0, 1, 2, 2, 2, 1};
    public static float screenScale = 1.0f;
    public static boolean paused = false;
    private static boolean transitionPending = false;
    private static int transitionTimer = 0;
    private static int transitionOutcome = 0;
    protected static int frameDelta = 0;
    private static int elapsedTotal = 0;
    private static int bonusTimer = 0;

    /**
     * Fits the 480 by 800 layout using the smaller axis scale and centres it. A 720 by 1600 screen
     * gives scales 1.5 and 2.0, so screenScale is 1.5, offsetX 0 and offsetY (1600 - 1200)/2 =
     * 200.
     */
    public static void updateScale() {
        float scaleX = dormerix.core.GameState.screenWidth / 480.0f;
        float scaleY = dormerix.core.GameState.screenHeight / 800.0f;
        if (scaleX < scaleY) {
            screenScale = scaleX;
        } else {
            screenScale = scaleY;
        }
        Renderer.offsetX = (dormerix.core.GameState.screenWidth - (screenScale * 480.0f)) / 2.0f;
        Renderer.offsetY = (dormerix.core.GameState.screenHeight - (screenScale * 800.0f)) / 2.0f;
    }

    /**
     * Resets score, timers and transition state for levelIndex, which must be 0 to 29 for the
     * tables.
     */
    public static void startLevel() {
        Score.reset();
        CareerSave.gems = 0;
        paused = false;
        elapsedTotal = 0;
        transitionPending = false;
        transitionTimer = 0;
        transitionOutcome = 0;
        frameDelta = 0;
        running = true;
        movesLeft = 10;
        progress = 1.0f;
        timeLeftMs = levelTimes[levelIndex] * 1000;
        timeSeconds = levelTimes[levelIndex];
        scoreTarget = levelScoreGoals[levelIndex];
        // Reads Jewel.colorCount entries from a five-entry row, so colorCount must not exceed 5.
        for (int i = 0; i < Jewel.colorCount; i++) {
            goalRemaining[i] = levelGoals[levelIndex][i];
        }
        running = true;
        dragX = -1000000.0f;
        dragY = -1000000.0f;
        touchStartX = -1000000.0f;
        touchStartY = -1000000.0f;
        touchX = -1000000.0f;
        touchY = -1000000.0f;
        HitEffects.releaseAll();
        PointPopup.releaseAll();
        bonusReady = 0;
        updateTicks = 0;
        bonusTimer = -1;
        board = new Board();
        board.resetBoard();
        cursor = new Cursor();
        cursor.col = 0;
        cursor.row = 0;
    }

    /**
     * Runs long frames as fixed 30 ms steps plus a remainder: a 75 ms frame runs as 30, 30 and 15,
     * and a frame of 30 ms or less is a single step.
     */
    public static void update(int elapsedMs) {
        frameDelta = elapsedMs;
        elapsedTotal += frameDelta;
        if (bonusTimer >= 0) {
            bonusTimer += elapsedMs;
            if (bonusTimer > 1250) {
                bonusTimer = -1;
            }
        }
        if (frameDelta <= 30) {
            step(frameDelta);
            return;
        }
        // run long frames in steps of at most 30 ms
        for (int i = 30; i <= frameDelta; i += 30) {
            step(30);
        }
        int remainder = frameDelta % 30;
        if (remainder > 0) {
            step(remainder);
        }
    }

    private static void step(int dt) {
        // Recomputed each step, before the pause check. It is 1 only in mode 1 from level index 15
        // on while dormerix.core.GameState reports in-game.
        bonusReady = 0;
        if (dormerix.core.GameState.isInGame() && gameMode == 1 && levelIndex >= 15) {
            bonusReady = 1;
        }
        if (paused) {
            return;
        }
        updateTicks++;
        if (running) {
            if (gameMode == 1) {
                // Once time is up the goals are checked on every step. The score target and each
                // colour goal count only when above 0, and a colour is met when Score.collected
                // reaches it.
                if (timeLeftMs <= 0) {
                    int goalsMet = 1;
                    if (scoreTarget > 0 && scoreTarget > Score.score) {
                        goalsMet = 0;
                        AchievementStore.unlock(1);
                    }
                    int color = 0;
                    while (color < Jewel.colorCount) {
                        if (goalRemaining[color] > 0 && goalRemaining[color] > Score.collected[color]) {
                            goalsMet = 0;
                        }
                        color++;
                    }
                    // Success arms outcome 1, the result screen. Failure clears score and
                    // collected counts and arms outcome -1, which restarts the level.
                    if (goalsMet == 1) {
                        if (!transitionPending) {
                            transitionPending = true;
                            transitionTimer = 2000;
                            transitionOutcome = 1;
                            HitEffects.spawn(5, 240.0f, 400.0f, 900);
                        }
                    } else {
                        Score.score = 0;
                        for (int i = 0; i < Score.collected.length; i++) {
                            Score.collected[i] = 0;
                        }
                        beginTransition();
                    }
                } else {
                    timeLeftMs -= dt;
                    if (timeLeftMs < 0) {
                        timeLeftMs = 0;
                    }
                }
            } else if (gameMode != 3 && gameMode == 2) {
                if (progress <= 0.0f) {
                    beginTransition();
                } else {
                    Score.timer += dt;
                    // dropRate is updated after it is used, so each step drains at the rate
                    // computed on the previous step.
                    progress -= ((dt / 1000.0f) * dropRate);
                    if (progress < 0.0f) {
                        progress = 0.0f;
                    }
                    float ramp = Score.timer / (rampSeconds * 1000.0f);
                    if (ramp >= 1.0f) {
                        ramp = 1.0f;
                    }
                    dropRate = (minDropRate * (1.0f - ramp)) + (ramp * maxDropRate);
                }
            }
            // Play time stops once a transition is armed, but the board and effects keep updating
            // until it fires.
            if (!transitionPending) {
                Score.playTime += dt;
            }
            board.update(dt);
            HitEffects.update(dt);
            PointPopup.update(dt);
        }
        // transitionTimer is left at 0 after firing, so each armed transition acts once;
        // startLevel clears it for the restart case.
        if (running && transitionPending && transitionTimer > 0) {
            transitionTimer -= dt;
            if (transitionTimer <= 0) {
                transitionTimer = 0;
                if (transitionOutcome < 0) {
                    if (gameMode == 1) {
                        startLevel();
                    } else if (gameMode == 2) {
                        Screen.setActiveScreen(null);
                        Screen.setPendingScreen(null);
                        Screen.setActiveScreen(new TimeResultScreen());
                    } else {
                        Screen.setActiveScreen(null);
                        Screen.setPendingScreen(null);
                        Screen.setActiveScreen(new TimeResultScreen());
                    }
                } else {
                    Screen.setActiveScreen(null);
                    Screen.setPendingScreen(null);
                    ResultScreen resultScreen = new ResultScreen();
                    resultScreen.targetScore = levelScoreGoals[levelIndex];
                    resultScreen.score = Score.score;
                    resultScreen.refreshResults();
                    Screen.setActiveScreen(resultScreen);
                    int prev = CareerSave.levelStars[levelIndex];
                    int stars = 0;
                    // Stars come from the level goal: with goal 300, a score of 600 gives three,
                    // 450 gives two and 300 gives one. A saved rating is only raised.
                    if (Score.score >= 2 * levelScoreGoals[levelIndex]) {
                        stars = 3;
                    } else if (Score.score >= levelScoreGoals[levelIndex] + (levelScoreGoals[levelIndex] / 2)) {
                        stars = 2;
                    } else if (Score.score >= levelScoreGoals[levelIndex]) {
                        stars = 1;
                    }
                    if (stars > prev) {
                        CareerSave.levelStars[levelIndex] = stars;
                    }
                }
            }
        }
    }

    /**
     * Arms a failure transition unless one is already pending, so the first outcome armed wins.
     */
    private static void beginTransition() {
        if (!transitionPending) {
            transitionPending = true;
            transitionTimer = 2000;
            transitionOutcome = -1;
            HitEffects.spawn(6, 240.0f, 400.0f, 900);
        }
    }

    /**
     * The marker sits at the cursor cell's board-local centre and is skipped when
     * dormerix.core.GameState.cursorHidden is set.
     */
    public static void draw() {
        if (running) {
            board.draw();
            float cx = Board.columnCenter(cursor.col);
            float cy = Board.rowCenter(cursor.row);
            if (!dormerix.core.GameState.cursorHidden) {
                Renderer.drawMarker(cx, cy);
            }
            PointPopup.draw();
            HitEffects.draw();
        }
    }
}
