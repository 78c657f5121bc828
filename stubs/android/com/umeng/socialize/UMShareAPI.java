// Stands in for Umeng share's UMShareAPI: the share entry point that activity results are passed to.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ShareAction starts the system chooser without asking for a result, so nothing comes back here
    }
}
