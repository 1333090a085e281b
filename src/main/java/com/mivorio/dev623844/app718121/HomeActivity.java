package com.mivorio.dev623844.app718121;

/**
 * The home screen that the launcher starts: the dashboard, under its action bar, with a content
 * ad.
 */
public class HomeActivity extends DashboardActivity {
    @Override
    protected boolean shouldHideActionBar() {
        return false;
    }

    @Override
    protected boolean shouldShowContentAd() {
        return true;
    }

    @Override
    protected boolean isHomeScreen() {
        // Being home keeps the Up arrow off, because initViews adds it only to other screens.
        return true;
    }
}
