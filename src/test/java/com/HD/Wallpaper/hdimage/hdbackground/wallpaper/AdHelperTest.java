package com.HD.Wallpaper.hdimage.hdbackground.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdHelperTest {
    // Values shipped in res/xml/vatican.xml.
    static final String ADMOB = "admob", AUDIENCE = "audience", UNITY = "unity", TOTAL = "all_placements";

    buchanan activity;
    SharedPreferences prefs;

    /** AdHelper and the Unity stand-in keep static state, as in one app process; each test starts anew. */
    static void resetAdState() throws Exception {
        for (Class<?> type : new Class<?>[] {AdHelper.class, UnityAds.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, field.getType() == int.class ? (Object) 0
                            : field.getType() == boolean.class ? (Object) false : null);
                }
            }
        }
    }

    /**
     * Reads a field by reflection even when it is private; owner is null for a static field.
     */
    static Object field(Class<?> type, Object owner, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Before
    public void setUp() throws Exception {
        resetAdState();
        activity = Robolectric.buildActivity(buchanan.class).setup().get();
        // With readAgain false, the defaults are applied only if they have not been applied
        // before, and values already stored are not overwritten.
        PreferenceManager.setDefaultValues(activity, "vatican", 0, R.xml.vatican, false);
        prefs = activity.getSharedPreferences("vatican", 0);
        AdHelper.init(activity);
    }

    @Test
    public void trackThenLaunchShowsAtOnceAndCountsToday() {
        // Mixed case is expected to select the AdMob path just as "admob" does.
        AdHelper.setAdType("AdMob");
        AdHelper.track("unit", activity, "p");
        assertTrue(AdHelper.isAdReady(activity));

        // A zero wait shows the ad directly. The launch is counted under "p" and under the
        // all-placements total, and "madhur" becomes "shown".
        AdHelper.launchAd(activity, 0, "p");
        assertFalse("shown", AdHelper.admobInterstitial.isLoaded());
        assertEquals("p", AdHelper.lastPlacement);
        assertEquals(1, AdHelper.getLaunchCount(activity, "p"));
        assertEquals(1, AdHelper.getLaunchCount(activity, TOTAL));
        assertEquals("shown", prefs.getString("madhur", ""));
    }

    @Test
    public void launchWithIdShowsOnlyAfterResultActivityReturnsOk() {
        AdHelper.setAdType(ADMOB);
        AdHelper.track("unit", activity, "p");
        // A 700 ms wait starts ResultActivity for a result, with the wait in "dhyanesh" and the
        // notice in "yudhisthir". The launch is counted before the ad is shown.
        AdHelper.launchAd(activity, 700, "p");

        Intent wait = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ResultActivity.class.getName(), wait.getComponent().getClassName());
        assertEquals(700, wait.getLongExtra("dhyanesh", 0));
        assertEquals("Your ad is loading...", wait.getStringExtra("yudhisthir"));
        assertEquals(1, AdHelper.getLaunchCount(activity, "p"));

        // Another request code, or 4242 with RESULT_CANCELED, leaves the ad loaded; only 4242 with
        // RESULT_OK shows it.
        AdHelper.onActivityResult(4241, Activity.RESULT_OK, null);
        AdHelper.onActivityResult(4242, Activity.RESULT_CANCELED, null);
        assertTrue("not shown yet", AdHelper.admobInterstitial.isLoaded());
        AdHelper.onActivityResult(4242, Activity.RESULT_OK, null);
        assertFalse(AdHelper.admobInterstitial.isLoaded());
    }

    @Test
    public void isAdReadyAndLaunchKeepToTheActivityClassAndALoadedAd() throws Exception {
        AdHelper.setAdType(AUDIENCE);
        assertFalse("before any load", AdHelper.isAdReady(activity));
        AdHelper.track("", activity, "p");
        assertFalse("the load failed", AdHelper.isAdReady(activity));

        AdHelper.track("placement", activity, "p");
        // A plain Activity is not the buchanan screen the ad was tracked with. The helper reports
        // it as not ready and refuses the launch without counting it.
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(AdHelper.isAdReady(other));
        AdHelper.launchAd(other, 0, "p");
        assertEquals("refused, not counted", 0, AdHelper.getLaunchCount(activity, "p"));
        assertTrue(AdHelper.isAdReady(activity));

        AdHelper.setAdType(UNITY);
        AdHelper.track("game#video", activity, "p");
        assertTrue("ready once initialized", AdHelper.isAdReady(activity));
    }

    @Test
    public void loadAdShowsAsSoonAsItLoads() throws Exception {
        AdHelper.setAdType(ADMOB);
        // With a zero wait, the ad shows as soon as the load callback arrives and is counted like
        // a launch.
        AdHelper.loadAd("unit", activity, 0L, "p");
        assertEquals("through launchAdNoResult", 1, AdHelper.getLaunchCount(activity, "p"));
        assertEquals("shown", prefs.getString("madhur", ""));
        // A 500 ms wait starts ResultActivity instead and sets "madhur" to "waiting".
        AdHelper.loadAd("unit", activity, 500L, "p");
        assertEquals(ResultActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertEquals("waiting", prefs.getString("madhur", ""));

        AdHelper.setAdType(AUDIENCE);
        // The Audience ad is shown directly, so it is no longer loaded, yet no launch is counted
        // for "q".
        AdHelper.loadAd("placement", activity, 0L, "q");
        com.facebook.ads.InterstitialAd audience =
                (com.facebook.ads.InterstitialAd) field(AdHelper.class, null, "facebookLoadingInterstitial");
        assertFalse("shown directly", audience.isAdLoaded());
        assertEquals(0, AdHelper.getLaunchCount(activity, "q"));

        AdHelper.setAdType(UNITY);
        AdHelper.loadAd("game#video", activity, 0L, "r");
        final IUnityAdsListener helperListener = (IUnityAdsListener) field(UnityAds.class, null, "listener");
        final List<String> started = new ArrayList<>();
        Field listener = UnityAds.class.getDeclaredField("listener");
        listener.setAccessible(true);
        listener.set(null, new IUnityAdsListener() {
            public void onUnityAdsReady(String placementId) {
            }
            public void onUnityAdsStart(String placementId) {
                started.add(placementId);
            }
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
            }
            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            }
        });
        assertTrue(started.isEmpty());
        // A ready notice for another placement is ignored; only "video", the part after "#", leads
        // the helper to show the ad.
        helperListener.onUnityAdsReady("banner");
        assertTrue("another placement's notice", started.isEmpty());
        helperListener.onUnityAdsReady("video");
        assertEquals(List.of("video"), started);
    }

    @Test
    public void clicksAndFinishedPlaysCountPerDay() throws Exception {
        // Clicks count per placement and in the total: an AdMob departure from the app, an
        // Audience click, and Unity plays ending COMPLETED or SKIPPED but not ERROR. That gives a
        // total of 1 + 1 + 2 = 4.
        AdHelper.setAdType(ADMOB);
        AdHelper.track("unit", activity, "p");
        ((AdListener) field(com.google.android.gms.ads.InterstitialAd.class, AdHelper.admobInterstitial, "listener"))
                .onAdLeftApplication();
        assertEquals(1, AdHelper.getClickCount(activity, "p"));
        assertEquals(1, AdHelper.getClickCount(activity, TOTAL));

        AdHelper.setAdType(AUDIENCE);
        AdHelper.track("placement", activity, "q");
        Object audience = field(AdHelper.class, null, "facebookInterstitial");
        ((InterstitialAdListener) field(com.facebook.ads.InterstitialAd.class, audience, "listener")).onAdClicked(null);
        assertEquals(1, AdHelper.getClickCount(activity, "q"));

        AdHelper.setAdType(UNITY);
        AdHelper.track("game#video", activity, "r");
        IUnityAdsListener unity = (IUnityAdsListener) field(UnityAds.class, null, "listener");
        unity.onUnityAdsFinish("video", UnityAds.FinishState.COMPLETED);
        unity.onUnityAdsFinish("video", UnityAds.FinishState.SKIPPED);
        unity.onUnityAdsFinish("video", UnityAds.FinishState.ERROR);
        assertEquals(2, AdHelper.getClickCount(activity, "r"));
        assertEquals(4, AdHelper.getClickCount(activity, TOTAL));
    }

    @Test
    public void shouldShowAdAfterOffsetThenEveryCycleUnderTheMaximum() {
        // Seven calls with the arguments 2, 3 and 5 answer yes only on the third and the sixth.
        List<Boolean> answers = new ArrayList<>();
        for (int request = 1; request <= 7; request++) {
            answers.add(AdHelper.shouldShowAd(activity, "p", 2L, 3L, 5L));
        }
        assertEquals(List.of(false, false, true, false, false, true, false), answers);

        // A stored "shatrunjayq" of 1 makes the request for "q" refuse, even with the arguments 0,
        // 1 and 1.
        prefs.edit().putLong("shatrunjayq", 1).apply();
        assertFalse(AdHelper.shouldShowAd(activity, "q", 0L, 1L, 1L));
    }

    @Test
    public void destroyDropsTheAds() {
        // destroy nulls the AdMob ad and leaves the Audience ad no longer ready.
        AdHelper.setAdType(ADMOB);
        AdHelper.track("unit", activity, "p");
        AdHelper.destroy(activity);
        assertNull(AdHelper.admobInterstitial);

        AdHelper.setAdType(AUDIENCE);
        AdHelper.track("placement", activity, "p");
        assertTrue(AdHelper.isAdReady(activity));
        AdHelper.destroy(activity);
        assertFalse(AdHelper.isAdReady(activity));
    }

    @Test
    public void loadErrorsAndUnknownTypesToastOnlyWithChicks() {
        AdHelper.setAdType(ADMOB);
        AdHelper.track("", activity, "p");
        assertNull(ShadowToast.getTextOfLatestToast());

        prefs.edit().putBoolean("chicks", true).apply();
        AdHelper.track("", activity, "p");
        assertEquals("1: ad failed to load", ShadowToast.getTextOfLatestToast());
        AdHelper.setAdType(AUDIENCE);
        AdHelper.loadAd("", activity, 0L, "p");
        assertEquals("Invalid placement id", ShadowToast.getTextOfLatestToast());
        AdHelper.setAdType("other");
        AdHelper.track("unit", activity, "p");
        assertEquals("Unknown ad type", ShadowToast.getTextOfLatestToast());
    }
}
