/*
 * Text helpers built on the global bitmap fonts: splitting and wrapping text into lines, measuring
 * and drawing through GameState.getFont, formatting millisecond times and opening bundled
 * resources. Wrapping runs in two stages, with splitLines cutting at the separator character and
 * wrapWords packing space-delimited words by measured width. Instances also serve as plain records
 * of a single glyph.
 */
package dormerix.core;

import dormerix.system.Application;

import java.io.InputStream;
import java.util.Vector;

public class TextUtil {
    // As a glyph of the bitmap font: its character, its cell in the font image and its drawing offsets.
    public int charId;
    public int srcX;
    public int srcY;
    public int srcWidth;
    public int srcHeight;
    public int offsetX;
    public int offsetY;

    /**
     * Uses GameState.screenWidth as the line limit; wrapTextToWidth takes an explicit limit
     * instead.
     */
    public static Vector wrapText(String text, String symbol) {
        return splitLines(text, symbol, GameState.screenWidth);
    }

    public static Vector wrapTextToWidth(String text, String symbol, int width) {
        return splitLines(text, symbol, width);
    }

    // Splits the text at the 0xFF line separator, then wraps each part to the given width.
    public static Vector splitLines(String text, String symbol, int width) {
        Vector paragraphs = new Vector();
        GameState.mainFont.mapString(symbol);
        // "ab", separator, "cd" yields the paragraphs "ab" and "cd"; a trailing separator adds no
        // empty paragraph, and empty text yields one empty paragraph, so wrapping still returns a
        // line.
        int start = 0;
        while (true) {
            int separator = text.indexOf('\u00ff', start);
            if (separator == -1) {
                if (start < text.length()) {
                    paragraphs.addElement(text.substring(start, text.length()));
                }
                if (paragraphs.size() == 0) {
                    paragraphs.addElement(text);
                }
                return wrapWords(paragraphs, width, 0);
            }
            paragraphs.addElement(text.substring(start, separator));
            start = separator + 1;
        }
    }

    private static Vector wrapWords(Vector paragraphs, int width, int spacing) {
        Vector lines = new Vector();
        // Words are found by the font's mapped form of a space, and each word keeps its trailing
        // space on the line.
        String space = GameState.mainFont.mapString(" ");
        String line = new String();
        for (int i = 0; i < paragraphs.size(); i++) {
            String paragraph = (String) paragraphs.elementAt(i);
            int pos = 0;
            line = new String();
            while (true) {
                // A word joins the line while the line stays narrower than width, otherwise the
                // line is emitted and the word starts the next; with width 50 and words measuring
                // 20, 20 and 15, the first two share a line at 40, and adding the last would reach
                // 55, so it gets its own line.
                int found = paragraph.indexOf(space, pos);
                if (found == -1) {
                    String test = new StringBuffer().append(line).append(paragraph.substring(pos)).toString();
                    // The final word has no trailing space; any word wider than width on its own
                    // is still emitted whole and never broken.
                    if (measureWidth(test, 0) >= width) {
                        lines.addElement(line);
                        lines.addElement(paragraph.substring(pos));
                    } else {
                        lines.addElement(test);
                    }
                    break;
                } else if (measureWidth(new StringBuffer().append(line).append(paragraph.substring(pos, found + 1)).toString(), 0) >= width) {
                    lines.addElement(line);
                    line = paragraph.substring(pos, found + 1);
                } else {
                    line = new StringBuffer().append(line).append(paragraph.substring(pos, found + 1)).toString();
                }
                pos = found + 1;
            }
        }
        return lines;
    }

    private static int measureWidth(String text, int fontId) {
        return (int) GameState.getFont(fontId).measureWidth(text);
    }

    /**
     * fontId picks a slot through GameState.getFont, so only 0 to 2 reach a font.
     */
    public static void drawText(String text, int x, int y, int anchor, int fontId) {
        GameState.getFont(fontId).drawString(text, x, y, anchor);
    }

    // Formats milliseconds as mm:ss:hh (hundredths).
    public static String formatTime(long ms) {
        StringBuffer buffer = new StringBuffer();
        // 83456 ms gives 83 seconds, so minutes 1, seconds 23 and hundredths 45, printed as
        // "01:23:45"; minutes are not capped, so 100 minutes print three digits.
        long totalSeconds = ms / 1000;
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;
        long millis = (ms % 1000) / 10;

        if (minutes < 10) {
            buffer.append(0);
            buffer.append(minutes);
        } else {
            buffer.append(minutes);
        }
        buffer.append(":");
        if (seconds < 10) {
            buffer.append(0);
            buffer.append(seconds);
        } else {
            buffer.append(seconds);
        }
        buffer.append(":");
        if (millis < 10) {
            buffer.append(0);
            buffer.append(millis);
        } else {
            buffer.append(millis);
        }
        return buffer.toString();
    }

    public static InputStream getResource(String name) {
        // Resolves the name against the running Application's class, so names starting with "/"
        // come from the resource root; a missing resource gives null.
        return Application.getInstance().getClass().getResourceAsStream(name);
    }
}
