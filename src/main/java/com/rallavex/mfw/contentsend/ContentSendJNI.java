/*
 * Streams shared content from native code into a call. startSendContent starts the BFCP content
 * channel on the call handle, initializes native sending at the maximum size, applies the current
 * size and flags a page change. It then starts a Timer that runs SetContentTask at once and every
 * 3000 ms. Each tick, setContentBuffer has native code fill mByteBuffer, copies the frame into
 * mContentBytes and passes it to the application's SetContentBuffer. All state is static; stop,
 * idle and call-close paths cancel the timer before uninitializing native sending.
 */
package com.rallavex.mfw.contentsend;

import com.rallavex.mfw.apps.mfwApplication;
import com.rallavex.mfw.pdf.service.FoxitDoc;
import com.rallavex.mfw.sdk.PLCM_MFW_CallHandle;

import java.nio.ByteBuffer;
import java.util.Timer;
import java.util.TimerTask;

public class ContentSendJNI {
    /**
     * The two buffers are sized from the encoder limits; the content limits only give the initial
     * mWidth and mHeight.
     */
    static int mMAX_CONTENT_ENC_WIDTH = 1920;
    static int mMAX_CONTENT_ENC_HEIGHT = 1088;
    static int mMAX_CONTENT_WIDTH = 1920;
    static int mMAX_CONTENT_HEIGHT = 1080;

    /**
     * Holds one copied frame: 1920*1088*4 = 8,355,840 bytes, so a type 1 frame at 1920x1080
     * (8,294,400 bytes) fits.
     */
    static byte[] mContentBytes = new byte[mMAX_CONTENT_ENC_WIDTH * mMAX_CONTENT_ENC_HEIGHT * 4];
    /**
     * True from a start until stop, idle or call close; while false, timer ticks copy nothing and
     * setBufferType does not notify native code.
     */
    static boolean mIsContentSend = false;
    static SetContentTask mSetContentTask = null;
    static Timer mContentTimer = null;

    static int mBufferType = 1;
    /**
     * Current frame size, changed only by onContentIdle; it sets the byte count copied per frame
     * and the size given to native code on the next start.
     */
    static int mWidth = mMAX_CONTENT_WIDTH;
    static int mHeight = mMAX_CONTENT_HEIGHT;
    static Object mSyncObj = new Object();

    /**
     * Direct buffer so the native getContentBuffer can write into it; sized like mContentBytes for
     * the encoder maximum, one full 4-byte-per-pixel frame of up to 1920x1088.
     */
    static ByteBuffer mByteBuffer = ByteBuffer.allocateDirect(mMAX_CONTENT_ENC_WIDTH * mMAX_CONTENT_ENC_HEIGHT * 4);

    /**
     * Passes 0 to the native setContentType.
     */
    public static void initContent() {
        setContentType(0);
    }

    public static void setBufferType(int bufferType) {
        mBufferType = bufferType;
        // While sending, a page change is flagged so native code learns of the new buffer type.
        if (mIsContentSend) {
            setPageChanged();
        }
    }

    public static synchronized void setContentBuffer() {
        int type = mBufferType;
        if (!mIsContentSend) {
            return;
        }

        // Type 1 is a 4-byte-per-pixel frame, anything else is YUV 4:2:0
        int size = 0;
        int format = 0;
        if (1 == type) {
            size = mWidth * mHeight * 4;
            format = 1;
        } else {
            // For example, 1920x1080 in YUV 4:2:0 gives 1920*1080*3/2 = 3,110,400 bytes.
            size = mWidth * mHeight * 3 / 2;
            format = 0;
        }

        // clear() resets the position to 0, so the relative get below reads from the start of the
        // native frame.
        mByteBuffer.clear();
        int ret = getContentBuffer(mByteBuffer, type);
        // A positive return means native code wrote a frame; the bytes copied come from mWidth and
        // mHeight, not from ret.
        if (ret > 0) {
            mByteBuffer.get(mContentBytes, 0, size);
            long localTime = System.currentTimeMillis();
            // The millisecond clock is cast to int, so only its low 32 bits are passed as the
            // timestamp.
            mfwApplication.instance().SetContentBuffer(format, mContentBytes, 0, size, mWidth, mHeight, (int) localTime);
        }
    }

