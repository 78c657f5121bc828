/*
 * Robolectric tests that drive LoginActivity and MainActivity through the privacy agreement, login
 * success and failures, remembered passwords, a duplicate main screen and logout, against the
 * server VccpServer.start runs. start() records each controller so destroy() can tear it down, and
 * destroy() also resets the server's down and reply switches that some tests set. Dialogs are read
 * through dialogText() and confirmed through ok(); network answers are awaited with
 * TestSupport.until.
 */
package com.example.android.fragment.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.android.Activity.MainActivity;
import com.example.android.DB.ContactPersonDB;
import com.example.android.TestSupport;
import com.example.android.bean.Preference;
import com.example.android.fragment.ContactPersonFragment;
import com.example.android.fragment.IndexFragment;
import com.example.android.fragment.QuickMeettingFragment;
import com.example.android.fragment.SettingFragment;
import com.rallavex.mfw.apps.R;
import com.rallavex.vccp.VccpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * Every activity started through start() is recorded here so destroy() can take each through
     * pause, stop and destroy, then empty the list before the next test.
     */
    private static final List<ActivityController<?>> built = new ArrayList<>();

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        built.add(c);
        return c.get();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The text of the dialog on screen (ExitIOSDialog, HintDialog), or null (none, or the progress dialog). */
    public static String dialogText() {
        // Only a showing dialog that has a hint_content_tv counts; any other latest dialog, or
        // none at all, gives null.
        Dialog d = ShadowDialog.getLatestDialog();
        TextView t = d == null || !d.isShowing() ? null : (TextView) d.findViewById(R.id.hint_content_tv);
        return t == null ? null : t.getText().toString();
    }

    /**
     * Assumes a dialog is on screen; idling the looper lets anything the OK click posted run
     * before the test goes on.
     */
    public static void ok() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Before
    public void server() {
        VccpServer.start();
    }

    @After
    public void destroy() {
        // Puts the server back up with its normal replies, so switches one test set do not reach
        // the next.
        VccpServer.setDown(false);
        VccpServer.setReply(null);
        for (ActivityController<?> c : built) c.pause().stop().destroy();
        built.clear();
    }

    /**
     * Fills account and password and clicks login; the answer arrives later, so callers wait with
     * TestSupport.until.
     */
    private static LoginActivity login(LoginActivity a, String name, String password) {
        ((TextView) a.findViewById(R.id.business_email)).setText(name);
        ((TextView) a.findViewById(R.id.pass_word)).setText(password);
        a.findViewById(R.id.login_btn).performClick();
        return a;
    }

    // First start: the agreement shows; declining closes, accepting needs the tick and hides it for good.
    @Test
    public void privacyAgreement() {
        LoginActivity a = start(LoginActivity.class, null);
        assertEquals(View.VISIBLE, a.findViewById(R.id.user_privacy_agreement_relative).getVisibility());
        // Declining shows outlogin_hint_1, and its OK finishes the activity.
        a.findViewById(R.id.login_cancel).performClick();
        assertEquals(str(R.string.outlogin_hint_1), dialogText());
        ok();
        assertTrue(a.isFinishing());
        a = start(LoginActivity.class, null);
        // Accepting before the box is ticked only shows the user_privacy_agreement hint; after the
        // tick it hides the panel, and the next start keeps it hidden and stays open, so
        // acceptance is stored.
        a.findViewById(R.id.determine).performClick();
        assertEquals(str(R.string.user_privacy_agreement), dialogText());
        ok();
        a.findViewById(R.id.checkbox_title).performClick();
        a.findViewById(R.id.determine).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.user_privacy_agreement_relative).getVisibility());
        a = start(LoginActivity.class, null);
        assertEquals(View.GONE, a.findViewById(R.id.user_privacy_agreement_relative).getVisibility());
        assertFalse(a.isFinishing());
    }

    // Right password: the main screen opens with its four tabs, each switching page and title.
    @Test
    public void loginOpensMainWithFourTabs() throws Exception {
        LoginActivity a = login(start(LoginActivity.class, null), "demo", "demo123");
        // A successful login finishes LoginActivity after starting MainActivity, whose intent is
        // taken from the shadow.
        TestSupport.until(a::isFinishing);
        MainActivity m = start(MainActivity.class, shadowOf(a).getNextStartedActivity());
        RadioGroup tabs = m.findViewById(R.id.rg_activity_main);
        ViewPager vp = m.findViewById(R.id.fl_main_content);
        Class<?>[] pages = {IndexFragment.class, QuickMeettingFragment.class, ContactPersonFragment.class, SettingFragment.class};
        assertEquals(4, tabs.getChildCount());
        // Going from the last tab down means each click changes the checked tab; the pager page,
        // its fragment class and the middle title must all follow.
        for (int i = 3; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            assertEquals(i, vp.getCurrentItem());
            assertEquals(pages[i], ((android.support.v4.app.FragmentPagerAdapter) vp.getAdapter()).getItem(i).getClass());
            assertEquals(((TextView) tabs.getChildAt(i)).getText().toString(), text(m, R.id.tv_main_title_mid));
        }
    }

    // Wrong password: the login_401 dialog; server down: the error_info_hint dialog; no main screen.
    @Test
    public void loginFailuresShowDialogs() throws Exception {
        LoginActivity a = login(start(LoginActivity.class, null), "demo", "wrong");
        TestSupport.until(() -> str(R.string.login_401).equals(dialogText()));
        ok();
        // setDown makes the next login fail to reach the server, which shows error_info_hint
        // instead of login_401.
        VccpServer.setDown(true);
        login(a, "demo", "demo123");
        TestSupport.until(() -> str(R.string.error_info_hint).equals(dialogText()));
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    // A 200 answer that refuses the login or is no JSON: the login_401 dialog; no main screen.
    @Test
    public void unusableLoginAnswerShowsDialog() throws Exception {
        LoginActivity a = start(LoginActivity.class, null);
        // Both bodies come with status 200: a JSON refusal and a non-JSON page each end in
        // login_401, and the same activity is reused after OK.
        for (String body : new String[]{"{\"errcode\":403,\"errmsg\":\"账号已停用\"}", "<html>维护中</html>"}) {
            VccpServer.setReply(body);
            login(a, "demo", "demo123");
            TestSupport.until(() -> str(R.string.login_401).equals(dialogText()));
            ok();
        }
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    // A second main screen started from the launcher closes at once and keeps the contacts the running one cached.
    @Test
    public void duplicateMainKeepsContactCache() throws Exception {
        TestSupport.login();
        start(MainActivity.class, null);
        ContactPersonDB db = new ContactPersonDB(RuntimeEnvironment.getApplication());
        TestSupport.until(() -> rows(db) > 0);
        int cached = rows(db);
        // A launcher intent on an activity that is not the task root makes MainActivity finish
        // during create; it is not recorded in built, so it is destroyed here.
        ActivityController<MainActivity> dup = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        shadowOf(dup.get()).setIsTaskRoot(false);
        assertTrue(dup.create().get().isFinishing());
        dup.destroy();
        // Destroying the duplicate must leave the contacts the first MainActivity cached in
        // ContactPersonDB untouched.
        assertEquals(cached, rows(db));
    }

    private static int rows(ContactPersonDB db) {
        try (Cursor c = db.select()) {
            return c.getCount();
        }
    }

    // "Remember password": unticked, the next start has no password; ticked, it fills account and password.
    @Test
    public void rememberPasswordFillsNextStart() throws Exception {
        LoginActivity a = start(LoginActivity.class, null);
        // Each click on remeber_password flips the remember_pwd box: this one leaves it unticked,
        // as b's unchecked box shows, b's click ticks it and c's unticks it again.
        a.findViewById(R.id.remeber_password).performClick();
        // The method reference evaluates login(a, ...) once, so the click happens before waiting
        // and until only polls isFinishing.
        TestSupport.until(login(a, "demo", "demo123")::isFinishing);
        LoginActivity b = start(LoginActivity.class, null);
        assertEquals("", text(b, R.id.pass_word));
        assertFalse(((CheckBox) b.findViewById(R.id.remember_pwd)).isChecked());
        b.findViewById(R.id.remeber_password).performClick();
        TestSupport.until(login(b, "demo", "demo123")::isFinishing);
        LoginActivity c = start(LoginActivity.class, null);
        assertEquals("demo", text(c, R.id.business_email));
        assertEquals("demo123", text(c, R.id.pass_word));
        assertTrue(((CheckBox) c.findViewById(R.id.remember_pwd)).isChecked());
        c.findViewById(R.id.remeber_password).performClick();
        TestSupport.until(login(c, "demo", "demo123")::isFinishing);
        assertEquals("", text(start(LoginActivity.class, null), R.id.pass_word));
    }

    // Logout from the settings tab clears the password and shows the login screen.
    @Test
    public void logoutClearsPasswordAndShowsLogin() throws Exception {
        Preference pref = TestSupport.login();
        // Remember is on, yet the logout below must still clear the stored password.
        pref.setIsRemeber("true");
        MainActivity m = start(MainActivity.class, null);
        m.findViewById(R.id.setting_logout).performClick();
        assertEquals(str(R.string.outlogin_hint_2), dialogText());
        ok();
        assertEquals("", pref.getLoginPass());
        assertTrue(m.isFinishing());
        // The login screen MainActivity starts keeps the account and shows no password.
        LoginActivity a = start(LoginActivity.class, shadowOf(m).getNextStartedActivity());
        assertEquals("demo", text(a, R.id.business_email));
        assertEquals("", text(a, R.id.pass_word));
    }
}
