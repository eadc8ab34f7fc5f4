// Stand-in for the ad SDK's AdView, which is not served here: a plain empty View that shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Fetches nothing: the stand-in has no ad server. */
    public void loadAd(AdRequest request) {
    }
}
