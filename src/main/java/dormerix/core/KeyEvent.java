package dormerix.core;

// A queued pointer event: position and type (1 press, 2 drag, 0 release, 3 double tap).
public final class KeyEvent {
    public int x;
    public int y;
    public int type;

    public KeyEvent(int x, int y, int type) {
        this.x = x;
        this.y = y;
        this.type = type;
    }
}
