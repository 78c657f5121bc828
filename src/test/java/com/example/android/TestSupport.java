package com.example.android;

import android.content.Context;

import com.example.android.bean.Preference;
import com.example.android.bean.UserLoginInfo;
import com.example.android.utils.GSONUtils;
import com.rallavex.vccp.VccpServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.fail;

/** Shared by the tests: the VCCP stand-in, a stored login, and waiting for network answers. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the VCCP stand-in (once per JVM) and stores demo's login as LoginActivity does. */
    public static Preference login() throws Exception {
        String server = VccpServer.start();
        String body = new OkHttpClient().newCall(new Request.Builder()
                .url("http://" + server + "/VCCP/api/rest/auth")
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        "{\"loginName\":\"demo\",\"password\":\"demo123\"}"))
                .build()).execute().body().string();
        Context context = RuntimeEnvironment.getApplication();
        Preference pref = Preference.getInstance(context);
        pref.setLoginAccount("demo");
        pref.setLoginPass("demo123");
        pref.setUserLoginResponse(GSONUtils.fromJson(body, UserLoginInfo.class));
        return pref;
    }

    /** Runs the main looper until the condition holds (answers arrive on OkHttp's threads). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }
}
