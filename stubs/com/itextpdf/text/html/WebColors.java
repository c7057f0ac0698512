// Stand-in for iText's WebColors: hands on to OpenPDF's com.lowagie.text.html.WebColors.
package com.itextpdf.text.html;

import com.itextpdf.text.BaseColor;
import java.awt.Color;

public class WebColors extends com.lowagie.text.html.WebColors {
    public static BaseColor getRGBColor(String name) {
        Color c = com.lowagie.text.html.WebColors.getRGBColor(name);
        return new BaseColor(c.getRed(), c.getGreen(), c.getBlue(), c.getAlpha());
    }
}
