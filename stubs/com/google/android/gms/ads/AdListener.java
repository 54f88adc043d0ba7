// Stand-in for the ad SDK (not rebuilt here; no ad network is reached): the ad's callbacks.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
