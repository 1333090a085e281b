/*
 * A base activity for dashboard screens. On creation it either hides the action bar or finds its
 * own index among the names from getActivityClasses. It then shows a content ad if the subclass
 * asks for one and notifies AdBanner. It adds a share action to the options menu and starts the
 * share intent from FeatureFlags when that action is picked. Every other menu item goes to
 * AppConfig first, then to the superclass.
 */
package com.mivorio.dev623844.app718121;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity {
	private ImageView headerImage;
	/**
	 * Stays -1 when no listed name matches this class.
	 */
	int positionIndex = -1;

	public void onBackPressed() {
		super.onBackPressed();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The position lookup runs only when the action bar stays visible.
		if (shouldHideActionBar()) {
			ActionBar actionBar = this.getSupportActionBar();
			if (actionBar != null) {
				actionBar.hide();
			}
		} else if (this.positionIndex == -1) {
			// Find this activity's position among the dashboard's activity class names
			String[] activityClasses = getActivityClasses();
			String curClass = this.getClass().getName();
			String prefix = this.getPackageName() + ".";
			for (int index = 0; index < activityClasses.length; ++index) {
				// Each entry is a class name relative to the package, so the package name plus a
				// dot is prepended before comparing with the fully qualified class name.
				if (curClass.equals(prefix + activityClasses[index])) {
					this.positionIndex = index;
					break;
				}
			}
		}

		if (shouldShowContentAd()) {
			AdBanner.showContentAd(this, (LinearLayout) this.findViewById(R.id.contentAdLayout));
		}

		AdBanner.onActivityCreated();
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = this.getMenuInflater();
		if (inflater != null) {
			inflater.inflate(R.menu.dashboard_options_menu, menu);
		}

		// Added after inflation so the share action follows the items from the menu resource.
		MenuItem shareItem = menu.add(Menu.NONE, R.id.share, 0, R.string.options_menu_share);
		if (shareItem != null) {
			shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			shareItem.setIcon(R.drawable.ic_share_black_24dp);
		}

		return super.onCreateOptionsMenu(menu);
	}

	protected void onDestroy() {
		super.onDestroy();

		// Clears the image and background drawables so they are not kept alive through the view
		// after destruction.
		if (this.headerImage != null) {
			this.headerImage.setImageDrawable(null);
			this.headerImage.setBackgroundDrawable(null);
			this.headerImage = null;
		}
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() != R.id.share) {
			// AppConfig gets the first chance at the item; returning true marks it handled.
			if (!AppConfig.handleOptionsItem(this, item)) {
				return super.onOptionsItemSelected(item);
			}
			return true;
		}
		startActivity(FeatureFlags.createShareIntent(this));
		return true;
	}

	protected abstract boolean shouldHideActionBar();

	protected abstract boolean shouldShowContentAd();

	protected void onPause() {
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
	}

	protected void onStart() {
		super.onStart();
	}

	protected void onStop() {
		super.onStop();
	}
}
