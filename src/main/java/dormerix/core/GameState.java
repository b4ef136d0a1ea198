/*
 * Holds the game's global state in static fields and drives each frame: init loads fonts, saved
 * data, language and launch options on its first call and only resumes display and music on later
 * ones, and renderFrame is the per-frame step. Each unpaused frame advances the active Engine
 * scene and the active Screen by a capped time delta and renders them, then drains the key and
 * pointer queues filled by GameScreen, and finally swaps screens when the active one is marked
 * dirty. A landscape canvas replaces the whole frame with a notice and discards queued input.
 */
package dormerix.core;

import dormerix.engine.Engine;
import dormerix.gameplay.AchievementPopup;
import dormerix.gameplay.AchievementStore;
import dormerix.gameplay.CareerSave;
import dormerix.gameplay.GameEngine;
import dormerix.graphics.Draw;
import dormerix.graphics.Texture;
import dormerix.screens.LanguageScreen;
import dormerix.screens.MainMenu;
import dormerix.screens.PauseMenu;
import dormerix.screens.ScreenStubs;
import dormerix.screens.SoundMenu;
import dormerix.screens.SplashScreen;
import dormerix.system.Application;
import dormerix.system.MenuImages;
import dormerix.system.OptionsScreen;
import dormerix.system.SoundManager;
import dormerix.ui.Screen;

import javax.microedition.lcdui.Graphics;

import java.util.Random;
import java.util.Vector;

public final class GameState {
    public static int screenWidth;
    public static int screenHeight;
    public static boolean optionFlag = false;
    public static BitmapFont mainFont = null;
    private static BitmapFont fontSlot1 = null;
    private static BitmapFont fontSlot2 = null;
    public static StringTable texts = null;
    public static SoundManager soundPlayer = new SoundManager();
    public static boolean localeUnset;
    /**
     * Key codes that GameScreen queues without remapping; -6 and -7 are the starting values.
     */
    public static int softKeyLeft = -6;
    public static int softKeyRight = -7;
    public static boolean upsellEnabled = false;
    public static boolean demoEnabled = false;
    public static int lastIndex = -1;
    public static int lastValue = -1;
    public static boolean hasPointerEvents = false;
    public static boolean cursorHidden = false;
    private static boolean localeFlag = false;
    private static boolean firstRun = true;
    private static boolean paused = false;
    private static Random random = new Random();
    private static boolean firstFrame = true;
    public static boolean running = false;
    /**
     * Engine scene updated and rendered beneath the active Screen each frame; assigned by
     * loadAppData.
     */
    private static Engine activeScene;
    /**
     * lastTime holds the previous frame's timestamp and elapsedTime the capped milliseconds summed
     * since its last reset; paused frames reset both.
     */
    private static long lastTime;
    private static long elapsedTime;
    /**
     * 3 means menus and 4 in-game, as read by isInMenus and isInGame; resetState and showMainMenu
     * set it back to 3.
     */
    public static int state = 3;
    /**
     * fpsWindowStart and frameCount count frames within a one-second window that restarts every
     * second.
     */
    private static long fpsWindowStart = 0L;
    private static int frameCount = 0;
    /**
     * Drawn centred over each unpaused frame whenever it is non-empty; it starts empty.
     */
    private static String pendingMessage = new String();

    public static long now() {
        return System.currentTimeMillis();
    }

    public static void resetState() {
        state = 3;
    }

    public static boolean isInGame() {
        return state == 4;
    }

    public static boolean isInMenus() {
        return state == 3;
    }

    /**
     * After init, slots 1 and 2 share mainFont; any slot other than 0 to 2 yields null.
     */
    public static BitmapFont getFont(int slot) {
        switch (slot) {
            case 0:
                return mainFont;
            case 1:
                return fontSlot1;
            case 2:
                return fontSlot2;
            default:
                return null;
        }
    }

    public static Engine getActiveScene() {
        return activeScene;
    }

