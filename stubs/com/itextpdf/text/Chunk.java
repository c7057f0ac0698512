// Stand-in for iText's Chunk: hands on to OpenPDF's com.lowagie.text.Chunk.
package com.itextpdf.text;

public class Chunk extends com.lowagie.text.Chunk {
    public Chunk(String content, com.lowagie.text.Font font) {
        super(content, font);
    }
}
