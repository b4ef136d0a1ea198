/*
 * Keeps two static first-in first-out queues shared by all callers: key events as InputEvent and
 * pointer events as KeyEvent. Producers append at the tail. Consumers read the head with a peek
 * method, which gives null when the queue is empty, then drop it with the matching pop, which does
 * nothing when empty.
 */
package dormerix.core;

import java.util.Vector;

public final class EventQueue {
    private static Vector keys = new Vector();
    private static Vector pointerEvents = new Vector();

    public static void clearPointerEvents() {
        pointerEvents.removeAllElements();
    }

    public static void clearKeys() {
        keys.removeAllElements();
    }

    public static void addPointerEvent(int x, int y, int type) {
        pointerEvents.addElement(new KeyEvent(x, y, type));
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

    public static KeyEvent peekPointerEvent() {
        return pointerEvents.size() > 0 ? (KeyEvent)pointerEvents.elementAt(0) : null;
    }

    public static void popPointerEvent() {
        if (pointerEvents.size() > 0) {
            pointerEvents.removeElementAt(0);
        }

    }
}
