/*
 * Gives a TabActivity the ActionBarSherlock action bar and menus. A lazily created wrapper in
 * delegate mode receives the content-view calls, key events, menu callbacks and lifecycle events.
 * It calls back into this class through the listener interfaces it implements. The platform menu
 * callbacks that take android.view.Menu are final and are forwarded to the wrapper. Subclasses
 * build their menus by overriding the onCreateOptionsMenu that takes the Sherlock Menu, which
 * onCreatePanelMenu calls for the options panel.
 */
package com.ixvono;

import android.app.TabActivity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.actionbarsherlock.ActionBarSherlock;
import com.actionbarsherlock.ActionBarSherlock.OnActionModeFinishedListener;
import com.actionbarsherlock.ActionBarSherlock.OnActionModeStartedListener;
import com.actionbarsherlock.ActionBarSherlock.OnCreatePanelMenuListener;
import com.actionbarsherlock.ActionBarSherlock.OnMenuItemSelectedListener;
import com.actionbarsherlock.ActionBarSherlock.OnPreparePanelListener;
import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * 带选项卡的活动界面。
 */
public abstract class SherlockTabActivity extends TabActivity implements
		ActionBarSherlock.OnActionModeFinishedListener,
		ActionBarSherlock.OnActionModeStartedListener,
		ActionBarSherlock.OnCreatePanelMenuListener,
		ActionBarSherlock.OnMenuItemSelectedListener,
		ActionBarSherlock.OnPreparePanelListener {

	@Override
	public void onActionModeFinished(ActionMode mode) {
	}

	@Override
	public void onActionModeStarted(ActionMode mode) {
	}

	@Override
	public boolean onCreatePanelMenu(int featureId, Menu menu) {
		// Only the options panel is passed to onCreateOptionsMenu. Every other panel
		// reports no menu.
		return featureId == Window.FEATURE_OPTIONS_PANEL ? onCreateOptionsMenu(menu) : false;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Menu selection is never handled here; this always returns false.
		return false;
	}

	@Override
	public boolean onPreparePanel(int featureId, View v, Menu menu) {
		// Only the options panel is allowed to be prepared and shown.
		return featureId == Window.FEATURE_OPTIONS_PANEL;
	}

	@Override
	public void addContentView(View view, ViewGroup.LayoutParams params) {
		// All content calls go to the wrapper so it can lay the content out together with its
		// action bar.
		getSherlock().addContentView(view, params);
	}

	@Override
	public void closeOptionsMenu() {
		// The superclass closes the menu only when the wrapper reports it did not handle the call.
		if (!getSherlock().dispatchCloseOptionsMenu())
			super.closeOptionsMenu();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The wrapper sees each key first; the platform gets the event only when the wrapper
		// returns false.
		return getSherlock().dispatchKeyEvent(event)
				|| super.dispatchKeyEvent(event);
	}

	@Override
	public void invalidateOptionsMenu() {
		// The superclass is not called; only the wrapper's menu is invalidated.
		getSherlock().dispatchInvalidateOptionsMenu();
	}

	@Override
	public void openOptionsMenu() {
		if (!getSherlock().dispatchOpenOptionsMenu())
			super.openOptionsMenu();
	}

	@Override
	public void setContentView(int layoutResId) {
		getSherlock().setContentView(layoutResId);
	}

	@Override
	public void setContentView(View view) {
		getSherlock().setContentView(view);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		getSherlock().setContentView(view, params);
	}

	/**
	 * {@inheritDoc}
	 */
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
		getSherlock().dispatchConfigurationChanged(config);
	}

	/**
	 * {@inheritDoc}
	 */
	public final boolean onCreateOptionsMenu(android.view.Menu menu) {
		// The wrapper builds its menu from here and reaches back into onCreatePanelMenu above.
		return getSherlock().dispatchCreateOptionsMenu(menu);
	}

	/**
	 * {@inheritDoc}
	 */
	protected void onDestroy() {
		// Unlike onPostResume, the lifecycle forwards here and below run the wrapper before the
		// superclass.
		getSherlock().dispatchDestroy();
		super.onDestroy();
	}

	/**
	 * {@inheritDoc}
	 */
	public final boolean onMenuOpened(int featureId, android.view.Menu menu) {
		// The call counts as handled if either the wrapper or the superclass returns true.
		return getSherlock().dispatchMenuOpened(featureId, menu)
				|| super.onMenuOpened(featureId, menu);
	}

	/**
	 * {@inheritDoc}
	 */
	public final boolean onOptionsItemSelected(android.view.MenuItem item) {
		// The result comes only from the wrapper; the superclass is not consulted.
		return getSherlock().dispatchOptionsItemSelected(item);
	}

	/**
	 * {@inheritDoc}
	 */
	public void onPanelClosed(int featureId, android.view.Menu menu) {
		getSherlock().dispatchPanelClosed(featureId, menu);
		super.onPanelClosed(featureId, menu);
	}

	/**
	 * {@inheritDoc}
	 */
	protected void onPause() {
		getSherlock().dispatchPause();
		super.onPause();
	}

	/**
	 * {@inheritDoc}
	 */
	protected void onPostCreate(Bundle savedInstanceState) {
		getSherlock().dispatchPostCreate(savedInstanceState);
		super.onPostCreate(savedInstanceState);
	}

	/**
	 * {@inheritDoc}
	 */
	protected void onPostResume() {
		// This one calls the superclass first and the wrapper after.
		super.onPostResume();
		getSherlock().dispatchPostResume();
	}

	/**
	 * {@inheritDoc}
	 */
	public final boolean onPrepareOptionsMenu(android.view.Menu menu) {
		return getSherlock().dispatchPrepareOptionsMenu(menu);
	}

	/**
	 * {@inheritDoc}
	 */
	protected void onStop() {
		getSherlock().dispatchStop();
		super.onStop();
	}

	/**
	 * {@inheritDoc}
	 */
	protected void onTitleChanged(CharSequence title, int color) {
		getSherlock().dispatchTitleChanged(title, color);
		super.onTitleChanged(title, color);
	}

	/**
	 * The default shows an options menu with no items; subclasses override it to add items.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * The first call creates the wrapper and later calls return the same instance, so every
	 * dispatch shares one wrapper.
	 */
	private ActionBarSherlock getSherlock() {
		if (mSherlock == null)
			mSherlock = ActionBarSherlock.wrap(this, ActionBarSherlock.FLAG_DELEGATE);
		return mSherlock;
	}

	/**
	 * Returns the wrapper's action bar, not the platform one.
	 */
	public final ActionBar sherlockActionBar() {
		return getSherlock().getActionBar();
	}

	private ActionBarSherlock mSherlock;
}
