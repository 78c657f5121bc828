/*
 * Robolectric tests of the call flow through ShadowMfwSdk. They cover dialling from Join meeting,
 * the ringing ConnectActivity, the in-call ConversationActivity and its controls, incoming calls,
 * hang-ups, and the CalllistMan and CalllogMan state left afterwards. setUp logs in, builds
 * MainActivity and drains the intents it started. build records each controller for tearDown. next
 * follows the latest started intent, and idle advances the main looper's clock so timed steps run;
 * the ringing screen's switch after 2000 ms is one of them.
 */
package com.rallavex.mfw.apps;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.example.android.Activity.MainActivity;
import com.example.android.TestSupport;
import com.example.android.fragment.Activity.JionMeetingActivity;
import com.example.android.fragment.Activity.ParticipantActivity;
import com.rallavex.mfw.engine.ShadowContentSendJNI;
import com.rallavex.mfw.engine.ShadowMfwSdk;
import com.rallavex.mfw.tablet.ConversationActivity;
import com.rallavex.mfw.widget.VideoGroupView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CallJobsTest {
    private final List<ActivityController<?>> built = new ArrayList<>();
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.login();
        main = build(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        while (shadowOf(main).getNextStartedActivity() != null) ; // the permission requests
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : built) c.pause().stop().destroy();
    }

    private <T extends Activity> T build(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        built.add(c);
        return c.get();
    }

    /**
     * Fails the test at once if nothing was started, then builds the named class with the same
     * intent.
     */
    private Activity next(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull(i);
        try {
            return build(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Moves the main looper's clock forward by ms and runs every task due by then; idle(0) runs
     * only tasks that are already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private JionMeetingActivity joinScreen() {
        main.findViewById(R.id.index_jion_meeting).performClick();
        return (JionMeetingActivity) next(main);
    }

    /**
     * Fills in the number and password on the Join screen and presses join, which opens the
     * ringing screen.
     */
    private ConnectActivity dial(String number, String password) {
        JionMeetingActivity join = joinScreen();
        ((TextView) join.findViewById(R.id.conference_number)).setText(number);
        ((TextView) join.findViewById(R.id.conference_paaaword)).setText(password);
        join.findViewById(R.id.linerlayout_join_meeting_join_btn).performClick();
        return (ConnectActivity) next(join);
    }

    /**
     * Dials 6104 with no password and waits 2000 ms, after which the ringing screen has closed and
     * MainActivity has started the in-call screen; the extra 500 ms lets its video tiles appear.
     */
    private ConversationActivity inCall() {
        dial("6104", "");
        idle(2000);
        ConversationActivity conv = (ConversationActivity) next(main);
        idle(500);
        return conv;
    }

    /**
     * Checks that exactly one call exists and returns it.
     */
    private static ShadowMfwSdk.Call theCall() {
        assertEquals(1, ShadowMfwSdk.calls().size());
        return ShadowMfwSdk.calls().iterator().next();
    }

    /**
     * The status drawable of call log entry 0, used here as the most recent call.
     */
    private static int lastLogIcon() {
        return CalllogMan.getItemForListView(0).mStatus;
    }

    // join a meeting: Index -> Join -> number and password -> ringing -> in-call screen with one remote tile, mic muted
    @Test
    public void joinMeeting() {
        ConnectActivity connect = dial("6104", "1234");
        // The dialled peer is the number, "**" and the password, so 6104 with password 1234
        // becomes "6104**1234".
        assertEquals("正在呼叫：6104**1234", ((TextView) connect.findViewById(R.id.conn_mo_dial_to_text)).getText().toString());
        assertEquals("6104**1234", theCall().peer);
        idle(2000);
        assertTrue(connect.isFinishing());
        ConversationActivity conv = (ConversationActivity) next(main);
        idle(500);
        // The in-call screen shows one remote video tile, and the microphone starts muted.
        assertEquals(1, ((VideoGroupView) conv.findViewById(R.id.conv_video_group)).getTotalChanNum());
        assertTrue(theCall().micMuted);
        assertTrue(conv.findViewById(R.id.conv_mute).isSelected());
        assertEquals(R.drawable.dialed_call_normal, lastLogIcon());
    }

    // an empty number shows the hint and places no call
    @Test
    public void emptyNumber() {
        JionMeetingActivity join = joinScreen();
        // The join button is pressed with the number field left empty.
        join.findViewById(R.id.linerlayout_join_meeting_join_btn).performClick();
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        assertEquals("请输入会议号！", ((TextView) hint.findViewById(R.id.hint_content_tv)).getText().toString());
        assertNull(shadowOf(join).getNextStartedActivity());
        assertTrue(ShadowMfwSdk.calls().isEmpty());
    }

    // hang up while ringing, with the end button and with BACK
    @Test
    public void hangUpWhileRinging() {
        // way 0 hangs up with the end button and way 1 with BACK; both must leave the same state.
        for (int way = 0; way < 2; way++) {
            ConnectActivity connect = dial("6104", "");
            if (way == 0) connect.findViewById(R.id.conn_mo_endcall_btn).performClick();
            else connect.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            // 2500 ms is past the 2000 ms ringing delay, so no in-call screen may appear even
            // after that time has passed.
            idle(2500);
            assertTrue(connect.isFinishing());
            assertTrue(ShadowMfwSdk.calls().isEmpty());
            assertEquals(0, CalllistMan.getDataSize());
            assertEquals(R.drawable.call_to_no_response, lastLogIcon());
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }

    // hang up from the in-call screen; the far end hanging up closes it too
    @Test
    public void hangUpInCall() {
        ConversationActivity conv = inCall();
        conv.findViewById(R.id.conv_hangup).performClick();
        idle(0);
        assertTrue(conv.isFinishing());
        assertTrue(ShadowMfwSdk.calls().isEmpty());
        assertEquals(0, CalllistMan.getDataSize());
        assertEquals(R.drawable.dialed_call_normal, lastLogIcon());
        // A second call in the same test checks that the first hang-up left nothing behind, this
        // time with the far end hanging up.
        conv = inCall();
        ShadowMfwSdk.hangUpRemote(theCall().id);
        idle(0);
        assertTrue(conv.isFinishing());
        assertEquals(0, CalllistMan.getDataSize());
    }

    // incoming call on the main screen: answer with video, answer with audio, reject
    @Test
    public void incomingCall() {
        // choice is the answer dialog's item index: 0 answers with video, 1 answers with audio, 2
        // rejects.
        for (int choice = 0; choice < 3; choice++) {
            int id = ShadowMfwSdk.ringIn("alice", true);
            idle(0);
            ConnectActivity connect = (ConnectActivity) next(main);
            assertEquals("来电：alice", ((TextView) connect.findViewById(R.id.conn_mt_dial_from_text)).getText().toString());
            connect.findViewById(R.id.conn_mt_answer_btn).performClick();
            shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
            idle(0);
            assertTrue(connect.isFinishing());
            // A rejected call is gone from the SDK and from the call list, is logged as missed,
            // and opens no in-call screen.
            if (choice == 2) {
                assertNull(ShadowMfwSdk.call(id));
                assertEquals(0, CalllistMan.getDataSize());
                assertEquals(R.drawable.income_missed, lastLogIcon());
                assertNull(shadowOf(main).getNextStartedActivity());
                continue;
            }
            assertTrue(ShadowMfwSdk.call(id).connected);
            assertEquals(choice == 0, ShadowMfwSdk.call(id).video);
            assertEquals(R.drawable.income, lastLogIcon());
            ConversationActivity conv = (ConversationActivity) next(main);
            idle(500);
            // An audio answer shows no video tile, and a video answer shows one.
            assertEquals(choice == 0 ? 1 : 0, ((VideoGroupView) conv.findViewById(R.id.conv_video_group)).getTotalChanNum());
            conv.findViewById(R.id.conv_hangup).performClick();
            idle(0);
            assertTrue(conv.isFinishing());
        }
    }

    // a ringing screen opened without extras has no call: the calls' events leave it open
    @Test
    public void connectWithoutExtrasIgnoresCallEvents() {
        // Built with no extras, this screen is tied to no call.
        ConnectActivity connect = build(ConnectActivity.class, new Intent(RuntimeEnvironment.getApplication(), ConnectActivity.class));
        int id = ShadowMfwSdk.ringIn("alice", true);
        idle(0);
        // The call is answered through its call list item directly, not through the screen, so the
        // screen only receives the events.
        CalllistMan.getItem(0).mCallInst.AnswerCall(0, null);
        idle(0);
        ShadowMfwSdk.hangUpRemote(id);
        idle(0);
        assertFalse(connect.isFinishing());
    }

    // in-call controls: mic, speaker, camera, hold/resume, statistics, participants
    @Test
    public void inCallControls() {
        ConversationActivity conv = inCall();
        VideoGroupView group = conv.findViewById(R.id.conv_video_group);
        click(conv, R.id.conv_mute);
        assertFalse(theCall().micMuted);
        assertFalse(conv.findViewById(R.id.conv_mute).isSelected());
        // The speaker state is read from the static field first, since it can carry over from
        // earlier tests.
        boolean speaker = MainActivity.m_bSpeaperMuted;
        click(conv, R.id.conv_speaker);
        assertEquals(!speaker, ShadowMfwSdk.speakerMuted());
        assertEquals(!speaker, conv.findViewById(R.id.conv_speaker).isSelected());
        // Local video starts muted; the camera button unmutes it.
        assertTrue(ShadowMfwSdk.localVideoMuted());
        click(conv, R.id.conv_camera);
        assertFalse(ShadowMfwSdk.localVideoMuted());
        assertFalse(conv.findViewById(R.id.conv_camera).isSelected());
        // Holding removes the remote tile; resuming restores it after 500 ms without opening a new
        // screen from main.
        click(conv, R.id.conv_hold);
        assertTrue(theCall().held);
        assertEquals(0, group.getTotalChanNum());
        assertTrue(conv.findViewById(R.id.conv_hold).isSelected());
        click(conv, R.id.conv_hold);
        idle(500);
        assertFalse(theCall().held);
        assertEquals(1, group.getTotalChanNum());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(conv.findViewById(R.id.conv_hold).isSelected());
        click(conv, R.id.conv_stats);
        assertEquals(View.VISIBLE, conv.findViewById(R.id.conv_statistic).getVisibility());
        assertTrue(conv.findViewById(R.id.conv_stats).isSelected());
        click(conv, R.id.conv_participants);
        assertTrue(next(conv) instanceof ParticipantActivity);
    }

    // share a PDF: the Foxit unlock refuses, the call goes on
    @Test
    public void sharePdf() {
        ConversationActivity conv = inCall();
        // Adds a file to the content list so that the share dialog has an item 0 to pick.
        ContentListMan.addItem("slides.pdf");
        click(conv, R.id.conv_share);
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle(0);
        // The PDF view logs a license refusal, yet content sending has started and the call stays
        // connected.
        assertTrue(ShadowLog.getLogsForTag("PDFRenderView").stream().anyMatch(l -> l.msg.contains("invalidLicenseException")));
        assertTrue(ShadowContentSendJNI.sending());
        assertTrue(conv.findViewById(R.id.conv_share).isSelected());
        assertFalse(conv.isFinishing());
        assertTrue(theCall().connected);
        // A second share click stops the sending.
        click(conv, R.id.conv_share);
        assertFalse(ShadowContentSendJNI.sending());
        click(conv, R.id.conv_hangup);
        assertTrue(conv.isFinishing());
    }

    /**
     * Clicks the view, then runs the tasks that are already due so the click's effects can be
     * checked at once.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle(0);
    }
}
