// Stand-in for the ad SDK (not rebuilt here; no ad network is reached): initialising does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
