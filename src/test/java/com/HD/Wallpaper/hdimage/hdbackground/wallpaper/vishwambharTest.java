/*
 * Robolectric tests of the exit screen vishwambhar, opened through the launcher intent against the
 * shipped "vatican" defaults. They cover the rate prompt on a first open and the opening ad with a
 * plain message later, plus the "hilton", "jeanne" and "borders" counters that change the layout.
 * They also cover what the primary, secondary and close buttons start and whether the screen stays
 * or leaves on return. Static ad state is wiped before each test and again by reinstall.
 */
package com.HD.Wallpaper.hdimage.hdbackground.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.sql.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class vishwambharTest {
    /**
     * The application context. Each opened screen shares its "vatican" preferences, so values
     * written here are seen by the next open.
     */
    Context context;
    SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        AdHelperTest.resetAdState();
        context = RuntimeEnvironment.getApplication();
        prefs = context.getSharedPreferences("vatican", 0);
    }

    /** A new install: the shipped settings alone. */
    SharedPreferences.Editor reinstall() throws Exception {
        AdHelperTest.resetAdState();
        // commit rather than apply, so the clear is done before the defaults are written.
        // readAgain true then applies them even if they were applied before.
        prefs.edit().clear().commit();
        PreferenceManager.setDefaultValues(context, "vatican", 0, R.xml.vatican, true);
        return prefs.edit();
    }

    /** Opens the screen as the launcher does: through the manifest's MAIN/LAUNCHER activity. */
    ActivityController<vishwambhar> launch() {
        // Resolves the package's launch intent and checks that it targets vishwambhar, so the
        // manifest's launcher entry is tested too.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(vishwambhar.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(vishwambhar.class, intent).setup();
    }

    vishwambhar open() {
        return launch().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The plain message replaces the rate prompt and hides the yale view.
     */
    static void assertPlainMessage(Activity activity) {
        assertEquals("See you again soon.", text(activity, R.id.shorts));
        assertEquals(View.GONE, activity.findViewById(R.id.yale).getVisibility());
    }

    @Test
    public void firstOpenShowsTheRatePromptAndPreloadsTheExitAd() {
        vishwambhar screen = open();
        assertEquals("Leaving already?", text(screen, R.id.amps));
        assertEquals("Thanks for visiting.", text(screen, R.id.swift));
        assertEquals("Enjoying the app? Please rate it.", text(screen, R.id.shorts));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.yale).getVisibility());
        assertEquals("Open", text(screen, R.id.pixar));
        assertEquals("Exit", text(screen, R.id.fame));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fame).getVisibility());
        assertEquals("exit_button", AdHelper.pendingPlacement);
        assertTrue("trina preloaded", AdHelper.isAdReady(screen));
    }

    @Test
    public void laterOpenShowsTheOpeningAdAndThePlainMessage() {
        // Only the second open shows the opening ad at once, counting it under "exit_open" and
        // setting "madhur" to "shown".
        open();
        vishwambhar screen = open();
        assertPlainMessage(screen);
        assertEquals(1, AdHelper.getLaunchCount(screen, "exit_open"));
        assertEquals("exit_open", AdHelper.lastPlacement);
        assertEquals("shown", prefs.getString("madhur", ""));
    }

    @Test
    public void plainMessageWhenAnAdRanTodayOrRatedOrPromptCutShort() throws Exception {
        // Today's key is "detect" plus the java.sql.Date text yyyy-mm-dd without dashes, then the
        // all-placements suffix. A count of 1 there stands for an ad already shown today.
        String today = "detect" + new Date(System.currentTimeMillis()).toString().replace("-", "");
        prefs.edit().putLong(today + "all_placements", 1).apply();
        assertPlainMessage(open());
        // On a fresh install, a "hilton" of 1 or a "jeanne" of 5 each also bring the plain
        // message.
        reinstall().putLong("hilton", 1).apply();
        assertPlainMessage(open());
        reinstall().putLong("jeanne", 5).apply();
        assertPlainMessage(open());
    }

    @Test
    public void exitCountRuleHidesSecondaryCentresPrimaryAndCounts() {
        // A "borders" of 3 hides the secondary button, moves the primary from the right edge to
        // the centre, and raises "jeanne" from 0 to 1.
        prefs.edit().putLong("borders", 3).apply();
        vishwambhar screen = open();
        assertEquals(View.GONE, screen.findViewById(R.id.fame).getVisibility());
        int[] rules = ((RelativeLayout.LayoutParams) screen.findViewById(R.id.pixar).getLayoutParams()).getRules();
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(1, prefs.getLong("jeanne", 0));
    }

    @Test
    public void primaryInRatePromptOpensStoreAppElseWebPageAndCountsRating() throws Exception {
        vishwambhar screen = open();
        screen.findViewById(R.id.pixar).performClick();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()),
                shadowOf(screen).getNextStartedActivity().getData());
        assertEquals(1, prefs.getLong("hilton", 0));

        reinstall().apply();
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "StoreActivity";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = "com.android.vending";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())), store);
        screen = open();
        screen.findViewById(R.id.pixar).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.android.vending", started.getComponent().getPackageName());
        assertEquals(Uri.parse("market://details?id=" + context.getPackageName()), started.getData());
    }

    @Test
    public void primaryOutsideThePromptOpensTheDeepLinkOrBuchanan() {
        // Once "hilton" is set, the primary button opens the deep link in a new task and sets
        // "madhur" to "linked". With a "borders" of 1 it opens buchanan instead.
        prefs.edit().putLong("hilton", 1).apply();
        vishwambhar screen = open();
        screen.findViewById(R.id.pixar).performClick();
        Intent link = shadowOf(screen).getNextStartedActivity();
        assertEquals(Uri.parse("https://example.com/open?item=wallpapers"), link.getData());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, link.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertEquals("linked", prefs.getString("madhur", ""));

        prefs.edit().putLong("borders", 1).apply();
        screen = open();
        screen.findViewById(R.id.pixar).performClick();
        assertEquals(buchanan.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void secondaryShowsTheExitAdAfterTheWaitThenLeavesOnReturn() {
        ActivityController<vishwambhar> controller = launch();
        vishwambhar screen = controller.get();
        // The secondary button starts ResultActivity with a 1500 ms wait instead of leaving.
        screen.findViewById(R.id.fame).performClick();
        Intent wait = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ResultActivity.class.getName(), wait.getComponent().getClassName());
        assertEquals(1500, wait.getLongExtra("dhyanesh", 0));
        assertFalse(screen.isFinishing());

        // Pausing first mirrors the screen losing focus to ResultActivity. The OK result then
        // shows the exit ad, and the screen leaves only once it is resumed.
        controller.pause();
        shadowOf(screen).receiveResult(wait, Activity.RESULT_OK, null);
        assertFalse("shown", AdHelper.admobInterstitial.isLoaded());
        assertEquals("exit_button", AdHelper.lastPlacement);
        controller.resume();
        assertTrue(screen.isFinishing());

        // With "hilton" set, no exit ad is due, so the button leaves at once.
        prefs.edit().putLong("hilton", 1).apply();
        screen = open();
        screen.findViewById(R.id.fame).performClick();
        assertTrue("no ad due: leaves", screen.isFinishing());
    }

    @Test
    public void closeButtonLeaves() {
        vishwambhar screen = open();
        screen.findViewById(R.id.adityanandana).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void comingBackStaysAfterTheOpeningAdAndLeavesAfterTheDeepLink() {
        // A pause and resume after the opening ad keeps the screen open with "madhur" at "home".
        // After the deep link, the same return finishes it.
        open();
        ActivityController<vishwambhar> controller = launch();
        controller.pause().resume();
        assertFalse(controller.get().isFinishing());
        assertEquals("home", prefs.getString("madhur", ""));

        controller.get().findViewById(R.id.pixar).performClick();
        assertEquals("linked", prefs.getString("madhur", ""));
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }
}
