/*
 * Reads a binary string table. The entry list comes first, each entry an id, an ASCII key and one
 * extra int. Then for each language come a name, one UTF-16 value per entry and a list of ASCII
 * hints. Only the requested language's values and hints are kept, and the others are skipped by
 * their length prefixes. Values are converted to glyph indices of GameState.mainFont while
 * reading, so that font must be loaded first. lookup then matches a key by linear search.
 */
package dormerix.core;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public final class StringTable {
    private int count;
    private int[] entryIds = null;
    private int[] entryExtras = null;
    private int languageCount;
    private String[] languageNames;
    private Vector values;
    private Vector hints;
    private Vector keys;
    public static int selectedLanguage = -1;
    /**
     * Static scratch buffers shared by all tables cap a single string at 1536 characters or bytes,
     * and a UTF-16 name at 1536 characters.
     */
    private static char[] charBuffer = new char[1536];
    private static byte[] byteBuffer = new byte[1536];
    private static byte[] wideBuffer = new byte[3072];

    public StringTable() {
    }

    public final int getLanguageCount() {
        return this.languageCount;
    }

    /**
     * Returns null on any exception, including a missing resource. selectedLanguage is updated
     * only after a successful read.
     */
    public static StringTable load(String fileName, int language) {
        StringTable table = new StringTable();
        DataInputStream stream = null;

        try {
            stream = new DataInputStream(TextUtil.getResource(fileName));
            table.readTable(stream, language);
            stream.close();
            selectedLanguage = language;
            return table;
        } catch (Exception e) {
            try {
                stream.close();
            } catch (Exception closeError) {
            }
            return null;
        }
    }

    /**
     * If the language index matched no language, values stays null and the resulting exception is
     * caught, so every lookup falls through to the marker string.
     */
    public final String lookup(String key) {
        try {
            for(int index = 0; index < this.keys.size(); ++index) {
                if (((String)this.keys.elementAt(index)).compareTo(key) == 0) {
                    return (String)this.values.elementAt(index);
                }
            }
        } catch (Exception e) {
            ;
        }

        return "NO_STRING_FOUND";
    }

    private void readTable(DataInputStream stream, int language) throws IOException {
        this.count = stream.readInt();
        this.entryIds = new int[this.count];
        this.keys = new Vector();
        this.entryExtras = new int[this.count];

        for(int entry = 0; entry < this.count; ++entry) {
            this.entryIds[entry] = stream.readInt();
            this.keys.addElement(readAsciiString(stream));
            this.entryExtras[entry] = stream.readInt();
        }

        this.languageCount = stream.readInt();
        this.languageNames = new String[this.languageCount];
        this.values = null;
        this.hints = null;

        // only the selected language is kept, the others are skipped
        for(int lang = 0; lang < this.languageCount; ++lang) {
            this.languageNames[lang] = readUtf16String(stream);
            if (language == lang) {
                this.values = new Vector();
            }

            for(int entry = 0; entry < this.count; ++entry) {
                if (language == lang) {
                    this.values.addElement(readUnicodeString(stream));
                } else {
                    int length = stream.readInt();
                    // Values take two bytes per character, hints one, hence the shift here and the
                    // plain length below.
                    stream.skipBytes(length << 1);
                }
            }

            int hintCount = stream.readInt();
            if (language == lang) {
                this.hints = new Vector();
            }

            for(int hint = 0; hint < hintCount; ++hint) {
                if (language == lang) {
                    this.hints.addElement(readAsciiString(stream));
                } else {
                    int length = stream.readInt();
                    stream.skipBytes(length);
                }
            }
        }
    }

    private static String readAsciiString(DataInputStream stream) throws IOException {
        int length = stream.readInt();
        stream.readFully(byteBuffer, 0, length);
        return new String(byteBuffer, 0, length);
    }

    /**
     * Keeps only the second byte of each big-endian pair; e.g. bytes 0 and 69 give 69, the letter
     * E.
     */
    private static String readUtf16String(DataInputStream stream) throws IOException {
        int length = stream.readInt();
        stream.readFully(wideBuffer, 0, length << 1);

        for(int i = 0; i < length; ++i) {
            byteBuffer[i] = wideBuffer[(i << 1) + 1];
        }

        return new String(byteBuffer, 0, length);
    }

    // characters are mapped to font glyph indices; a CR LF pair becomes the single marker 0xFF
    private static String readUnicodeString(DataInputStream stream) throws IOException {
        // length counts 16-bit units read; a CR LF pair consumes two units but yields one
        // character, so length shrinks by one. E.g. A, CR, LF, B reads four units and returns
        // three characters.
        int length = stream.readInt();

        for(int i = 0; i < length; ++i) {
            short code;
            if ((code = stream.readShort()) == 13) {
                if ((code = stream.readShort()) == 10) {
                    charBuffer[i] = (char)255;
                    --length;
                } else {
                    // A CR not followed by LF keeps both units as separate characters, consuming
                    // two loop positions.
                    charBuffer[i] = GameState.mainFont.charForId(13);
                    ++i;
                    charBuffer[i] = GameState.mainFont.charForId(code);
                }
            } else {
                charBuffer[i] = GameState.mainFont.charForId(code);
            }
        }

        return new String(charBuffer, 0, length);
    }
}
