// Stand-in for iText's PageSize: hands on to OpenPDF's com.lowagie.text.PageSize and its sizes.
package com.itextpdf.text;

public class PageSize extends com.lowagie.text.PageSize {
}
