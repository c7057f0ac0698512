// Stand-in for iText's Font: hands on to OpenPDF's com.lowagie.text.Font.
package com.itextpdf.text;

public class Font extends com.lowagie.text.Font {
    public enum FontFamily {
        COURIER(com.lowagie.text.Font.COURIER);

        final int family;

        FontFamily(int family) {
            this.family = family;
        }
    }

    public Font(FontFamily family, float size, int style, java.awt.Color color) {
        super(family.family, size, style, color);
    }
}
