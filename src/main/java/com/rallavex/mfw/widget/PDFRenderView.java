/*
 * Shows one PDF page at a time in an ImageView, with a page-number label over its top-left corner.
 * Construction opens the file through the wrapper library. Attaching to the window renders the
 * current page into a shared static bitmap, and detaching closes the document and frees the
 * library memory. Each render sizes the bitmap from the page's aspect ratio and fits it to the
 * view with a matrix. It then reports the visible part of the page to EMBJavaSupport.setPage in
 * thousandths.
 */
package com.rallavex.mfw.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.rallavex.mfw.pdf.FoxitEMBSDK.EMBJavaSupport;
import com.rallavex.mfw.pdf.exception.invalidLicenseException;
import com.rallavex.mfw.pdf.exception.parameterException;
import com.rallavex.mfw.pdf.service.FoxitDoc;
import com.rallavex.mfw.pdf.service.WrapPDFFunc;

@SuppressLint("ViewConstructor") public class PDFRenderView extends ViewGroup {

	static String TAG = "PDFRenderView";

	public interface PDFLoadingProgressInterface {
		public void showPDFLoadingFlag();
		public void hidePDFLoadingFlag();
	}
	
	/**
	 * 20 MiB, 20,971,520 bytes, handed to the library as fixed memory in initPDF and released in
	 * uninitPDF.
	 */
	private static int FOXIT_LIB_INITIAL_MEMORY = 20*1024*1024; 
	
	private String pdfFilePath;
	private int totalPages = 0;
	int currentPage = 0; // index from 0 to totalPage - 1
	int currentImgWidth = 0;
	int currentImgHeight = 0;
	private int minImgWidth = 0;
	private int minImgHeight = 0;
	private int maxImgWidth = 0;
	private int maxImgHeight = 0;
	private float swapSizeScale = 1;
	private float currentScale = 1;
	private float currentXStart = 0;
	private float currentYStart = 0;
	private float maxScale = 1;
	private float minScale = 1;
	private float imgViewWidth = 0;
	private float imgViewHeight = 0;
	
	ImageView mPDFView;
	private TextView mPageView;
	private float density = 0;
	private float mTextFont;

	FoxitDoc mDoc;
	private WrapPDFFunc mFunc;

	private OnMotionEventListener motionEventListener = null;

	PDFLoadingProgressInterface loadingProgress = null;

	Object pdfLibLock = new Object();
	private boolean supportLargeImageStyle = true;
	
	int MaxWidth = 1280; //cif 352x288  hd 1280x720
	int MaxHeight = 768;
	
	/**
	 * Static, so every instance renders into the same bitmap. Once created it is MaxWidth by
	 * MaxHeight ARGB_8888, 1280 x 768 x 4 = 3,932,160 bytes, and it is not recreated while
	 * non-null.
	 */
	static Bitmap bitmapCache;
	
	/**
	 * initView must run before initPDF. It creates the child views and casts the context to
	 * PDFLoadingProgressInterface, which throws ClassCastException if the context does not
	 * implement it.
	 */
	public PDFRenderView(Context context, String filePath) {
		super(context);
		initView(context);
		initPDF(filePath);
	}
	public PDFRenderView(Context context, String filePath, int page) {
		super(context);
		initView(context);
		initPDF(filePath, page);
	}
	

	protected void initView(Context context) {
		mPDFView = new ImageView(context);
		this.addView(mPDFView);
		mPDFView.setBackgroundColor(Color.BLACK);
		mPDFView.setScaleType(ScaleType.MATRIX);
		
		mPageView = new TextView(context);
		this.addView(mPageView);
		mTextFont = getAdjustedSize(context);
		mPageView.setTextSize(mTextFont);
		mPageView.setBackgroundColor(Color.GRAY);
		mPageView.setTextColor(Color.WHITE);
		mPageView.setGravity(Gravity.CENTER);
		mPageView.setVisibility(View.VISIBLE);
		loadingProgress = (PDFLoadingProgressInterface)context;

	}

	protected float getAdjustedSize(Context context){
		final DisplayMetrics dm = context.getResources().getDisplayMetrics();
		final float ydpi = dm.ydpi;
		final float size = ydpi * 0.1875f;
		Paint pt = new Paint();
		pt.setTextSize(10);
		FontMetrics fm = pt.getFontMetrics();
		final float px10 = (float) (Math.ceil(fm.descent - fm.top) + 2);
		Paint pt1 = new Paint();
		pt1.setTextSize(30);
		FontMetrics fm1 = pt1.getFontMetrics();
		final float px30 = (float) (Math.ceil(fm1.descent - fm1.top) + 2);

		// padding: 10-30px ---> x-30
		density = dm.density;
		// With ydpi 160 the target is 30 px; if px10 were 14 and px30 37, the result is 10 + 16 *
		// 20 / 23 ≈ 23.9, divided by a density of 1.
		return (10.0f + (size-px10)*20/(px30-px10))/density;
	}
	
