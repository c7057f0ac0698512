// Stand-in for iText's Element: hands on to OpenPDF's com.lowagie.text.Element and its constants.
package com.itextpdf.text;

public interface Element extends com.lowagie.text.Element {
}
