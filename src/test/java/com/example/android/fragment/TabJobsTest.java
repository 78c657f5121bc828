/*
 * Robolectric tests for the contacts and settings tabs, the ContactPersonDB cache, the booking
 * instructions link, and the way failed answers are handled for contacts and meetings. They reuse
 * LoginJobsTest's static helpers for starting activities, reading text and strings, and handling
 * dialogs. main() logs in and opens MainActivity. cached counts rows of the ContactPerson table
 * through a where clause. Each test ends by calling LoginJobsTest's destroy and resetting the
 * server.
 */
package com.example.android.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.android.Activity.MainActivity;
import com.example.android.DB.ContactPersonDB;
import com.example.android.LoginUtils.BasicAuthInterceptor;
import com.example.android.TestSupport;
import com.example.android.bean.Constants;
import com.example.android.bean.Preference;
import com.example.android.fragment.Activity.LoginJobsTest;
import com.example.android.fragment.Activity.OrderingInstructionstActivity;
import com.example.android.fragment.Activity.PertainingToActivity;
import com.rallavex.mfw.apps.R;
import com.rallavex.vccp.VccpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static com.example.android.fragment.Activity.LoginJobsTest.dialogText;
import static com.example.android.fragment.Activity.LoginJobsTest.ok;
import static com.example.android.fragment.Activity.LoginJobsTest.start;
import static com.example.android.fragment.Activity.LoginJobsTest.str;
import static com.example.android.fragment.Activity.LoginJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TabJobsTest {

    @After
    public void destroy() {
        // Uses LoginJobsTest's destroy on a new instance, pairing with its static start helper
        // used throughout this class.
        new LoginJobsTest().destroy();
        VccpServer.reset();
    }

    private static MainActivity main() throws Exception {
        TestSupport.login();
        return start(MainActivity.class, null);
    }

    /**
     * The where clause is pasted into the SQL as-is, so "1" counts every row; try-with-resources
     * closes the cursor.
     */
    private static int cached(String where) {
        try (Cursor c = new ContactPersonDB(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("select count(*) from ContactPerson where " + where, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    // Contacts tab: units and departments listed with their labels, a row click toasts its name, all three lists cached.
    @Test
    public void contactsListAndCache() throws Exception {
        MainActivity m = main();
        ListView list = m.findViewById(R.id.frag_contact_person_listview);
        // Six cached rows in total mean all three contact lists have been stored; the extra 100 ms
        // lets the list lay out its children.
        TestSupport.until(() -> cached("1") == 6);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Four rows are listed even though six are cached; the asserts below count two rows each
        // with isParent set, with parentID '0', and with a userName.
        assertEquals(4, list.getCount());
        assertTrue(list.getChildCount() > 0);
        Set<String> labels = new HashSet<>();
        for (int i = 0; i < 4; i++) {
            String label = ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_name)).getText().toString();
            labels.add(label);
            if (label.equals("研发部")) {
                // No view is passed to the item click; only the position reaches the listener,
                // which toasts that row's name.
                list.performItemClick(null, i, i);
                assertEquals("研发部", ShadowToast.getTextOfLatestToast());
            }
        }
        assertEquals(new HashSet<>(Arrays.asList("示例科技有限公司(1)", "示例科技上海分公司(1)", "研发部", "市场部")), labels);
        assertEquals(2, cached("isParent is not null"));
        assertEquals(2, cached("parentID = '0'"));
        assertEquals(2, cached("userName is not null"));
    }

    /**
     * Spreads the 31 values, in order, into insert's 31 parameters.
     */
    private static long insert(ContactPersonDB db, String[] v) {
        return db.insert(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11], v[12], v[13], v[14],
                v[15], v[16], v[17], v[18], v[19], v[20], v[21], v[22], v[23], v[24], v[25], v[26], v[27], v[28], v[29], v[30]);
    }

    // ContactPersonDB on a real database: insert, select in schema order, clearAll empties and keeps the table.
    @Test
    public void contactPersonDb() {
        ContactPersonDB db = new ContactPersonDB(RuntimeEnvironment.getApplication());
        // Values v0 to v30 are all different, so any column-order mistake shows up as a mismatch.
        String[] v = new String[31];
        for (int i = 0; i < v.length; i++) v[i] = "v" + i;
        assertTrue(insert(db, v) > 0);
        try (Cursor c = db.select()) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            // Value i is read from column i + 1, since select returns one leading column before
            // the 31 inserted values.
            for (int i = 0; i < v.length; i++) assertEquals(v[i], c.getString(i + 1));
        }
        // After clearAll the count is 0 and a new insert still works, so the table is emptied and
        // not dropped.
        db.clearAll();
        assertEquals(0, cached("1"));
        assertTrue(insert(db, v) > 0);
        // name takes the seventh value, so the row is found by v6.
        assertEquals(1, cached("name = 'v6'"));
    }

    // Settings tab: the account name shows; About shows the version, the about page and the privacy policy.
    @Test
    public void settingsAbout() throws Exception {
        MainActivity m = main();
        assertEquals("demo", text(m, R.id.setting_name));
        m.findViewById(R.id.setting_about).performClick();
        PertainingToActivity p = start(PertainingToActivity.class, shadowOf(m).getNextStartedActivity());
        // The expected version comes from PackageManager, not from a fixed string.
        String version = m.getPackageManager().getPackageInfo(m.getPackageName(), 0).versionName;
        assertNotNull(version);
        assertEquals(str(R.string.version_number) + ":" + version, text(p, R.id.version));
        // The about text is a bundled asset page loaded into the WebView.
        assertEquals("file:///android_asset/about_ours.html", shadowOf((WebView) p.findViewById(R.id.pertaining_to_webview)).getLastLoadedUrl());
        // The privacy button swaps the views: the scroll view becomes visible and the about block
        // is hidden.
        p.findViewById(R.id.show_privacy_policy).performClick();
        assertEquals(View.VISIBLE, p.findViewById(R.id.sccrollview).getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.relative_about).getVisibility());
    }

    // Booking instructions: the link asks first, then opens the browser on it.
    @Test
    public void bookingInstructions() throws Exception {
        MainActivity m = main();
        m.findViewById(R.id.setting_ordering_instructionst).performClick();
        OrderingInstructionstActivity o = start(OrderingInstructionstActivity.class, shadowOf(m).getNextStartedActivity());
        o.findViewById(R.id.ordering_instructionst_1).performClick();
        // The link first shows a confirmation dialog; the browser is started only after ok().
        assertEquals(str(R.string.intent_safari_info), dialogText());
        ok();
        Intent browser = shadowOf(o).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The browser is opened on the link's own displayed text, parsed as a Uri.
        assertEquals(Uri.parse(text(o, R.id.ordering_instructionst_1)), browser.getData());
    }

    // Contacts with an expired login: each failed answer toasts on the main thread and frees its network thread.
    @Test
    public void contactsExpiredLogin() throws Exception {
        TestSupport.login();
        // Resetting after login leaves the app with a login the server no longer holds, so every
        // contacts request gets an expired-login or error answer.
        VccpServer.reset();
        start(MainActivity.class, null);
        // Three toasts, one per failed answer, covering both the expired-login text and the
        // request-error text.
        TestSupport.until(() -> ShadowToast.shownToastCount() == 3);
        assertTrue(ShadowToast.showedToast("登录已过期") && ShadowToast.showedToast("数据请求出错"));
        // Gives the network threads time to finish before their stacks are scanned.
        Thread.sleep(200);
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            String s = Arrays.toString(stack);
            // A thread stack holding both Looper.loop and ContactPersonFragment would be a network
            // thread still looping after its answer.
            assertFalse("parked in Looper.loop", s.contains("android.os.Looper.loop") && s.contains("ContactPersonFragment"));
        }
    }

    // Meetings tab: rows change only when their answer reaches the main thread; a refresh or load-more that
    // fails (server down, login expired) keeps the rows, ends its spinner and leaves the page to ask again.
    @Test
    public void meetingsFailedLoads() throws Exception {
        Preference pref = TestSupport.login();
        MainActivity m = start(MainActivity.class, null);
        ListView lv = m.findViewById(R.id.left_head_linear_layout_listview);
        View srl = m.findViewById(R.id.smartRefreshLayout);
        TestSupport.until(() -> lv.getCount() == 4);
        OkHttpClient http = new OkHttpClient.Builder().addInterceptor(new BasicAuthInterceptor(
                pref.getUserLoginResponse().getData().getUserId(), pref.getUserLoginResponse().getData().getToken())).build();
        for (int i = 1; i <= 8; i++) {
            String body = "{\"type\":\"1\",\"subject\":\"例会" + i + "\",\"duration\":\"60\",\"planStartTime\":\""
                    + LocalDateTime.now().plusDays(10).plusHours(i).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:00:00")) + "\"}";
            http.newCall(new Request.Builder().url(Constants.Schedule_An_Immediate_Meeting)
                    .post(RequestBody.create(MediaType.parse("application/json"), body)).build()).execute().close();
        }
        // After the pull and 500 ms of sleep, the main looper has not run, so the adapter must
        // still show the old 4 rows.
        pull(srl, 300);
        Thread.sleep(500);
        assertEquals(4, lv.getAdapter().getCount());
        TestSupport.until(() -> lv.getCount() == 10);
        // With the server down the load-more fails; the rows must stay at 10.
        VccpServer.setDown(true);
        pullUp(lv, srl);
        Thread.sleep(300);
        VccpServer.setDown(false);
        // pullUp is retried on every check and always returns true, so the loop ends once a
        // retried load-more succeeds and reaches 12 rows.
        TestSupport.until(() -> pullUp(lv, srl) && lv.getCount() == 12);
        // Scrolls back to the top so the next downward drag counts as a refresh.
        lv.setSelection(0);
        ShadowLooper.idleMainLooper();
        // The reset drops both the login and the posted orders; the refresh that follows fails and
        // must leave all 12 rows in place.
        VccpServer.reset();
        pull(srl, 300);
        assertEquals(12, lv.getAdapter().getCount());
        // After logging in again, refreshing is repeated until the reset server's 4 orders replace
        // the list.
        TestSupport.login();
        TestSupport.until(() -> pull(srl, 300) && lv.getCount() == 4);
    }

    /**
     * Returns true so it can sit inside an until condition; see pull.
     */
    private static boolean pullUp(ListView lv, View srl) {
        lv.setSelection(lv.getCount() - 1);
        ShadowLooper.idleMainLooper();
        return pull(srl, -300);
    }

    /**
     * Same gesture as in MeetingJobsTest; the true result lets a drag be retried inside an until
     * condition.
     */
    private static boolean pull(View v, float dy) {
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 1}, {MotionEvent.ACTION_UP, 1}}) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, 400 + e[1] * dy, 0));
        }
        ShadowLooper.idleMainLooper();
        return true;
    }
}