    public static synchronized void startSendContent(PLCM_MFW_CallHandle callHandle) {
        // A second start tears down the running session first, so native init does not run twice.
        if (mIsContentSend) {
            callHandle.StopContent();
            ContentSendJNI.unInitContentSend();
        }

        callHandle.StartBFCPContent();
        ContentSendJNI.initContentSend(mMAX_CONTENT_WIDTH, mMAX_CONTENT_HEIGHT);
        ContentSendJNI.setContentSize(mWidth, mHeight);
        ContentSendJNI.setPageChanged();
        mIsContentSend = true;

        // Any older task and timer are cancelled so only one timer pulls frames.
        if (mSetContentTask != null){
            mSetContentTask.cancel();
            mSetContentTask = null;
        }

        if ( mContentTimer != null ){
            mContentTimer.cancel();
            mContentTimer = null;
        }

        mSetContentTask = new SetContentTask();
        mContentTimer = new Timer();
        mContentTimer.schedule(mSetContentTask, 0, 3000);
    }

    public static synchronized void stopSendContent(PLCM_MFW_CallHandle callHandle) {
        // The timer is cancelled before native teardown so no tick pulls a frame during or after
        // it.
        if (mSetContentTask != null){
            mSetContentTask.cancel();
            mSetContentTask = null;
        }

        if ( mContentTimer != null ){
            mContentTimer.cancel();
            mContentTimer = null;
        }

        if (mIsContentSend) {
            callHandle.StopContent();
            ContentSendJNI.unInitContentSend();
            mIsContentSend = false;
        }
    }

    /**
     * Restarts polling without touching native init or mIsContentSend; ticks copy frames only
     * while sending.
     */
    public static void onContentSending() {
        if (mSetContentTask != null){
            mSetContentTask.cancel();
            mSetContentTask = null;
        }

        if ( mContentTimer != null ){
            mContentTimer.cancel();
            mContentTimer = null;
        }

        mSetContentTask = new SetContentTask();
        mContentTimer = new Timer();
        mContentTimer.schedule(mSetContentTask, 0, 3000);
    }

    /**
     * Stores the new size, also gives it to FoxitDoc, and uninitializes native sending without
     * calling StopContent, since no call handle is given.
     */
    public static synchronized void onContentIdle(int width, int height) {
        if (mSetContentTask != null) {
            mSetContentTask.cancel();
            mSetContentTask = null;
        }

        if ( mContentTimer != null ){
            mContentTimer.cancel();
            mContentTimer = null;
        }

        mWidth = width;
        mHeight = height;

        FoxitDoc.setContentSize(mWidth, mHeight);

        if (mIsContentSend) {
            ContentSendJNI.unInitContentSend();
            mIsContentSend = false;
        }
    }

    public static synchronized void onCallClosed() {
        if (mSetContentTask != null) {
            mSetContentTask.cancel();
            mSetContentTask = null;
        }

        if ( mContentTimer != null ){
            mContentTimer.cancel();
            mContentTimer = null;
        }

        if (mIsContentSend) {
            ContentSendJNI.unInitContentSend();
            mIsContentSend = false;
        }
    }


    /**
     * Native calls; getContentBuffer writes into the given direct buffer.
     */
    public native static int getContentBuffer(ByteBuffer byteBuffer, int type);

    public native static void setContentSize(int width, int height);

    public native static void setContentType(int type);

    public native static void initContentSend(int width, int height);

    public native static void unInitContentSend();

    native static void setPageChanged();

    /**
     * Timer task that pulls one frame per run through setContentBuffer.
     */
    public static class SetContentTask extends TimerTask {
        @Override
        public void run() {
            ContentSendJNI.setContentBuffer();
        }
    }
}
