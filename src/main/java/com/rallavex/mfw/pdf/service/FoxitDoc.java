package com.rallavex.mfw.pdf.service;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * One PDF document. Only an unlocked library reads documents, and no licence key exists here, so
 * every document is invalid: no pages, nothing rendered.
 */
public class FoxitDoc {

	// Size of the content frames sent to the far end (ContentSendJNI.onContentIdle).
	static int contentWidth = 1920;
	static int contentHeight = 1080;

	public static void setContentSize(int w, int h) {
		contentWidth = w;
		contentHeight = h;
	}

	public boolean isValid() {
		return false;
	}

	public int CountPages() {
		return 0;
	}

	public float GetPageSizeX(int page) {
		return 0;
	}

	public float GetPageSizeY(int page) {
		return 0;
	}

	/**
	 * No page has a handle: -1.
	 */
	public int getPageHandles(int page) {
		return -1;
	}

	public void RenderPageWithSize(int page, Bitmap bmp, int startX, int startY, float scaleX, float scaleY,
			int rotate, int flags, Rect clip, int reserved, int sizeX, int sizeY) {
	}
}
