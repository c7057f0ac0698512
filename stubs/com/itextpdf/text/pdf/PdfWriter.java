// Stand-in for iText's PdfWriter: hands on to OpenPDF's com.lowagie.text.pdf.PdfWriter.
package com.itextpdf.text.pdf;

import com.itextpdf.text.DocumentException;
import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfDocument;
import java.io.OutputStream;

public class PdfWriter extends com.lowagie.text.pdf.PdfWriter {
    protected PdfWriter(PdfDocument document, OutputStream os) {
        super(document, os);
    }

    // The same steps as OpenPDF's PdfWriter.getInstance(Document, OutputStream), so the writer is
    // of this class.
    public static PdfWriter getInstance(Document document, OutputStream os) throws DocumentException {
        try {
            PdfDocument pdf = new PdfDocument();
            pdf.setTextRenderingOptions(document.getTextRenderingOptions());
            document.addDocListener(pdf);
            PdfWriter writer = new PdfWriter(pdf, os);
            pdf.addWriter(writer);
            return writer;
        } catch (com.lowagie.text.DocumentException e) {
            throw new DocumentException(e);
        }
    }
}
