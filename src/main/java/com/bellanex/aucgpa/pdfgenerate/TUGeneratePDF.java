/*
 * Writes a grade report as a PDF into the device's Download directory, all from one static method
 * that drives iText. A PdfWriter is bound to a file stream and the Document is opened on it. Then
 * nested PdfPTables are built and added. The main seven-column table carries, from top to bottom,
 * a full-width header (logo, register number, department, current date), a spacer row, column
 * titles, one row per subject and a full-width summary of percentage and CGPA, and a caption and a
 * QR image follow it. Cells fill each table left to right, so every row must get exactly as many
 * column slots as the table has.
 */
package com.bellanex.aucgpa.pdfgenerate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.bellanex.aucgpa.R;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.html.WebColors;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Keeps no state: every call builds its own Document and writer, so calls do not share anything.
 */
public class TUGeneratePDF {

    /**
     * Positional parallel inputs: entry i of codeViews, subjectNames, credits, marks and
     * markPercents all describe subject i+1. Exceptions from the body are caught inside, and a
     * toast is shown when a catch is reached.
     */
    public static void createPDF(Context mContext, int total_sub, String registerNumber, String department, String semNo, TextView[] codeViews, ArrayList<String> subjectNames, ArrayList<String> credits, String[] marks, String regulation, String cgpa, String percent, ArrayList<Integer> markPercents) throws FileNotFoundException, DocumentException {

        String date;

        // Background of the full-width header cell.
        BaseColor bcolor = WebColors.getRGBColor("#03DAC5");
        // Background of the column titles and of every summary cell.
        BaseColor ocolor = WebColors.getRGBColor("#2ea4e7");

        // The report is written to the Download folder on shared external storage, so the app
        // needs write access there or the FileOutputStream below throws.
        String downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/";

        // Built outside the try blocks so that the inner finally can close it.
        Document mDocument = new Document();

        try {


            // Built here but used only once, when the header's date line is made.
            SimpleDateFormat currentDate = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss a");


            // The name depends only on the trimmed registerNumber and semNo, so a later run for the
            // same pair opens the same path, and FileOutputStream truncates it. downloadDir
            // already ends with a slash.
            PdfWriter.getInstance(mDocument, new FileOutputStream(new File(downloadDir + "/" + registerNumber.trim() + "_" + semNo + ".pdf")));

            // The writer must be registered with getInstance before open, and elements can be
            // added only after open; adding earlier makes iText throw.
            mDocument.open();
            // A page size set after open applies from the next new page on, since open has already
            // begun the first one.
            mDocument.setPageSize(PageSize.A4);
            // Creation date and author/creator strings become PDF metadata, not visible page
            // content.
            mDocument.addCreationDate();
            mDocument.addAuthor("Sample Studio");
            mDocument.addCreator("http://appmaker.example");

            // Three borderless columns with relative widths 20:45:35 across the full width. On a
            // table 500 points wide, that gives the logo 100, the details 225 and the empty column
            // 175.
            PdfPTable headerTable = new PdfPTable(3);
            headerTable.setWidthPercentage(100f);
            headerTable.setWidths(new float[]{20f, 45f, 35f});
            PdfPCell logoCell = new PdfPCell();
            logoCell.setBorder(Rectangle.NO_BORDER);

            // The cast requires R.drawable.logo to be a bitmap resource; any other drawable type
            // throws ClassCastException, which reaches the outer catch.
            Drawable d = mContext.getResources().getDrawable(R.drawable.logo);
            BitmapDrawable bitDw = ((BitmapDrawable) d);
            Bitmap bmp = bitDw.getBitmap();

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The bitmap is re-encoded to PNG bytes because Image.getInstance takes encoded image
            // data. PNG is lossless, so the quality argument of 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] byteArray = stream.toByteArray();


            // IOException and DocumentException from here on, such as a failing Image.getInstance,
            // are only logged and show no toast; the finally still closes the document.
            try {

                // Image.getInstance reads the PNG bytes back into an iText image.
                Image logo = Image.getInstance(byteArray);
                logo.setAbsolutePosition(330, 642);
                logoCell.addElement(logo);
                headerTable.addCell(logoCell);


                PdfPCell detailsCell = new PdfPCell();
                detailsCell.setBorder(Rectangle.NO_BORDER);

                Font nameFont = new Font(Font.FontFamily.COURIER, 22, Font.BOLD, BaseColor.BLACK);
                // The register number is printed in 22-point bold Courier as the header's headline
                // line.
                Chunk nameChunk = new Chunk(registerNumber, nameFont);

                detailsCell.addElement(new Paragraph(nameChunk));
                detailsCell.addElement(new Paragraph(department));



                // MMM and the AM/PM marker follow the device's default locale. The hour is on the
                // 12-hour clock, so 14:30 prints as 02:30 PM.
                date = currentDate.format(Calendar.getInstance().getTime());


                detailsCell.addElement(new Paragraph("Date: " + date));
                headerTable.addCell(detailsCell);

                // The empty third cell completes the three-column row. iText does not render a
                // table row that has been left incomplete.
                PdfPCell emptyCell = new PdfPCell(new Paragraph(""));

                emptyCell.setBorder(Rectangle.NO_BORDER);
                headerTable.addCell(emptyCell);



                // The one-cell wrapper draws a default border box around the header table inside
                // the coloured cell.
                PdfPTable headerWrapper = new PdfPTable(1);
                headerWrapper.setWidthPercentage(100f);

                PdfPCell headerWrapperCell = new PdfPCell();
                headerWrapperCell.setColspan(1);
                headerWrapperCell.addElement(headerTable);
                headerWrapper.addCell(headerWrapperCell);


                // No width percentage is set, so this table takes the library's default width
                // rather than the full page width of the inner tables.
                PdfPTable gradetable = new PdfPTable(7);

                // Relative widths summing to 146: the index column gets 6/146, about 4%, and the
                // subject title gets 47/146, about 32%.
                gradetable.setWidths(new float[]{6f, 13f, 30f, 47f, 15f, 15f, 20f});


                // Spans all seven columns, so the header takes up the whole first row.
                PdfPCell headerCell = new PdfPCell();

                headerCell.setBackgroundColor(bcolor);
                headerCell.setColspan(7);
                headerCell.addElement(headerWrapper);
                gradetable.addCell(headerCell);


                // A single-space phrase gives the spacer row a line of height; an empty cell would
                // collapse.
                PdfPCell blank = new PdfPCell(new Phrase(" "));
                blank.setColspan(7);
                gradetable.addCell(blank);


                // Text passed to the constructor puts the cell in text mode, where the cell's own
                // alignment applies. The other title cells use addElement, and there each
                // paragraph's setAlignment decides the centring.
                PdfPCell indexHeader = new PdfPCell(new Phrase("#"));
                indexHeader.setBackgroundColor(ocolor);
                gradetable.addCell(indexHeader);

                PdfPCell semHeader = new PdfPCell();
                // The embedded \n splits the title over two lines, which keeps the narrow column
                // readable.
                Paragraph semHeaderPara = new Paragraph(new Phrase("Sem\nNo"));
                semHeaderPara.setAlignment(Element.ALIGN_CENTER);
                semHeader.setBackgroundColor(ocolor);
                semHeader.addElement(semHeaderPara);
                gradetable.addCell(semHeader);

                PdfPCell codeHeader = new PdfPCell();
                Paragraph codeHeaderPara = new Paragraph(new Phrase("Subject\nCode"));
                codeHeaderPara.setAlignment(Element.ALIGN_CENTER);
                codeHeader.setBackgroundColor(ocolor);
                codeHeader.addElement(codeHeaderPara);
                gradetable.addCell(codeHeader);

                PdfPCell titleHeader = new PdfPCell();
                Paragraph titleHeaderPara = new Paragraph(new Phrase("Subject Title"));
                titleHeaderPara.setAlignment(Element.ALIGN_CENTER);
                titleHeader.setBackgroundColor(ocolor);
                titleHeader.addElement(titleHeaderPara);
                gradetable.addCell(titleHeader);


                PdfPCell creditsHeader = new PdfPCell();
                Paragraph creditsHeaderPara = new Paragraph(new Phrase("Credits"));
                creditsHeaderPara.setAlignment(Element.ALIGN_CENTER);
                creditsHeader.setBackgroundColor(ocolor);
                creditsHeader.addElement(creditsHeaderPara);
                gradetable.addCell(creditsHeader);

                PdfPCell marksHeader = new PdfPCell();
                Paragraph marksHeaderPara = new Paragraph(new Phrase("Marks"));
                marksHeaderPara.setAlignment(Element.ALIGN_CENTER);
                marksHeader.setBackgroundColor(ocolor);
                marksHeader.addElement(marksHeaderPara);
                gradetable.addCell(marksHeader);

                PdfPCell gradePointHeader = new PdfPCell();
                Paragraph gradePointHeaderPara = new Paragraph(new Phrase("Grade\nPoint"));
                gradePointHeaderPara.setAlignment(Element.ALIGN_CENTER);
                gradePointHeader.setBackgroundColor(ocolor);
                gradePointHeader.addElement(gradePointHeaderPara);
                gradetable.addCell(gradePointHeader);


                // codeViews, subjectNames, credits, marks and markPercents are indexed up to
                // total_sub - 1, so each needs at least total_sub entries. A shorter one throws into
                // the outer catch after the finally has closed the document. With total_sub 0, only
                // the column titles and the totals are written.
                for (int i = 0; i < total_sub; i++) {
                    // Numbering is 1-based: i = 0 prints "1".
                    PdfPCell indexCell = new PdfPCell();
                    Paragraph indexPara = new Paragraph(new Phrase((String.valueOf(i + 1))));
                    indexPara.setAlignment(Element.ALIGN_CENTER);
                    indexCell.addElement(indexPara);
                    gradetable.addCell(indexCell);



                    // Exactly seven cells per subject keep the rows aligned, so semNo must be one
                    // of the ten listed strings, or this column gets no cell. A string switch
                    // calls semNo.hashCode, so a null semNo throws NullPointerException.
                    // "semester-3" prints "3".
                    switch (semNo) {

                        case "semester-1":
                            PdfPCell batchno = new PdfPCell();
                            Paragraph bno = new Paragraph(new Phrase("1"));
                            bno.setAlignment(Element.ALIGN_CENTER);

                            batchno.addElement(bno);
                            gradetable.addCell(batchno);
                            break;

                        case "semester-2":
                            PdfPCell batchno1 = new PdfPCell();
                            Paragraph bno1 = new Paragraph(new Phrase("2"));
                            bno1.setAlignment(Element.ALIGN_CENTER);

                            batchno1.addElement(bno1);
                            gradetable.addCell(batchno1);
                            break;

                        case "semester-3":
                            PdfPCell batchno2 = new PdfPCell();
                            Paragraph bno2 = new Paragraph(new Phrase("3"));
                            bno2.setAlignment(Element.ALIGN_CENTER);

                            batchno2.addElement(bno2);
                            gradetable.addCell(batchno2);
                            break;

                        case "semester-4":
                            PdfPCell batchno3 = new PdfPCell();
                            Paragraph bno3 = new Paragraph(new Phrase("4"));
                            bno3.setAlignment(Element.ALIGN_CENTER);

                            batchno3.addElement(bno3);
                            gradetable.addCell(batchno3);
                            break;

                        case "semester-5":
                            PdfPCell batchno4 = new PdfPCell();
                            Paragraph bno4 = new Paragraph(new Phrase("5"));
                            bno4.setAlignment(Element.ALIGN_CENTER);

                            batchno4.addElement(bno4);
                            gradetable.addCell(batchno4);
                            break;

                        case "semester-6":
                            PdfPCell batchno5 = new PdfPCell();
                            Paragraph bno5 = new Paragraph(new Phrase("6"));
                            bno5.setAlignment(Element.ALIGN_CENTER);

                            batchno5.addElement(bno5);
                            gradetable.addCell(batchno5);
                            break;

                        case "semester-7":
                            PdfPCell batchno6 = new PdfPCell();
                            Paragraph bno6 = new Paragraph(new Phrase("7"));
                            bno6.setAlignment(Element.ALIGN_CENTER);

                            batchno6.addElement(bno6);
                            gradetable.addCell(batchno6);
                            break;

                        case "semester-8":
                            PdfPCell batchno7 = new PdfPCell();
                            Paragraph bno7 = new Paragraph(new Phrase("8"));
                            bno7.setAlignment(Element.ALIGN_CENTER);

                            batchno7.addElement(bno7);
                            gradetable.addCell(batchno7);
                            break;

                        case "semester-9":
                            PdfPCell batchno8 = new PdfPCell();
                            Paragraph bno8 = new Paragraph(new Phrase("9"));
                            bno8.setAlignment(Element.ALIGN_CENTER);

                            batchno8.addElement(bno8);
                            gradetable.addCell(batchno8);
                            break;

                        case "semester-10":
                            PdfPCell batchno9 = new PdfPCell();
                            Paragraph bno9 = new Paragraph(new Phrase("10"));
                            bno9.setAlignment(Element.ALIGN_CENTER);

                            batchno9.addElement(bno9);
                            gradetable.addCell(batchno9);
                            break;
                    }




                    PdfPCell codeCell = new PdfPCell();
                    // The code is read from the TextView's current text when the PDF is built, not
                    // from a stored value.
                    Paragraph codePara = new Paragraph(new Phrase(codeViews[i].getText().toString()));
                    codePara.setAlignment(Element.ALIGN_CENTER);
                    codeCell.addElement(codePara);
                    gradetable.addCell(codeCell);

                    PdfPCell titleCell = new PdfPCell();
                    Paragraph titlePara = new Paragraph(new Phrase(subjectNames.get(i)));
                    titlePara.setAlignment(Element.ALIGN_CENTER);
                    titleCell.addElement(titlePara);
                    gradetable.addCell(titleCell);

                    PdfPCell creditsCell = new PdfPCell();
                    Paragraph creditsPara = new Paragraph(new Phrase(credits.get(i)));
                    creditsPara.setAlignment(Element.ALIGN_CENTER);
                    creditsCell.addElement(creditsPara);
                    gradetable.addCell(creditsCell);

                    PdfPCell marksCell = new PdfPCell();
                    Paragraph marksPara = new Paragraph(new Phrase(marks[i]));
                    marksPara.setAlignment(Element.ALIGN_CENTER);
                    marksCell.addElement(marksPara);
                    gradetable.addCell(marksCell);

                    PdfPCell gradePointCell = new PdfPCell();
                    // Integer percent divided by 10.0 gives a one-decimal grade point: 85 becomes
                    // "8.5" and 100 becomes "10.0". A null entry throws when it is unboxed.
                    Paragraph gradePointPara = new Paragraph(new Phrase(String.valueOf(markPercents.get(i) / 10.0)));
                    gradePointPara.setAlignment(Element.ALIGN_CENTER);
                    gradePointCell.addElement(gradePointPara);
                    gradetable.addCell(gradePointCell);

                    // Marks must be a whole number; a bad value aborts the PDF
                    Integer.parseInt(marks[i]);

                }

                // A seven-column summary strip nested in one cell that spans all seven main
                // columns, so it stays as wide as the grade table.
                PdfPTable summaryTable = new PdfPTable(7);
                summaryTable.setWidthPercentage(100f);
                // Relative widths summing to 113: the Percentage label gets 37/113, about a third,
                // and the 1-unit columns act as thin coloured fillers.
                summaryTable.setWidths(new float[]{37f, 1f, 25f, 23f, 25f, 1f, 1f});

                PdfPCell percentLabel = new PdfPCell((new Phrase("Percentage")));
                percentLabel.setBorder(Rectangle.RIGHT);
                percentLabel.setBackgroundColor(ocolor);
                summaryTable.addCell(percentLabel);


                PdfPCell fill = new PdfPCell((new Phrase(" ")));
                fill.setBorder(Rectangle.NO_BORDER);
                fill.setBackgroundColor(ocolor);
                summaryTable.addCell(fill);

                // The percent string gets a literal % sign: "78.5" prints "78.5%".
                PdfPCell percentValue = new PdfPCell((new Phrase(percent + "%")));
                percentValue.setBorder(Rectangle.RIGHT);
                percentValue.setBackgroundColor(ocolor);
                summaryTable.addCell(percentValue);

                PdfPCell cgpaLabel = new PdfPCell((new Phrase("CGPA")));
                cgpaLabel.setBorder(Rectangle.RIGHT);
                cgpaLabel.setBackgroundColor(ocolor);
                summaryTable.addCell(cgpaLabel);

                PdfPCell cgpaValue = new PdfPCell((new Phrase(cgpa)));
                cgpaValue.setBorder(Rectangle.NO_BORDER);
                cgpaValue.setBackgroundColor(ocolor);
                summaryTable.addCell(cgpaValue);

                PdfPCell fill2 = new PdfPCell((new Phrase(" ")));
                fill2.setBorder(Rectangle.NO_BORDER);
                fill2.setBackgroundColor(ocolor);
                summaryTable.addCell(fill2);

                PdfPCell fill3 = new PdfPCell((new Paragraph(" ")));
                fill3.setColspan(7);
                summaryTable.addCell(fill3);


                // The summary strip is added last, so it sits under the final subject row.
                PdfPCell summaryCell = new PdfPCell();
                summaryCell.setColspan(7);
                summaryCell.addElement(summaryTable);


                gradetable.addCell(summaryCell);


                // Nothing in the grade table reaches the page until this call; everything built
                // above exists only in memory.
                mDocument.add(gradetable);





                // Same bitmap-to-PNG path as the logo, so R.drawable.qr must also be a bitmap
                // resource.
                Drawable qr = mContext.getResources().getDrawable(R.drawable.qr);
                BitmapDrawable bitqr = ((BitmapDrawable) qr);
                Bitmap bmpqr = bitqr.getBitmap();

                ByteArrayOutputStream streamqr = new ByteArrayOutputStream();
                bmpqr.compress(Bitmap.CompressFormat.PNG, 100, streamqr);
                byte[] byteArrayqr = streamqr.toByteArray();

                Image iqr = Image.getInstance(byteArrayqr);
                // With right alignment plus TEXTWRAP, following text may flow beside the image on
                // its left.
                iqr.setAlignment(Image.RIGHT | Image.TEXTWRAP);
                // Scales to fit a 100 by 100 point box and keeps the aspect ratio: a 300 by 150
                // bitmap becomes 100 by 50.
                iqr.scaleToFit(100, 100);


                // This reuses the 22-point bold Courier font from the register number.
                Paragraph pqr = new Paragraph("Scan QR code to download app", nameFont);
                pqr.setAlignment(Element.ALIGN_RIGHT);

                // The caption goes in before the image, so it appears above the QR code.
                mDocument.add(pqr);
                mDocument.add(iqr);

                // Reached only when every element has been added. The document is still closed
                // afterwards in the finally block.
                Toast.makeText(mContext, registerNumber + "_" + semNo + ".pdf" + " successfully generated at DOWNLOADS folder", Toast.LENGTH_LONG).show();


            } catch (IOException ie) {
                // Logged only; the user gets no toast for this failure.
                Log.e("PDFCreator", "ioException:" + ie);
            } catch (DocumentException dex) {
                Log.e("PDFCreator", "DocumentException:" + dex);
            } finally {
                // Runs on success and on every exception, so the file stream is released. The
                // outer catch then sees any runtime exception raised earlier.
                mDocument.close();
            }
        } catch (Exception e) {
            // Catches any exception from the outer try: FileNotFoundException when the file can't
            // be opened, and runtime errors such as an index past a list's end or a non-numeric
            // mark. All of them show this same message.
            Toast.makeText(mContext, "The PDF file is already available", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
}