    // True when the screen is wider than it is tall.
    public static boolean isLandscape() {
        int delta = screenWidth - screenHeight;
        // For a 320 by 240 screen delta is 80 and 80 * -280 is below 0, so true; a square or
        // portrait screen gives a delta of 0 or less, a product of 0 or more, and false.
        return delta * -280 < 0;
    }

    public static void showMainMenu() {
        state = 3;
        Screen.setActiveScreen(new MainMenu());
    }

    public static void showSoundPrompt() {
        Screen.setActiveScreen(new SoundMenu(texts.lookup("GAME_TITLE"), texts.lookup("TID_ENABLE_SOUND"), 0, "/sndTube"));
    }

    public static void showSplash() {
        Screen.setActiveScreen(new SplashScreen());
    }

    public static void init() {
        // The first call does the one-time loading; later calls only restore visibility and music.
        if (firstRun) {
            mainFont = new BitmapFont();
            mainFont.load("/font.txt");
            fontSlot1 = mainFont;
            fontSlot2 = mainFont;
            // A fixed seed gives the same random sequence on every launch.
            random.setSeed(10000000L);
            Texture.resetFrameLimit();
            OptionsScreen.loadConfiguration();
            CareerSave.loadCareer();
            AchievementStore.loadAchievements();
            soundPlayer.supportsMixing();
            // A missing locale property yields the sentinel "NULL", which opens the language
            // screen once loading ends.
            String locale = Application.getInstance().getProperty("Glu-Locale", "NULL");
            if (locale.compareTo("NULL") == 0) {
                localeUnset = true;
                localeFlag = true;
            } else {
                localeUnset = false;
                localeFlag = false;
                // Known locale codes pick a language index, such as "de" giving 1 and "pt" giving
                // 5; any other code keeps index 0.
                OptionsScreen.languageIndex = 0;
                if (locale.compareTo("en") == 0) {
                    OptionsScreen.languageIndex = 0;
                }
                if (locale.compareTo("fr") == 0) {
                    OptionsScreen.languageIndex = 4;
                }
                if (locale.compareTo("de") == 0) {
                    OptionsScreen.languageIndex = 1;
                }
                if (locale.compareTo("it") == 0) {
                    OptionsScreen.languageIndex = 3;
                }
                if (locale.compareTo("es") == 0) {
                    OptionsScreen.languageIndex = 2;
                }
                if (locale.compareTo("pt") == 0) {
                    OptionsScreen.languageIndex = 5;
                }
            }
            // Loaded after the index is settled so texts come in the chosen language; with no
            // locale property the index keeps the value it already held.
            texts = StringTable.load("/gameTexts.EEE", OptionsScreen.languageIndex);
            upsellEnabled = Application.getInstance().getBooleanProperty("Glu-Upsell-Enabled");
            // Upsell and demo stay enabled only when their flag property is set and their URL
            // property is present too.
            if (upsellEnabled && Application.getInstance().getProperty("Glu-Upsell-URL", null) == null) {
                upsellEnabled = false;
            }
            demoEnabled = Application.getInstance().getBooleanProperty("Glu-Demo-Enabled");
            if (demoEnabled && Application.getInstance().getProperty("Glu-Demo-URL", null) == null) {
                demoEnabled = false;
            }
            MenuImages.loadImages();
            // Timing starts here and firstRun is cleared, so later init calls and resumeUpdates
            // take the resume path.
            lastTime = System.currentTimeMillis();
            elapsedTime = 0L;
            running = true;
            firstRun = false;
            if (localeFlag) {
                Screen.setActiveScreen(new LanguageScreen());
            } else {
                showSoundPrompt();
            }
        } else {
            Application.canvas.visible = true;
            // Music resumes only when a sound player exists and no resume is pending; the pending
            // flag is cleared either way.
            if (!(soundPlayer == null || Application.canvas.resumePending)) {
                soundPlayer.resumeMusic();
            }
            Application.canvas.resumePending = false;
        }
        // Both paths leave frame updates unpaused.
        paused = false;
    }

