// Stand-in for iText's Rectangle: hands on to OpenPDF's com.lowagie.text.Rectangle and its border constants.
package com.itextpdf.text;

public class Rectangle extends com.lowagie.text.Rectangle {
    public Rectangle(float llx, float lly, float urx, float ury) {
        super(llx, lly, urx, ury);
    }
}