	/**
	 * Library setup failures are only logged, and the open is still attempted. If the document is
	 * invalid or opening throws, totalPages stays 0 and isValid reports false.
	 */
	protected void initPDF(String filePath) {
		Log.i(TAG, "initPDF, filePath: " + filePath);
		pdfFilePath = filePath;
		try {
			mFunc = new WrapPDFFunc();
			mFunc.InitFoxitFixedMemory(FOXIT_LIB_INITIAL_MEMORY);

			mFunc.LoadJbig2Decoder();
			mFunc.LoadJpeg2000Decoder();
			mFunc.LoadCNSFontCMap();
			mFunc.LoadKoreaFontCMap();
			mFunc.LoadJapanFontCMap();
			mFunc.SetFontFileMap("/data/data/" + getContext().getPackageName() + "/lib/lib_DroidSansFallback.so");

		} catch (parameterException e) {
			Log.e(TAG, "initPDF parameterException: " + e.getMessage());
		} catch (invalidLicenseException e) {
			Log.e(TAG, "initPDF invalidLicenseException: " + e.getMessage());
		}

		try {
			mDoc = mFunc.createFoxitDoc(pdfFilePath, "");
			if(mDoc.isValid())
				totalPages = mDoc.CountPages();
		} catch (Exception e) {
			Log.e(TAG, "initPDF eception: " + e.getMessage());
		}
		
		currentPage = 0;
	}
	
	public boolean isValid() {
		return (mDoc != null && mDoc.isValid());
	}
	
	protected void initPDF(String filePath, int page) {
		initPDF(filePath);
		currentPage = page;
	}

	/**
	 * Closing under pdfLibLock nulls mDoc, so isValid turns false and any later showCurrentPage
	 * draws nothing; failures are logged, not rethrown.
	 */
	protected void uninitPDF() {
		try {
			synchronized (pdfLibLock) {
				EMBJavaSupport.closeDoc();
				if (mDoc != null) {
					mFunc.closeFoxitDoc(mDoc);
					mDoc = null;
				}
				mFunc.DestroyFoxitFixedMemory();
			}
		} catch (Exception e) {
			Log.e(TAG, "onDetachedFromWindow exception: " + e.getMessage());
		}
		
		System.gc();
	}

	@Override
	protected void onAttachedToWindow() {
		showCurrentPage(false);
	}
	
