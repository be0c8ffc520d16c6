/*
 * Loads and shows interstitial ads from one of three networks: Google Mobile Ads, Facebook
 * Audience Network or Unity Ads. The network is picked by matching adType against names read from
 * SharedPreferences in init. Each network has two slots: track preloads an ad that launchAd or
 * onActivityResult later shows through showLoadedAd, while loadAd shows its ad as soon as it
 * arrives. Daily counters in the "vatican" preferences file use keys made of a prefix, a yyyymmdd
 * stamp and a placement; launches use "detect" and clicks or completed views use "chloe". All
 * state is static and shared by every caller, so init must run first, and setAdType must run
 * before track, loadAd or any show.
 */
package com.HD.Wallpaper.hdimage.hdbackground.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class AdHelper
{
    /**
     * Lower-cased network name chosen by setAdType; it only matches one of the three type fields
     * when the stored name is itself lower case.
     */
    private static String adType;
    /**
     * Appended to every logged error message and to admob failure toasts.
     */
    private static String errorSuffix;
    /**
     * Fallback string parsed into requestCode when preference "dying" is absent.
     */
    private static String requestCodeDefault;
    /**
     * Network names read once in init; facebookType also serves as the "init already ran" marker.
     */
    private static String facebookType;
    private static String admobType;
    private static String unityType;
    /**
     * Request code used to start ResultActivity; onActivityResult acts only on this code.
     */
    private static int requestCode;
    /**
     * One shared handle that almost every method and callback reassigns, so callbacks use
     * whichever activity's preferences were fetched last.
     */
    private static SharedPreferences prefs;
    /**
     * Placement of the latest loadAd call; its callbacks credit clicks to this, not to the
     * placement they were created with.
     */
    public static String placementId;
    public static String lastPlacement;
    /**
     * Placement of the latest track call, credited by the track callbacks.
     */
    public static String trackingPlacement;
    public static String pendingPlacement;
    /**
     * Unity game and placement ids of the track slot, filled from "game#placement" ids.
     */
    public static String unityGameId = "";
    public static String unityPlacementId = "";
    /**
     * Unity ids of the loadAd slot, kept apart so a loadAd call does not overwrite the ad that
     * track preloaded.
     */
    public static String loadingUnityGameId = "";
    public static String loadingUnityPlacementId = "";

    /**
     * Track slot for admob, checked by isAdReady and shown when showImmediately is false.
     */
    public static com.google.android.gms.ads.InterstitialAd admobInterstitial;
    private static InterstitialAd facebookInterstitial;
    /**
     * LoadAd slots, shown when showImmediately is true.
     */
    private static com.google.android.gms.ads.InterstitialAd admobLoadingInterstitial;
    private static InterstitialAd facebookLoadingInterstitial;
    private static AdRequest adRequest;
    /**
     * True after launchAdNoResult and false after launchAd; showLoadedAd uses it to pick the
     * loadAd or the track slot.
     */
    private static boolean showImmediately;
    private static String dateSeparator;

    /**
     * Set by launchAd; applicationContext is the context the toasts in isAdReady, launchAd and
     * showLoadedAd use.
     */
    private static Activity hostActivity;
    private static Context applicationContext;

    /**
     * Set by track and loadAd; later launch and show calls run against currentActivity, not
     * against their own argument.
     */
    private static Context appContext;
    private static Activity currentActivity;

    /**
     * Counts track and loadAd calls; isAdReady reports false while it is zero.
     */
    private static int loadCount;
    /**
     * Default value for every preference string read here.
     */
    private static String empty;
    /**
     * Throws NullPointerException on a null name.
     */
    public static void setAdType(String adType)
    {
        AdHelper.adType = adType.toLowerCase();
    }

    /**
     * Runs its body only once per process: facebookType stays non-null afterwards, because a
     * missing "ebook" preference still yields the empty string.
     */
    public static void init(Activity activity)
    {
        if (facebookType == null) {
            prefs = activity.getSharedPreferences("vatican", 0);
            loadCount = 0;
            empty = "";
            errorSuffix = prefs.getString("hair", empty);
            requestCodeDefault = prefs.getString("shotgun", empty);
            facebookType = prefs.getString("ebook", empty);
            admobType = prefs.getString("bubble", empty);
            unityType = prefs.getString("approve", empty);
            // Throws NumberFormatException when neither "dying" nor "shotgun" holds an integer
            // string, and then the remaining setup does not run.
            requestCode = Integer.parseInt(prefs.getString("dying", requestCodeDefault));
            // Removing this separator turns java.sql.Date's yyyy-mm-dd text into an eight-digit
            // yyyymmdd stamp used in every day key.
            dateSeparator = "-";
        }
    }

    /**
     * Reads how many times launchAd or launchAdNoResult ran today for the placement; a key that
     * was never written gives 0, so a new day starts at 0.
     */
    public static long getLaunchCount(Activity activity, String placement)
    {
        // The key is "detect", then today's yyyymmdd stamp, then the placement; replace throws
        // NullPointerException if init has not set dateSeparator.
        String key = "detect" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + placement;
        prefs = activity.getSharedPreferences("vatican", 0);
        return prefs.getLong(key, 0);
    }

    /**
     * Uses the same day-stamp scheme as getLaunchCount, for the counter the click and finish
     * callbacks increment.
     */
    public static long getClickCount(Activity activity, String placement)
    {
        // A placement with no counted clicks today returns 0.
        String key = "chloe" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + placement;
        prefs = activity.getSharedPreferences("vatican", 0);
        return prefs.getLong(key, 0);
    }

    // Counts this request and decides whether an ad is due for the placement
    public static Boolean shouldShowAd(Activity activity, String placement, Long firstTimeOffset, Long repeatCycle, Long maxCount)
    {
        prefs = activity.getSharedPreferences("vatican", 0);
        SharedPreferences.Editor editor = prefs.edit();
        String key = "academic" + placement;
        // The lifetime request count goes up on every call, even those that return false, so the
        // cycle moves forward one step per call.
        Long requestCount = prefs.getLong(key, 0) + 1;
        editor.putLong(key, requestCount);
        editor.apply();

        prefs = activity.getSharedPreferences("vatican", 0);

        String adShowCountKey = "shatrunjay" + placement;
        // Nothing in this class writes the "shatrunjay" count; it is only compared with maxCount
        // here.
        Long adShowCount = prefs.getLong(adShowCountKey, 0);

        // The first request past the offset gives leftCount 0, so an ad is due on that request and
        // then every repeatCycle requests.
        Long leftCount = requestCount - firstTimeOffset - 1;

        if (requestCount <= firstTimeOffset)
        {
            return false;
        }
        // A repeatCycle of 0 throws ArithmeticException here, and null arguments throw
        // NullPointerException when they are unboxed.
        if (leftCount % repeatCycle != 0)
        {
            return false;
        }
        if (!(adShowCount < maxCount))
        {
            return false;
        }

        return true;
    }

    /**
     * Preloads an interstitial into the track slot without showing it; the matching launch call or
     * onActivityResult shows it later.
     */
    public static void track(final String ids, Activity activity, String placement)
    {
        prefs = activity.getSharedPreferences("vatican", 0);
        try
        {
            currentActivity = activity;
            appContext = activity;
            trackingPlacement = placement;
            pendingPlacement = placement;
            // Counted before the network branch, so a call with an unknown type or a failed load
            // still makes isAdReady look past its zero check.
            loadCount++;
            if (adType.equals(admobType))
            {
                // A fresh instance replaces any earlier track ad, so only the latest call's ad can
                // be shown.
                admobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
                admobInterstitial.setAdUnitId(ids);
                adRequest = new AdRequest.Builder().build();
                admobInterstitial.setAdListener(new AdListener()
                {
                    public void onAdClosed()
                    {
                    }
                    public void onAdFailedToLoad(int error)
                    {
                        Log.e("contra", error + errorSuffix);

                        // Preference "chicks" switches on error toasts, here and in every other
                        // handler.
                        if (prefs.getBoolean("chicks", false))
                        {

                            Toast.makeText(appContext, error + errorSuffix, Toast.LENGTH_LONG).show();
                        }

                    }
                    // Leaving the app through the ad counts as a click: today's "chloe" counter
                    // goes up for the placement and for a second key.
                    public void onAdLeftApplication(){
                        SharedPreferences.Editor editor = prefs.edit();

                        // update today's counters
                        String detectTodayKeyCommon = "chloe" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty);
                        String detectTodayKey = detectTodayKeyCommon + trackingPlacement;

                        editor.putLong(detectTodayKey, prefs.getLong(detectTodayKey, 0) + 1);

                        // The second key's suffix comes from preference "heap"; when that is
                        // absent the key is just "chloe" plus the stamp, a per-day total over all
                        // placements.
                        detectTodayKey = detectTodayKeyCommon + prefs.getString("heap", empty);
                        editor.putLong(detectTodayKey, prefs.getLong(detectTodayKey, 0) + 1);
                        editor.apply();

                        // Fetched from currentActivity as it is when the callback fires, which may
                        // be a later activity than the one that started the load.
                        prefs = currentActivity.getSharedPreferences("vatican", 0);
                    }
                    public void onAdLoaded()
                    {
                    }
                    public void onAdOpened()
                    {
                    }
                });
                // Loading is asynchronous; isAdReady later reports whether it finished through
                // isLoaded.
                admobInterstitial.loadAd(adRequest);
            }
            else if (adType.equals(facebookType))
            {
                facebookInterstitial = new InterstitialAd(activity, ids);
                facebookInterstitial.setAdListener(new InterstitialAdListener() {

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("contra", adError.getErrorMessage() + errorSuffix);
                        if (prefs.getBoolean("chicks", false))
                        {

                            Toast.makeText(appContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();

                        // update today's counters
                        String detectTodayKeyCommon = "chloe" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty);
                        String detectTodayKey = detectTodayKeyCommon + trackingPlacement;

                        editor.putLong(detectTodayKey, prefs.getLong(detectTodayKey, 0) + 1);

                        detectTodayKey = detectTodayKeyCommon + prefs.getString("heap", empty);
                        editor.putLong(detectTodayKey, prefs.getLong(detectTodayKey, 0) + 1);
                        editor.apply();

                        prefs = currentActivity.getSharedPreferences("vatican", 0);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });

                facebookInterstitial.loadAd();
            }
            else if (adType.equals(unityType))
            {
                // Ids must have the form "gameId#placementId"; any other number of parts leaves
                // both ids empty and does nothing else, with no toast.
                String[] unityIds = ids.split("#");
                unityGameId = "";
                unityPlacementId = "";
                if (unityIds.length == 2)
                {
                    unityGameId = unityIds[0];
                    unityPlacementId = unityIds[1];
                    // An ad that is already ready skips initialization, since it can be shown from
                    // unityPlacementId as it is.
                    if (!UnityAds.isReady(unityPlacementId))
                    {
                        IUnityAdsListener iUnityAdsListener = new IUnityAdsListener() {
                            public void onUnityAdsReady(String zoneId) {
                            }

                            @Override
                            public void onUnityAdsStart(String zoneId) {

                            }

                            @Override
                            public void onUnityAdsFinish(String zoneId, UnityAds.FinishState result) {
                                // Completed and errored views both bump the day counters, while a
                                // skipped view does not.
                                if (result == UnityAds.FinishState.COMPLETED) {
                                    // update today's counters
                                    SharedPreferences.Editor editor = prefs.edit();

                                    String detectTodayKeyCommon = "chloe" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty);
                                    String detectTodayKey = detectTodayKeyCommon + trackingPlacement;

                                    editor.putLong(detectTodayKey, prefs.getLong(detectTodayKey, 0) + 1);

                                    detectTodayKey = detectTodayKeyCommon + prefs.getString("heap", empty);
                                    editor.putLong(detectTodayKey, prefs.getLong(detectTodayKey, 0) + 1);
                                    editor.apply();

                                    prefs = currentActivity.getSharedPreferences("vatican", 0);
                                }
                                else if (result == UnityAds.FinishState.SKIPPED)
                                {

                                }
                                else if (result == UnityAds.FinishState.ERROR)
                                {
                                    // update today's counters
                                    SharedPreferences.Editor editor = prefs.edit();

                                    String detectTodayKeyCommon = "chloe" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty);
                                    String detectTodayKey = detectTodayKeyCommon + trackingPlacement;

                                    editor.putLong(detectTodayKey, prefs.getLong(detectTodayKey, 0) + 1);

                                    detectTodayKey = detectTodayKeyCommon + prefs.getString("heap", empty);
                                    editor.putLong(detectTodayKey, prefs.getLong(detectTodayKey, 0) + 1);
                                    editor.apply();

                                    prefs = currentActivity.getSharedPreferences("vatican", 0);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                System.out.println(message);
                                if (prefs.getBoolean("chicks", false))
                                {

                                    Toast.makeText(appContext, message, Toast.LENGTH_LONG).show();
                                }

                            }
                        };
                        // The last argument is Unity's test-mode flag, taken from the same
                        // "chicks" preference as the toasts.
                        UnityAds.initialize(currentActivity, unityGameId, iUnityAdsListener, prefs.getBoolean("chicks", false));
                    }
                }
            }
            else
            {
                // An adType that matches none of the three names only raises the "capital" toast.
                if (prefs.getBoolean("chicks", false))
                {
                    Toast.makeText(appContext, appContext.getSharedPreferences("vatican", 0).getString("capital", empty), Toast.LENGTH_LONG).show();
                }
            }
        }
        catch (Exception ex)
        {
            System.out.println(ex.getMessage());
            Log.e("contra", ex.getMessage() + errorSuffix);
            if (prefs.getBoolean("chicks", false))
            {

                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Loads into the loadAd slot and shows the ad as soon as it is ready instead of waiting for a
     * launch call.
     */
    public static void loadAd(final String ids, Activity activity, final Long id, String placement)
    {
        prefs = activity.getSharedPreferences("vatican", 0);
        try
        {
            currentActivity = activity;
            appContext = activity;
            // The callbacks below credit clicks to placementId, so a later loadAd call redirects
            // the counts of an earlier ad still on screen.
            placementId = placement;
            pendingPlacement = placement;
            loadCount++;
            if (adType.equals(admobType))
            {
                admobLoadingInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
                admobLoadingInterstitial.setAdUnitId(ids);
                adRequest = new AdRequest.Builder().build();
                admobLoadingInterstitial.setAdListener(new AdListener()
                {
                    public void onAdClosed()
                    {
                    }
                    public void onAdFailedToLoad(int error)
                    {
                        System.out.println(error + errorSuffix);
                        if (prefs.getBoolean("chicks", false))
                        {

                            Toast.makeText(appContext, error + errorSuffix, Toast.LENGTH_LONG).show();
                        }

                    }
                    public void onAdLeftApplication()
                    {
                        // update today's counters
                        SharedPreferences.Editor editor = prefs.edit();

                        String detectTodayKeyCommon = "chloe" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty);
                        String detectTodayKey = detectTodayKeyCommon + placementId;

                        editor.putLong(detectTodayKey, prefs.getLong(detectTodayKey, 0) + 1);

                        detectTodayKey = detectTodayKeyCommon + prefs.getString("heap", empty);
                        editor.putLong(detectTodayKey, prefs.getLong(detectTodayKey, 0) + 1);
                        editor.apply();

                        prefs = currentActivity.getSharedPreferences("vatican", 0);
                    }
                    public void onAdLoaded()
                    {
                        // Admob goes through launchAdNoResult, so the ad waits for a
                        // ResultActivity round trip whenever id is non-zero.
                        if (admobLoadingInterstitial != null)
                        {
                            // Goes through launchAdNoResult, so the day counters are bumped and,
                            // for a non-zero id, ResultActivity runs before the ad.
                            AdHelper.launchAdNoResult(currentActivity, id, placement);
                        }
                    }
                    public void onAdOpened()
                    {
                    }
                });
                admobLoadingInterstitial.loadAd(adRequest);
            }
            else if (adType.equals(facebookType))
            {
                facebookLoadingInterstitial = new InterstitialAd(activity, ids);
                facebookLoadingInterstitial.setAdListener(new InterstitialAdListener() {

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("chicks", false))
                        {

                            Toast.makeText(appContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                        // Facebook shows directly on load, so the "detect" counters are not bumped
                        // and ResultActivity does not run.
                        if (facebookLoadingInterstitial != null) facebookLoadingInterstitial.show();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // update today's counters
                        SharedPreferences.Editor editor = prefs.edit();

                        String detectTodayKeyCommon = "chloe" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty);
                        String detectTodayKey = detectTodayKeyCommon + placementId;

                        editor.putLong(detectTodayKey, prefs.getLong(detectTodayKey, 0) + 1);

                        detectTodayKey = detectTodayKeyCommon + prefs.getString("heap", empty);
                        editor.putLong(detectTodayKey, prefs.getLong(detectTodayKey, 0) + 1);
                        editor.apply();

                        prefs = currentActivity.getSharedPreferences("vatican", 0);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });

                facebookLoadingInterstitial.loadAd();
            }
            else if (adType.equals(unityType))
            {
                String[] unityIds = ids.split("#");
                loadingUnityGameId = "";
                loadingUnityPlacementId = "";
                if (unityIds.length == 2)
                {
                    loadingUnityGameId = unityIds[0];
                    loadingUnityPlacementId = unityIds[1];
                    // If the placement is already ready nothing is shown here, because showing
                    // happens only in onUnityAdsReady.
                    if (!UnityAds.isReady(loadingUnityPlacementId))
                    {
                        final IUnityAdsListener iUnityAdsListener = new IUnityAdsListener() {
                            public void onUnityAdsReady(String zoneId) {
                                // Shows only when the ready zone is the placement this call asked
                                // for, so readiness of other placements is ignored.
                                if (zoneId.equals(loadingUnityPlacementId)) UnityAds.show(currentActivity, loadingUnityPlacementId);
                            }

                            @Override
                            public void onUnityAdsStart(String zoneId) {

                            }

                            @Override
                            public void onUnityAdsFinish(String zoneId, UnityAds.FinishState result) {
                                // Completed and errored views count, as in track's listener.
                                if (result == UnityAds.FinishState.COMPLETED) {
                                    // update today's counters
                                    SharedPreferences.Editor editor = prefs.edit();

                                    String detectTodayKeyCommon = "chloe" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty);
                                    String detectTodayKey = detectTodayKeyCommon + placementId;

                                    editor.putLong(detectTodayKey, prefs.getLong(detectTodayKey, 0) + 1);

                                    detectTodayKey = detectTodayKeyCommon + prefs.getString("heap", empty);
                                    editor.putLong(detectTodayKey, prefs.getLong(detectTodayKey, 0) + 1);
                                    editor.apply();

                                    prefs = currentActivity.getSharedPreferences("vatican", 0);
                                }
                                else if (result == UnityAds.FinishState.SKIPPED)
                                {

                                }
                                else if (result == UnityAds.FinishState.ERROR)
                                {
                                    // update today's counters
                                    SharedPreferences.Editor editor = prefs.edit();

                                    String detectTodayKeyCommon = "chloe" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty);
                                    String detectTodayKey = detectTodayKeyCommon + placementId;

                                    editor.putLong(detectTodayKey, prefs.getLong(detectTodayKey, 0) + 1);

                                    detectTodayKey = detectTodayKeyCommon + prefs.getString("heap", empty);
                                    editor.putLong(detectTodayKey, prefs.getLong(detectTodayKey, 0) + 1);
                                    editor.apply();

                                    prefs = currentActivity.getSharedPreferences("vatican", 0);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                System.out.println(message);
                                if (prefs.getBoolean("chicks", false))
                                {

                                    Toast.makeText(appContext, message, Toast.LENGTH_LONG).show();
                                }

                            }
                        };
                        UnityAds.initialize(currentActivity, loadingUnityGameId, iUnityAdsListener, prefs.getBoolean("chicks", false));
                    }
                } else {
                    if (prefs.getBoolean("chicks", false))
                    {
                        Toast.makeText(appContext, prefs.getString("capital", empty), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        catch (Exception ex)
        {
            System.out.println(ex.getMessage());
            if (prefs.getBoolean("chicks", false))
            {

                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Reports only on the track slot; the loadAd slots show themselves and are not checked.
     */
    public static boolean isAdReady(Activity activity)
    {
        if (currentActivity == null) return false;

        if (activity == null) return false;
        prefs = activity.getSharedPreferences("vatican", 0);

        // Compares class names, so another instance of the same activity class passes, while a
        // different activity than the one that last called track or loadAd fails.
        if (!currentActivity.getLocalClassName().equals(activity.getLocalClassName()))
            return false;
        try
        {
            if (loadCount == 0)
                return false;

            boolean isAdReady = false;
            if (adType.equals(admobType))
            {
                if (admobInterstitial == null)
                    return false;
                isAdReady = admobInterstitial.isLoaded();
            }
            else if (adType.equals(facebookType))
            {
                if (facebookInterstitial == null)
                    return false;
                isAdReady = facebookInterstitial.isAdLoaded();
            }
            else if (adType.equals(unityType))
            {
                // Checking Unity readiness also clears the loadAd Unity ids.
                loadingUnityGameId = "";
                loadingUnityPlacementId = "";
                isAdReady = UnityAds.isReady(unityPlacementId);
            } else {
                if (prefs.getBoolean("chicks", false))
                {
                    Toast.makeText(applicationContext, prefs.getString("capital", empty), Toast.LENGTH_LONG).show();
                }
            }
            return isAdReady;
        }
        catch (Exception ex)
        {
            Log.e("contra", ex.getMessage() + errorSuffix);
            if (prefs.getBoolean("chicks", false))
            {

                Toast.makeText(applicationContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
            return false;
        }
    }

    /**
     * Shows the track slot's ad, first through ResultActivity when id is non-zero; the host must
     * forward its onActivityResult to this class.
     */
    public static void launchAd(Activity activity, final long id, String placement)
    {
        prefs = activity.getSharedPreferences("vatican", 0);
        // Set before anything can fail, so showLoadedAd picks the track slot even when this call
        // returns early.
        showImmediately = false;
        try
        {
            hostActivity = activity;
            applicationContext  = activity.getApplicationContext();
            // Throws NullPointerException, caught below, if neither track nor loadAd has run yet;
            // a different activity class returns after the "pointe" toast without counting.
            if (!currentActivity.getLocalClassName().equals(hostActivity.getLocalClassName()))
            {
                if (prefs.getBoolean("chicks", false))
                {
                    Toast.makeText(applicationContext, prefs.getString("pointe", empty), Toast.LENGTH_LONG).show();
                }
                return;
            }
            lastPlacement = placement;

            // update detecttoday
            SharedPreferences.Editor editor = prefs.edit();
            // Each launch adds one to today's "detect" counter for the placement and to the key
            // with the "heap" suffix; getLaunchCount reads the first.
            String detectTodayKeyCommon = "detect" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty);
            String detectTodayKey = detectTodayKeyCommon + placement;
            editor.putLong(detectTodayKey, prefs.getLong(detectTodayKey, 0) + 1);

            detectTodayKey = detectTodayKeyCommon + prefs.getString("heap", empty);
            editor.putLong(detectTodayKey, prefs.getLong(detectTodayKey, 0) + 1);
            editor.apply();
            prefs = activity.getSharedPreferences("vatican", 0);

            // An id of 0 shows the ad at once, while any other id is passed to ResultActivity and
            // the ad appears only if it returns RESULT_OK.
            if (id != 0)
            {
                Intent intent = new Intent(applicationContext, ResultActivity.class);

                intent.putExtra("dhyanesh", id);

                intent.putExtra("yudhisthir", prefs.getString("yudhisthir", empty));
                hostActivity.startActivityForResult(intent, requestCode);
            }
            else
            {
                showLoadedAd();
            }
        }
        catch (Exception ex)
        {
            Log.e("contra", ex.getMessage() + errorSuffix);
            if (prefs.getBoolean("chicks", false))
            {

                Toast.makeText(applicationContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Same counting as launchAd, but picks the loadAd slot and checks no activity class;
     * ResultActivity is started from currentActivity, not from the activity argument.
     */
    public static void launchAdNoResult(Activity activity, final long id, String placement)
    {
        prefs = activity.getSharedPreferences("vatican", 0);
        showImmediately = true;
        try
        {
            lastPlacement = placement;

            // update detecttoday
            SharedPreferences.Editor editor = prefs.edit();
            String detectTodayKeyCommon = "detect" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty);
            String detectTodayKey = detectTodayKeyCommon + placement;
            editor.putLong(detectTodayKey, prefs.getLong(detectTodayKey, 0) + 1);

            detectTodayKey = detectTodayKeyCommon + prefs.getString("heap", empty);
            editor.putLong(detectTodayKey, prefs.getLong(detectTodayKey, 0) + 1);
            editor.apply();
            prefs = activity.getSharedPreferences("vatican", 0);

            if (id != 0)
            {
                // Before ResultActivity starts, "madhur" is set from "profound"; showLoadedAd
                // later overwrites it with "yashodhan".
                prefs.edit().putString("madhur", prefs.getString("profound", empty)).apply();

                Intent intent = new Intent(appContext, ResultActivity.class);

                intent.putExtra("dhyanesh", id);

                intent.putExtra("yudhisthir", prefs.getString("yudhisthir", empty));
                currentActivity.startActivityForResult(intent, requestCode);
            }
            else
            {
                showLoadedAd();
            }
        }
        catch (Exception ex)
        {
            if (prefs.getBoolean("chicks", false))
            {
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Does nothing when setAdType was never called.
     */
    public static void destroy(Activity activity)
    {
        try
        {
            if (adType != null) {
                if (adType.equals(admobType))
                {
                    // Admob ads are only dropped by reference, so isAdReady returns false for them
                    // afterwards.
                    if (admobInterstitial != null)
                    {
                        admobInterstitial = null;
                    }
                    if (admobLoadingInterstitial != null)
                    {
                        admobLoadingInterstitial = null;
                    }
                }
                else if (adType.equals(facebookType))
                {
                    // Facebook ads are destroyed but their references are kept.
                    if (facebookInterstitial != null)
                    {
                        facebookInterstitial.destroy();
                    }
                    if (facebookLoadingInterstitial != null)
                    {
                        facebookLoadingInterstitial.destroy();
                    }
                } else if (!adType.equals(unityType)) {
                    if (prefs.getBoolean("chicks", false))
                    {
                        Toast.makeText(activity, prefs.getString("capital", empty), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        catch (Exception ex)
        {
            Log.e("contra", ex.getMessage());
            if (prefs.getBoolean("chicks", false))
            {

                Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Only a result for requestCode with RESULT_OK shows the ad; a cancel or any other code shows
     * nothing.
     */
    static void onActivityResult(int request, int result, Intent data)
    {
        if ((request == requestCode) &&
                (result == Activity.RESULT_OK))
        {
            showLoadedAd();
        }
    }

    /**
     * Needs prefs to be set already, so it can only run after one of the public methods.
     * showImmediately, set by the last launch call, chooses between the loadAd ads and the track
     * ads.
     */
    static void showLoadedAd()
    {
        try
        {
            // Each show that goes ahead first copies "yashodhan" into "madhur".
            String adShownMarker = prefs.getString("yashodhan", empty);
            if (adType.equals(admobType))
            {
                if (showImmediately) {
                    // A slot that was never loaded, or was cleared by destroy, skips both the
                    // marker write and the show.
                    if (admobLoadingInterstitial != null)
                    {
                        prefs.edit().putString("madhur", adShownMarker).apply();
                        admobLoadingInterstitial.show();
                    }
                } else {
                    if (admobInterstitial != null)
                    {
                        prefs.edit().putString("madhur", adShownMarker).apply();
                        admobInterstitial.show();
                    }
                }
            }
            else if (adType.equals(facebookType))
            {
                if (showImmediately) {
                    if (facebookLoadingInterstitial != null)
                    {
                        prefs.edit().putString("madhur", adShownMarker).apply();
                        facebookLoadingInterstitial.show();
                    }
                } else {
                    if (facebookInterstitial != null)
                    {
                        prefs.edit().putString("madhur", adShownMarker).apply();
                        facebookInterstitial.show();
                    }
                }
            }
            else if (adType.equals(unityType))
            {
                // Unity has no slot object to check, so the marker is written even when the
                // placement id is empty.
                if (showImmediately) {
                    prefs.edit().putString("madhur", adShownMarker).apply();
                    UnityAds.show(currentActivity, loadingUnityPlacementId);
                } else {
                    prefs.edit().putString("madhur", adShownMarker).apply();
                    UnityAds.show(currentActivity, unityPlacementId);
                }
            }
            else
            {
                // An unknown network type raises the "capital" toast instead of showing anything.
                if (prefs.getBoolean("chicks", false))
                {
                    Toast.makeText(applicationContext, prefs.getString("capital", empty), Toast.LENGTH_LONG).show();
                }
            }
        }
        catch (Exception ex)
        {
            Log.e("contra", ex.getMessage());
            if (prefs.getBoolean("chicks", false))
            {

                Toast.makeText(applicationContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
