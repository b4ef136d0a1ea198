package dormerix.screens;

/*
 * Holder of an empty static hook.
 */
public final class ScreenStubs {
           
    /** Does nothing. */
    public static void noOp() {}
}
