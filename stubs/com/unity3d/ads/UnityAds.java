// Stand-in for the Unity Ads SDK (not served here, and ad services are not rebuilt). Plain and at
// once: initialize keeps the listener; with a non-empty game id every placement counts as ready,
// an empty one reports an error. The ready notice and finished plays come from the network or a
// person later, so this stand-in never reports them.
package com.unity3d.ads;

import android.app.Activity;

public final class UnityAds {

    public enum FinishState { COMPLETED, SKIPPED, ERROR }

    public enum UnityAdsError { NOT_INITIALIZED, INVALID_ARGUMENT }

    private static IUnityAdsListener listener;
    private static boolean initialized;

    private UnityAds() {
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
        UnityAds.listener = listener;
        if (gameId == null || gameId.isEmpty()) {
            listener.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, "Invalid game id");
            return;
        }
        initialized = true;
    }

    public static boolean isReady(String placementId) {
        return initialized;
    }

    public static void show(Activity activity, String placementId) {
        if (listener == null) return;
        if (!initialized) {
            listener.onUnityAdsError(UnityAdsError.NOT_INITIALIZED, "Not initialized");
            return;
        }
        listener.onUnityAdsStart(placementId);
    }
}
