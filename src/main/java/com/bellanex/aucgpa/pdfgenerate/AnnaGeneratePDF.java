/*
 * Renders one student's semester grades as an A4-sized PDF table with iText, writes it to the
 * public Download folder and reports the result in a Toast. The single static method builds the
 * page top-down: a header block nested three tables deep (logo, register number, department and
 * timestamp), a row of column titles, one row per subject, a totals strip, then a caption and a QR
 * image. Each subject row reads its code from a TextView and its title, credits and grade from
 * parallel collections at the same index. Each grade is mapped to points under one of two scheme
 * tables, and a running sum is kept for the totals strip. The GPA figure arrives as a finished
 * string and is printed unchanged.
 */
package com.bellanex.aucgpa.pdfgenerate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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
 * Holds no state: everything lives in locals of the static method, so separate calls share only
 * the output folder, where the same register number and semester always yield the same file name.
 */
public class AnnaGeneratePDF {
    /**
     * Builds one grade-sheet PDF in the Download folder. The caller must keep rows within
     * codeViews.length, subjectName.size(), credit.size() and grade.length. A shorter one throws
     * out of the loop, runs the finally close, and ends in the outer catch.
     */
    public static void createPDF(Context activity,int rows,String registerNumber,String department,String sem,TextView[] codeViews,ArrayList<String> subjectName,ArrayList<String> credit,String[] grade,String scheme,String gpa) throws FileNotFoundException, DocumentException {
        // Running unweighted sum of grade points over all rows, because credits are printed but
        // never multiplied in. Example: grades O, A and B+ under scheme 2017 give 10 + 8 + 7 = 25,
        // which becomes the Total Grade Points value.
        int gradeResult = 0;
        // row1color fills the spanning header cell; row2color fills the column titles and every
        // cell of the totals strip.
        BaseColor row1color = WebColors.getRGBColor("#03DAC5");
        BaseColor row2color = WebColors.getRGBColor("#2ea4e7");
        // Absolute path of the public Download directory with a trailing slash; the extra slash
        // added when the file name is joined is treated by the file system as a single separator.
        final String pathtoStore = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/";
        Document document = new Document(); //Create Document instance.
        // Pattern gives day, short month name and year, then a 12-hour clock with the AM/PM
        // marker; month and marker text follow the device's default locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss a");
        try {
            // Output name is the trimmed register number, an underscore and the raw sem string, so
            // "  21CS01 " with "semester-3" gives 21CS01_semester-3.pdf. FileOutputStream replaces
            // any existing file of that name. If the stream cannot be opened, or registerNumber is
            // null, the exception bypasses the inner try and lands in the outer catch.
            PdfWriter.getInstance(document, new FileOutputStream(new File(pathtoStore + "/" + registerNumber.trim() + "_" + sem + ".pdf"))); //Create PDF Writer to save PDF in the Phone Storage
            // iText rejects content added to a document that is not yet open, so open must come
            // before every add below.
            document.open();
            // A page size set after open applies from the next page created; the first page keeps
            // the constructor's size, which for the no-argument Document constructor is also A4.
            document.setPageSize(PageSize.A4);
            // Creation date is taken from the device clock now; author and creator are stored as
            // document metadata, not as visible page content.
            document.addCreationDate();
            document.addAuthor("Example Author");
            document.addCreator("http://creator.example");

            // Three-column inner header: logo, text details, blank. The relative widths 20, 45 and
            // 35 sum to 100, so they work out to those percentages of the header width.
            PdfPTable headerTable = new PdfPTable(3);
            headerTable.setWidthPercentage(100);
            headerTable.setWidths(new float[]{20, 45, 35});

            PdfPCell imageCell = new PdfPCell();
            imageCell.setBorder(Rectangle.NO_BORDER);
            // The cast requires the logo resource to load as a BitmapDrawable; any other drawable
            // type throws ClassCastException here, before the inner try, so only the outer catch
            // reports it.
            BitmapDrawable drawable = (BitmapDrawable) activity.getResources().getDrawable(R.drawable.logo);
            Bitmap bmp = drawable.getBitmap();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Re-encodes the bitmap as PNG bytes that Image.getInstance can parse; PNG is
            // lossless, so Android ignores the quality value of 100.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] image = stream.toByteArray();
            // From here on, DocumentException and IOException are only logged, and the finally
            // closes the document; any other exception passes through that finally and reaches the
            // outer catch.
            try {
                Image logo = Image.getInstance(image);
                // Coordinates are PDF points measured from the lower-left corner of the page.
                logo.setAbsolutePosition(330f, 642f);
                imageCell.addElement(logo);
                headerTable.addCell(imageCell);

                PdfPCell detailsCell = new PdfPCell();
                detailsCell.setBorder(Rectangle.NO_BORDER);

                // Courier 22 bold black; reused for the QR caption, so both lines share this
                // style.
                Font nameFont = new Font(Font.FontFamily.COURIER, 22.0f, Font.BOLD, BaseColor.BLACK);
                Chunk nameChunk = new Chunk(registerNumber, nameFont);
                Paragraph namePara = new Paragraph(nameChunk);
                detailsCell.addElement(namePara);
                Paragraph departmentPara = new Paragraph(department);
                detailsCell.addElement(departmentPara);
                // The timestamp reflects the moment of generation, not any value passed in by the
                // caller.
                Paragraph datePara = new Paragraph("Date: " + dateFormat.format(Calendar.getInstance().getTime()));
                detailsCell.addElement(datePara);
                headerTable.addCell(detailsCell);

                // Supplies the third cell of the three-column headerTable; PdfPTable does not
                // render an incomplete row, so without it the header row would not appear.
                PdfPCell emptyCell = new PdfPCell(new Paragraph(""));
                emptyCell.setBorder(Rectangle.NO_BORDER);
                headerTable.addCell(emptyCell);

                // The single-column wrapper puts the whole header block inside one bordered,
                // full-width cell before it is nested in the main table's spanning header cell.
                PdfPTable headerWrapper = new PdfPTable(1);
                headerWrapper.setWidthPercentage(100);
                PdfPCell headerWrapperCell = new PdfPCell();
                headerWrapperCell.setColspan(1);
                headerWrapperCell.addElement(headerTable);
                headerWrapper.addCell(headerWrapperCell);

                // Seven columns in the order index, semester, code, title, credits, grade, grade
                // point. Cells fill the next free column in turn, so every subject row must add
                // exactly seven cells, or all later cells land under the wrong titles.
                PdfPTable table = new PdfPTable(7);
                table.setWidths(new float[]{6, 20, 20, 50, 15, 15, 20});

                // Spanning all seven columns puts the nested header on a row of its own, with
                // row1color behind it.
                PdfPCell header = new PdfPCell();
                header.setBackgroundColor(row1color);
                header.setColspan(7);
                header.addElement(headerWrapper);
                table.addCell(header);

                // Blank spacer row that separates the header block from the column titles.
                PdfPCell empty = new PdfPCell(new Phrase(" "));
                empty.setColspan(7);
                table.addCell(empty);

                // These seven title cells make one full row and follow the same order as the
                // widths array above.
                PdfPCell indexTitleCell = new PdfPCell(new Phrase("#"));
                indexTitleCell.setBackgroundColor(row2color);
                table.addCell(indexTitleCell);

                PdfPCell semCell = new PdfPCell();
                Paragraph semPara = new Paragraph(new Phrase("Sem No"));
                semPara.setAlignment(Element.ALIGN_CENTER);
                semCell.setBackgroundColor(row2color);
                semCell.addElement(semPara);
                table.addCell(semCell);

                PdfPCell sCodeCell = new PdfPCell();
                // The embedded newline splits the title over two lines inside its column; Grade
                // Point below does the same.
                Paragraph sCodePara = new Paragraph(new Phrase("Subject\nCode"));
                sCodePara.setAlignment(Element.ALIGN_CENTER);
                sCodeCell.setBackgroundColor(row2color);
                sCodeCell.addElement(sCodePara);
                table.addCell(sCodeCell);

                PdfPCell sTitleCell = new PdfPCell();
                Paragraph sTitlePara = new Paragraph(new Phrase("Subject Title"));
                sTitlePara.setAlignment(Element.ALIGN_CENTER);
                sTitleCell.setBackgroundColor(row2color);
                sTitleCell.addElement(sTitlePara);
                table.addCell(sTitleCell);

                PdfPCell creditCell = new PdfPCell();
                Paragraph creditPara = new Paragraph(new Phrase("Credits"));
                creditPara.setAlignment(Element.ALIGN_CENTER);
                creditCell.setBackgroundColor(row2color);
                creditCell.addElement(creditPara);
                table.addCell(creditCell);

                PdfPCell gradeCell = new PdfPCell();
                Paragraph gradePara = new Paragraph(new Phrase("Grade"));
                gradePara.setAlignment(Element.ALIGN_CENTER);
                gradeCell.setBackgroundColor(row2color);
                gradeCell.addElement(gradePara);
                table.addCell(gradeCell);

                PdfPCell gradePointCell = new PdfPCell();
                Paragraph gradePointPara = new Paragraph(new Phrase("Grade\nPoint"));
                gradePointPara.setAlignment(Element.ALIGN_CENTER);
                gradePointCell.setBackgroundColor(row2color);
                gradePointCell.addElement(gradePointPara);
                table.addCell(gradePointCell);

                //for loop to generate variable number of rows
                for (int i = 0; i < rows; i++) {
                    // The index column is 1-based, so loop index i is shown as i + 1.
                    PdfPCell indexCell = new PdfPCell();
                    Paragraph indexPara = new Paragraph(new Phrase((i + 1) + ""));
                    indexPara.setAlignment(Element.ALIGN_CENTER);
                    indexCell.addElement(indexPara);
                    table.addCell(indexCell);

                    // semester number column
                    switch (sem) {
                        // Only the exact strings semester-1 through semester-10 add a semester
                        // cell, each showing the bare number; any other sem value adds no cell for
                        // this column, and a null sem throws NullPointerException at the switch.
                        case "semester-1": {
                            PdfPCell semNoCell = new PdfPCell();
                            Paragraph icpara = new Paragraph(new Phrase("1"));
                            icpara.setAlignment(Element.ALIGN_CENTER);
                            semNoCell.addElement(icpara);
                            table.addCell(semNoCell);
                            break;
                        }
                        case "semester-2": {
                            PdfPCell semNoCell = new PdfPCell();
                            Paragraph icpara = new Paragraph(new Phrase("2"));
                            icpara.setAlignment(Element.ALIGN_CENTER);
                            semNoCell.addElement(icpara);
                            table.addCell(semNoCell);
                            break;
                        }
                        case "semester-3": {
                            PdfPCell semNoCell = new PdfPCell();
                            Paragraph icpara = new Paragraph(new Phrase("3"));
                            icpara.setAlignment(Element.ALIGN_CENTER);
                            semNoCell.addElement(icpara);
                            table.addCell(semNoCell);
                            break;
                        }
                        case "semester-4": {
                            PdfPCell semNoCell = new PdfPCell();
                            Paragraph icpara = new Paragraph(new Phrase("4"));
                            icpara.setAlignment(Element.ALIGN_CENTER);
                            semNoCell.addElement(icpara);
                            table.addCell(semNoCell);
                            break;
                        }
                        case "semester-5": {
                            PdfPCell semNoCell = new PdfPCell();
                            Paragraph icpara = new Paragraph(new Phrase("5"));
                            icpara.setAlignment(Element.ALIGN_CENTER);
                            semNoCell.addElement(icpara);
                            table.addCell(semNoCell);
                            break;
                        }
                        case "semester-6": {
                            PdfPCell semNoCell = new PdfPCell();
                            Paragraph icpara = new Paragraph(new Phrase("6"));
                            icpara.setAlignment(Element.ALIGN_CENTER);
                            semNoCell.addElement(icpara);
                            table.addCell(semNoCell);
                            break;
                        }
                        case "semester-7": {
                            PdfPCell semNoCell = new PdfPCell();
                            Paragraph icpara = new Paragraph(new Phrase("7"));
                            icpara.setAlignment(Element.ALIGN_CENTER);
                            semNoCell.addElement(icpara);
                            table.addCell(semNoCell);
                            break;
                        }
                        case "semester-8": {
                            PdfPCell semNoCell = new PdfPCell();
                            Paragraph icpara = new Paragraph(new Phrase("8"));
                            icpara.setAlignment(Element.ALIGN_CENTER);
                            semNoCell.addElement(icpara);
                            table.addCell(semNoCell);
                            break;
                        }
                        case "semester-9": {
                            PdfPCell semNoCell = new PdfPCell();
                            Paragraph icpara = new Paragraph(new Phrase("9"));
                            icpara.setAlignment(Element.ALIGN_CENTER);
                            semNoCell.addElement(icpara);
                            table.addCell(semNoCell);
                            break;
                        }
                        case "semester-10": {
                            PdfPCell semNoCell = new PdfPCell();
                            Paragraph icpara = new Paragraph(new Phrase("10"));
                            icpara.setAlignment(Element.ALIGN_CENTER);
                            semNoCell.addElement(icpara);
                            table.addCell(semNoCell);
                            break;
                        }
                    }

                    // The code is the TextView's current text at index i, and the title, credits
                    // and grade that follow are read at the same index, so all four sources must
                    // line up row for row.
                    PdfPCell rowCodeCell = new PdfPCell();
                    Paragraph rowCodePara = new Paragraph(new Phrase(codeViews[i].getText().toString()));
                    rowCodePara.setAlignment(Element.ALIGN_CENTER);
                    rowCodeCell.addElement(rowCodePara);
                    table.addCell(rowCodeCell);

                    PdfPCell rowTitleCell = new PdfPCell();
                    Paragraph rowTitlePara = new Paragraph(new Phrase(subjectName.get(i)));
                    rowTitlePara.setAlignment(Element.ALIGN_CENTER);
                    rowTitleCell.addElement(rowTitlePara);
                    table.addCell(rowTitleCell);

                    PdfPCell rowCreditCell = new PdfPCell();
                    // Credits are printed exactly as given and play no part in gradeResult.
                    Paragraph rowCreditPara = new Paragraph(new Phrase(credit.get(i)));
                    rowCreditPara.setAlignment(Element.ALIGN_CENTER);
                    rowCreditCell.addElement(rowCreditPara);
                    table.addCell(rowCreditCell);

                    PdfPCell rowGradeCell = new PdfPCell();
                    // The raw grade string is printed and then used as the key for the point
                    // lookup below; matching is case-sensitive and untrimmed, so "a+" or "A+ "
                    // falls to the default branch.
                    Paragraph rowGradePara = new Paragraph(new Phrase((grade[i])));
                    rowGradePara.setAlignment(Element.ALIGN_CENTER);
                    rowGradeCell.addElement(rowGradePara);
                    table.addCell(rowGradeCell);

                    // Both scheme checks trim first, so " 2017 " matches. JNTUH's R16 and R18 use
                    // the same letters as 2017. A scheme that matches neither branch adds no Grade
                    // Point cell and no points, which shifts the seven-column layout.
                    if (scheme.trim().equals("2017") || scheme.trim().equals("2018") || scheme.trim().equals("2021") || scheme.trim().equals("2017 - 2 years") || scheme.trim().equals("R16") || scheme.trim().equals("R18")){
                        // "NA", "N/A" and any grade not listed in this switch add a "0" cell and no
                        // points, so the row keeps its seven columns.
                        switch (grade[i]){
                            // Each matched letter prints its points and adds the same amount to
                            // gradeResult, so the printed column and the total stay consistent; A+
                            // prints 9 and raises the sum by 9.
                            case "O":{
                                PdfPCell rowPointCell = new PdfPCell();
                                Paragraph rowPointPara = new Paragraph(new Phrase("10"));
                                rowPointPara.setAlignment(Element.ALIGN_CENTER);
                                rowPointCell.addElement(rowPointPara);
                                table.addCell(rowPointCell);
                                gradeResult += 10;
                                break;
                            }
                            case "A+":{
                                PdfPCell rowPointCell = new PdfPCell();
                                Paragraph rowPointPara = new Paragraph(new Phrase("9"));
                                rowPointPara.setAlignment(Element.ALIGN_CENTER);
                                rowPointCell.addElement(rowPointPara);
                                table.addCell(rowPointCell);
                                gradeResult += 9;
                                break;
                            }
                            case "A":{
                                PdfPCell rowPointCell = new PdfPCell();
                                Paragraph rowPointPara = new Paragraph(new Phrase("8"));
                                rowPointPara.setAlignment(Element.ALIGN_CENTER);
                                rowPointCell.addElement(rowPointPara);
                                table.addCell(rowPointCell);
                                gradeResult += 8;
                                break;
                            }
                            case "B+":{
                                PdfPCell rowPointCell = new PdfPCell();
                                Paragraph rowPointPara = new Paragraph(new Phrase("7"));
                                rowPointPara.setAlignment(Element.ALIGN_CENTER);
                                rowPointCell.addElement(rowPointPara);
                                table.addCell(rowPointCell);
                                gradeResult += 7;
                                break;
                            }
                            case "B":{
                                PdfPCell rowPointCell = new PdfPCell();
                                Paragraph rowPointPara = new Paragraph(new Phrase("6"));
                                rowPointPara.setAlignment(Element.ALIGN_CENTER);
                                rowPointCell.addElement(rowPointPara);
                                table.addCell(rowPointCell);
                                gradeResult += 6;
                                break;
                            }
                            case "NA":
                            case "N/A":
                            default:{
                                PdfPCell rowPointCell = new PdfPCell();
                                Paragraph rowPointPara = new Paragraph(new Phrase("0"));
                                rowPointPara.setAlignment(Element.ALIGN_CENTER);
                                rowPointCell.addElement(rowPointPara);
                                table.addCell(rowPointCell);
                                break;
                            }
                        }
                    }

                    // A separate if rather than else-if, but no trimmed scheme equals both sets of
                    // strings, so each row gets at most one point cell.
                    if (scheme.trim().equals("2013")){
                        // The older scale runs from S = 10 down to E = 5 in steps of one, so A is
                        // worth 9 here but 8 in the newer scheme.
                        switch (grade[i]){
                            case "S":{
                                PdfPCell rowPointCell = new PdfPCell();
                                Paragraph rowPointPara = new Paragraph(new Phrase("10"));
                                rowPointPara.setAlignment(Element.ALIGN_CENTER);
                                rowPointCell.addElement(rowPointPara);
                                table.addCell(rowPointCell);
                                gradeResult += 10;
                                break;
                            }
                            case "A":{
                                PdfPCell rowPointCell = new PdfPCell();
                                Paragraph rowPointPara = new Paragraph(new Phrase("9"));
                                rowPointPara.setAlignment(Element.ALIGN_CENTER);
                                rowPointCell.addElement(rowPointPara);
                                table.addCell(rowPointCell);
                                gradeResult += 9;
                                break;
                            }
                            case "B":{
                                PdfPCell rowPointCell = new PdfPCell();
                                Paragraph rowPointPara = new Paragraph(new Phrase("8"));
                                rowPointPara.setAlignment(Element.ALIGN_CENTER);
                                rowPointCell.addElement(rowPointPara);
                                table.addCell(rowPointCell);
                                gradeResult += 8;
                                break;
                            }
                            case "C":{
                                PdfPCell rowPointCell = new PdfPCell();
                                Paragraph rowPointPara = new Paragraph(new Phrase("7"));
                                rowPointPara.setAlignment(Element.ALIGN_CENTER);
                                rowPointCell.addElement(rowPointPara);
                                table.addCell(rowPointCell);
                                gradeResult += 7;
                                break;
                            }
                            case "D":{
                                PdfPCell rowPointCell = new PdfPCell();
                                Paragraph rowPointPara = new Paragraph(new Phrase("6"));
                                rowPointPara.setAlignment(Element.ALIGN_CENTER);
                                rowPointCell.addElement(rowPointPara);
                                table.addCell(rowPointCell);
                                gradeResult += 6;
                                break;
                            }
                            case "E":{
                                PdfPCell rowPointCell = new PdfPCell();
                                Paragraph rowPointPara = new Paragraph(new Phrase("5"));
                                rowPointPara.setAlignment(Element.ALIGN_CENTER);
                                rowPointCell.addElement(rowPointPara);
                                table.addCell(rowPointCell);
                                gradeResult += 5;
                                break;
                            }
                            // Unlisted grades, NA and N/A included, print 0 and leave the running
                            // sum unchanged.
                            case "NA":
                            case "N/A":
                            default:{
                                PdfPCell rowPointCell = new PdfPCell();
                                Paragraph rowPointPara = new Paragraph(new Phrase("0"));
                                rowPointPara.setAlignment(Element.ALIGN_CENTER);
                                rowPointCell.addElement(rowPointPara);
                                table.addCell(rowPointCell);
                                break;
                            }
                        }
                    }
                }

                // The totals strip is its own seven-column table nested in one spanning cell, so
                // its widths are independent of the subject columns; 37, 1, 25, 23, 25, 1 and 1
                // sum to 113, giving the label about 33% of the strip.
                PdfPTable outTable = new PdfPTable(7);
                outTable.setWidthPercentage(100);
                outTable.setWidths(new float[]{37, 1, 25, 23, 25, 1, 1});

                // The first six cells form one row: label, spacer, total, CGPA label, CGPA value,
                // spacer.
                PdfPCell totalLabel = new PdfPCell(new Phrase("Total Grade Points"));
                // Rectangle.RIGHT keeps only the right edge, which works as a divider between
                // label and value.
                totalLabel.setBorder(Rectangle.RIGHT);
                totalLabel.setBackgroundColor(row2color);
                outTable.addCell(totalLabel);

                PdfPCell fill = new PdfPCell(new Phrase(" "));
                fill.setBorder(Rectangle.NO_BORDER);
                fill.setBackgroundColor(row2color);
                outTable.addCell(fill);

                // Concatenating with an empty string turns the int sum into its decimal text, so
                // 25 is shown as "25".
                PdfPCell totalValue = new PdfPCell(new Phrase("" + gradeResult));
                totalValue.setBorder(Rectangle.RIGHT);
                totalValue.setBackgroundColor(row2color);
                outTable.addCell(totalValue);

                PdfPCell cgpaLabel = new PdfPCell(new Phrase("CGPA"));
                cgpaLabel.setBorder(Rectangle.RIGHT);
                cgpaLabel.setBackgroundColor(row2color);
                outTable.addCell(cgpaLabel);

                // gpa is shown exactly as the caller formatted it; this method does no division or
                // rounding.
                PdfPCell cgpaValue = new PdfPCell(new Phrase(gpa));
                cgpaValue.setBorder(Rectangle.NO_BORDER);
                cgpaValue.setBackgroundColor(row2color);
                outTable.addCell(cgpaValue);

                PdfPCell fill2 = new PdfPCell(new Phrase(" "));
                fill2.setBorder(Rectangle.NO_BORDER);
                fill2.setBackgroundColor(row2color);
                outTable.addCell(fill2);

                PdfPCell fill3 = new PdfPCell(new Paragraph(" "));
                fill3.setColspan(7);
                outTable.addCell(fill3);

                // Nesting the whole strip in one seven-column cell makes it the final row of the
                // main table.
                PdfPCell outcell = new PdfPCell();
                outcell.setColspan(7);
                outcell.addElement(outTable);
                table.addCell(outcell);

                // Only here is the assembled table written into the document; every step before
                // this only built objects in memory.
                document.add(table);

                // Same BitmapDrawable cast and PNG round trip as the logo, but inside the inner
                // try, so a ClassCastException here passes through the finally close to the outer
                // catch.
                BitmapDrawable qrDrawable = (BitmapDrawable) activity.getResources().getDrawable(R.drawable.qr);
                Bitmap qrBitmap = qrDrawable.getBitmap();
                ByteArrayOutputStream qr = new ByteArrayOutputStream();
                qrBitmap.compress(Bitmap.CompressFormat.PNG, 100, qr);
                byte[] qrBytes = qr.toByteArray();

                Image qrImage = Image.getInstance(qrBytes);
                // RIGHT together with TEXTWRAP places the image at the right margin and lets any
                // following text flow beside it.
                qrImage.setAlignment(Image.RIGHT | Image.TEXTWRAP);
                // scaleToFit keeps the aspect ratio and scales the image so it fits inside a 100
                // by 100 point box.
                qrImage.scaleToFit(100, 100);

                Paragraph qrCaption = new Paragraph("Scan QR code to download app", nameFont);
                qrCaption.setAlignment(Element.ALIGN_RIGHT);

                // The caption is added first, so it sits above the QR code on the page.
                document.add(qrCaption);
                document.add(qrImage);

                // Reached only when every step above ran without throwing; Toast needs a thread
                // with a Looper, normally the main thread.
                Toast.makeText(activity, registerNumber + "_" + sem + ".pdf successfully generated at DOWNLOADS folder", Toast.LENGTH_LONG).show();
            } catch(DocumentException e){
                // Logged only: no Toast reaches the user, and the finally still closes whatever
                // content was written.
                Log.e("PDFCreator", "DocumentException:" + e);
            } catch(IOException e){
                Log.e("PDFCreator", "ioException:" + e);
            } finally {
                // Closing writes the remaining content and the PDF trailer and closes the file
                // stream; without it the file on disk would be incomplete.
                document.close();
            }
        } catch(Exception e1){
            // Shown for any exception that reaches the outer try, whatever its cause, including an
            // index error from the row loop; because this catch takes every Exception, the checked
            // exceptions in the throws clause never actually leave the method.
            Toast.makeText(activity, "The PDF file is already available", Toast.LENGTH_LONG).show();
            e1.printStackTrace();
        }
    }
}
