package dormerix;

import dormerix.core.EventQueue;
import dormerix.core.GameScreen;
import dormerix.gameplay.Board;
import dormerix.gameplay.GameState;
import dormerix.gameplay.Jewel;
import dormerix.gameplay.Renderer;
import dormerix.screens.GameHud;
import dormerix.system.Application;
import dormerix.ui.Screen;
import dormerix.ui.Widget;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Test driver: starts the real MIDlet in MicroEmulator's headless runner, in this JVM, and
 * works it as a user does, with keys and pointer events on the canvas.
 */
public final class Phone {
    /**
     * Soft keys as negative codes, as MIDP emulators give them.
     */
    public static final int LEFT_SOFT = -6;
    public static final int RIGHT_SOFT = -7;
    /**
     * The Canvas.KEY_NUM codes of 2, 8, 4, 6 and 5, used as up, down, left, right and fire.
     */
    public static final int UP = 50;
    public static final int DOWN = 56;
    public static final int LEFT = 52;
    public static final int RIGHT = 54;
    public static final int FIRE = 53;

    private static boolean started = false;
    /** The host's record store: "memory", or "file" to keep it under user.home for a later start. */
    public static String rms = "memory";

    /** Starts the MIDlet once per JVM; each argument is a JAD line such as "Glu-Locale: de". */
    public static synchronized void start(String... jadLines) throws Exception {
        // After the first call, further calls and their JAD lines are ignored.
        if (started) {
            return;
        }
        started = true;
        // Set before the emulator opens MIDI, so its player finds this synthesizer.
        System.setProperty("javax.sound.midi.Synthesizer", NullSynthesizer.Provider.class.getName());
        File jad = File.createTempFile("dormerix", ".jad");
        jad.deleteOnExit();
        FileWriter out = new FileWriter(jad);
        // The credits screen reads this MIDlet-Version, 1.0.0.
        out.write("MIDlet-1: Dormerix, , dormerix.system.Application\nMIDlet-Name: Dormerix\n"
                + "MIDlet-Vendor: Dormerix\nMIDlet-Version: 1.0.0\n");
        for (String line : jadLines) {
            out.write(line + "\n");
        }
        out.close();
        // The system class loader loads the game from the test classpath, so the game's static
        // fields are the ones the tests read and write. The device starts at 360x640 portrait.
        org.microemu.app.Headless.main(new String[] {"--usesystemclassloader", "--rms", rms,
                "--resizableDevice", "360", "640", "--propertiesjad", jad.getAbsolutePath(),
                Application.class.getName()});
    }

    /** Start-up as a user goes through it: English, sound on, the logo skipped, then the main menu. */
    public static void startToMainMenu(String... jadLines) throws Exception {
        start(jadLines);
        waitFor(dormerix.screens.LanguageScreen.class);
        // Left soft takes the first language.
        key(LEFT_SOFT);
        waitFor(dormerix.screens.SoundMenu.class);
        key(LEFT_SOFT);
        waitFor(dormerix.screens.LogoScreen.class);
        key(FIRE);
        waitFor(dormerix.screens.MainMenu.class);
    }

    /** From the main menu: Play, Story, the tutorials the first time, then the first level. */
    public static GameHud startStoryLevel() throws Exception {
        key(FIRE);
        waitFor(dormerix.screens.ModeSelectScreen.class);
        key(FIRE);
        // The tutorials show only the first time, so either screen may come next.
        waitUntil("level select or tutorial", 5000, () -> !(screen() instanceof dormerix.screens.ModeSelectScreen));
        if (screen() instanceof dormerix.screens.FirstTutorialScreen) {
            key(LEFT_SOFT);
            waitFor(dormerix.screens.SecondTutorialScreen.class);
            key(LEFT_SOFT);
        }
        waitFor(dormerix.screens.LevelSelectScreen.class);
        key(LEFT_SOFT);
        return waitFor(GameHud.class);
    }

    /** From the pause menu: Quit, then OK, back to the main menu. */
    public static void quitFromPauseMenu() throws Exception {
        // Quit is the third item of the pause menu.
        key(DOWN);
        key(DOWN);
        key(FIRE);
        waitFor(dormerix.screens.QuitDialog.class);
        key(LEFT_SOFT);
        waitFor(dormerix.screens.MainMenu.class);
    }

    /** Screen position of the centre of a board cell. */
    public static int cellX(int col) {
        // Cells are 80 units wide in board space, then scaled. For example, column 2 with boardX 0
        // and scale 0.75 is at (200) * 0.75 = 150, plus offsetX.
        return (int) (Renderer.offsetX + (Board.boardX + col * 80 + 40) * GameState.screenScale);
    }

    public static int cellY(int row) {
        return (int) (Renderer.offsetY + (Board.boardY + row * 80 + 40) * GameState.screenScale);
    }

