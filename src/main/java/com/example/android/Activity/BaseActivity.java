/*
 * Base FragmentActivity that subclasses extend for shared lifecycle logging, status-bar styling,
 * view and toast helpers, version lookups and screen-rotation handling. Rotation uses two
 * cooperating parts. A ContentObserver on the system auto-rotate setting reapplies the requested
 * orientation from mScreenOrientation. An optional CMadOrientationEventListener updates the camera
 * angle. A subclass calls registerRotationContentObserver with its current rotation, then
 * lanchOrientationEventListener with a camera callback, and later
 * unRegisterRotationContentObserver, which also stops the listener.
 */
package com.example.android.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.example.android.utils.PackageUtils;
import com.example.android.utils.StatusBarUtil;
import com.rallavex.mfw.activity.CMadOrientationEventListener;
import com.rallavex.mfw.activity.CameraOrientationChangeListener;
import com.rallavex.mfw.apps.R;
import com.rallavex.mfw.sdk.PLCM_MFW_AnswerParam;

import java.util.logging.Logger;

public class BaseActivity extends FragmentActivity {
    protected DialogFragment dlgFragment;
    private static final Logger LOGGER = Logger.getLogger(BaseActivity.class.getName());
    /**
     * A single bracketed regex character class of ASCII and full-width punctuation plus a space,
     * so one match covers exactly one character.
     */
    public static String limitEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{} 【】‘；：”“’。，、？]";
    // 用于下载或更新APK
    protected String newApkUrl = null;
    @SuppressLint("HandlerLeak")
    public Handler megHandle = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            if (msg.what == 101) {
                onModifyState();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes ahead of
        // super.onCreate and setStatusBar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LOGGER.info(this + " onCreate ");
        super.onCreate(savedInstanceState);
        setStatusBar();
    }

    @Override
    protected void onStart() {
        LOGGER.info(this + " onStart ");
        super.onStart();
    }

    /**
     * On API 23 and up the bar is white with LIGHT_STATUS_BAR for dark icons, and
     * LAYOUT_FULLSCREEN lets content draw under it; on API 19 to 22 only the bar colour changes;
     * below 19 nothing is touched.
     */
    public void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setStatusBarColor(this, R.color.white);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 4.4-6.0 Build.VERSION_CODES.KITKAT
            StatusBarUtil.setStatusBarColor(this, R.color.blue_btn_c_transparency);
        }
    }

    public String updateApp() {
        String ver = PackageUtils.getVersionName(BaseActivity.this);
        if (TextUtils.isEmpty(ver)) {
            return null;
        }
        return null;
    }

    @Override
    protected void onResume() {
        LOGGER.info(this + " onResume ");
        // Runs before super.onResume so the camera angle matches the current device rotation on
        // each return to the foreground; it does nothing while no orientation listener exists.
        setCameraOrientation();
        super.onResume();
    }

    @Override
    protected void onPause() {
        LOGGER.info(this + " onPause ");
        super.onPause();
    }

    @Override
    protected void onStop() {
        LOGGER.info(this + " onStop ");
        super.onStop();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Reads this package's own versionName; any lookup failure yields an empty string instead of
     * an exception, while getVerCode reports failure as -1.
     */
    public String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public int getVerCode() {
        int verCode = -1;
        try {
            verCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception e) {
        }
        return verCode;
    }

    /**
     * Adds a fixed 50 dp title bar, converted with dip2px, to the system status_bar_height
     * dimension looked up by name in the android package; at density 2.0 with a 48 px status bar
     * this gives 100 + 48 = 148 px.
     */
    public int getTitleViewHeight() {
        int titleHeight = dip2px(this, 50);
        int statusHeight = 0;
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        statusHeight = this.getResources().getDimensionPixelSize(resourceId);

        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        return titleHeight + statusHeight;
    }

    /**
     * Multiplies by the display density and adds 0.5 before truncating, which rounds positive
     * values to the nearest pixel: 25 dp at density 1.5 gives 37.5 + 0.5 = 38.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Posts to the UI thread so it can be called from any thread; the subclass must assign
     * dlgFragment first, and it is shown under the tag "dialog".
     */
    public void showProgressDialog() {
        this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                dlgFragment.show(getSupportFragmentManager(), "dialog");
            }
        });
    }

    public String getResourcesString(int resId) {
        return getResources().getString(resId);
    }

    protected void onDestroy() {
        LOGGER.info(this + " onDestroy.");
        super.onDestroy();
    }

    /**
     * Reached from megHandle on message 101; queues message 100 on the same handler 700 ms later.
     */
    public void onModifyState() {
        megHandle.sendEmptyMessageDelayed(100, 700);
    }

    protected void finalize() {

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the ACTION_DOWN of Back is consumed and finishes the activity at once; the matching
        // ACTION_UP and every other key go to the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.dispatchKeyEvent(event);

    }

    /**
     * Holds the rotation given to registerRotationContentObserver; its default 0 equals
     * Surface.ROTATION_0.
     */
    private int mScreenOrientation = 0;

    /**
     * 根据系统自动旋转设置设定屏幕方向
     */
    protected void setScreenOrientation() {
        // With auto-rotate on (value 1), ROTATION_0 locks to sensor landscape and any other
        // rotation allows every sensor orientation; with it off or unreadable (default 0),
        // ROTATION_180 follows the user setting and anything else forces landscape.
        if (1 == Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0)) {
            if (mScreenOrientation == Surface.ROTATION_0) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        } else {
            if (mScreenOrientation == Surface.ROTATION_180) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    /**
     * 设置摄像头画面旋转角度
     */
    protected void setCameraOrientation() {
        if (mOrientationEventListener != null) {
            mOrientationEventListener.setCameraOrientation();
        }
    }

    /**
     * 监听横竖屏旋转的content
     */
    protected ContentObserver mAutoRotateObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            // onChange arrives on the handler created at field initialisation; hopping to the UI
            // thread keeps setRequestedOrientation and the listener call there.
            BaseActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 设置屏幕旋转
                    setScreenOrientation();
                    // 设置摄像头旋转角度
                    setCameraOrientation();
                }
            });
        }
    };

    /**
     * 注册横竖屏旋转的content
     *
     * @param screenOrientation 当前屏幕透视方向
     */
    protected void registerRotationContentObserver(int screenOrientation) {
        // Stored before the first setScreenOrientation so that call and every later observer
        // callback use this rotation.
        mScreenOrientation = screenOrientation;
        setScreenOrientation();
        // Registered on the Application's resolver; the observer refers back to this activity, so
        // each registration needs a matching unRegisterRotationContentObserver.
        this.getApplication().getContentResolver()
                .registerContentObserver( // 设备是否旋转处理
                        Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), true,
                        mAutoRotateObserver);
    }

    /**
     * 注销横竖屏旋转的content监听
     */
    protected void unRegisterRotationContentObserver() {
        unLanchOrientationEventListener();
        this.getApplication().getContentResolver().unregisterContentObserver(mAutoRotateObserver);
    }

    // 屏幕旋转角度监听器
    protected CMadOrientationEventListener mOrientationEventListener;

    /**
     * 启动屏幕旋转角度监听角度
     *
     * @param cameraOrientationChangeListener
     */
    protected void lanchOrientationEventListener(CameraOrientationChangeListener cameraOrientationChangeListener) {
        // The listener is built only once, so a callback passed on a later call is ignored until
        // unLanchOrientationEventListener clears the field.
        if (mOrientationEventListener == null) {
            // 屏幕旋转角度监听
            mOrientationEventListener = new CMadOrientationEventListener(this, cameraOrientationChangeListener);
        }
        // 设置设备当前方向时的摄像头角度
        mOrientationEventListener.setCameraOrientation();
        // 开始监听屏幕角度
        mOrientationEventListener.enable();
    }

    /**
     * 取消屏幕旋转角度监听
     */
    protected void unLanchOrientationEventListener() {
        if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
            // Nulling the field makes setCameraOrientation do nothing and lets the next
            // lanchOrientationEventListener build a fresh listener.
            mOrientationEventListener = null;
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LOGGER.info(this + " onConfigurationChanged newConfig:" + newConfig);
    }

    protected void showTip(int resId) {
        Toast.makeText(BaseActivity.this, resId, Toast.LENGTH_SHORT).show();
    }

    protected void showTip(String tip) {
        Toast.makeText(BaseActivity.this, tip, Toast.LENGTH_SHORT).show();
    }

    protected boolean isViewVisible(View v) {
        return v.getVisibility() == View.VISIBLE;
    }

    /**
     * Uses INVISIBLE rather than GONE, so the view keeps its layout space; null views are ignored.
     */
    protected void hideView(View v) {
        if (v != null) {
            if (isViewVisible(v)) {
                v.setVisibility(View.INVISIBLE);
            }
        }
    }

    protected void showView(View v) {
        if (v != null) {
            if (!isViewVisible(v)) {
                v.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * findViewById returns null for an id absent from this layout, which showView ignores.
     */
    protected void showViewById(int resId) {
        showView(findViewById(resId));
    }

    /**
     * 判断是否为3G网络
     */
    protected final boolean isNetwork3G() {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // No active network counts as false. Any active type other than Wi-Fi counts as true, not only 3G.
        if (networkInfo == null) {
            return false;
        }
        int type = networkInfo.getType();
        if (ConnectivityManager.TYPE_WIFI != type) {
            return true;
        }
        return false;
    }

    protected void confirmForcedUpdate(String newApkUrl) {
    }

    protected PLCM_MFW_AnswerParam getAnswerParam() {
        return new PLCM_MFW_AnswerParam();
    }

}