    /**
     * Returns 0 when the engine's init returns 0, leaving state untouched but activeScene already
     * replaced; otherwise sets menu state and returns 1.
     */
    public static int loadAppData() {
        activeScene = new GameEngine();
        if (activeScene.init() == 0) {
            return 0;
        }
        System.out.println("ApplicationData.loadApp()... OK");
        state = 3;
        return 1;
    }

    public static boolean isUpHeld() {
        return Application.canvas.isUpHeld();
    }

    public static boolean isDownHeld() {
        return Application.canvas.isDownHeld();
    }

    public static void pauseUpdates() {
        paused = true;
    }

    public static void playMenuMusic() {
        // Only with sound enabled: the menu track plays in menu state, the game track in any other
        // state.
        if (OptionsScreen.soundEnabled) {
            if (isInMenus()) {
                soundPlayer.playMidi("/mainmenu.mid");
            } else {
                soundPlayer.playMidi("/galaxy_3.mid");
            }
        }
    }

    public static void playGameMusic() {
        if (OptionsScreen.soundEnabled) {
            soundPlayer.playMidi("/galaxy_3.mid");
        }
    }

    public static void resumeUpdates() {
        paused = false;
        // Before init's first run has finished, no music is started.
        if (!firstRun) {
            playMenuMusic();
        }
    }

    public static void release() {
        // Saves options, career and achievements, then releases the sound resources.
        OptionsScreen.saveConfiguration();
        CareerSave.saveCareer();
        AchievementStore.saveAchievements();
        if (soundPlayer != null) {
            soundPlayer.releaseAll();
        }
    }

    public static void stopRunning() {
        running = false;
    }

