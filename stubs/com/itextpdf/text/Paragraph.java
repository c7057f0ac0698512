// Stand-in for iText's Paragraph: hands on to OpenPDF's com.lowagie.text.Paragraph.
package com.itextpdf.text;

/**
 * Only four of iText's Paragraph constructors exist in this stub.
 */
public class Paragraph extends com.lowagie.text.Paragraph {
    public Paragraph(String string) {
        super(string);
    }

    public Paragraph(String string, com.lowagie.text.Font font) {
        super(string, font);
    }

    public Paragraph(com.lowagie.text.Chunk chunk) {
        super(chunk);
    }

    public Paragraph(com.lowagie.text.Phrase phrase) {
        super(phrase);
    }
}
