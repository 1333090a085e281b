package com.mivorio.dev623844.app718121;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: picks the theme before the window is made, checks the screen mode,
 * lays out the content under its title and refreshes the ads on every resume.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate, which builds the window from it.
        setTheme(getThemeStyle());
        super.onCreate(savedInstanceState);
        checkScreenMode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshAds();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the screen; any other item falls through to the framework's handling.
        return AppConfig.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
    }

    /**
     * Sets the content and the title; screens other than home get an Up arrow.
     */
    protected void initViews() {
        setContentLayout();
        setTitle(getActivityTitle());
        // The action bar can be null, for instance when the theme has none, so it is checked
        // first.
        ActionBar actionBar = getActionBar();
        if (actionBar != null && !isHomeScreen()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    protected abstract void setContentLayout();

    protected String getActivityTitle() {
        return getString(R.string.app_name);
    }

    protected int getThemeStyle() {
        // Detail screens take their own theme; every other screen takes the app theme.
        return isDetailScreen() ? R.style.DetailOverrides_UnpinnedNoImage : R.style.AppTheme;
    }

    protected boolean isHomeScreen() {
        return false;
    }

    protected boolean isDetailScreen() {
        return false;
    }

    protected boolean checkScreenMode() {
        return false;
    }

    /**
     * Section class names relative to the package, listed on the recycler screen in this order.
     */
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    public void refreshAds() {
    }

    static class ScreenModeChecker {
        /**
         * Answers whether the screen is put in another mode; "none" leaves it as it is.
         */
        boolean check(Activity activity, String mode) {
            return !"none".equals(mode);
        }
    }
}
