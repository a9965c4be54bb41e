package com.shockwave.pdfium.util;

/**
 * Stand-in for pdfium-android's page size in pixels (see PdfiumCore here): what the PDF viewer
 * calls.
 */
public class Size {
    /**
     * No equals here, unlike pdfium-android's Size, which compares width and height.
     */
    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
