/*
 * Runs an Android camera preview on its own background HandlerThread and passes each preview frame
 * to native code. start stores the surface, camera index and size, then posts OPEN so the handler
 * thread releases any open camera and opens a new one. stop posts RELEASE, waits for the looper to
 * quit, then releases again under mLock. setupCamera applies the requested preview size and falls
 * back to getBestResolution if the camera will not take it. It reports the final size to native
 * code and queues buffers that onPreviewFrame hands back after each frame. mLock orders camera
 * open, release and rotation across the caller thread, the handler thread and the finalizer.
 */
package com.rallavex.mfw.sdk.android;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;

import com.rallavex.mfw.sdk.Log;

import java.util.Iterator;
import java.util.List;

/**
 * Receives the preview and error callbacks registered in setupCamera. Because the camera is opened
 * on the handler thread, the camera delivers these callbacks on that thread's looper.
 */
class mfwCameraAndroid implements Camera.PreviewCallback, Camera.ErrorCallback {
	/**
	 * Message codes handled by CameraHandler.
	 */
	private static final int  OPEN = 0;
	private static final int  RELEASE = 1;
	private static final int  ROTATION = 2;

	/**
	 * Number of preview buffers queued. With setPreviewCallbackWithBuffer, a frame that arrives
	 * when no buffer is free is dropped, so onPreviewFrame must hand each buffer back.
	 */
	private static final int BUFFER_SIZE = 2;

	/**
	 * Set by start and cleared by stop; a non-null mThread marks a running session.
	 */
	private Looper mServiceLooper = null;
	private CameraHandler mHandler = null;
	private HandlerThread mThread = null;
    /**
     * Guards mCamera between the handler thread, stop and finalize.
     */
    private Object mLock = new Object();

    String mDeviceModel = "";
    String DEVICE_MODEL_S5 = "SM-G900";
    String DEVICE_MODEL_GT_P5100 = "GT-P5100";
    /**
     * False only for the back camera of a model matching DEVICE_MODEL_S5; setupCamera then rejects
     * a 320x180 preview even if the camera accepts it.
     */
    private boolean isCameraSupport180P;
	private Camera mCamera = null;

	private SurfaceHolder mholder;

	private int nCamIndex;
	private int videoWidth = 320;
	private int videoHeight = 240;
	private int mCameraType;
	private int mCoreHandle;
	private int mLocalRotationAngle = 0;
	/**
	 * -1 means no display angle has been set, so startImpl leaves the orientation alone.
	 */
	private int mLocalDisplayAngle = -1;

	public mfwCameraAndroid(int cameraType) {
		mLocalRotationAngle = 0;
		mLocalDisplayAngle = -1;
	}

	private boolean isSupportMultiCamera() {
		if (Camera.getNumberOfCameras() > 1) {
			return true;
		}

		return false;
	}

	private void setDeviceModel()
	{
		mDeviceModel = android.os.Build.MODEL;
		if (mDeviceModel.contains(DEVICE_MODEL_S5)) {
			Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
			android.hardware.Camera.getCameraInfo(nCamIndex, cameraInfo);

			if(cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				isCameraSupport180P = false;
				Log.d("MFWSdk","[mfwCameraAndroid] current device is SamSung S5. ");
			} else {
				isCameraSupport180P = true;
				Log.d("MFWSdk","[mfwCameraAndroid] current device is not SamSung S5. ");
			}
		} else {
			isCameraSupport180P = true;
		}
	}

