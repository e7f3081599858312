/*
 * Contract for a page hosted in a tab: the page reacts to its tab button, sets up the action bar
 * and fills the options menu.
 */
package com.ixvono;

import android.view.View;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;

public interface TabbedPage {

    public void onTabButtonClick(View button);

    public void initActionBar(ActionBar actionBar);

    public boolean initMenu(Menu menu);

}
