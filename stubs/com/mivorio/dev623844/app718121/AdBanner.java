/*
 * Stand-in for the ad network: puts one plain placeholder banner, a solid colour with the word
 * "Ad", into the given layout, and calls no network.
 */
package com.mivorio.dev623844.app718121;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class AdBanner {
    public static void load(Activity activity, LinearLayout layout) {
        load(activity, layout, AdConfig.Placement.CONTENT);
    }

    public static void load(Activity activity, LinearLayout layout, AdConfig.Placement placement) {
        if (layout.getChildCount() > 0) {
            return;
        }
        TextView banner = new TextView(activity);
        banner.setText("Ad");
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(Color.rgb(0xF5, 0x7C, 0x00));
        banner.setGravity(Gravity.CENTER);
        banner.setMinHeight((int) (50 * activity.getResources().getDisplayMetrics().density));
        layout.addView(banner, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    public static void showContentAd(Activity activity, LinearLayout layout) {
        load(activity, layout, AdConfig.Placement.CONTENT);
    }

    public static void onActivityCreated() {
    }
}
