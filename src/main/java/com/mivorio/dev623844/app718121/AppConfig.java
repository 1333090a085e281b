package com.mivorio.dev623844.app718121;

import android.app.Activity;
import android.content.Context;
import android.view.MenuItem;

public final class AppConfig {
    /**
     * Up goes back to the parent screen; any other item is left to the caller.
     */
    public static boolean handleOptionsItem(Activity activity, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
            return true;
        }
        return false;
    }

    /**
     * Reads the app_id integer resource, so the value can differ by resource qualifier.
     */
    public static int getAppId(Context context) {
        return context.getResources().getInteger(R.integer.app_id);
    }
}
