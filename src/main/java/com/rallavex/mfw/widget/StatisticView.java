/*
 * Draws a translucent overlay of call and media statistics and redraws it every three seconds. A
 * MainHandler message chain calls onTimer, which invalidates the view, and onDraw then reads call
 * totals from the application singleton. Per-stream media statistics are added only after
 * setCurrentCall has supplied a call. Attaching and detaching the view start and stop the message
 * chain.
 */
package com.rallavex.mfw.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.rallavex.mfw.apps.mfwApplication;
import com.rallavex.mfw.sdk.PLCM_MFW_CallHandle;
import com.rallavex.mfw.sdk.PLCM_MFW_CallStatistics;
import com.rallavex.mfw.sdk.PLCM_MFW_MediaStatistics;

public class StatisticView extends View {

	/**
	 * Also sets the row pitch: after the first row, each text row moves down DEFAULT_TEXT_SIZE +
	 * 4, which is 20 pixels.
	 */
	private static int DEFAULT_TEXT_SIZE = 16;

	/**
	 * row0Width is the gap from a label to its value and row1Width the gap from a value to the
	 * next label; in the media table they are the name-column width and the stream-column pitch.
	 */
	private int row0Width = 300;
	private int row1Width = 200;

	private Paint paint;
	private MainHandler mMainHandler;
	
	/**
	 * While this is null, only the call-statistics block is drawn.
	 */
	private PLCM_MFW_CallHandle mCurrentCall = null;

	public StatisticView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint(context);
	}

	public StatisticView(Context context) {
		super(context);
		initPaint(context);
	}

	private void onTimer()
	{
		invalidate();
	}

	
	/**
	 * Starts the redraw timer. Its message stays pending on the creating thread's looper until the
	 * view is detached, and is posted again when the view is attached again.
	 */
	protected void initPaint(Context context) {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.YELLOW);
	    paint.setTextSize(DEFAULT_TEXT_SIZE);
	    
	    mMainHandler = new MainHandler();
    	Message message = new Message();
    	message.what = 1;
    	mMainHandler.sendMessageDelayed(message, 3000);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The hasMessages check stops a second chain from starting while the message from
		// initPaint is still pending, which would double the redraw rate.
		if (!mMainHandler.hasMessages(1))
			mMainHandler.sendEmptyMessageDelayed(1, 3000);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Removing the pending message ends the self-reposting chain, so a detached view asks for
		// no redraws.
		mMainHandler.removeMessages(1);
		super.onDetachedFromWindow();
	}

	public void setCurrentCall(PLCM_MFW_CallHandle call)
	{
		mCurrentCall = call;
	}

	protected void onDraw(Canvas canvas) {
		// Fills the whole view with half-transparent dark blue (alpha 128) before any text is
		// drawn.
		canvas.drawARGB(128, 0, 0, 128);
		
		//First draw call stats part
		PLCM_MFW_CallStatistics callStats = mfwApplication.instance().GetCallStatistics();
	    int x = this.getLeftPaddingOffset() + 4;
		float y = this.getTopPaddingOffset();
		
		// Text is drawn at its baseline, so the first row sits one text height below the top.
		y += paint.getTextSize();
		// Columns alternate label and value: labels sit row1Width past the left edge, values
		// row0Width after their label. This gives 204, 504, 704 and 1004.
		int columnX = x + row1Width;
		canvas.drawText("Time In Last Call:", columnX, y, paint);
		columnX += row0Width;
	    canvas.drawText("" + callStats.getTimeInLastCall(), columnX, y, paint);

	    columnX += row1Width;
	    canvas.drawText("Total Time:", columnX, y, paint); 

	    columnX += row0Width;
	    canvas.drawText("" + callStats.getTotalTime(), columnX, y, paint);
	    
	    y += DEFAULT_TEXT_SIZE + 4;
	    columnX = this.getLeftPaddingOffset() + 4 + row1Width;
	    canvas.drawText("Call Connected:", columnX, y, paint);
	    
	    columnX += row0Width;
	    canvas.drawText("" + callStats.getCallConnected(), columnX, y, paint);
	    
	    columnX += row1Width;
	    canvas.drawText("Call Received:", columnX, y, paint);
	    
	    columnX += row0Width;
	    canvas.drawText("" + callStats.getCallReceived(), columnX, y, paint);
	    
	    y += DEFAULT_TEXT_SIZE + 4;
	    columnX = this.getLeftPaddingOffset() + 4 + row1Width;
	    canvas.drawText("Call Placed:", columnX, y, paint);
	    
	    columnX += row0Width;
	    canvas.drawText("" + callStats.getCallPlaced(), columnX, y, paint);
	    y += DEFAULT_TEXT_SIZE + 4;
	    
		//Then draw media stats part
	    if (mCurrentCall == null) return;
	    
	    // Ten slots for the call to fill. It returns how many streams it filled, and a negative
	    // result skips the media block.
	    PLCM_MFW_MediaStatistics[] mediaStats = new PLCM_MFW_MediaStatistics[10];
	    int realCount = mCurrentCall.GetMediaStatistics(mediaStats);
	    if (realCount < 0) return;
	    
	    x = this.getLeftPaddingOffset() + 4;
	    // Writes the statistic names down the left edge, one per row; afterwards y is below the
	    // last name.
	    for(int n = 0; n < PLCM_MFW_MediaStatistics.getCount(); n ++)
	    {
	    	canvas.drawText(PLCM_MFW_MediaStatistics.getName(n), x, y, paint);
	    	y += (DEFAULT_TEXT_SIZE + 4);
	    }
	    
	    columnX = x + row0Width;
	    for(int i = 0; i < realCount; i ++)
	    {
	    	// The first stream column sits row0Width right of the names, and each later one
	    	// row1Width further on.
	    	columnX += (i > 0)? row1Width : 0;
	    	// Moves y back to the first name's row so each stream's values line up beside the
	    	// names; with 5 names it moves back 100 pixels.
	    	y = y - (DEFAULT_TEXT_SIZE + 4) * PLCM_MFW_MediaStatistics.getCount();
	    	for(int j = 0; j < PLCM_MFW_MediaStatistics.getCount(); j ++)
	    	{
	    		String valString = mediaStats[i].getValue(j);
	    		// The literal "(null)" from a statistics entry is shown as N/A.
	    		if (valString.equals("(null)"))
	    			valString = "N/A";
	    		canvas.drawText(valString, columnX, y, paint);
	    		y += (DEFAULT_TEXT_SIZE + 4);
	    	}
	    }
	}
	
	public class MainHandler extends Handler 
	{
        /**
         * The no-argument Handler binds to the looper of the creating thread, so onTimer runs on
         * that thread.
         */
        public MainHandler() {
            super();
        }

        public MainHandler(Looper looper) {
        	super(looper);
        }

        /**
         * Each message reposts itself after 3000 ms, so redraws continue while the view is
         * attached.
         */
        public void handleMessage(Message msg) {
        	onTimer();
        	
        	Message message = new Message();
        	message.what = 1;
        	sendMessageDelayed(message, 3000);
        }
	}
}
