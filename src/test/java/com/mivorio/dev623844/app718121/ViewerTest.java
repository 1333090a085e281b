/*
 * Robolectric tests of the photo viewer. Each test gets a new controller that opens
 * Gallery118270_Content at index 1 and runs it through setup. Pages are reached through the
 * adapter's pageFragments after the main looper is drained, and texts are read as they would
 * appear on screen. Tests cover the opening page, the captions toggle across pages and recreation,
 * sharing, and the wallpaper permission path.
 */
package com.mivorio.dev623844.app718121;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {
    private final ActivityController<Gallery118270_Content> controller = Robolectric.buildActivity(Gallery118270_Content.class,
            new Intent(RuntimeEnvironment.getApplication(), Gallery118270_Content.class).putExtra("index_position", 1)).setup();

    private View page(int position) {
        // Draining first lets pending fragment transactions finish, so the page has a view before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Follows the adapter's pageFragments entry for that position to the fragment, then to its
        // view.
        return controller.get().pagerAdapter.pageFragments.get(position).get().getView();
    }

    private static String text(View page, int id) {
        TextView view = (TextView) page.findViewById(id);
        // A view that is not VISIBLE reads as empty, so a GONE caption compares equal to "".
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    private Uri sharedStream() {
        // Pops the chooser the last share started and unwraps the stream it carries.
        Intent chooser = shadowOf(controller.get()).getNextStartedActivity();
        return GalleryTest.chosen(chooser).getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void opensAtTheGivenPhotoWithItsTitleAndCaption() {
        // Index 1 from the intent must become the pager's current item.
        assertEquals(1, controller.get().pager.getCurrentItem());
        assertEquals("Green", text(page(1), R.id.title));
        assertEquals("A plain green placeholder", text(page(1), R.id.caption));
    }

    @Test
    public void captionsToggleOnEveryLivePageAndSurviveRecreation() {
        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        // Pages 0 to 2 are all live around index 1, and each one must hide its caption.
        assertEquals("", text(page(0), R.id.caption));
        assertEquals("", text(page(1), R.id.caption));
        assertEquals("", text(page(2), R.id.caption));

        // Recreation rebuilds every page, and the hidden caption survives because
        // setCaptionVisible stores it in the fragment's arguments.
        controller.recreate();
        assertEquals("Green", text(page(1), R.id.title));
        assertEquals("", text(page(1), R.id.caption));
        // A second toggle after recreation must show the caption again.
        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        assertEquals("A plain green placeholder", text(page(1), R.id.caption));
    }

    @Test
    public void shareFromOptionsAndFromALongPressSendsThisPage() {
        Uri expected = Uri.parse("content://com.mivorio.dev623844.app718121.provider.FileAssetProvider/" + GalleryTest.PHOTO_2);
        shadowOf(controller.get()).clickMenuItem(R.id.share);
        // The options item must share page 1's asset, PHOTO_2.
        assertEquals(expected, sharedStream());

        // A long press on page 1's photo must share that same asset.
        GalleryTest.pickContextItem(page(1).findViewById(R.id.photo), "Share");
        assertEquals(expected, sharedStream());
    }

    @Test
    public void setAsWallpaperFromOptionsAsksPermissionThenOffersChooser() {
        Gallery118270_Content viewer = controller.get();
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        ShadowActivity.PermissionsRequest request = shadowOf(viewer).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        // Pops what was started before the grant, so the later pop is the chooser.
        shadowOf(viewer).getNextStartedActivity();

        shadowOf(viewer.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The permission result is delivered by hand after granting, using request code 2.
        viewer.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent attach = GalleryTest.chosen(shadowOf(viewer).getNextStartedActivity());
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
    }
}
