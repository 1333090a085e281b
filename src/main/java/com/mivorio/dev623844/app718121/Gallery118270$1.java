package com.mivorio.dev623844.app718121;

import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

/**
 * Listener for the storage permission rationale dialog.
 */
final class Gallery118270$1 implements DialogInterface.OnClickListener {
    final Gallery118270 activity;

    Gallery118270$1(Gallery118270 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int button) {
        switch(button) {
            // -1 is DialogInterface.BUTTON_POSITIVE; any other button just dismisses the dialog
            // without asking again.
            case -1: {
                ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, this.activity.pendingPermissionCode);
            }
        }
    }
}
