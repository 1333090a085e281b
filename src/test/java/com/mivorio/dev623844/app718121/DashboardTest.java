/*
 * Robolectric tests of the launcher screen. Each test starts it from the manifest's launch intent
 * and checks its section list, its share action and its column count against the real resources.
 */
package com.mivorio.dev623844.app718121;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The cast throws ClassCastException unless the launcher extends MivorioRecyclerActivity,
     * which every test here relies on to reach recyclerView.
     */
    private MivorioRecyclerActivity launch() throws Exception {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return (MivorioRecyclerActivity) Robolectric.buildActivity(launcher, launch).setup().get();
    }

    @Test
    public void launcherListsTheGalleryAndOpensIt() throws Exception {
        MivorioRecyclerActivity home = launch();
        // Row 0 is the simple_list_item_1 TextView itself, showing the label the adapter resolved
        // for the first section.
        assertEquals("Gallery", ((TextView) home.recyclerView.getChildAt(0)).getText().toString());

        home.recyclerView.getChildAt(0).performClick();
        // Pops the explicit intent that the row's click started and checks it names the gallery
        // activity.
        assertEquals(Gallery118270.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareOffersTheStorePage() throws Exception {
        MivorioRecyclerActivity home = launch();
        shadowOf(home).clickMenuItem(R.id.share);
        // The share item starts a chooser, so the send intent is unwrapped from it first.
        Intent send = GalleryTest.chosen(shadowOf(home).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Only the end of the text is checked, the query part naming the app's own package.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.mivorio.dev623844.app718121"));
    }

    @Test
    @Config(qualifiers = "land")
    public void wideScreenGetsMoreColumns() throws Exception {
        MivorioRecyclerActivity home = launch();
        assertEquals(2, ((ColumnGridLayoutManager) home.recyclerView.getLayoutManager()).getSpanCount());

        ViewGroup parent = (ViewGroup) home.recyclerView.getParent();
        // Detaching and reattaching the recycler must not reset the span count back to the one
        // column it was built with.
        parent.removeView(home.recyclerView);
        parent.addView(home.recyclerView);
        assertEquals(2, ((ColumnGridLayoutManager) home.recyclerView.getLayoutManager()).getSpanCount());
    }
}
