package com.mivorio.dev623844.app718121;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens a gallery's viewer from its grid.
 */
final class ContentLauncher {
    /**
     * Starts the intent as given; the caller sets its target and extras.
     */
    static void launch(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