    public static void renderFrame() {
        // Canvas size is re-read every frame, so a rotation is noticed on the next frame.
        screenWidth = Application.canvas.getWidth();
        screenHeight = Application.canvas.getHeight();
        if (isLandscape()) {
            // Landscape is not supported: pause the game and show a notice instead.
            EventQueue.clearKeys();
            EventQueue.clearPointerEvents();
            // Width and height are swapped here, so screenHeight now holds the canvas width and
            // screenWidth its height; the drawing below uses them in that crossed order to cover
            // the whole canvas.
            screenHeight = Application.canvas.getWidth();
            screenWidth = Application.canvas.getHeight();
            // Outside menu state, a parentless pause menu is opened when no screen is active, so
            // it is waiting once portrait returns.
            if (state != 3 && Screen.getActiveScreen() == null) {
                PauseMenu pauseMenu = new PauseMenu();
                pauseMenu.setParent(null);
                Screen.setActiveScreen(pauseMenu);
            }
            Draw.setColor(0);
            Draw.setClip(0, 0, screenHeight, screenWidth);
            Draw.fillRect(screenHeight, screenWidth);
            // The notice is wrapped to the canvas width, and its lines are stacked downward from
            // the vertical middle, each centred horizontally.
            Vector noLandscapeText = TextUtil.splitLines(texts.lookup("ID_NO_LANDSCAPE"), mainFont.mapString("+"), screenHeight);
            int lineX = screenHeight / 2;
            int lineY = screenWidth / 2;
            int lineHeight = mainFont.getLineHeight();
            for (int i = 0; i < noLandscapeText.size(); i++) {
                TextUtil.drawText((String) noLandscapeText.elementAt(i), lineX, lineHeight * i + lineY, Graphics.HCENTER | Graphics.TOP, 0);
            }
            Draw.flush();
            // Returning here skips updates and input handling for this frame; both queues were
            // already emptied above.
            return;
        }
        frameCount++;
        if (System.currentTimeMillis() - fpsWindowStart >= 1000) {
            fpsWindowStart = System.currentTimeMillis();
            frameCount = 0;
        }
        long currentTime;
        long delta;
        // The first frame measures a zero delta; later frames cap it at 100 ms, so a 350 ms stall
        // advances the game by only 100 ms and the screen's tick receives 0.1 seconds.
        if (firstFrame) {
            firstFrame = false;
            elapsedTime = 0;
            currentTime = System.currentTimeMillis();
            lastTime = currentTime;
            delta = currentTime - lastTime;
        } else {
            currentTime = System.currentTimeMillis();
            delta = currentTime - lastTime;
            if (delta > 100) {
                delta = 100;
            }
        }
        elapsedTime += delta;
        lastTime = currentTime;
        if (!paused) {
            if (paused) {
                lastTime = System.currentTimeMillis();
                elapsedTime = 0;
                if (Screen.getActiveScreen() != null) {
                    Screen.getActiveScreen().layout();
                    Screen.getActiveScreen().reset();
                    Screen.getActiveScreen().tick(delta / 1000.0f);
                }
                if (Screen.getActiveScreen() != null) {
                    Screen.getActiveScreen().render();
                }
                if (pendingMessage != null) {
                    if (pendingMessage.length() > 0) {
                        TextUtil.drawText(pendingMessage, screenWidth >> 1, screenHeight >> 1, Graphics.HCENTER | Graphics.VCENTER, 0);
                    }
                }
                Draw.flush();
            } else {
                // Per frame: scene update, then screen layout, reset and tick, then scene render
                // with the screen rendered over it, the pending message, the achievement popup,
                // and finally the flush to the display.
                if (activeScene != null) {
                    activeScene.update((int) delta);
                }
                if (Screen.getActiveScreen() != null) {
                    Screen.getActiveScreen().layout();
                    Screen.getActiveScreen().reset();
                    Screen.getActiveScreen().tick(delta / 1000.0f);
                }
                if (activeScene != null) {
                    activeScene.render();
                }
                if (Screen.getActiveScreen() != null) {
                    Screen.getActiveScreen().render();
                }
                if (pendingMessage != null) {
                    if (pendingMessage.length() > 0) {
                        TextUtil.drawText(pendingMessage, screenWidth >> 1, screenHeight >> 1, Graphics.HCENTER | Graphics.VCENTER, 0);
                    }
                }
                AchievementPopup.update();
                ScreenStubs.noOp();
                Draw.flush();
            }
        } else {
            // Paused frames draw nothing and restart the clock and elapsedTime each time.
            lastTime = System.currentTimeMillis();
            elapsedTime = 0;
        }
        // Every queued key goes to the active screen, if there is one, and is popped after
        // handling; the scene receives no keys here.
        while (true) {
            InputEvent keyEvent = EventQueue.peekKey();
            if (keyEvent == null) {
                break;
            }
            if (Screen.getActiveScreen() != null) {
                Screen.getActiveScreen().handleKeyEvent(keyEvent);
            }
            EventQueue.popKey();
        }
        EventQueue.clearKeys();
        while (true) {
            KeyEvent pointerEvent = EventQueue.peekPointerEvent();
            if (pointerEvent == null) {
                break;
            }
            // The active screen sees each pointer event first; the scene gets it only when the
            // screen did not handle it and there is either no screen or an invisible one.
            boolean handled = false;
            if (Screen.getActiveScreen() != null) {
                handled = Screen.getActiveScreen().handlePointerEvent(pointerEvent);
            }
            if (!handled) {
                if (activeScene != null) {
                    if (Screen.getActiveScreen() == null) {
                        activeScene.handleEvent(pointerEvent);
                    } else if (!Screen.getActiveScreen().isVisible()) {
                        activeScene.handleEvent(pointerEvent);
                    }
                }
            }
            EventQueue.popPointerEvent();
        }
        EventQueue.clearPointerEvents();
        // A dirty screen is closed after input: a pending screen replaces it if one is set,
        // otherwise its parent becomes active and gets onShow, and a null parent leaves no active
        // screen.
        if (Screen.getActiveScreen() != null) {
            Screen screen = Screen.getActiveScreen();
            if (screen.isDirty()) {
                screen.clearDirty();
                if (Screen.getPendingScreen() != null) {
                    Screen.setActiveScreen(Screen.getPendingScreen());
                    Screen.setPendingScreen(null);
                } else {
                    Screen parent = screen.getParent();
                    Screen.setActiveScreen(parent);
                    if (parent != null) {
                        parent.onShow();
                    }
                }
            }
        }
    }
}
