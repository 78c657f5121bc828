package com.rallavex.mfw.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.android.Activity.MainActivity;
import com.example.android.TestSupport;
import com.rallavex.mfw.apps.R;
import com.rallavex.mfw.apps.mfwRemoteView;
import com.rallavex.mfw.sdk.PLCM_MFW_WndSize;
import com.rallavex.mfw.tablet.ConversationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Rules of the in-call screen's widgets, on the screen a joined meeting opens. */
@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {
    private final List<ActivityController<?>> built = new ArrayList<>();
    private ConversationActivity conv;
    private VideoGroupView group;

    @Before
    public void setUp() throws Exception {
        TestSupport.login();
        MainActivity main = build(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        while (shadowOf(main).getNextStartedActivity() != null) ; // the permission requests
        main.findViewById(R.id.index_jion_meeting).performClick();
        Activity join = next(main);
        ((TextView) join.findViewById(R.id.conference_number)).setText("6104");
        join.findViewById(R.id.linerlayout_join_meeting_join_btn).performClick();
        next(join);
        idle(2000);
        conv = (ConversationActivity) next(main);
        idle(500);
        group = conv.findViewById(R.id.conv_video_group);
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

    private Activity next(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        try {
            return build(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private VideoCell cell(int slot) {
        return (VideoCell) group.findViewById(slot);
    }

    private static mfwRemoteView remote(VideoCell cell) {
        return (mfwRemoteView) cell.getPlayer();
    }

    // four remotes: the speaker's stream moves to slot 1 with its size; cell-relative video bounds;
    // fullscreen by name moves from one user to another; channels past the eighth get no cell
    @Test
    public void videoGroupFullscreenAndChannels() {
        group.onRefreshChannalCount(4, 11);
        for (int id = 11; id <= 14; id++) group.addChannal(id, "user" + id);
        for (int id = 11; id <= 14; id++) group.onRefreshRemoteResolution(id, new PLCM_MFW_WndSize(320 * (id - 10), 180 * (id - 10)));
        idle(0);
        group.onRefreshActiveSpeaker(14, true);
        assertEquals(14, remote(cell(1)).getStreamId());
        assertEquals(1280, remote(cell(1)).getSurfaceSize().getWidth());
        assertEquals(320, remote(cell(4)).getSurfaceSize().getWidth());

        VideoCell second = cell(2);
        assertTrue(second.getLeft() > 0 || second.getTop() > 0);
        second.reLayout();
        assertEquals(0, second.getVideoView().getLeft());
        assertEquals(0, second.getVideoView().getTop());

        VideoCell third = cell(3);
        group.requestSvcFullscreenByDisplayname(second.getDisplayName());
        group.requestSvcFullscreenByDisplayname(third.getDisplayName());
        assertFalse(second.mIsFullscreen);
        assertTrue(third.mIsFullscreen);
        assertSame(third, group.mFullScreenCell);
        assertEquals(View.GONE, second.getVisibility());
        assertEquals(View.VISIBLE, third.getVisibility());

        group.onRefreshChannalCount(10, -1);
        for (int id = 21; id <= 30; id++) group.addChannal(id, "user" + id);
        assertEquals(0, remote(group.getSendContentCell()).getStreamId());
        assertEquals(View.GONE, group.getSendContentCell().getVisibility());
        assertEquals(View.VISIBLE, cell(8).getVisibility());
    }

    // the shared PDF: one name label however often a file is shown; a re-attached view whose
    // document was closed does not crash
    @Test
    public void pdfViews() {
        group.startSendContent("/sdcard/rallavex/a.pdf");
        group.startSendContent("/sdcard/rallavex/b.pdf");
        idle(0);
        VideoCell cell = group.getSendContentCell();
        int labels = 0;
        for (int i = 0; i < cell.getChildCount(); i++) {
            if (cell.getChildAt(i) instanceof TextView) labels++;
        }
        assertEquals(1, labels);
        assertEquals("Send Content", cell.getDisplayName());

        PDFRenderView pdf = (PDFRenderView) cell.getVideoView();
        cell.removeView(pdf);
        cell.addView(pdf, 0);
        idle(0);
        assertFalse(pdf.isValid());
    }

    // the statistics overlay stops redrawing once removed, and starts again when put back
    @Test
    public void statisticsTimerFollowsAttachment() {
        StatisticView stats = conv.findViewById(R.id.conv_statistic);
        ViewGroup parent = (ViewGroup) stats.getParent();
        parent.removeView(stats);
        shadowOf(stats).clearWasInvalidated();
        idle(7000);
        assertFalse(shadowOf(stats).wasInvalidated());
        parent.addView(stats);
        shadowOf(stats).clearWasInvalidated();
        idle(3500);
        assertTrue(shadowOf(stats).wasInvalidated());
    }
}