	public boolean start(SurfaceHolder holder, int nIndex, int width, int height)
	{
		// A second start before stop returns false and posts nothing.
		if (null != mThread) {
			return false;
		}

		// The looper of this background-priority thread runs all camera open, release and rotation
		// work.
		mThread = new HandlerThread("LocalPreviewThread", android.os.Process.THREAD_PRIORITY_BACKGROUND);
        mThread.start();
        mServiceLooper = mThread.getLooper();
        mHandler = new CameraHandler( mServiceLooper);

		videoWidth = width;
		videoHeight = height;
		mholder = holder;
		nCamIndex = nIndex;
		// Reads nCamIndex, so it must follow the assignment above. It sets isCameraSupport180P,
		// which setupCamera checks on the camera thread, so it runs before OPEN is sent.
		setDeviceModel();

		Log.e("MFWSdk","[mfwCameraAndroid] start tid = " + android.os.Process.myTid());
		try{
    		Message msg = new Message();
    		msg.what = OPEN;
			  if (mHandler != null) {
			      mHandler.sendMessage(msg);
			  }
		}catch(Exception e){
			e.printStackTrace();
		}
		Log.d("MFWSdk", "[mfwCameraAndroid] leave start");
		// Returns true once OPEN is posted, before the camera is opened, so a failed open is not
		// seen by the caller here.
		return true;
	}

	/**
	 * Runs on the handler thread under mLock. Returns false if a camera is already open, if
	 * opening throws, or if configuration throws. In the last case the camera is released and
	 * mCamera is left null.
	 */
	public boolean startImpl(SurfaceHolder holder, int nIndex, int width, int height)
	{
		if (mCamera != null) {
			Log.e("MFWSdk", "[mfwCameraAndroid] startCam reopened");
			return false;
		}
		Log.e("MFWSdk","[mfwCameraAndroid] startImpl tid = " + android.os.Process.myTid());
		if (!isSupportMultiCamera()) {
			// with only one camera, always use the first, also for the orientation lookup
			nIndex = 0;
			nCamIndex = 0;
		}
		videoWidth = width;
		videoHeight = height;

		Log.d("MFWSdk", "[mfwCameraAndroid] enter  startCam nIndex="+nIndex);
		boolean berror = false;
		try {
			// Throws if the camera is in use or missing; the failure is recorded in berror.
			mCamera = Camera.open(nIndex);
		} catch (Exception e) {
			Log.e("MFWSdk", "[mfwCameraAndroid] Camera open Exception ");
			e.printStackTrace();
			berror = true;
		}
		if (mCamera != null){
			try {
				this.setupCamera();
				// the display orientation is set once the preview size is configured
				if (mLocalDisplayAngle != -1) {
					setCameraDisplayOrientation();
				}
				// The surface is attached before startPreview, after size and buffers are set.
				mCamera.setPreviewDisplay(holder);
				mCamera.startPreview();
			}catch(Exception e) {
				mCamera.release();
				mCamera = null;
				berror = true;
				e.printStackTrace();
			}
	  	}
		if (berror || mCamera == null) {
			return false;
		}
		Log.d("MFWSdk", "[mfwCameraAndroid] leave  startCam nIndex="+nIndex);
		return true;
	}

