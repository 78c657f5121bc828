package com.rallavex.mfw.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.rallavex.mfw.apps.mfwRemoteView;

/**
 * originalVideoView holds the original video view so destroy() can put it back in place of the PDF view.
 */
public class PDFVideoCell extends VideoCell {

	boolean mIsInit = false;
	
	public PDFVideoCell(Context context) {
		super(context);

		originalVideoView = videoView;
		mPlayer = new mfwRemoteView();
		videoView.setVisibility(View.GONE);
		
		nameView.setText("Sending Content");

	}
	
	View originalVideoView = null;
	
	/**
	 * Each call builds a new PDFRenderView. Removing the previous one detaches it, which releases
	 * its document.
	 */
	public void initView(Context context, String path) {
    	if(videoView != null) {
    		videoView.setVisibility(View.GONE);
    		removeView(videoView);
    		videoView = null;
    	}
    	
    	videoView = new PDFRenderView(context, path);
		addView(videoView);
		videoView.setVisibility(View.VISIBLE);
		
		mIsInit = true;
		// initControl builds a new name label: the old one goes, its text stays.
		CharSequence name = nameView.getText();
		removeView(nameView);
        initControl(context);
		nameView.setText(name);
	}
	
	/**
	 * Has no effect unless initView ran. Restores originalVideoView, hidden.
	 */
	public void destroy() {
		if (mIsInit) {
			if(videoView != null) {
				videoView.setVisibility(View.GONE);
				removeView(videoView);
				videoView = originalVideoView;
				addView(videoView);
				videoView.setVisibility(View.GONE);
			}
			mIsInit = false;
		}
	}
	
	@Override
	public void setZOrderMediaOverlay(boolean isMediaOverlay) {
	}
	
	public boolean onViewFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (videoView != null && mIsInit) {
			// The cast holds only while mIsInit, when videoView is a PDFRenderView.
			return ((PDFRenderView)videoView).onViewFling(e1, e2, velocityX, velocityY);
		}
		
		return false;
	}
}
