/*
 * Stand-in for play-services-ads' AdView, which no registry here serves: an ad service is not
 * rebuilt. It is a plain empty View that the layout holds; loadAd shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
