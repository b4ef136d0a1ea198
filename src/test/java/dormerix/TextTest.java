/*
 * Checks the text layer against its data: the string table in each language, the bitmap font's
 * metrics read back from font.txt, line splitting and wrapping, and time formatting. Every
 * expected string goes through mainFont.mapString first, because the table and the width code work
 * on font-mapped text.
 */
package dormerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dormerix.core.BitmapFont;
import dormerix.core.GameState;
import dormerix.core.StringTable;
import dormerix.core.TextUtil;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.BeforeClass;
import org.junit.Test;

/** The text the screens show: the string table, the bitmap font and the line wrapping. */
public class TextTest {
    /**
     * The game's main font, taken once after boot and shared by every test.
     */
    private static BitmapFont font;

    @BeforeClass
    public static void toMainMenu() throws Exception {
        Phone.startToMainMenu();
        font = GameState.mainFont;
    }

    @Test
    public void eachLanguageGivesItsTextAndALineBreakBecomesTheMarker() {
        String[] expected = {"Get the full version?", "Vollversion holen?", "\u00bfObtener la versi\u00f3n completa?",
                "Vuoi la versione completa?", "Obtenir la version compl\u00e8te ?"};
        // Languages 0 to 4 load from the same resource, and each must give its own translation of
        // the same key.
        for (int language = 0; language < 5; language++) {
            StringTable table = StringTable.load("/gameTexts.EEE", language);
            assertEquals("language " + language, font.mapString(expected[language]),
                    table.lookup("ID_GET_FULL_VERSION_HEADER"));
        }
        StringTable english = StringTable.load("/gameTexts.EEE", 0);
        // An unknown key returns the literal NO_STRING_FOUND.
        assertEquals("NO_STRING_FOUND", english.lookup("TID_NO_SUCH_KEY"));
        StringBuilder credits = new StringBuilder();
        String[] lines = ("Game design:\nDormerix team\n\nProgramming:\nDormerix team\n\nArt:\nDormerix team\n\n"
                + "Thank you for playing!").split("\n", -1);
        for (int i = 0; i < lines.length; i++) {
            credits.append(i > 0 ? "\u00ff" : "").append(font.mapString(lines[i]));
        }
        assertEquals(credits.toString(), english.lookup("TID_CREDITS_TEXT"));
    }

    @Test
    public void fontMetricsAndWidthsFollowFontTxt() throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/font.txt"), "ISO-8859-1"));
        Pattern common = Pattern.compile("common lineHeight=(\\d+) base=(\\d+)");
        // Captures a glyph's id, width and xoffset; the xoffset may be negative.
        Pattern glyph = Pattern.compile("char id=(\\d+) .*width=(\\d+) .*xoffset=(-?\\d+)");
        int lineHeight = -1;
        int base = -1;
        Map<Character, Integer> advance = new HashMap<Character, Integer>();
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            Matcher m = common.matcher(line);
            if (m.find()) {
                lineHeight = Integer.parseInt(m.group(1));
                base = Integer.parseInt(m.group(2));
            }
            m = glyph.matcher(line);
            if (m.find()) {
                // The expected advance is width plus one plus xoffset, so a glyph 10 wide with
                // xoffset -1 advances 10.
                advance.put((char) Integer.parseInt(m.group(1)),
                        Integer.parseInt(m.group(2)) + 1 + Integer.parseInt(m.group(3)));
            }
        }
        in.close();
        assertEquals(lineHeight, font.getLineHeight());
        // Line spacing is what lies below the baseline: lineHeight 20 with base 16 gives 4.
        assertEquals(lineHeight - base, font.getLineSpacing());
        // The space is set here, replacing any entry read from font.txt: its advance is 1 plus a
        // third of the line height, so lineHeight 18 gives 7.
        advance.put(' ', 1 + lineHeight / 3);
        String text = "Jewel x\u00e9 W!";
        int width = 0;
        for (char c : text.toCharArray()) {
            width += advance.get(c);
        }
        // The measured width must equal the sum of the advances, the space and the accented e
        // included, with zero tolerance.
        assertEquals(width, font.measureWidth(font.mapString(text)), 0);
        String unknown = font.mapString("J\u263a");
        assertEquals('\uffff', unknown.charAt(1));
        assertEquals(advance.get('J'), font.measureWidth(unknown), 0);
    }

    @Test
    public void linesSplitAtTheMarkerAndWrapWithinTheWidth() {
        String first = font.mapString("Line one");
        String sentence = font.mapString("Clear jewels again within three seconds of the last clear to make a chain");
        // The marker forces a break after the first line, and the sentence after it must wrap at
        // width 150.
        Vector lines = TextUtil.splitLines(first + "\u00ff" + sentence, font.mapString("+"), 150);
        assertEquals(first, lines.elementAt(0));
        assertTrue("wrapped", lines.size() >= 3);
        StringBuilder rest = new StringBuilder();
        for (int i = 0; i < lines.size(); i++) {
            // Every line, the first included, must be strictly narrower than 150.
            assertTrue("line " + i + " fits", font.measureWidth((String) lines.elementAt(i)) < 150);
            if (i > 0) {
                rest.append(lines.elementAt(i));
            }
        }
        // Joining the lines after the first must give back the sentence exactly, so wrapping loses
        // no characters and each space at a break point stays on one of the lines.
        assertEquals("no text lost", sentence, rest.toString());
        // Short text with no marker comes back as a single, unchanged line.
        Vector single = TextUtil.wrapText(font.mapString("Play now"), font.mapString("+"));
        assertEquals(1, single.size());
        assertEquals(font.mapString("Play now"), single.elementAt(0));
    }

    @Test
    public void timeIsMinutesSecondsHundredths() {
        // Milliseconds become minutes, seconds and hundredths, with the hundredths truncated:
        // 61234 is 1 min, 1 s and 234 ms, giving 23, and 59 ms gives 05.
        assertEquals("01:01:23", TextUtil.formatTime(61234));
        assertEquals("12:34:32", TextUtil.formatTime(754321));
        assertEquals("00:00:05", TextUtil.formatTime(59));
    }
}