    @Override
    protected void onDetachedFromWindow() {
		uninitPDF();
    	super.onDetachedFromWindow();
    }

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		mPDFView.layout(0, 0, right-left, bottom-top);
		onPageViewLayout();
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (isValid())
			calculateImgDefaultMatrix();
	}
	
	/**
	 * Measures the label at mTextFont, converts the size to pixels with density, and places it 10
	 * px from the top-left corner. An empty label, as before the first page is shown, is left
	 * where it is.
	 */
	private void onPageViewLayout() {
		String pageString = (String) mPageView.getText();
		if(pageString == null || pageString.isEmpty())
			return;
		Paint pt = new Paint();
		pt.setTextSize(mTextFont);
		final int pageStringWidth = (int)(pt.measureText(pageString)*density);		
		FontMetrics fm = pt.getFontMetrics();
		final int pageStringHeight = (int) (Math.ceil(fm.bottom - fm.top)*density);
		mPageView.layout(10, 10, pageStringWidth+10, 10+pageStringHeight);
	}
	
	public int getTotalPages() {
		return totalPages;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	/**
	 * Picks the bitmap size for the current page from its aspect ratio, capped by MaxWidth and
	 * MaxHeight. Example: a 612 x 792 page in a 1280 x 720 view is relatively narrower, so the max
	 * is 1280 x 1656. Since 1656 exceeds 768, the min becomes 593 x 768, and 1280 / 593 ≈ 2.16
	 * sets swapSizeScale to 1.1.
	 */
	public void calculatePage2ImgSize() {
		final float pageW = mDoc.GetPageSizeX(currentPage);
		final float pageH = mDoc.GetPageSizeY(currentPage);
		float winW = this.getWidth();
		float winH = this.getHeight();
		if(winW == 0 || winH ==0){
			winW = 16;
			winH = 9;
			Log.w(TAG, "calculatePage2ImgSize when winWidth or winHeight is 0");
		} 
		
		if(pageW / pageH >= winW / winH) {
			maxImgHeight = MaxHeight;
			maxImgWidth = (int) (1.0f * MaxHeight * pageW / pageH);
			
			if(maxImgWidth > MaxWidth){ // over long, reset to +10%
				minImgWidth = MaxWidth;
				minImgHeight = (int) (1.0f * MaxWidth * pageH / pageW);
				swapSizeScale = (float)maxImgWidth / minImgWidth;
				swapSizeScale = swapSizeScale>1.1f ? 1.1f : 1000;
			} else { //minsize == maxsize, now do not support swap
				minImgWidth = maxImgWidth;
				minImgHeight = maxImgHeight;
				swapSizeScale = 1000;
			}
		} else {
			maxImgWidth = MaxWidth;
			maxImgHeight = (int) (1.0f * MaxWidth * pageH / pageW);
			
			if(maxImgHeight > MaxHeight){ // over wide, reset to +10%
				minImgHeight = MaxHeight;
				minImgWidth = (int) (1.0f * MaxHeight * pageW / pageH);
				swapSizeScale = (float)maxImgWidth / minImgWidth;
				swapSizeScale = swapSizeScale>1.1f ? 1.1f : 1000;
			} else { //minsize == maxsize
				minImgHeight = maxImgHeight;
				minImgWidth = maxImgWidth;
				swapSizeScale = 1000;
			}
		}
		
		Log.i(TAG, String.format("calculatePage2ImgSize, (winW, winH, pageW, pageH, minW, minH, maxW, maxH), (%1.0f, %1.0f, %1.0f, %1.0f, %d, %d, %d, %d)",
				winW,winH,pageW,pageH,minImgWidth,minImgHeight,maxImgWidth,maxImgHeight));
		
		// start default as minimum size
		currentImgWidth = minImgWidth;
		currentImgHeight = minImgHeight;
	}

	/**
	 * minScale is the smaller view-to-image ratio, so the whole image fits; maxScale is the larger
	 * ratio divided by 0.618. For 593 x 768 in 1280 x 720, minScale is 0.9375, maxScale ≈ 3.49,
	 * the shown size is 556 x 720, and the offsets are 362 and 0. An unsized view returns early
	 * and keeps the previous values.
	 */
	public void calculateImgDefaultMatrix() {
		float winWidth = this.getWidth();
		float winHeight = this.getHeight();
		
		if(winWidth ==0 || winHeight ==0){
			Log.w(TAG, "calculateImgMatrix when winWidth or winHeight is 0");
			return;
		} 

		float ratio1 = winWidth / currentImgWidth;
		float ratio2 = winHeight / currentImgHeight;
		minScale = Math.min(ratio1, ratio2);
		maxScale = Math.max(ratio1, ratio2) / 0.618f;
		currentScale = minScale;
		imgViewWidth = currentScale * currentImgWidth;
		imgViewHeight = currentScale * currentImgHeight;
		currentXStart = Math.max(0, ((winWidth-imgViewWidth) * 0.5f));
		currentYStart = Math.max(0, ((winHeight-imgViewHeight) * 0.5f));
		
		showCurrentStatus();
		postCurrentStatusToMP();
	}

	public void showCurrentStatus(){
		Matrix mx = new Matrix();
		mx.reset();
		mx.postScale(currentScale, currentScale);
		float winWidth = this.getWidth();
		float winHeight = this.getHeight();
		// Centres the rendered region, currentImgWidth x currentImgHeight at the bitmap's top-left.
		mx.postTranslate((winWidth-currentScale * currentImgWidth)*0.5f, (winHeight-currentScale * currentImgHeight)*0.5f);
		mPDFView.setImageMatrix(mx);
	}
	
	/**
	 * Gives the visible span of the scaled image as thousandths, 0 to 1000, on each axis. With a
	 * left offset of -100, a shown width of 1000 and a view 600 wide, startX is 100 and endX 700.
	 * An image wholly inside the view gives 0 to 1000.
	 */
	public void postCurrentStatusToMP(){
		float winWidth = this.getWidth();
		float winHeight = this.getHeight();
		int startX = 0;
		if(currentXStart >= 0)
			startX = 0;
		else
			startX = (int) (1000.0f * (0-currentXStart) / imgViewWidth);
		int endX = 1000;
		if(currentXStart+imgViewWidth <= winWidth)
			endX = 1000;
		else
			endX = (int) (1000.0f * (winWidth - currentXStart) / imgViewWidth);
		int startY = 0;
		if(currentYStart >= 0)
			startY = 0;
		else
			startY = (int) (1000.0f * (0-currentYStart) / imgViewHeight);
		int endY = 1000;
		if(currentYStart+imgViewHeight <= winHeight)
			endY = 1000;
		else
			endY = (int) (1000.0f * (winHeight - currentYStart) / imgViewHeight);
		
		EMBJavaSupport.setPage(mDoc.getPageHandles(currentPage), startX, endX, startY, endY);
		Log.i(TAG, "setPage start(%d, %d) (" + startX + ", " + startY + "), end(%d, %d) (" + endX + ", " + endY + ")");
	}
	
	/**
	 * Shows nothing while there is no open document: the file failed to open, or uninitPDF closed it.
	 */
	private void showCurrentPage(boolean cached) {
		if (!isValid())
			return;
		// Size comes first because the scale divides by it, and both come before rendering so the
		// bitmap gets the new size.
		calculatePage2ImgSize();
		calculateImgDefaultMatrix();
		supportLargeImageStyle = true;
		renewBitmap(cached);
		mPageView.setText(String.format(" %d/%d ", currentPage+1, totalPages));
		onPageViewLayout();
	}

	private void renewBitmap(boolean cached){
		renewBitmap(cached,true);
	}

	/**
	 * Allocates the shared bitmap on first use, renders the page into its top-left corner, and
	 * shows it. On an out-of-memory error the scales are multiplied by currentImgWidth over the
	 * minimum width, and the size drops to the minimum, which keeps the on-screen size. For 1186
	 * against 593 the factor is 2, so a scale of 0.9375 becomes 1.875.
	 */
	private void renewBitmap(boolean cached,boolean twice){
		final int minW = minImgWidth;
		final int minH = minImgHeight;
		
		if(bitmapCache == null) {
			try {
				bitmapCache = Bitmap.createBitmap(MaxWidth, MaxHeight, Config.ARGB_8888);
			} catch (OutOfMemoryError e) {
				Log.e(TAG, "renewBitmap createBitmap OutOfMemoryError for " + currentImgWidth + ":" +currentImgHeight);
				bitmapCache = null;
				supportLargeImageStyle = false;
				final float zoomFactor = currentImgWidth / (float)minW;
				// modify these matrix parameters
				currentScale *= zoomFactor; 
				maxScale *= zoomFactor; 
				minScale *= zoomFactor;
				// use small bitmap
				currentImgWidth = minW;
				currentImgHeight = minH;

				try {
					bitmapCache = Bitmap.createBitmap(MaxWidth, MaxHeight, Config.ARGB_8888);
				} catch (OutOfMemoryError e2) {
					Log.e(TAG, "renewBitmap createBitmap OutOfMemoryError 2 for " + currentImgWidth + ":" +currentImgHeight);
					return;
				}
				
			}
		}
		
		try {
			// The shared bitmap may still hold a larger page; only the rendered region is redrawn.
			bitmapCache.eraseColor(Color.TRANSPARENT);
			mDoc.RenderPageWithSize(currentPage, bitmapCache, 0, 0, 1f, 1f, 0, 0, null, 0, 
					currentImgWidth, currentImgHeight);
		} catch (OutOfMemoryError e) {
			Log.e(TAG, "renewBitmap renderPage outOfMemoryError");
			supportLargeImageStyle = false;
			final float zoomFactor = currentImgWidth /(float) minImgWidth;
			// modify these matrix parameters
			currentScale *= zoomFactor; 
			maxScale *= zoomFactor; 
			minScale *= zoomFactor;
			// use small bitmap
			currentImgWidth = minImgWidth;
			currentImgHeight = minImgHeight;
			// no bitmap, try again one time
			if(twice)
				renewBitmap(true,false);
			return;
		}
		mPDFView.setImageBitmap(bitmapCache);
		Log.d(TAG,"renewBitmap set bitmapCache to image view.");
	}
	
	public void setMotionEventListener(OnMotionEventListener motionEventListener) {
		this.motionEventListener = motionEventListener;
	}
	
	/**
	 * A fling faster than 1000 to the right moves back one page, and one faster than -1000 moves
	 * forward, staying within 0 and totalPages - 1; slower flings do nothing. It always returns
	 * false, so the fling is never reported as consumed.
	 */
	public boolean onViewFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		boolean changed = false;
		if(velocityX > 1000){ //mannual flip page
			if(currentPage <= 0) {
				changed = false;
			} else {
				currentPage -= 1;
				changed = true;
			}
		} else if(velocityX < -1000){ //mannual flip page
			if(currentPage >= totalPages-1) {
				changed = false;
			} else {
				currentPage += 1;
				changed = true;
			}
		}
		
		if (changed) {
			showCurrentPage(true);
		}
		
		return false;
	}

}
