// Stand-in for iText's DocumentException: hands on to OpenPDF's com.lowagie.text.DocumentException (unchecked there).
package com.itextpdf.text;

public class DocumentException extends com.lowagie.text.DocumentException {
    public DocumentException(com.lowagie.text.DocumentException cause) {
        super(cause.getMessage());
        initCause(cause);
    }
}
