// Stand-in for Google Mobile Ads' MobileAds: initialization completes at once.
package com.google.android.gms.ads;

import android.content.Context;

import c.e.b.b.a.d0.b_2;
import c.e.b.b.a.d0.c_2;

public class MobileAds {
    /** initialize(Context, OnInitializationCompleteListener) */
    public static void a(Context context, c_2 listener) {
        listener.a(new b_2());
    }
}