    /**
     * Lays out the settled board of the running level so that nothing matches, but reversing
     * row 0 from column 2 to 4 makes a run of three at columns 0 to 2.
     */
    public static void arrangeBoard() throws Exception {
        // Holds the game and checks. If the board is not settled, it runs for 60 ms and tries
        // again, for up to 10 s.
        waitUntil("a settled board", 10000, () -> {
            GameState.paused = true;
            Thread.sleep(60);
            if (GameState.board.isIdle() && full()) {
                return true;
            }
            GameState.paused = false;
            Thread.sleep(60);
            return false;
        });
        // Reversing 2, 3, 0 to 0, 3, 2 turns row 0 into 0, 0, 0, 3, 2.
        int[] firstRow = {0, 0, 2, 3, 0};
        for (int col = 0; col < 5; col++) {
            for (int row = 0; row < 5; row++) {
                Jewel jewel = GameState.board.grid[col][row];
                // Each lower row holds all five types once, and going down a column the type steps
                // by 2 mod 5, so no run of three forms. Row 1 is 2, 3, 4, 0, 1.
                jewel.type = row == 0 ? firstRow[col] : (col + 2 * row) % 5;
                // Each jewel is put at rest, so none is left falling.
                jewel.fallY = jewel.restY;
            }
        }
        GameState.paused = false;
        Thread.sleep(100);
    }

    private static boolean full() {
        for (int col = 0; col < 5; col++) {
            for (int row = 0; row < 5; row++) {
                if (GameState.board.grid[col][row] == null) {
                    return false;
                }
            }
        }
        return true;
    }

    public static GameScreen canvas() {
        return Application.canvas;
    }

    public static Screen screen() {
        return Screen.getActiveScreen();
    }

    /** Presses and releases a key, then waits until the game has handled both. */
    public static void key(int keyCode) throws Exception {
        canvas().keyPressed(keyCode);
        canvas().keyReleased(keyCode);
        settle();
    }

    public static void hold(int keyCode, long millis) throws Exception {
        canvas().keyPressed(keyCode);
        // Settles after the press, so the key is held for the whole time given.
        settle();
        Thread.sleep(millis);
        canvas().keyReleased(keyCode);
        settle();
    }

    public static void tap(int x, int y) throws Exception {
        pointer("pointerPressed", x, y);
        pointer("pointerReleased", x, y);
    }

    /** Taps the middle of a component of the active screen. */
    public static void tap(int componentId) throws Exception {
        Widget widget = screen().findComponent(componentId);
        // The component must be on the active screen; tapped at the centre of its image.
        tap(widget.x + widget.image.getWidth() / 2, widget.y + widget.image.getHeight() / 2);
    }

    /** A drag in steps, each handled in a frame of its own as a finger gives them. */
    public static void drag(int fromX, int fromY, int toX, int toY) throws Exception {
        pointer("pointerPressed", fromX, fromY);
        for (int step = 1; step <= 4; step++) {
            // Integer steps: from 0 to 100 they go 25, 50, 75, 100.
            pointer("pointerDragged", fromX + (toX - fromX) * step / 4, fromY + (toY - fromY) * step / 4);
        }
        pointer("pointerReleased", toX, toY);
    }

    private static void pointer(String method, int x, int y) throws Exception {
        // getDeclaredMethod sees only GameScreen's own methods, so the handler must be declared
        // there.
        Method handler = GameScreen.class.getDeclaredMethod(method, int.class, int.class);
        handler.setAccessible(true);
        handler.invoke(canvas(), x, y);
        settle();
    }

    /** Tells the canvas it was hidden ("hideNotify") or shown again ("showNotify"), as the phone does. */
    public static void notifyCanvas(String method) throws Exception {
        // Declared on Canvas and invoked on the canvas, so GameScreen's override runs. There is no
        // settle here, unlike key.
        Method handler = javax.microedition.lcdui.Canvas.class.getDeclaredMethod(method);
        handler.setAccessible(true);
        handler.invoke(canvas());
    }

    /** Waits until the queued input is handled and the frame that handled it is over. */
    public static void settle() throws Exception {
        // Gives up quietly after 5 s. The 120 ms after that lets the frame that took the last
        // event end.
        long end = System.currentTimeMillis() + 5000;
        while ((EventQueue.peekKey() != null || EventQueue.peekPointerEvent() != null) && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        Thread.sleep(120);
    }

    public interface Change {
        void run() throws Exception;
    }

    /** Makes a change while the game's steps are held, so the render thread cannot act on it. */
    public static void held(Change change) throws Exception {
        GameState.paused = true;
        // Lets the frame under way end before the change is made.
        Thread.sleep(100);
        change.run();
        GameState.paused = false;
    }

    public interface Condition {
        boolean holds() throws Exception;
    }

    public static void waitUntil(String what, long millis, Condition condition) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!condition.holds()) {
            // The condition is checked at least once before a timeout can fail the test.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + "; screen " + screen());
            }
            Thread.sleep(20);
        }
    }

    /** Waits for a screen of the class to be active and returns it. */
    public static <T> T waitFor(final Class<T> screenClass) throws Exception {
        waitUntil(screenClass.getSimpleName(), 15000, () -> screenClass.isInstance(screen()));
        // Lets the frame that switched screens end before any key is sent.
        Thread.sleep(120);
        return screenClass.cast(screen());
    }

    /** Reads a field that the code keeps to itself. */
    public static Object field(Object target, String name) throws Exception {
        // A Class target reads a static field. The loop climbs superclasses because
        // getDeclaredField searches one class only.
        Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
        while (true) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target instanceof Class ? null : target);
            } catch (NoSuchFieldException e) {
                type = type.getSuperclass();
                if (type == null) {
                    throw e;
                }
            }
        }
    }
}
