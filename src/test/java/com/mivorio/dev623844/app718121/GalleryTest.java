/*
 * Robolectric tests of the gallery grid. JUnit makes a new instance per test, so each test gets a
 * freshly set-up Gallery118270 with its rows already laid out. The static helpers are also used by
 * DashboardTest and ViewerTest: one picks a context-menu item, one reads a stream into bytes, one
 * unwraps a chooser. Tests check thumbnails, the tap into the viewer, the wallpaper paths with
 * their permission handling, sharing, Up, and what happens when the recycler is detached.
 */
package com.mivorio.dev623844.app718121;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * Asset path of the grid's second photo, the one behind row 1 and viewer page 1.
     */
    static final String PHOTO_2 = "Gallery118270/gallery_718121_623844_118270/photo_2.jpg";

    private final Application app = RuntimeEnvironment.getApplication();
    private final Gallery118270 gallery = Robolectric.setupActivity(Gallery118270.class);

    /** Long-presses the view and picks the context menu item with that title. */
    static void pickContextItem(View view, String title) {
        // The long press must be consumed, which it is only when a context menu is registered for
        // the view.
        assertTrue(view.performLongClick());
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListAdapter items = menu.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            // Items are matched by their displayed title, so a renamed menu string breaks the
            // lookup and ends in the fail below.
            if (items.getItem(i).toString().equals(title)) {
                shadowOf(menu.getListView()).performItemClick(i);
                return;
            }
        }
        fail("no context menu item " + title);
    }

    static byte[] read(InputStream in) throws Exception {
        // Reads at most 100000 bytes: once the buffer is full, a read of length 0 returns 0 and
        // the loop ends.
        byte[] data = new byte[100000];
        int length = 0;
        for (int n; (n = in.read(data, length, data.length - length)) > 0; ) {
            length += n;
        }
        in.close();
        return Arrays.copyOf(data, length);
    }

    /**
     * Asserts the chooser's action and returns the intent it wraps, which is what the app actually
     * sent.
     */
    static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void gridShowsDecodedThumbnails() throws Exception {
        ImageView thumbnail = (ImageView) gallery.recyclerView.getChildAt(2).findViewById(R.id.thumbnail);
        // The thumbnail loads off the test thread, so the loop sleeps and drains the main looper
        // until a drawable appears, giving up after 500 rounds (about 5 seconds); the width check
        // below then fails if it never came.
        for (int i = 0; i < 500 && thumbnail.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, gallery.recyclerView.getChildCount());
        // 160 pixels wide means the asset was decoded to the grid's thumbnail size rather than
        // used whole.
        assertEquals(160, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void tapOpensViewerAtThatPhoto() {
        gallery.recyclerView.getChildAt(1).performClick();
        Intent started = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery118270_Content.class.getName(), started.getComponent().getClassName());
        // The default of -1 tells a missing extra apart from position 0.
        assertEquals(1, started.getIntExtra("index_position", -1));
    }

    @Test
    public void setAsWallpaperAsksPermissionThenCopiesAndOffersChooser() throws Exception {
        pickContextItem(gallery.recyclerView.getChildAt(1), "Set as wallpaper");
        ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
        // Request code 2 is the one the activity answers in onRequestPermissionsResult below.
        assertEquals(2, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Pops whatever was started before the grant, so the next pop is the chooser started after
        // it.
        shadowOf(gallery).getNextStartedActivity();

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric does not call back on its own, so the result is delivered by hand after
        // granting.
        gallery.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        // The copy must hold exactly the asset's bytes before the chooser is offered.
        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Ghetto Wallpaper/wallpaper.jpg");
        assertArrayEquals(read(app.getAssets().open(PHOTO_2)), read(new java.io.FileInputStream(copy)));
        Intent attach = chosen(shadowOf(gallery).getNextStartedActivity());
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
    }

    @Test
    public void withoutChooserTheWallpaperIsSetDirectly() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With activity checks on, Robolectric only starts intents that resolve, and the test
        // expects the wallpaper to be set through WallpaperManager instead of a chooser.
        shadowOf(app).checkActivities(true);
        pickContextItem(gallery.recyclerView.getChildAt(0), "Set as wallpaper");

        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // The test sends the change broadcast itself and drains the looper so that the app's
        // response, a toast, runs.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rationaleDialogAsksAgainOnlyOnOk() {
        // With a rationale due, the first pick shows a dialog and requests nothing yet.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        pickContextItem(gallery.recyclerView.getChildAt(0), "Set as wallpaper");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNull(shadowOf(gallery).getLastRequestedPermission());

        // Cancel must drop the request; the second pick's OK button is what finally asks with code
        // 2.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(gallery).getLastRequestedPermission());
        pickContextItem(gallery.recyclerView.getChildAt(0), "Set as wallpaper");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
    }

    @Test
    public void shareSendsTheAssetThroughTheProvider() throws Exception {
        pickContextItem(gallery.recyclerView.getChildAt(1), "Share");
        Intent send = chosen(shadowOf(gallery).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI is the provider's authority followed by the asset path.
        assertEquals("content://com.mivorio.dev623844.app718121.provider.FileAssetProvider/" + PHOTO_2, stream.toString());
        // Reading through the content resolver must return the asset's bytes unchanged.
        assertArrayEquals(read(app.getAssets().open(PHOTO_2)), read(app.getContentResolver().openInputStream(stream)));
    }

    @Test
    public void upGoesBack() {
        // Up goes through AppConfig.handleOptionsItem, which finishes the activity.
        shadowOf(gallery).clickMenuItem(android.R.id.home);
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void recyclerDropsItsAdapterOnDetach() {
        ((ViewGroup) gallery.recyclerView.getParent()).removeView(gallery.recyclerView);
        // Removing the recycler from its parent must clear its adapter.
        assertNull(gallery.recyclerView.getAdapter());
    }
}
