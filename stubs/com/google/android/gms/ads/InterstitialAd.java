// Stand-in for the ad SDK (not rebuilt here; no ad network is reached). There is no ad server, so
// loadAd loads nothing unless a test has called fill(true). show() shows nothing: the ad is then
// closed, and the listener's onAdClosed() runs on the main thread after the call that showed it.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private static boolean fill;
    private boolean loaded;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    /** For tests only: whether the next loads succeed. */
    public static void fill(boolean on) {
        fill = on;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loaded = fill;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void show() {
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
    }
}
