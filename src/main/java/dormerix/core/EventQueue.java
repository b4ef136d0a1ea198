package dormerix.core;

import java.util.Vector;

public final class EventQueue {
    private static Vector keys = new Vector();
    private static Vector commands = new Vector();

    public static void clearCommands() {
        commands.removeAllElements();
    }

    public static void clearKeys() {
        keys.removeAllElements();
    }

    public static void addCommand(int first, int second, int third) {
        commands.addElement(new KeyEvent(first, second, third));
    }

    public static void addKey(int keyCode, boolean pressed) {
        keys.addElement(new InputEvent(keyCode, pressed));
    }

    public static InputEvent peekKey() {
        return keys.size() > 0 ? (InputEvent)keys.elementAt(0) : null;
    }

    public static void popKey() {
        if (keys.size() > 0) {
            keys.removeElementAt(0);
        }

    }

    public static KeyEvent peekCommand() {
        return commands.size() > 0 ? (KeyEvent)commands.elementAt(0) : null;
    }

    public static void popCommand() {
        if (commands.size() > 0) {
            commands.removeElementAt(0);
        }

    }
}
