package com.shockwave.pdfium;

import android.graphics.RectF;
import android.os.ParcelFileDescriptor;

/**
 * Stand-in for pdfium-android's open document (see PdfiumCore here): the page count and page size
 * read from the file, and the file it was opened from.
 */
public class PdfDocument {
    /**
     * Fixed at construction here; pdfium-android's document keeps native pointers and PdfiumCore
     * reads pages.
     */
    final int pageCount;
    final float pageWidth;
    final float pageHeight;
    ParcelFileDescriptor parcelFileDescriptor;

    PdfDocument(int pageCount, float pageWidth, float pageHeight) {
        this.pageCount = pageCount;
        this.pageWidth = pageWidth;
        this.pageHeight = pageHeight;
    }

    /** Document information; the stand-in reads none. */
    public static class Meta {
    }

    /** An entry of the table of contents; the stand-in reads none. */
    public static class Bookmark {
    }

    /** A link on a page; the stand-in reads none, the viewer reads these members. */
    public static class Link {
        private final RectF bounds;
        private final Integer destPageIdx;
        private final String uri;

        public Link(RectF bounds, Integer destPageIdx, String uri) {
            this.bounds = bounds;
            this.destPageIdx = destPageIdx;
            this.uri = uri;
        }

        public Integer getDestPageIdx() {
            return destPageIdx;
        }

        public String getUri() {
            return uri;
        }

        public RectF getBounds() {
            return bounds;
        }
    }
}
