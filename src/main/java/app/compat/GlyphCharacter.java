/*
 * Holds the vector shape groups and advance width of one character in a given font family and
 * style. Its hash combines the character with the family and style, so a glyph can be looked up by
 * those three values without building an instance.
 */
package app.compat;

import androidx.annotation.RestrictTo;

import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class GlyphCharacter {
    private final List<ShapeGroup> shapes;
    private final double width;
    private final char character;
    private final double size;
    private final String fontFamily;
    private final String style;

    public GlyphCharacter(List<ShapeGroup> shapes, char c, double size, double width, String style, String fontFamily) {
        this.shapes = shapes;
        this.character = c;
        this.size = size;
        this.width = width;
        this.style = style;
        this.fontFamily = fontFamily;
    }

    /**
     * Combines the three values with multiplier 31. fontFamily and style must be non-null, or this
     * method and hashCode throw.
     */
    public static int hash(char character, String fontFamily, String style) {
        int result = character;
        result = 31 * result + fontFamily.hashCode();
        result = 31 * result + style.hashCode();
        return result;
    }

    public List<ShapeGroup> getShapes() {
        return shapes;
    }

    public double getWidth() {
        return width;
    }

    @Override public int hashCode() {
        return hash(character, fontFamily, style);
    }
}
