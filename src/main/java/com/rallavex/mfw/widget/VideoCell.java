/*
 * Shows one video stream as a vertical cell, with a video view on top taking the spare height and
 * a name label below. attachPlay registers a player as the SurfaceHolder callback of the video
 * view and copies its display name, and onResume and onPause start and stop that player. onLayout
 * places both children itself and remembers the cell's normal bounds. reLayout restores those
 * bounds after toggleFullscreen has flipped the fullscreen flag. A local preview player is
 * letterboxed to keep the surface's aspect ratio.
 */
package com.rallavex.mfw.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallavex.mfw.apps.mfwLocalView;
import com.rallavex.mfw.apps.mfwVideoPlayer;
import com.rallavex.mfw.sdk.PLCM_MFW_WndSize;

public class VideoCell extends LinearLayout {
	
	/**
	 * These are the last bounds from onLayout while not fullscreen, and reLayout puts the cell
	 * back here when fullscreen is off.
	 */
	int saveLeft;
	int saveRight;
	int saveTop;
	int saveBottom;

	View videoView = null;
	TextView nameView = null;
	mfwVideoPlayer mPlayer = null;
	boolean mIsFullscreen = false;

	protected OnCellEventListener mCellEventListener = null;

	public VideoCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		videoView = new SurfaceView(getContext());
		addView(videoView);
		initControl(context);
	}

	public VideoCell(Context context) {
		super(context);
		videoView = new SurfaceView(getContext());
		addView(videoView);
		initControl(context);
	}
	
	public VideoCell(Context context, View view)
	{
		super(context);
		videoView = view;
		addView(videoView);
		initControl(context);
	}
	
	public void setCellEventListener(OnCellEventListener l)
	{
		mCellEventListener = l;
	}
	
	/**
	 * Returns false only when there is no video view. Because of the cast, the video view must be
	 * a SurfaceView, and addCallback makes the player a SurfaceHolder.Callback.
	 */
	public boolean attachPlay(mfwVideoPlayer player)
	{
		if (videoView == null) return false;
		
		mPlayer = player;
		((SurfaceView)videoView).getHolder().addCallback(player);
		setDisplayName(player.getDisplayName());
		return true;
	}

	protected void initControl(Context context) {
		this.setBackgroundColor(0xFF004080);
		nameView = new TextView(getContext());
		addView(nameView);
		nameView.setText("windows");
		nameView.setPadding(5, 0, 5, 0);
		this.setOrientation(LinearLayout.VERTICAL);
		
		// addView has already given the video view LinearLayout params; height 0 with weight 1
		// makes it take all the height the name label leaves.
		LayoutParams params = (LayoutParams) videoView.getLayoutParams();
		params.width = android.view.ViewGroup.LayoutParams.FILL_PARENT;
		params.height = 0;
		params.weight = 1;
		videoView.setLayoutParams(params);
		videoView.setBackgroundColor(Color.TRANSPARENT);

		LayoutParams paramsName = (LayoutParams) nameView.getLayoutParams();
		paramsName.width = android.view.ViewGroup.LayoutParams.FILL_PARENT;
		paramsName.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		paramsName.weight = 0;
		nameView.setLayoutParams(paramsName);
		nameView.setText("windows");
		
		this.setOrientation(LinearLayout.VERTICAL);
	}
	
	/**
	 * Does nothing until attachPlay has set a player.
	 */
	public void onResume()
	{
		if (mPlayer != null)
			mPlayer.startView();
	}
	
	public void onPause()
	{
		if (mPlayer != null)
			mPlayer.stopView();
	}
	
	public void reLayout()
	{
		int left, top, right, bottom;
		View parent = (View)getParent();
		// Fullscreen fills the parent's whole area; otherwise the saved normal bounds are used.
		if (mIsFullscreen)
		{
			layout(0, 0, parent.getWidth(), parent.getHeight());
			left = 0;
			top = 0;
			right = parent.getWidth();
			bottom = parent.getHeight();
		}
		else
		{
			layout(saveLeft, saveTop, saveRight, saveBottom);
			left = saveLeft;
			top = saveTop;
			right = saveRight;
			bottom = saveBottom;
		}
		
		// This is an exact class match, so only a player whose class is mfwLocalView itself gets
		// the aspect-preserving layout, and a subclass does not.
		if (mPlayer.getClass().equals(mfwLocalView.class))
		{
			PLCM_MFW_WndSize realSize = mPlayer.getSurfaceSize();
			int realwidth = realSize.getWidth();
			int realheight = realSize.getHeight();
			int width = right - left;
			int height = bottom - top;
			// In a portrait cell the source width and height are swapped so that the ratio follows
			// the rotated preview.
			if(height > width)
			{
				int temp = realwidth;
				realwidth = realheight;
				realheight = temp;
			}
			//Local preview must keep source ratio 
			float realRatio = (float) (realheight * 1.0 / realwidth);
			// If the source is taller than the cell in proportion, it is padded left and right;
			// otherwise top and bottom. Example: cell 400x200 and surface 640x480 give ratio 0.75
			// > 0.5, so space = (int)(400 - 266.67) / 2 = 66 and the video spans 66..334.
			if (realRatio > (float) (height * 1.0 / width))
			{
				int space = ((int)(width - height * 1.0 / realRatio)) / 2;
				videoView.layout(space, 0, width - space, height);
			}
			else
			{
				int space = ((int)(height - width * realRatio)) / 2;
				videoView.layout(0, space, width, height - space);
			}
		}
		else
			videoView.layout(0, 0, right - left, bottom - top);
	}
	
	/**
	 * Only flips the flag and repaints; the new bounds take effect when reLayout is called.
	 * Returns the new state.
	 */
	public boolean toggleFullscreen()
	{
		View parent = (View)getParent();
		mIsFullscreen = !mIsFullscreen;
		
		videoView.setBackgroundColor(Color.TRANSPARENT);
		videoView.invalidate();
		
		invalidate();
		return mIsFullscreen;
	}

	/**
	 * Places both children directly, without LinearLayout's own placement; child coordinates are
	 * relative to the cell.
	 */
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		
		// Negative or inverted bounds are ignored, so nothing is saved or moved for them.
		if (left < 0 || top < 0 || right < 0 || bottom < 0)
			return;
		if (left > right || top > bottom)
			return;

		// Saving only while not fullscreen keeps the normal bounds intact for reLayout to restore.
		if (!mIsFullscreen)
		{
			saveLeft = left;
			saveRight = right;
			saveTop = top;
			saveBottom = bottom;
		}

		if (mPlayer.getClass().equals(mfwLocalView.class))
		{
			PLCM_MFW_WndSize realSize = mPlayer.getSurfaceSize();
			int realwidth = realSize.getWidth();
			int realheight = realSize.getHeight();
			int width = right - left;
			int height = bottom - top;
			if(height > width)
			{
				int temp = realwidth;
				realwidth = realheight;
				realheight = temp;
			}
			//Local preview must keep source ratio 
			float realRatio = (float) (realheight * 1.0 / realwidth);
			if (realRatio > (float) (height * 1.0 / width))
			{
				int space = ((int)(width - height * 1.0 / realRatio)) / 2;
				videoView.layout(space, 0, width - space, height);
			}
			else
			{
				int space = ((int)(height - width * realRatio)) / 2;
				videoView.layout(0, space, width, height - space);
			}
		}
		else
			videoView.layout(2, 2, right - left - 2, bottom - top - 2);

		// The name label fills a bottom strip whose top is the text size plus 6 pixels above the
		// cell's bottom, over the lower part of the video view.
		int height = bottom - top - (int) nameView.getTextSize() - 6;
		nameView.layout(2, height, right - left - 4, bottom - top - 2);
	}

	/**
	 * The cast needs the video view to be a SurfaceView, as the constructors taking only a Context
	 * create.
	 */
	public void setZOrderMediaOverlay(boolean isMediaOverlay) {
		((SurfaceView) videoView).setZOrderMediaOverlay(isMediaOverlay);
	}

	public View getVideoView() {
		return videoView;
	}
	
	public String getDisplayName()
	{
		return nameView.getText().toString();
	}
	
	public void setDisplayName(String name)
	{
		nameView.setText(name);
	}
	
	public mfwVideoPlayer getPlayer()
	{
		return mPlayer;
	}
	
	public interface OnCellEventListener {
		boolean onCellDoubleTap(VideoCell cell);
	}
}
