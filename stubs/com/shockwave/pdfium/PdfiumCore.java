package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.util.Size;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the PDF viewer's native renderer (pdfium-android), whose native library does not
 * load on this host; the real jar is left out of the build. It opens a real PDF file, counts its
 * pages (its /Type /Page objects, else the largest /Count), takes the page size from the first
 * /MediaBox (A4 when there is none) and draws every page blank (white). There are no links,
 * bookmarks or document information. Only the members the viewer (android-pdf-viewer) calls.
 */
public class PdfiumCore {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern COUNT = Pattern.compile("/Count\\s+(\\d+)");
    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*([-+.\\d]+)\\s+([-+.\\d]+)\\s+([-+.\\d]+)\\s+([-+.\\d]+)\\s*\\]");

    /** Page sizes are given in pixels at the screen's density, as pdfium does. */
    private final int dpi;

    public PdfiumCore(Context context) {
        dpi = context.getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * The password is ignored here; pdfium-android throws PdfPasswordException when an encrypted
     * file gets a wrong or missing one.
     */
    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        PdfDocument document = newDocument(readAll(new FileInputStream(fd.getFileDescriptor())), password);
        document.parcelFileDescriptor = fd;
        return document;
    }

    public PdfDocument newDocument(byte[] data, String password) throws IOException {
        String text = new String(data, StandardCharsets.ISO_8859_1);
        int header = text.indexOf("%PDF-");
        if (header < 0 || header > 1024) {
            throw new IOException("Not a PDF file");
        }
        int pages = 0;
        for (Matcher page = PAGE.matcher(text); page.find(); ) {
            pages++;
        }
        for (Matcher count = COUNT.matcher(text); pages == 0 && count.find(); ) {
            pages = Math.max(pages, Integer.parseInt(count.group(1)));
        }
        if (pages == 0) {
            throw new IOException("No pages found in the PDF file");
        }
        Matcher box = MEDIA_BOX.matcher(text);
        if (box.find()) {
            return new PdfDocument(pages,
                    Math.abs(Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1))),
                    Math.abs(Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2))));
        }
        return new PdfDocument(pages, 595, 842);
    }

    public int getPageCount(PdfDocument doc) {
        return doc.pageCount;
    }

    /** Returns the page's handle, which here is its index. */
    public long openPage(PdfDocument doc, int pageIndex) {
        return pageIndex;
    }

    /**
     * Every page gets the first /MediaBox's size here, while pdfium-android reads each page's own
     * size.
     */
    public Size getPageSize(PdfDocument doc, int index) {
        return new Size((int) (doc.pageWidth * dpi / 72), (int) (doc.pageHeight * dpi / 72));
    }

    /** Draws the page's part blank: the bitmap is filled with white. */
    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
                                 int drawSizeX, int drawSizeY, boolean renderAnnot) {
        bitmap.eraseColor(Color.WHITE);
    }

    public void closeDocument(PdfDocument doc) {
        if (doc.parcelFileDescriptor != null) {
            try {
                doc.parcelFileDescriptor.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            doc.parcelFileDescriptor = null;
        }
    }

    public PdfDocument.Meta getDocumentMeta(PdfDocument doc) {
        return new PdfDocument.Meta();
    }

    public List<PdfDocument.Bookmark> getTableOfContents(PdfDocument doc) {
        return new ArrayList<>();
    }

    public List<PdfDocument.Link> getPageLinks(PdfDocument doc, int pageIndex) {
        return new ArrayList<>();
    }

    /** Maps a rectangle in page points (origin bottom left, no rotation) to the drawn area. */
    public RectF mapRectToDevice(PdfDocument doc, int pageIndex, int startX, int startY, int sizeX,
                                 int sizeY, int rotate, RectF coords) {
        // The rotate argument is ignored here; pdfium-android applies it.
        float scaleX = sizeX / doc.pageWidth;
        float scaleY = sizeY / doc.pageHeight;
        return new RectF(startX + coords.left * scaleX, startY + (doc.pageHeight - coords.top) * scaleY,
                startX + coords.right * scaleX, startY + (doc.pageHeight - coords.bottom) * scaleY);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int read; (read = in.read(buffer)) != -1; ) {
            data.write(buffer, 0, read);
        }
        return data.toByteArray();
    }
}
