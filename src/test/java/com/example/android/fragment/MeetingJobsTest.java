/*
 * Robolectric tests that drive the meeting screens against the VccpServer test server after
 * logging in through TestSupport. They cover the meetings list on MainActivity, the details screen
 * with share, cancel and edit, booking from the Schedule screen, and instant meetings with the
 * duration picker and a call through ShadowMfwSdk. Activities are started with start, which
 * records each controller in built for tearDown, and later screens are reached by following the
 * started intent with next. Expected row text is built from VccpServer.order. Background answers
 * are awaited with TestSupport.until, and posted main-thread work is flushed with
 * ShadowLooper.idleMainLooper.
 */
package com.example.android.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.android.Activity.MainActivity;
import com.example.android.LoginUtils.BasicAuthInterceptor;
import com.example.android.TestSupport;
import com.example.android.bean.Constants;
import com.example.android.bean.Preference;
import com.example.android.fragment.Activity.MeetingDetailsActivity;
import com.example.android.fragment.Activity.ScheduleAMeetingActivity;
import com.example.android.fragment.Activity.ScheduleMeetingActivity;
import com.example.android.framework.picker.LinkagePicker;
import com.example.android.utils.MessageEvent;
import com.google.gson.JsonObject;
import com.rallavex.mfw.apps.CalllistMan;
import com.rallavex.mfw.apps.ConnectActivity;
import com.rallavex.mfw.apps.R;
import com.rallavex.mfw.engine.ShadowMfwSdk;
import com.rallavex.vccp.VccpServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static com.example.android.TestSupport.until;
import static com.example.android.fragment.Activity.LoginJobsTest.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeetingJobsTest {
    /**
     * Controllers of every activity started through start, in start order; tearDown walks it to
     * pause, stop and destroy each one so no screen outlives its test.
     */
    private final List<ActivityController<?>> built = new ArrayList<>();
    /**
     * Login state from TestSupport.login; meetingsTabListsAndPages takes the user id and token
     * from it to authorise its direct HTTP calls.
     */
    private Preference pref;

    @Before
    public void setUp() throws Exception {
        // Every test begins logged in, so MainActivity loads the meetings list as soon as it
        // starts.
        pref = TestSupport.login();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : built) c.pause().stop().destroy();
        // Brings the server back up before resetting it, so a test that ended while the server was
        // set down does not leave the next test with a dead server.
        VccpServer.setDown(false);
        VccpServer.reset();
    }

    /**
     * Four seeded orders plus eight posted ones make 12; a page holds 10, so a refresh shows 10
     * and one load-more adds the last 2.
     */
    @Test // meetings tab: orders in range with subject, date and time; pull down reloads, pull up adds page 2, also after a reload
    public void meetingsTabListsAndPages() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        ListView lv = main.findViewById(R.id.left_head_linear_layout_listview);
        // The seeded server holds four orders, so four rows means the first load has been applied.
        until(() -> lv.getCount() == 4);
        // Each row reads "subject date time", so it should equal the subject, a space and the
        // server's planStartTime string.
        assertTrue(rows(lv).contains("版本评审会 " + start("版本评审会")));
        assertTrue(rows(lv).contains("项目周例会 " + start("项目周例会")));
        // This client talks to the server directly with the logged-in user's id and token, so the
        // new orders exist only on the server until the list reloads.
        OkHttpClient http = new OkHttpClient.Builder().addInterceptor(new BasicAuthInterceptor(
                pref.getUserLoginResponse().getData().getUserId(), pref.getUserLoginResponse().getData().getToken())).build();
        // Each start is ten days ahead plus i hours, with minutes and seconds forced to zero by
        // the pattern; for i = 8 that is the latest start, the one expected in the last row.
        for (int i = 1; i <= 8; i++) {
            String body = "{\"type\":\"1\",\"subject\":\"例会" + i + "\",\"duration\":\"60\",\"planStartTime\":\""
                    + LocalDateTime.now().plusDays(10).plusHours(i).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:00:00")) + "\"}";
            // The call is synchronous and the response is closed at once; only the side effect on
            // the server matters.
            http.newCall(new Request.Builder().url(Constants.Schedule_An_Immediate_Meeting)
                    .post(RequestBody.create(MediaType.parse("application/json"), body)).build()).execute().close();
        }
        View srl = main.findViewById(R.id.smartRefreshLayout);
        // A 300 px downward drag triggers a refresh, which reloads page one: 10 of the 12 orders.
        pull(srl, 300);
        until(() -> lv.getCount() == 10);
        // Scrolls to the last row and drags up to load the next page, which holds the remaining 2
        // orders.
        pullUp(lv, srl);
        until(() -> lv.getCount() == 12);
        assertTrue(rows(lv).get(11).startsWith("例会8 "));
        // The "update" event reloads the list back to one page of 10; the following load-more must
        // then fetch page 2 again, not a page past it.
        EventBus.getDefault().post(new MessageEvent("update"));
        until(() -> lv.getCount() == 10);
        pullUp(lv, srl);
        until(() -> lv.getCount() == 12);
    }

    @Test // details: name, number, times, password "无"; share opens the chooser; cancel asks, deletes, closes, reloads the list
    public void detailsShareAndCancel() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        ListView lv = main.findViewById(R.id.left_head_linear_layout_listview);
        // Opens the details screen for this order and waits until its title shows the subject.
        Activity d = openRow(main, lv, "季度总结会");
        // Expected conference number and times come from the first conference of the server's
        // order.
        JsonObject c = VccpServer.order("季度总结会").getAsJsonArray("conferences").get(0).getAsJsonObject();
        assertEquals(c.get("conferenceNo").getAsString(), text(d, R.id.act_meeting_detail_confer_number));
        assertEquals(c.get("planStartTime").getAsString(), text(d, R.id.act_meeting_detail_start_time));
        assertEquals(c.get("planEndTime").getAsString(), text(d, R.id.act_meeting_detail_end_time));
        // This seeded order has no password, and the details screen shows "无" for it.
        assertEquals("无", text(d, R.id.act_meeting_detail_confer_password));
        d.findViewById(R.id.meeting_dataile_share).performClick();
        // Sharing starts a chooser; the text being shared sits in the chooser's wrapped
        // EXTRA_INTENT.
        Intent share = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("hello", share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        d.findViewById(R.id.meeting_dataile_cancel_meeting).performClick();
        // Cancel first asks for confirmation; nothing is deleted until the dialog's OK button is
        // pressed.
        assertEquals(d.getString(R.string.cancal_meeting), dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        // After the delete the details screen finishes and the list reloads from 4 rows to 3.
        until(() -> d.isFinishing() && lv.getCount() == 3);
        assertNull(VccpServer.order("季度总结会"));
        // Fails if any thread stack is inside Looper.loop while a frame of MeetingDetailsActivity,
        // or of a class whose name begins with its name, is on the same stack.
        assertFalse(Thread.getAllStackTraces().values().stream().anyMatch(s -> // no network thread left looping in the details screen
                Arrays.stream(s).anyMatch(f -> f.getClassName().equals("android.os.Looper") && f.getMethodName().equals("loop"))
                        && Arrays.stream(s).anyMatch(f -> f.getClassName().startsWith(MeetingDetailsActivity.class.getName()))));
    }

    @Test // edit: the booking screen opens filled in; saving updates the order, closes the details and reloads the list
    public void editUpdatesOrder() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        ListView lv = main.findViewById(R.id.left_head_linear_layout_listview);
        Activity d = openRow(main, lv, "版本评审会");
        // This seeded order has password 135790; the edit must carry it through unchanged.
        assertEquals("135790", text(d, R.id.act_meeting_detail_confer_password));
        d.findViewById(R.id.meeting_dataile_edit).performClick();
        // The edit button starts the booking screen; next builds it from the same intent, extras
        // included.
        Activity e = next(d);
        // Read before saving, because after the rename the order is no longer found under this
        // subject.
        String start = start("版本评审会");
        // The form is filled after it loads, so the test waits for the subject before checking the
        // other fields.
        until(() -> text(e, R.id.schedule_subject).equals("版本评审会"));
        assertEquals("135790", text(e, R.id.schedule_password));
        // The first 16 characters of planStartTime, date plus hours and minutes without seconds,
        // must match the date and time fields joined by a space.
        assertEquals(start.substring(0, 16), text(e, R.id.schedule_start_date) + " " + text(e, R.id.schedule_start_time));
        assertEquals("1小时30分", text(e, R.id.schedule_duration));
        ((EditText) e.findViewById(R.id.schedule_subject)).setText("版本评审会二");
        e.findViewById(R.id.schedule_submit).performClick();
        // Saving must close both the booking and the details screens and reload the list with the
        // new subject at the unchanged start.
        until(() -> e.isFinishing() && d.isFinishing() && rows(lv).contains("版本评审会二 " + start));
        assertNull(VccpServer.order("版本评审会"));
        // The renamed order keeps the password that the form was filled with.
        assertEquals("135790", VccpServer.order("版本评审会二").getAsJsonArray("conferences").get(0).getAsJsonObject().get("password").getAsString());
    }

    @Test // book: Index, Schedule, schedule a meeting; saving creates the order, shows the meetings tab and lists it
    public void bookingListsTheMeeting() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        ListView lv = main.findViewById(R.id.left_head_linear_layout_listview);
        // Index, then Schedule, then the "schedule a meeting" entry, each reached by following the
        // started intent.
        main.findViewById(R.id.index_schedule_meeting).performClick();
        Activity s = next(main);
        s.findViewById(R.id.linearLayout_schedule_a_meeting_linearLayout).performClick();
        Activity b = next(s);
        ((EditText) b.findViewById(R.id.schedule_subject)).setText("新品发布会");
        b.findViewById(R.id.schedule_submit).performClick();
        // Saving closes both the booking and the Schedule screens, and the new order has to appear
        // in the list.
        until(() -> b.isFinishing() && s.isFinishing() && rows(lv).stream().anyMatch(r -> r.startsWith("新品发布会 ")));
        // ViewPager page 1 is the meetings tab, which the app switches to after a booking.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.fl_main_content)).getCurrentItem());
        assertTrue(rows(lv).contains("新品发布会 " + start("新品发布会")));
    }

    @Test // instant meeting: the picker sets the label; >= 4 h and 0:00 show the limit; server down shows an error; then it books and calls
    public void instantMeeting() throws Exception {
        Activity s = start(ScheduleMeetingActivity.class, null);
        s.findViewById(R.id.linearLayout_schedule_meeting_linearLayout).performClick();
        Activity m = next(s);
        // The duration label starts at 2 hours before anything is picked.
        assertEquals("2小时", text(m, R.id.select_a_meeting_duration));
        // Picker indices 4 and 0 give "4小时"; joining with that duration is refused with the 4-hour
        // limit message.
        pick(m, 4, 0, "4小时");
        m.findViewById(R.id.linerlayout_meeting_now_join_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(m.getString(R.string.immediate_meeting_up_to_4_hours), dialogText());
        // Indices 0 and 0 give a zero duration, "00分", which is refused with the up_to_5_hours
        // string.
        pick(m, 0, 0, "00分");
        m.findViewById(R.id.linerlayout_meeting_now_join_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(m.getString(R.string.immediate_meeting_up_to_5_hours), dialogText());
        // Indices 1 and 6 give 1 hour 30 minutes, a duration the app accepts.
        pick(m, 1, 6, "1小时30分");
        ((EditText) m.findViewById(R.id.conference_theme)).setText("临时碰头会");
        // With the server down the booking request fails, and the app shows its request_error
        // dialog.
        VccpServer.setDown(true);
        m.findViewById(R.id.linerlayout_meeting_now_join_btn).performClick();
        until(() -> m.getString(R.string.request_error).equals(dialogText()));
        VccpServer.setDown(false);
        m.findViewById(R.id.linerlayout_meeting_now_join_btn).performClick();
        // Once the server is back, the same click books the meeting; the order is stored with type
        // "0", while the orders posted directly in meetingsTabListsAndPages use type "1".
        until(() -> "成功".equals(dialogText()));
        assertEquals("0", VccpServer.order("临时碰头会").get("type").getAsString());
        // Confirming the success dialog places an outgoing call to 6104 and starts
        // ConnectActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        ShadowLooper.idleMainLooper();
        ShadowMfwSdk.Call call = ShadowMfwSdk.calls().iterator().next();
        assertTrue(call.peer.equals("6104") && !call.incoming);
        assertEquals(ConnectActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        // Once the far end hangs up, the app's call list must become empty.
        ShadowMfwSdk.hangUpRemote(call.id);
        until(CalllistMan.mCallList::isEmpty);
    }

    /**
     * setup runs create, start and resume; the controller is recorded for tearDown, and the main
     * looper is idled so work posted during startup has run before the activity is returned.
     */
    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        built.add(c);
        ShadowLooper.idleMainLooper();
        return c.get();
    }

    /**
     * Builds the activity class named in the most recently started intent, passing that intent so
     * its extras reach the new screen.
     */
    private Activity next(Activity from) throws Exception {
        Intent i = shadowOf(from).getNextStartedActivity();
        return start(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
    }

    /**
     * Scans rows for one beginning with the subject and a space, so "版本评审会" never matches the row
     * "版本评审会二 …".
     */
    private Activity openRow(MainActivity main, ListView lv, String subject) throws Exception {
        until(() -> lv.getCount() == 4);
        int i = 0;
        while (!rows(lv).get(i).startsWith(subject + " ")) i++;
        // Clicks position i with id i, using a freshly built row view as the clicked view.
        lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
        Activity d = next(main);
        assertTrue(d instanceof MeetingDetailsActivity);
        until(() -> text(d, R.id.act_meeting_detail_title).equals(subject));
        return d;
    }

    /**
     * The planStartTime of the order's first conference, as the server stores it.
     */
    private static String start(String subject) {
        return VccpServer.order(subject).getAsJsonArray("conferences").get(0).getAsJsonObject().get("planStartTime").getAsString();
    }

    /**
     * Builds each row from the adapter with no recycled view, so it reads every row the adapter
     * holds, including rows that are not on screen.
     */
    private static List<String> rows(ListView lv) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View v = lv.getAdapter().getView(i, null, lv);
            rows.add(text(v, R.id.quick_meeting_frag_list_title) + " " + text(v, R.id.quick_meeting_frag_list_date)
                    + " " + text(v, R.id.quick_meeting_frag_list_time));
        }
        return rows;
    }

    /**
     * Searches the whole window, so ids from any part of the screen are found.
     */
    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Opens the duration picker, selects the two column indices, confirms, and checks the label
     * the screen shows afterwards.
     */
    private static void pick(Activity m, int first, int second, String label) {
        m.findViewById(R.id.select_a_meeting_duration).performClick();
        LinkagePicker<?, ?, ?> p = (LinkagePicker<?, ?, ?>) ShadowDialog.getLatestDialog();
        p.setSelectedIndex(first, second);
        p.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(label, text(m, R.id.select_a_meeting_duration));
    }

    /**
     * Scrolling to the last row first lets the upward drag count as load-more rather than being
     * taken by the list.
     */
    private static void pullUp(ListView lv, View srl) {
        lv.setSelection(lv.getCount() - 1);
        ShadowLooper.idleMainLooper();
        pull(srl, -300);
    }

    /**
     * Sends down at y = 400, then move and up at 400 + dy, all with one timestamp; for dy = -300
     * the finger goes from 400 to 100, an upward drag, while a positive dy drags down.
     */
    private static void pull(View v, float dy) {
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 1}, {MotionEvent.ACTION_UP, 1}}) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, 400 + e[1] * dy, 0));
        }
        ShadowLooper.idleMainLooper();
    }
}