	private void setupCamera()
	{
		// A failure in this first block is only logged; the second block reads back whatever size
		// the camera holds.
		try {
		    Camera.Parameters parameters = mCamera.getParameters();

		    dumpSupportedPreviewSizes(parameters);
		    int min_exposure = parameters.getMinExposureCompensation();
		    int max_exposure = parameters.getMaxExposureCompensation();
		    Log.d("MFWSdk", "[mfwCameraAndroid] "+"ExposureCompensation: "+min_exposure+"<-->"+max_exposure);
		    
		    Log.d("MFWSdk", "[mfwCameraAndroid]  setPreviewSize,  videoWidth = " + videoWidth + ", videoHeight="+ videoHeight) ;
		    
		    parameters.setPreviewSize(videoWidth,videoHeight);
		    Log.d("MFWSdk", "[VideoRecorder] Zoom: 0<-->"+max_exposure);

		    mCamera.setParameters(parameters);
		} catch(Exception e) {
			Log.e("MFWSdk", "[mfwCameraAndroid] setupCamera setParameters  Exception ");
		}

		try {
			// read the parameters again to see what the camera accepted
			Camera.Parameters parameters = mCamera.getParameters();
			Camera.Size size = parameters.getPreviewSize();

			// For example, a 320x180 request on the flagged back camera goes to getBestResolution
			// even when the camera reported 320x180.
			if (size.width != videoWidth || size.height != videoHeight || (!isCameraSupport180P && 320 == videoWidth && 180 == videoHeight) ){
				size = getBestResolution(parameters);
				Log.d("MFWSdk", "[mfwCameraAndroid]  getBestResolution,  videoWidth = " + size.width + ", videoHeight="+ size.height) ;
				parameters.setPreviewSize(size.width,size.height);
				mCamera.setParameters(parameters);
			}	

			onPreviewSize(size.width, size.height);

			// A format of 0 is treated as NV21 (12 bits per pixel), so a 640x480 preview gets
			// buffers of 640*480*12/8 = 460800 bytes.
			int previewFormat = parameters.getPreviewFormat();
			if (previewFormat == 0)
				previewFormat = ImageFormat.NV21;
			int bufSize = size.width * size.height * ImageFormat.getBitsPerPixel(previewFormat) / 8;
			Log.d("MFWSdk", String.format("frame format is %d, width is %d, height is %d, buf size is %d", previewFormat, size.width, size.height, bufSize));
			for (int i = 0; i < BUFFER_SIZE; i++)
			{
				mCamera.addCallbackBuffer(new byte[bufSize]);
			}
		}
		catch(Exception e) {
			Log.e("MFWSdk", "[mfwCameraAndroid]  setParameters  Exception ");
			// Without a size sent to native code or callback buffers no frame arrives, so
			// startImpl releases the camera and reports the failure.
			throw e;
		}

		// Callbacks are registered only after the buffers are queued.
		mCamera.setErrorCallback(this);
		mCamera.setPreviewCallbackWithBuffer(this);
	}

	boolean IsSpecificDevice()
	{
		return mDeviceModel.contains(DEVICE_MODEL_GT_P5100);
	}

	/**
	 * Scans from both ends of the supported list for a size whose width is twice or four times the
	 * requested width with the same aspect ratio. The aspect check is skipped on a model matching
	 * DEVICE_MODEL_GT_P5100. It returns the narrower of the two hits. For a 160x120 request with
	 * [1280x720, 640x480, 320x240], the forward hit is 640x480 and the backward hit 320x240, so it
	 * returns 320x240. Otherwise it uses the current preview size.
	 */
	Camera.Size getBestResolution(Camera.Parameters parameters) {

		List<Camera.Size> mSupportedPreviewSizes = parameters.getSupportedPreviewSizes();
		Object szResolution[] = mSupportedPreviewSizes.toArray();
		Camera.Size size = null;
		Camera.Size s = null;
		Camera.Size s1 = null;
		Camera.Size aspectSize = null;
		Camera.Size nearSize = null;
		Camera.Size supportSize = null;
		Log.d("MFWSdk", "[mfwCameraAndroid]  getBestResolution") ;
		for (int i=0; i<szResolution.length;i++) {
			s = (Camera.Size)szResolution[i];
			if ((!IsSpecificDevice() && s.width*videoHeight == s.height*videoWidth && (s.width==videoWidth*2 || s.width==videoWidth*4)) || 
					(IsSpecificDevice() && (s.width==videoWidth*2 || s.width==videoWidth*4))) {
				Log.d("MFWSdk", "[getBestResolution] Support size is " + s.width + "*" +s.height+" .");
				aspectSize = s;
				break;
			}
		}
		for (int i=szResolution.length-1; i>=0; i--) {
			s1 = (Camera.Size)szResolution[i];
			if ((!IsSpecificDevice() && s1.width*videoHeight == s1.height*videoWidth && (s1.width==videoWidth*2 || s1.width==videoWidth*4)) || 
					(IsSpecificDevice() && (s1.width==videoWidth*2 || s1.width==videoWidth*4))) {
				Log.d("MFWSdk", "[getBestResolution] Support size is " + s1.width + "*" +s1.height+" .");
				supportSize = s1;
				break;
			}
		}
		if (null != aspectSize && null != supportSize) {
			Log.d("MFWSdk", "[mfwCameraAndroid]  getBestResolution aspect ratio") ;
			if (aspectSize.width > supportSize.width) {
				return supportSize;
			} else {
				return aspectSize;
			}
			
		}
		
		// Second rule: the first size, from each end, with the requested width or a greater
		// height; the lower of the two is chosen.
		for (int i=0; i<szResolution.length;i++) {
			s = (Camera.Size)szResolution[i];
			if (s.width == videoWidth || s.height > videoHeight) {
				Log.d("MFWSdk", "[getBestResolution] Support size is " + s.width + "*" +s.height+" .");	
				nearSize = s;
				break;
			}
		}
		for (int i=szResolution.length-1; i>=0; i--) {
			s1 = (Camera.Size)szResolution[i];
			if (s1.width == videoWidth || s1.height > videoHeight) {
				Log.d("MFWSdk", "[getBestResolution] Support size is " + s1.width + "*" +s1.height+" .");	
				supportSize = s1;
				break;
			}
		}		
		if (null != nearSize && null != supportSize) {
			Log.d("MFWSdk", "[mfwCameraAndroid]  getBestResolution near size") ;
			if (nearSize.height > supportSize.height) {
				return supportSize;
			} else {
				return nearSize;
			}
			
		}
		
		if(parameters.getPreviewSize()!= null) {
			size = parameters.getPreviewSize();
		}
		
		return size;
	}	

