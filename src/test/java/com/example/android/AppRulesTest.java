/*
 * Robolectric tests that fix behaviour the meeting screens depend on, from stored login and HTTP
 * callbacks to plate letter lists, time windows, dialogs, the contact table and the province
 * picker. The network tests call TestSupport.login first, which starts the VCCP server and stores
 * demo's login in Preference, then wait with TestSupport.until, which idles the main looper
 * between polls. PROVINCES is shared by the plate and picker tests, so its order fixes the indexes
 * the picker test uses.
 */
package com.example.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.example.android.DB.MyDatabaseHelper;
import com.example.android.LoginUtils.BaseCallBack;
import com.example.android.LoginUtils.BaseOkHttpClient;
import com.example.android.LoginUtils.OkHttpUtils;
import com.example.android.bean.Constants;
import com.example.android.bean.Preference;
import com.example.android.framework.entity.CarNumberCity;
import com.example.android.framework.entity.CarNumberProvince;
import com.example.android.framework.entity.JavaBean;
import com.example.android.framework.picker.LinkagePicker;
import com.example.android.utils.ExitIOSDialog;
import com.example.android.utils.ExpireDate;
import com.example.android.utils.StringUtils;
import com.google.gson.Gson;
import com.rallavex.mfw.apps.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rules the meeting screens and their helpers rest on. */
@RunWith(RobolectricTestRunner.class)
public class AppRulesTest {

    /**
     * split("") yields one single-character string per character, with no leading empty entry on
     * Java 8 and later; the picker test relies on this order, where index 1 is 津.
     */
    private static final List<String> PROVINCES = Arrays.asList("京津沪晋浙苏湘粤川赣豫冀鲁皖鄂渝黑辽吉闽琼宁贵藏云桂甘陕蒙青新".split(""));

