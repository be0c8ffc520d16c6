/*
 * Runs a prompt screen whose texts, markers, counters and ad settings are all read from the
 * "vatican" shared preferences, plus a Gson-parsed ScreenConfig stored under "mailed". onCreate
 * picks between two prompt layouts, one of which shows the rating bar and may center the primary
 * button. It then preloads an AdHelper interstitial for the open placement and starts tracking the
 * exit placement. The "madhur" preference carries a shared marker: onCreate and onDestroy write
 * homeMarker, the primary button writes linkMarker before a deep link, and onResume compares it to
 * decide whether to stay or finish. The primary button opens the store, a deep link or buchanan;
 * the secondary shows an exit ad or finishes; close finishes.
 */
package com.HD.Wallpaper.hdimage.hdbackground.wallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class vishwambhar extends Activity {

    /**
     * Counters copied from preferences in onCreate; storeOpenCount and jeanneCount are also bumped
     * locally so they stay equal to their stored values without rereading.
     */
    long checkoutCount;
    long storeOpenCount;
    long birthdayCount;
    long bordersCount;
    long jeanneCount;
    long concludingCount;
    long micahCount;
    /**
     * Marker strings compared against the "madhur" preference in onResume to choose between
     * staying and finishing.
     */
    String linkMarker;
    String waitMarker;
    String adShownMarker;
    String totalPlacement;
    String storePackage;
    String openAdPlacement;
    String exitAdPlacement;
    String aliveMatchOne;
    String aliveMatchTwo;
    String retreats;
    String competitor;
    String hair;
    String tackling;
    String expiration;
    String discusses;
    String organism;
    String ceremonies;
    String marketPrefix;
    String webPrefix;
    String deepLinkPrefix;
    String purple;
    String flagsDefault;
    /**
     * Reset in onCreate, so the first onResume after creation (count 1) skips the marker check and
     * only later resumes evaluate it.
     */
    long resumeCount;
    String verlagTarget;
    /**
     * Flags added to the deep-link intent, parsed from "johnston" with the "tourist" string as the
     * fallback text.
     */
    int intentFlags;
    String homeMarker;
    private InterstitialAd interstitialAd;
    SharedPreferences.Editor editor;
    SharedPreferences prefs;
    Button primaryButton;
    Button secondaryButton;
    ScreenConfig helper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceManager.setDefaultValues(this, "vatican", 0, R.xml.vatican, false);

        resumeCount=0;

        helper = new ScreenConfig();
        prefs = getSharedPreferences("vatican", 0);
        homeMarker = prefs.getString("forgot","");
        openAdPlacement = prefs.getString("arindam","");
        exitAdPlacement = prefs.getString("trina","");
        waitMarker = prefs.getString("profound","");
        adShownMarker = prefs.getString("yashodhan","");
        linkMarker = prefs.getString("artwork","");
        totalPlacement = prefs.getString("heap","");
        aliveMatchOne = prefs.getString("pearce","");
        aliveMatchTwo = prefs.getString("tests","");
        storePackage = prefs.getString("rajnish","");
        retreats = "";
        hair = prefs.getString("hair","");
        tackling = prefs.getString("tackling","");
        competitor = prefs.getString("competitor","");
        discusses= prefs.getString("discusses","");
        expiration = prefs.getString("expiration","");
        ceremonies = prefs.getString("ceremonies","");
        organism = prefs.getString("organism","");
        marketPrefix = prefs.getString("habits","");
        webPrefix = prefs.getString("cologne","");
        deepLinkPrefix = prefs.getString("separating","");
        purple = prefs.getString("purple","");
        flagsDefault = prefs.getString("tourist","");
        verlagTarget = prefs.getString("sanam","");
        intentFlags = Integer.parseInt(prefs.getString("johnston",flagsDefault));
        // Seeds the marker with homeMarker so a later onResume keeps the screen unless another
        // step has overwritten it.
        getSharedPreferences("vatican", 0).edit().putString("madhur", homeMarker).apply();


        // Parse the stored JSON into the config data.
        Gson gson = new Gson();
        // Holds the per-screen settings read below (georgian31, georgian32, dalbhya, verlag,
        // alive).
        ScreenConfig avsjson = gson.fromJson(prefs.getString("mailed", ""), ScreenConfig.class);

        bordersCount = prefs.getLong("borders", 0);
        checkoutCount = prefs.getLong("checkout", 0);
        micahCount = prefs.getLong("micah", 0);
        birthdayCount = prefs.getLong("birthday", 0);
        concludingCount = prefs.getLong("concluding", 0);
        storeOpenCount = prefs.getLong("hilton", 0);
        jeanneCount = prefs.getLong("jeanne", 0);

        setContentView(R.layout.daarun);
        primaryButton = findViewById(R.id.pixar);
        primaryButton.setText(prefs.getString("ashes", ""));
        secondaryButton = findViewById(R.id.fame);
        secondaryButton.setText(prefs.getString("shriyans", ""));
        primaryButton.setOnClickListener(new OpenListener(this));
        secondaryButton.setOnClickListener(new ProceedListener(this));
        Button closeButton = findViewById(R.id.adityanandana);
        RatingBar ratingBar = findViewById(R.id.yale);
        // Hidden by default; only the else branch below shows it.
        ratingBar.setVisibility (View.GONE);
        closeButton.setOnClickListener(new CloseListener(this));
        boolean display_interstitial = false;
        // Guards AdConfig against a null string.
        if (avsjson.georgian31 == null) {
            avsjson.georgian31 = "";
        }
        AdHelper.init(vishwambhar.this);
        AdConfig remoteConfig = new AdConfig(avsjson.georgian31);
        // Preload is allowed only while both placement counts are under the config limits, the
        // store has never been opened ("hilton" still 0), "york" is true, and
        // AdHelper.shouldShowAd agrees.
        if (AdHelper.getLaunchCount(vishwambhar.this,openAdPlacement) < remoteConfig.firstLimit && AdHelper.getClickCount(vishwambhar.this, openAdPlacement) < remoteConfig.secondLimit && prefs.getLong("hilton", 0) < 1 && prefs.getBoolean("york", false) && (AdHelper.shouldShowAd(vishwambhar.this,openAdPlacement,remoteConfig.threshold,remoteConfig.minStep,remoteConfig.submitCount))) {
            display_interstitial = true;
        }

        // Any earlier launch of the total placement, a planned interstitial, a store visit or five
        // or more centerings picks the "service" text; otherwise the rating variant is used.
        if (AdHelper.getLaunchCount(vishwambhar.this,totalPlacement) != 0 || display_interstitial == true || (storeOpenCount >= 1) || (jeanneCount >= 5)) {
            ((TextView) findViewById(R.id.shorts)).setText(prefs.getString("service", ""));
        } else {
            ((TextView) findViewById(R.id.shorts)).setText(prefs.getString("agharna", ""));
            ratingBar.setVisibility (View.VISIBLE);

            // Parse the stored JSON into the config data.
            gson = new Gson();
            avsjson = gson.fromJson(prefs.getString("mailed", ""), ScreenConfig.class);
            if (avsjson.georgian32 == null) {
                avsjson.georgian32 = "";
            }
            remoteConfig = new AdConfig(avsjson.georgian32);
            // Either clause centers the lone primary button: e.g. with "york" false, bordersCount
            // 1, checkoutCount 2 and dalbhya 2, 3 > 2 passes if verlag matches verlagTarget; or
            // micahCount + birthdayCount above 15 with borders + checkout at least 2.
            if (((!prefs.getBoolean("york", false) || AdHelper.getLaunchCount(vishwambhar.this,totalPlacement) == 0) && bordersCount + checkoutCount > avsjson.dalbhya && avsjson.verlag.equals(verlagTarget)) || (micahCount + birthdayCount > 15 && bordersCount + checkoutCount > 1)) {
                findViewById(R.id.fame).setVisibility(View.GONE);
                primaryButton = findViewById(R.id.pixar);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) primaryButton.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                primaryButton.setLayoutParams(params);
                editor = prefs.edit();
                editor.putLong("jeanne", (prefs.getLong("jeanne", 0) + 1));
                editor.apply();
                prefs = getSharedPreferences("vatican", 0);
                jeanneCount++;
            }
        }
        ((TextView) findViewById(R.id.amps)).setText(prefs.getString("djibouti", ""));
        ((TextView) findViewById(R.id.swift)).setText(prefs.getString("elgin", ""));

        if(display_interstitial == true) {
            AdHelper.setAdType(remoteConfig.adType);
            AdHelper.loadAd(remoteConfig.unitId, this,remoteConfig.rewardCode, openAdPlacement);
        }

        if (avsjson.georgian32  == null) {
            avsjson.georgian32  = "";
        }

        // The exit placement is always driven by the georgian32 config, whichever branch ran
        // above.
        remoteConfig = new AdConfig(avsjson.georgian32);

        if (AdHelper.getLaunchCount(vishwambhar.this,exitAdPlacement) < remoteConfig.firstLimit && AdHelper.getClickCount(vishwambhar.this, exitAdPlacement) < remoteConfig.secondLimit && prefs.getLong("hilton", 0) < 1 && prefs.getBoolean("york", false)) {
            AdHelper.setAdType(remoteConfig.adType);
            AdHelper.track(remoteConfig.unitId, this, exitAdPlacement);
        }
    }

    protected void onDestroy() {

        // Restores homeMarker so the stored marker never outlives this screen with a link or ad
        // value.
        getSharedPreferences("vatican", 0).edit().putString("madhur", homeMarker).apply();
        super.onDestroy();
    }

    protected void onResume() {
        super.onResume();

        boolean reload = false;
        resumeCount ++;

        // After the first resume, the stored marker decides: waitMarker or homeMarker keeps the
        // screen, adShownMarker keeps it only when AdHelper.lastPlacement is the open placement,
        // and anything else, such as linkMarker when it matches none of them, finishes.
        if (resumeCount > 1) {
            if (resumeCount > 1) {
                if (getSharedPreferences("vatican", 0).getString("madhur", "").equals(waitMarker)) {
                    reload = true;
                } else if (getSharedPreferences("vatican", 0).getString("madhur", "").equals(adShownMarker)) {
                    if (AdHelper.lastPlacement.equals(openAdPlacement)) {
                        reload = true;
                    } else if (!AdHelper.lastPlacement.equals(exitAdPlacement)) {
                        reload = false;
                    } else {
                        reload = false;
                    }
                } else if (getSharedPreferences("vatican", 0).getString("madhur", "").equals(homeMarker)) {
                    reload = true;
                } else {
                    reload = false;
                }
            } else {
                reload = false;
            }

            if (reload == true) {
                // Parse the stored JSON into the config data.
                Gson  gson = new Gson();
                ScreenConfig avsjson = gson.fromJson(prefs.getString("mailed", ""), ScreenConfig.class);

                if (avsjson.georgian32  == null) {
                    avsjson.georgian32  = "";
                }
                AdConfig remoteConfig = new AdConfig(avsjson.georgian32);
                // Same gate as the exit tracking in onCreate, rechecked because the counts may
                // have changed while away.
                if (AdHelper.getLaunchCount(vishwambhar.this,exitAdPlacement) < remoteConfig.firstLimit && AdHelper.getClickCount(vishwambhar.this, exitAdPlacement) < remoteConfig.secondLimit && prefs.getLong("hilton", 0) < 1 && prefs.getBoolean("york", false)) {
                    if (AdHelper.isAdReady(vishwambhar.this)) {
                        // A ready ad for another placement is destroyed and replaced by exit
                        // tracking; one already pending for the exit placement is kept.
                        if (!AdHelper.pendingPlacement.equals(exitAdPlacement)) {
                            AdHelper.destroy(vishwambhar.this);
                            AdHelper.setAdType(remoteConfig.adType);
                            AdHelper.track(remoteConfig.unitId, this, exitAdPlacement);
                        }
                    } else {
                        AdHelper.setAdType(remoteConfig.adType);
                        AdHelper.track(remoteConfig.unitId, this, exitAdPlacement);
                    }
                }
            }
            // Both branches reset the marker to homeMarker; only a non-reload also closes the
            // screen.
            if (reload == false) {
                getSharedPreferences("vatican", 0).edit().putString("madhur", homeMarker).apply();
                vishwambhar.this.finish();
            } else {
                getSharedPreferences("vatican", 0).edit().putString("madhur", homeMarker).apply();
            }
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results go only to AdHelper.
        AdHelper.onActivityResult(requestCode, resultCode, data);
    }


    // Opens the package page in the preferred store app, falling back to the web link.
    public void openStorePage(Context context, String packageName) {
        boolean marketFound = false;
        // Built from marketPrefix whichever context is passed in.
        final Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.marketPrefix + packageName));
        final PackageManager manager = context.getPackageManager();
        final List<ResolveInfo> list = manager.queryIntentActivities(marketIntent, 0);
        for (ResolveInfo resolveInfo : list) {
            String packageNameMarket = resolveInfo.activityInfo.applicationInfo.packageName;
            // Only the handler whose package equals storePackage is used, pinned with setComponent
            // so no chooser appears; if none matches, the web link is opened instead.
            if (packageNameMarket.equals(this.storePackage)) {
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                ComponentName cn = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                marketIntent.setComponent(cn);
                context.startActivity(marketIntent);
                marketFound = true;
                break;
            }
        }
        if (!marketFound) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.webPrefix + packageName));
            // An ActivityNotFoundException here reaches the caller; OpenListener catches it and
            // finishes.
            context.startActivity(webIntent);
        }
    }

    class CloseListener implements View.OnClickListener {
        final vishwambhar activity;

        CloseListener(vishwambhar activity) {
            this.activity = activity;
        }

        public void onClick(View view) {
            activity.finish();
        }
    }

    class ProceedListener implements View.OnClickListener {
        final vishwambhar activity;

        ProceedListener(vishwambhar activity) {
            this.activity = activity;
        }

        public void onClick(View view) {

            // Parse the stored JSON into the config data.
            Gson  gson = new Gson();
            ScreenConfig avsjson = gson.fromJson(prefs.getString("mailed", ""), ScreenConfig.class);

            if (avsjson.georgian32  == null) {
                avsjson.georgian32  = "";
            }
            AdConfig remoteConfig = new AdConfig(avsjson.georgian32);
            // Adds AdHelper.shouldShowAd to the exit gate; when any check fails or no ad is ready,
            // the screen simply finishes.
            if (AdHelper.getLaunchCount(activity,exitAdPlacement) < remoteConfig.firstLimit && AdHelper.getClickCount(activity, exitAdPlacement) < remoteConfig.secondLimit && prefs.getLong("hilton", 0) < 1 && prefs.getBoolean("york", false) && AdHelper.shouldShowAd(activity,exitAdPlacement,remoteConfig.threshold,remoteConfig.minStep,remoteConfig .submitCount)) {
                if (AdHelper.isAdReady(activity)) {
                    AdHelper.launchAd(activity, remoteConfig.rewardCode,  exitAdPlacement);
                } else {
                    activity.finish();
                }
            } else {
                activity.finish();
            }
        }
    }

    class OpenListener implements View.OnClickListener {
        final vishwambhar activity;
        ScreenConfig config;

        OpenListener(final vishwambhar activity) {
            this.activity = activity;
            Gson  gson = new Gson();
            // Parsed once when the listener is built, so clicks use the config as it was at
            // onCreate.
            this.config = gson.fromJson(prefs.getString("mailed", ""), ScreenConfig.class);
        }

        public void onClick(View view) {

            // Store path only on the first visit: no total-placement launches, store never opened,
            // and fewer than five centerings.
            if(AdHelper.getLaunchCount(activity,totalPlacement) == 0 && (activity.storeOpenCount < 1) && (activity.jeanneCount < 5)) {
                try {
                    openStorePage(activity, activity.getPackageName());
                    activity.editor = activity.prefs.edit();
                    activity.editor.putLong("hilton", activity.prefs.getLong("hilton", 0) + 1);
                    activity.editor.apply();
                    prefs = getSharedPreferences("vatican", 0);
                    activity.storeOpenCount = activity.storeOpenCount + 1;
                } catch (ActivityNotFoundException anfe) {
                    activity.finish();
                }
            } else if (
                    (activity.bordersCount + activity.checkoutCount) % 2 == 0 && config.alive.toLowerCase().equals(aliveMatchOne)
                            || config.alive.toLowerCase().equals(aliveMatchTwo)) {
                Intent linkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLinkPrefix + activity.prefs.getString("arguably", "")));
                linkIntent.addFlags(intentFlags);
                try{
                    // Writing linkMarker first makes the following onResume finish the screen
                    // unless linkMarker equals one of the markers that keep it.
                    getSharedPreferences("vatican", 0).edit().putString("madhur", linkMarker).apply();
                    activity.startActivity(linkIntent);
                }catch (ActivityNotFoundException anfe){
                    activity.finish();
                }
            } else{
                activity.startActivity(new Intent(activity,buchanan.class));
            }
        }
    }

}