	public void stop()
	{
		Log.d("MFWSdk", "[mfwCameraAndroid] enter stop");
		try{
			Message msg = new Message();
			msg.what = RELEASE;
			if (mHandler != null) {
				mHandler.sendMessage(msg);
			
				// Waits at most 3 s for the looper to quit, unless called on that thread itself
				// (a camera error). stopImpl then runs again under mLock in case the thread had not
				// released the camera in that time.
				if (Thread.currentThread() != mThread) {
					mThread.join(3000);
				}

                synchronized(mLock) {
				    Log.d("MFWSdk", "[mfwCameraAndroid] stop stopImpl");
				    stopImpl();
                }
				// Clearing these lets start be called again.
				mThread = null;
				mHandler = null;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		Log.d("MFWSdk", "[mfwCameraAndroid] leave stop");
	}

	/**
	 * Does nothing if no camera is open, so it can run several times. Callbacks are detached
	 * before the preview stops and the camera is released.
	 */
	public void stopImpl()
	{
		try {
			if (mCamera != null) {
				Log.d("MFWSdk", "[mfwCameraAndroid] enter  stopCam");
				mCamera.setErrorCallback(null);
				mCamera.setPreviewCallbackWithBuffer(null);
				mCamera.stopPreview();
				mCamera.release();
				mCamera = null;
				Log.d("MFWSdk", "[mfwCameraAndroid] leave stopCam");
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera)
	{
		onPreviewFrameNative(data, camera);
		if (mCamera != null)
			mCamera.addCallbackBuffer(data);
	}

	@Override
	public void onError(int error, Camera camera) {
		stop();
	}

	public native void onPreviewFrameNative(byte[] data, Camera camera);
	public native void onPreviewSize(int width, int height);

	private void dumpSupportedPreviewSizes(Camera.Parameters parameters){
		Log.d("MFWSdk", "[mfwCameraAndroid] Start dump.");
		
		List<Camera.Size>  sizesList= parameters.getSupportedPreviewSizes();
		
		Iterator<Camera.Size> iter = sizesList.iterator();
		
		// The iterator is used only for hasNext; sizes are read by index.
		for(int i=0;i<sizesList.size();i++) {
			if (iter.hasNext()) {
				if (sizesList.get(i) != null) {
					Log.d("MFWSdk", "[mfwCameraAndroid] Support size is " + sizesList.get(i).width + "*" +sizesList.get(i).height+" .");
				}
			}			
		}
		Log.d("MFWSdk", "[mfwCameraAndroid] Stop dump.");
	}

    class CameraHandler extends Handler 
    {
        public CameraHandler(Looper looper) {
            super(looper);
        }
 
        @Override
        public synchronized void handleMessage(Message msg) {

        	Log.d("MFWSdk", String.format("[mfwCameraAndroid] handleMessage %d", msg.what));
        	switch (msg.what)
        	{
        	case OPEN:
                synchronized(mLock) {
                    Log.d("MFWSdk", String.format("[mfwCameraAndroid] startImpl index %d, width %d, height %d", nCamIndex, videoWidth, videoHeight));
                    // Releases any camera left open so startImpl does not refuse; startImpl's
                    // result is ignored.
                    stopImpl();
                    startImpl(mholder, nCamIndex, videoWidth, videoHeight );
                    Log.d("MFWSdk", String.format("[mfwCameraAndroid] startImpl done"));
                }
        		break;
        	case RELEASE:
                synchronized(mLock) {
                    Log.d("MFWSdk", "[mfwCameraAndroid] stopImpl");
                    stopImpl();
                    // Quitting the looper ends the thread that stop joins.
                    mServiceLooper.quit();
                }
        		break;
			case ROTATION:
				synchronized(mLock) {
					Log.d("MFWSdk", "[mfwCameraAndroid] setCameraDisplayOrientation");
					setCameraDisplayOrientation();
				}
				break;
        	}
       }
    }

	public void setLocalRotationAngle(int angle)
	{
		Log.d("MFWSdk", "[mfwCameraAndroid] setLocalRotationAngle, " + angle);
		mLocalRotationAngle = angle;
	}

	/**
	 * ROTATION is posted only when the angle changes. Before start mHandler is null, so the angle
	 * is only stored and startImpl applies it after opening.
	 */
	public void setLocalDisplayAngle(int angle)
	{
		Log.d("MFWSdk", "[mfwCameraAndroid] setLocalDisplayAngle, " + angle);
		if (mLocalDisplayAngle != angle) {
			mLocalDisplayAngle = angle;
			try{
				Message msg = new Message();
				msg.what = ROTATION;
				if (mHandler != null) {
					mHandler.sendMessage(msg);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	protected void setCameraDisplayOrientation() {
		Log.d("MFWSdk", "[mfwCameraAndroid] setCameraDisplayOrientation, " + mLocalDisplayAngle);
		int result = 0;
		// Angles other than 0, 90, 180 and 270, including negatives such as -90 (-90 % 360 is
		// -90), fall back to 0.
		int degrees = mLocalDisplayAngle % 360;
		boolean isSupport = false;
		// do not support any other rotation
		switch (degrees) {
		case 90:
			isSupport = true;
			break;
		case 270:
			isSupport = true;
			break;
		case 180:
			isSupport = true;
			break;
		case 0:
			isSupport = true;
			break;
		default:
		}
		if (!isSupport) {
			degrees = 0;
		}
		if (mCamera != null) {
			android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
			// treated as front facing if the camera info cannot be read
			boolean facing_front = true;
			int origin = 0;
			try {
				Camera.getCameraInfo(nCamIndex, info);
				facing_front = (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
				origin = info.orientation;
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Front camera mounted at 270 with display 0 gives (360 - 270) % 360 = 90. Back camera
			// mounted at 90 with display 90 gives (90 - 90 + 360) % 360 = 0.
			if (facing_front) {
				result = (360 - (origin + degrees) % 360) % 360;
			} else {
				result = (origin - degrees + 360) % 360;
			}
			try {
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					// ICS and later support display orientation.
					if (mCamera != null) {
						mCamera.setDisplayOrientation(result);
						Log.d("MFWSdk","[mfwCameraAndroid] camera display degreee set to " + result );
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
    protected void finalize () throws Throwable { 
        synchronized(mLock) {
            Log.d("MFWSdk", "[mfwCameraAndroid] finalize stopImpl");
            stopImpl();
        }
        super.finalize();
    } 

}