    // first-run defaults; a stored login and the remember flag survive a restart (new instance, same file)
    @Test
    public void storedLoginSurvivesRestart() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Preference first = Preference.getInstance(app);
        assertEquals("", first.getIsRemeber());
        assertTrue(first.getUser_Privacy_Agreement());
        TestSupport.login().setIsRemeber("true");
        first.setUser_Privacy_Agreement(false);
        // A wrapper whose getApplicationContext returns itself hands getInstance a different
        // context; assertNotSame below shows this gives a second Preference object, so the reads
        // after it go through a new instance over the same stored values.
        Preference restarted = Preference.getInstance(new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                return this;
            }
        });
        assertNotSame(first, restarted);
        assertEquals("demo", restarted.getLoginAccount());
        assertEquals("demo123", restarted.getLoginPass());
        assertEquals("true", restarted.getIsRemeber());
        assertFalse(restarted.getUser_Privacy_Agreement());
        // The token is reached through getUserLoginResponse().getData(), so the whole parsed login
        // answer must come back on the second instance, not just the plain strings.
        assertEquals(first.getUserLoginResponse().getData().getToken(), restarted.getUserLoginResponse().getData().getToken());
    }

    // a 200 body goes to onSuccess, a 401 to onError, a refused connection to onFailure, each on the main thread
    @Test
    public void clientHandsEachAnswerToItsCallback() throws Exception {
        TestSupport.login();
        int closed;
        // Binding port 0 gets a free port from the system, and closing it at once means a
        // connection to it is refused, so the third call lands in onFailure.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        List<String> ok = call(Constants.Login_Token, "demo123");
        assertEquals("onSuccess", ok.get(0));
        assertTrue(ok.get(1).contains("\"token\""));
        assertEquals(Arrays.asList("onError", "401"), call(Constants.Login_Token, "wrong"));
        assertEquals("onFailure", call("http://127.0.0.1:" + closed + "/VCCP/api/rest/auth", "demo123").get(0));
    }

    /**
     * Posts loginName demo and the given password to url and waits for a callback; each callback
     * appends its name, a detail and whether it ran on the test's thread, and that flag is checked
     * and removed, so callers get name and detail.
     */
    private static List<String> call(String url, String password) throws Exception {
        // Captured before enqueue: the test thread runs the Robolectric main looper, so equality
        // below means the answer was posted back to the main thread rather than delivered on an
        // OkHttp thread.
        final Thread main = Thread.currentThread();
        final List<String> got = new ArrayList<>();
        BaseOkHttpClient.newBuilder().addParam("loginName", "demo").addParam("password", password).post().url(url).build()
                .enqueue(new BaseCallBack() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        got.addAll(Arrays.asList("onFailure", e.toString(), String.valueOf(Thread.currentThread() == main)));
                    }

                    @Override
                    public void onSuccess(Object o) {
                        got.addAll(Arrays.asList("onSuccess", o.toString(), String.valueOf(Thread.currentThread() == main)));
                    }

                    @Override
                    public void onError(int code) {
                        got.addAll(Arrays.asList("onError", String.valueOf(code), String.valueOf(Thread.currentThread() == main)));
                    }
                });
        // The answer reaches the callback through the main looper, so until must idle it between
        // polls or got would stay empty until its 500 tries of 10 ms run out.
        TestSupport.until(() -> !got.isEmpty());
        assertEquals("true", got.remove(2));
        return got;
    }

    // no province's letter list holds I or O
    @Test
    public void carNumberListsLeaveOutIAndO() {
        for (String province : PROVINCES) {
            List<CarNumberCity> cities = new CarNumberProvince(province).getSeconds();
            assertTrue(province, !cities.isEmpty());
            assertTrue(province, !cities.contains(new CarNumberCity("I")) && !cities.contains(new CarNumberCity("O")));
        }
    }

    // 渝 offers A, B, C, F, G and H; a bean dump shows private fields; subString finds the end marker after the begin one
    @Test
    public void helpersKeepEveryValue() {
        List<String> yu = new ArrayList<>();
        for (CarNumberCity city : new CarNumberProvince("渝").getSeconds()) {
            yu.add(city.getName());
        }
        assertEquals(Arrays.asList("A", "B", "C", "F", "G", "H"), yu);
        // JavaBean.toString reads the subclass's declared fields, private ones included, and
        // writes one name=value line for each, every line ending in a newline.
        assertEquals("name=A1\nrow=3\n", new Seat().toString());
        // With the same marker at both ends, the end is searched only after the begin marker, so
        // "a|x|b" gives "x" and not an empty string.
        assertEquals("x", StringUtils.subString("a|x|b", "|", "|"));
        assertEquals("x", StringUtils.subString("]a[x]b", "[", "]"));
    }

    static class Seat extends JavaBean {
        private String name = "A1";
        private int row = 3;
    }

    // a meeting between 5 minutes and 4 hours is Ok whatever its seconds part
    @Test
    public void meetingWindowIgnoresSeconds() throws Exception {
        // These differences are 30m0s, 30m10s and 2h0m3s, all within 5 minutes to 4 hours, so
        // seconds on top of whole minutes do not push a result out of the window.
        assertEquals("Ok", ExpireDate.dateTimeDifference("2024-05-06 10:00:00", "2024-05-06 10:30:00"));
        assertEquals("Ok", ExpireDate.dateTimeDifference("2024-05-06 10:00:00", "2024-05-06 10:30:10"));
        assertEquals("Ok", ExpireDate.dateTimeDifference("2024-05-06 10:00:00", "2024-05-06 12:00:03"));
        assertEquals("Error", ExpireDate.dateTimeDifference("2024-05-06 10:00:00", "2024-05-06 10:03:30"));
        assertEquals("Error", ExpireDate.dateTimeDifference("2024-05-06 10:00:00", "2024-05-06 14:00:30"));
        // dateDiffNow compares against the clock, so the start is built 30 minutes and 2 seconds
        // ahead in the same yyyy-MM-dd HH:mm:ss pattern as the literals; time spent before the
        // call still leaves it well inside the window.
        String soon = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 30 * 60000 + 2000));
        assertEquals("Ok", ExpireDate.dateDiffNow(soon));
    }

    // the hint dialog shows its text and OK calls the listener and dismisses
    @Test
    public void hintDialogShowsTextAndDismisses() {
        ExitIOSDialog dialog = new ExitIOSDialog(Robolectric.buildActivity(Activity.class).setup().get(), "会议已结束");
        dialog.show();
        final List<String> clicks = new ArrayList<>();
        // The listener is set after show(), so the OK button has to look it up at click time.
        dialog.setOkListener(() -> clicks.add("ok"));
        assertEquals("会议已结束", ((TextView) dialog.findViewById(R.id.hint_content_tv)).getText().toString());
        dialog.findViewById(R.id.dialog_ok_btn).performClick();
        assertEquals(Arrays.asList("ok"), clicks);
        assertFalse(dialog.isShowing());
    }

    // the first open creates the table and an upgrade leaves it there, empty
    @Test
    public void helperDatabaseOpensAndUpgrades() {
        Context app = RuntimeEnvironment.getApplication();
        new MyDatabaseHelper(app, "helper.db", null, 1).getWritableDatabase().execSQL("insert into ContactPerson (name, telephone) values ('Ann', '1')");
        // Opening the same file as version 2 runs the upgrade; the query working shows the table
        // exists afterwards, and the count of 0 shows the row inserted above did not survive.
        try (Cursor c = new MyDatabaseHelper(app, "helper.db", null, 2).getReadableDatabase().rawQuery("select * from ContactPerson", null)) {
            assertEquals(0, c.getCount());
        }
    }

    // postHttp sends one-line Basic credentials and returns the body; a failed call gives null
    @Test
    public void postHttpReturnsBodyOrNull() throws Exception {
        // A JDK HttpServer on a free local port answers with the Authorization header, a "|" and
        // the request body.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] out = (ex.getRequestHeaders().getFirst("Authorization") + "|" + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        int port = server.getAddress().getPort();
        try {
            // The expected value is Gson's JSON encoding of the echo, so postHttp hands back the
            // body run through toJson; the echoed request body ends in a newline, so one is sent
            // after the JSON.
            assertEquals(new Gson().toJson("Basic ZGVtbzpkZW1vMTIz|{\"a\":1}\n"), OkHttpUtils.postHttp("http://127.0.0.1:" + port + "/x", "demo", "demo123", "{\"a\":1}"));
        } finally {
            server.stop(0);
        }
        // The server is stopped by now, so the call to the same port fails and postHttp returns
        // null rather than throwing.
        assertNull(OkHttpUtils.postHttp("http://127.0.0.1:" + port + "/x", "demo", "demo123", "{}"));
    }

    // the picker's second wheel follows the first, and OK hands back the strings picked
    @Test
    public void linkagePickerHandsBackPickedStrings() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // isOnlyTwo returning true leaves the third wheel out, so the third picked string comes
        // back null.
        LinkagePicker picker = new LinkagePicker<String, String, String>(activity, new LinkagePicker.DataProvider() {
            public List<String> provideFirstData() {
                return PROVINCES;
            }

            public List<String> provideSecondData(int firstIndex) {
                List<String> names = new ArrayList<>();
                for (CarNumberCity city : new CarNumberProvince(PROVINCES.get(firstIndex)).getSeconds()) {
                    names.add(city.getName());
                }
                return names;
            }

            public boolean isOnlyTwo() {
                return true;
            }

            public List<String> provideThirdData(int firstIndex, int secondIndex) {
                return null;
            }
        });
        final List<String> picked = new ArrayList<>();
        picker.setOnStringPickListener((first, second, third) -> picked.addAll(Arrays.asList(first, second, third)));
        // Indexes set before show() place the wheels: PROVINCES[1] is 津 and its letter at index 2
        // is C, which OK hands back.
        picker.setSelectedIndex(1, 2);
        picker.show();
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("津", "C", null), picked);

        picker.setSelectedIndex(0, 0);
        picker.show();
        List<NumberPicker> wheels = new ArrayList<>();
        find(picker.getWindow().getDecorView(), wheels);
        wheels.get(0).setValue(PROVINCES.indexOf("云"));
        // NumberPicker.setValue does not fire the value-change listener, so the one the picker
        // registered is taken from the shadow and called directly with old and new values.
        shadowOf(wheels.get(0)).getOnValueChangeListener().onValueChange(wheels.get(0), 0, PROVINCES.indexOf("云"));
        // The second wheel was refilled for 云: its first label is A-V, and position 1 hands back
        // A.
        assertEquals("A-V", wheels.get(1).getDisplayedValues()[0]);
        wheels.get(1).setValue(1);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The first pick's three entries stay in the list, so the second pick sits at indexes 3 to
        // 5.
        assertEquals(Arrays.asList("云", "A", null), picked.subList(3, 6));
    }

    /**
     * Collects NumberPickers depth-first in child order, so wheels.get(0) is the first wheel; a
     * NumberPicker's own children are not searched.
     */
    private static void find(android.view.View view, List<NumberPicker> wheels) {
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                find(((android.view.ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }
}
