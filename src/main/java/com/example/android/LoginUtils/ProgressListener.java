package com.example.android.LoginUtils;

/**用于实现回调的监听接口
 *
 */

public interface ProgressListener {
    //进度回调
    void onProgress(int progress, long total);

    //完成时回调
    void onDone(long id);
}
