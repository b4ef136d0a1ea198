/*
 * Loads a bitmap font from a line-based text description plus a texture, then draws and measures
 * strings with it. load reads the resource into lines and takes the line height and base from the
 * second line, the texture name from the third and a glyph count from the fourth. Each following
 * line gives one glyph, and the texture is then fetched through TextureCache. drawString and
 * measureWidth do not look glyphs up by id. They treat each character of the text as an index into
 * the glyph list, so text is first converted with mapString or charForId, as StringTable does when
 * loading strings.
 */
package dormerix.core;

import dormerix.graphics.Draw;
import dormerix.graphics.Texture;
import dormerix.graphics.TextureCache;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public final class BitmapFont {
    /**
     * Glyph records in file order; a glyph's position in this list is the character code that
     * drawString and measureWidth expect.
     */
    private Vector glyphs = new Vector();
    private int lineHeight = 0;
    private int base = 0;
    private String textureFile;
    private Texture texture = null;
    /**
     * Multiplies glyph offsets, advances and anchor shifts in drawString and measureWidth, but not
     * the size of the texture region that is drawn.
     */
    private float scale = 1.0F;

    public BitmapFont() {
    }

    /**
     * Returns 1 on success and 0 when the resource is missing, reading fails, the first line is
     * empty or the texture cannot be fetched; malformed numbers or too few lines throw runtime
     * exceptions instead of returning 0.
     */
    public final int load(String fileName) {
        Vector lines = new Vector();
        InputStream stream = null;

        try {
            stream = TextUtil.getResource(fileName);

            if (stream == null) {
                return 0;
            }

            StringBuffer content = new StringBuffer();

            int read;
            // Each byte becomes one char, so the description is read as single-byte text.
            while((read = stream.read()) != -1) {
                content.append((char)read);
            }
            stream.close();

            StringBuffer line = new StringBuffer();
            int length = content.length();

            for(int pos = 0; pos < length; ++pos) {
                char ch;
                if ((ch = content.charAt(pos)) != '\r' && ch != '\n') {
                    line.append(ch);
                } else {
                    lines.addElement(line.toString());
                    line.delete(0, content.length());
                    // line breaks are expected as two characters, the second one is skipped
                    ++pos;
                }
            }

            // A last line without a trailing break is still kept.
            if (line.length() > 0) {
                lines.addElement(line.toString());
                line.delete(0, content.length());
            }
        } catch (IOException e) {
            try {
                stream.close();
            } catch (Exception closeError) {
            }
            System.out.println("Error1 FONT reading");
            e.printStackTrace();
            return 0;
        }

        if (lines.size() != 0 && ((String)lines.elementAt(0)).length() != 0) {
            String header;
            int index;
            // Each field is found by moving past the next '=' and reading up to the following
            // space; e.g. lineHeight=32 base=26 w=256 h=256 p=1 gives lineHeight 32 and base 26,
            // the next two values are parsed and discarded, and every value read this way needs a
            // trailing space.
            if ((index = (header = (String)lines.elementAt(1)).indexOf("=")) >= 0) {
                header = header.substring(index + 1);
                this.lineHeight = Integer.parseInt(header.substring(0, header.indexOf(" ")));
            }

            if ((index = header.indexOf("=")) >= 0) {
                header = header.substring(index + 1);
                this.base = Integer.parseInt(header.substring(0, header.indexOf(" ")));
            }

            if ((index = header.indexOf("=")) >= 0) {
                header = header.substring(index + 1);
                Integer.parseInt(header.substring(0, header.indexOf(" ")));
            }

            if ((index = header.indexOf("=")) >= 0) {
                header = header.substring(index + 1);
                Integer.parseInt(header.substring(0, header.indexOf(" ")));
            }

            // the texture name follows file=" and ends at the closing quote
            String textureName = null;
            String fileLine;
            if ((index = (fileLine = (String)lines.elementAt(2)).indexOf("file=")) >= 0
                    && (index = (textureName = fileLine.substring(index + 6)).indexOf(34)) >= 0) {
                textureName = textureName.substring(0, index);
            }

            this.textureFile = textureName;
            int glyphCount = 0;
            String countLine;
            // The count is everything after '=' on the fourth line, so the number must end that
            // line; a count of 95 reads the fifth through ninety-ninth lines as glyphs.
            if ((index = (countLine = (String)lines.elementAt(3)).indexOf("=")) >= 0) {
                glyphCount = Integer.parseInt(countLine.substring(index + 1));
            }

            for(int lineIndex = 4; lineIndex < glyphCount + 4; ++lineIndex) {
                int charId = -1;
                int srcX = -1;
                int srcY = -1;
                int srcWidth = -1;
                int srcHeight = -1;
                int offsetX = 0;
                int offsetY = 0;
                String entry;
                // Seven values are read in order: id, source x, y, width, height, x offset and y
                // offset; later fields are ignored, and a missing '=' leaves the default of -1 or
                // 0.
                if ((index = (entry = (String)lines.elementAt(lineIndex)).indexOf("=")) >= 0) {
                    entry = entry.substring(index + 1);
                    charId = Integer.parseInt(entry.substring(0, entry.indexOf(" ")));
                }

                if ((index = entry.indexOf("=")) >= 0) {
                    entry = entry.substring(index + 1);
                    srcX = Integer.parseInt(entry.substring(0, entry.indexOf(" ")));
                }

                if ((index = entry.indexOf("=")) >= 0) {
                    entry = entry.substring(index + 1);
                    srcY = Integer.parseInt(entry.substring(0, entry.indexOf(" ")));
                }

                if ((index = entry.indexOf("=")) >= 0) {
                    entry = entry.substring(index + 1);
                    srcWidth = Integer.parseInt(entry.substring(0, entry.indexOf(" ")));
                }

                if ((index = entry.indexOf("=")) >= 0) {
                    entry = entry.substring(index + 1);
                    srcHeight = Integer.parseInt(entry.substring(0, entry.indexOf(" ")));
                }

                if ((index = entry.indexOf("=")) >= 0) {
                    entry = entry.substring(index + 1);
                    offsetX = Integer.parseInt(entry.substring(0, entry.indexOf(" ")));
                }

                if ((index = entry.indexOf("=")) >= 0) {
                    entry = entry.substring(index + 1);
                    offsetY = Integer.parseInt(entry.substring(0, entry.indexOf(" ")));
                }

                TextUtil glyph;
                (glyph = new TextUtil()).charId = charId;
                glyph.srcX = srcX;
                glyph.srcY = srcY;
                // The stored width is one pixel wider than the file says, and this wider value is
                // both the drawn region and part of the advance.
                glyph.srcWidth = srcWidth + 1;
                glyph.srcHeight = srcHeight;
                glyph.offsetX = offsetX;
                glyph.offsetY = offsetY;
                this.glyphs.addElement(glyph);
            }

            // The texture name gets a leading '/', e.g. font.png is fetched as /font.png.
            this.texture = TextureCache.fetchTexture(new StringBuffer().append("/").append(this.textureFile).toString());
            if (this.texture == null) {
                return 0;
            }

            int spaceIndex;
            // The space glyph gets a one-pixel region and an x offset of a third of the line
            // height, e.g. 32 / 3 = 10, so after the first position it advances 11 scaled pixels.
            if ((spaceIndex = this.findGlyph(32)) >= 0) {
                ((TextUtil)this.glyphs.elementAt(spaceIndex)).srcWidth = 1;
                ((TextUtil)this.glyphs.elementAt(spaceIndex)).offsetX = this.lineHeight / 3;
            }

            return 1;
        } else {
            System.out.println("Error2 FONT reading");
            return 0;
        }
    }

    /**
     * Linear search by character id; returns the list index of the first match, or -1.
     */
    private int findGlyph(int charId) {
        for(int index = 0; index < this.glyphs.size(); ++index) {
            if (((TextUtil)this.glyphs.elementAt(index)).charId == charId) {
                return index;
            }
        }

        return -1;
    }

    // anchor bits 1 and 8 shift the text horizontally, 2 and 32 vertically
    public final void drawString(String text, int x, int y, int anchor) {
        // Anchor shifts use the measured width and scaled line height; e.g. anchor 1 with a width
        // of 100 starts at x - 50, and anchor 32 lifts the top by a full line height. Bit 1 wins
        // over 8 and bit 2 over 32 when both are set.
        float left = x;
        float top = y;
        if ((anchor & 1) != 0) {
            left -= this.measureWidth(text) / 2.0F;
        } else if ((anchor & 8) != 0) {
            left -= this.measureWidth(text);
        }

        if ((anchor & 2) != 0) {
            top -= this.lineHeight * this.scale / 2.0F;
        } else if ((anchor & 32) != 0) {
            top -= this.lineHeight * this.scale;
        }

        int length = text.length();

        for(int i = 0; i < length; ++i) {
            char ch;
            // Codes at or beyond the glyph count are skipped and add no width.
            if ((ch = text.charAt(i)) >= 0 && ch < this.glyphs.size()) {
                TextUtil glyph = (TextUtil)this.glyphs.elementAt(ch);
                // The first character is drawn without its x offset and advances only by its
                // width; later ones are placed after their offset and advance by width plus
                // offset.
                float drawX = i == 0 ? left : left + glyph.offsetX * this.scale;
                float drawY = top + glyph.offsetY * this.scale;
                Draw.drawTextureRegion(this.texture, glyph.srcX, glyph.srcY, glyph.srcWidth, glyph.srcHeight, (int)drawX, (int)drawY, 0);
                if (i == 0) {
                    left += glyph.srcWidth * this.scale;
                } else {
                    left += (glyph.srcWidth + glyph.offsetX) * this.scale;
                }
            }
        }

    }

    public final int getLineHeight() {
        return this.lineHeight;
    }

    // The gap below the baseline that the last line of a text block leaves empty.
    public final int getLineSpacing() {
        return this.lineHeight - this.base;
    }

    /**
     * A third of the line height, the same value load gives the space glyph as its offset.
     */
    public final int getHeight() {
        return this.lineHeight / 3;
    }

    /**
     * Adds width plus x offset for every glyph, the first included, so the result can exceed the
     * distance drawString advances by the first glyph's scaled offset.
     */
    public final float measureWidth(String text) {
        float width = 0.0F;
        int length = text.length();

        for(int i = 0; i < length; ++i) {
            char ch;
            if ((ch = text.charAt(i)) >= 0 && ch < this.glyphs.size()) {
                TextUtil glyph = (TextUtil)this.glyphs.elementAt(ch);
                width += (glyph.srcWidth + glyph.offsetX) * this.scale;
            }
        }

        return width;
    }

    /**
     * Returns the glyph's list index as a char, the code drawString expects; an unknown id gives
     * (char) -1, that is 65535.
     */
    public final char charForId(int charId) {
        return (char)this.findGlyph(charId);
    }

    /**
     * Converts each character id in text to its glyph index with charForId, building the result by
     * repeated concatenation.
     */
    public final String mapString(String text) {
        String mapped = "";

        for(int i = 0; i < text.length(); ++i) {
            mapped = new StringBuffer().append(mapped).append(this.charForId(text.charAt(i))).toString();
        }

        return mapped;
    }
}
