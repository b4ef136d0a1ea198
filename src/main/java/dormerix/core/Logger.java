/*
 * Chooses a prefix only when the level exactly matches one of the listed values, so a combined
 * level such as 4 | 128 gets no prefix but can still reach both outputs. Screen messages are
 * inserted at the front of a static log, so the newest comes first.
 */
package dormerix.core;

import java.util.Vector;

public final class Logger {
    private static Vector screenLog = new Vector();

    public static void log(int level, String message) {
        String prefix;
        switch(level) {
            case 4:
                prefix = "Error: ";
                break;
            case 8:
                prefix = "Warning: ";
                break;
            case 16:
                prefix = "Info: ";
                break;
            case 32:
                prefix = "Game data: ";
                break;
            case 64:
                prefix = "BT: ";
                break;
            case 128:
                prefix = "Screen: ";
                break;
            default:
                prefix = "";
        }

        // Mask 92 is 4 + 8 + 16 + 64, so level 32 alone is neither printed nor logged; console
        // stamps keep the low 16 bits of the millisecond clock (0 to 65535), screen stamps the low
        // 20 bits.
        if ((level & 92) != 0) {
            System.out.println(new StringBuffer().append(prefix).append(System.currentTimeMillis() & 65535L).append(": ").append(message).toString());
        }

        if ((level & 128) != 0) {
            screenLog.insertElementAt(new StringBuffer().append(prefix).append(System.currentTimeMillis() & 1048575L).append(": ").append(message).toString(), 0);
        }

    }
}
