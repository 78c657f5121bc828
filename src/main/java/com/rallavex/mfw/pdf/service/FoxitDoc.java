package com.rallavex.mfw.pdf.service;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;

/**
 * One PDF document. A document opened while the library is locked is invalid: no pages, nothing
 * rendered.
 */
public class FoxitDoc {

	// Size of the content frames sent to the far end (ContentSendJNI.onContentIdle).
	static int contentWidth = 1920;
	static int contentHeight = 1080;

	private PdfRenderer renderer; // null while invalid

	FoxitDoc(String path, boolean unlocked) throws IOException {
		if (unlocked)
			renderer = new PdfRenderer(ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY));
	}

	public static void setContentSize(int w, int h) {
		contentWidth = w;
		contentHeight = h;
	}

	public boolean isValid() {
		return renderer != null;
	}

	public int CountPages() {
		return renderer == null ? 0 : renderer.getPageCount();
	}

	public float GetPageSizeX(int page) {
		if (renderer == null)
			return 0;
		PdfRenderer.Page p = renderer.openPage(page);
		int w = p.getWidth();
		p.close();
		return w;
	}

	public float GetPageSizeY(int page) {
		if (renderer == null)
			return 0;
		PdfRenderer.Page p = renderer.openPage(page);
		int h = p.getHeight();
		p.close();
		return h;
	}

	/**
	 * The page's index, or -1 when the document has no such page.
	 */
	public int getPageHandles(int page) {
		return page >= 0 && page < CountPages() ? page : -1;
	}

	/**
	 * Draws the page at (startX, startY) into bmp, scaled to sizeX*scaleX x sizeY*scaleY pixels,
	 * on white. rotate, flags, clip and reserved are not used.
	 */
	public void RenderPageWithSize(int page, Bitmap bmp, int startX, int startY, float scaleX, float scaleY,
			int rotate, int flags, Rect clip, int reserved, int sizeX, int sizeY) {
		if (renderer == null)
			return;
		PdfRenderer.Page p = renderer.openPage(page);
		Matrix mx = new Matrix();
		mx.postScale(sizeX * scaleX / p.getWidth(), sizeY * scaleY / p.getHeight());
		mx.postTranslate(startX, startY);
		bmp.eraseColor(Color.WHITE);
		p.render(bmp, null, mx, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
		p.close();
	}

	void close() {
		if (renderer != null) {
			renderer.close();
			renderer = null;
		}
	}
}
