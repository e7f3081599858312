/*
 * Lets the signed-in user edit their profile in three form tables. onCreate takes a UserProfile
 * either from the account or from the saved state, and fillTables turns groups of its fields into
 * FormTableBuilder instances bound to the three UITableView widgets. saveProfile merges the
 * changes the three builders report into one map and sends it through the account. It then fetches
 * the profile again and caches it. The profile and the table fields must be set before fillTables
 * runs, because it reads both.
 */
package com.ixvono;

import android.os.Bundle;

import br.com.dina.ui.widget.UITableView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.ixvono.model.ApiException;
import com.ixvono.model.UserProfile;
import com.ixvono.widget.FormTableBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditProfileActivity extends BaseActivity {
	/**
	 * Current profile shown in the tables; it is also what goes into the saved state, so a
	 * recreated activity shows it without asking the account again.
	 */
	UserProfile profile;
	/**
	 * Replaced on every fillTables call; saveProfile reads whatever builders are current at that
	 * moment.
	 */
	FormTableBuilder basicInfoAdapter;
	FormTableBuilder contactInfoAdapter;
	FormTableBuilder detailInfoAdapter;
	private UITableView basicInfoTable;
	private UITableView contactInfoTable;
	private UITableView detailInfoTable;

	/**
	 * Sends the edited values of all tables, then reloads the profile and caches it in the account.
	 */
	void saveProfile() throws ApiException {
		// The three maps are merged in this order, so when two builders report the same key the
		// later one wins: a key present in both the basic and detail changes keeps the detail
		// value.
		Map values = new HashMap();
		values.putAll(basicInfoAdapter.collectChanges());
		values.putAll(contactInfoAdapter.collectChanges());
		values.putAll(detailInfoAdapter.collectChanges());
		// Only changed values are sent; afterwards the profile is fetched again by uid, so both
		// the field and the account cache hold the fetched copy rather than the locally edited
		// one.
		app.getAccount().updateProfile(values);
		profile = app.getAccount().getProfile(app.getAccount().getUid());
		// Caching it here keeps current the no-argument getProfile that onCreate reads on a fresh
		// start.
		app.getAccount().setProfile(profile);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stored under the same key that onCreate reads back, which needs UserProfile to stay
		// Serializable.
		outState.putSerializable("profile", profile);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_profile);
		
		// A fresh start takes the profile cached in the account; a recreation takes the copy saved
		// in onSaveInstanceState.
		if (savedInstanceState == null) {
			profile = app.getAccount().getProfile();
		} else {
			profile = (UserProfile) savedInstanceState.getSerializable("profile");
		}
		// The tables must be looked up before fillTables, which passes each one to its builder.
		basicInfoTable = (UITableView) findViewById(R.id.basic_info_table);
		contactInfoTable = (UITableView) findViewById(R.id.contact_info_table);
		detailInfoTable = (UITableView) findViewById(R.id.details_info_table);

		getSupportActionBar().setTitle(R.string.title_edit_profile);
		// The tables are built with commit false here; the edit menu item rebuilds them with
		// commit true.
		fillTables(false);
	}

	/**
	 * Each call replaces all three builders, so collectChanges in saveProfile only sees the builders
	 * made by the latest call.
	 */
	final void fillTables(final boolean commit) {
		// Local copy of the field; every getter below reads from it.
		UserProfile profile = this.profile;
		
		// 1. Basic info
		final List basicInfo = new ArrayList();
		// The order of these add calls is the order of the values handed to the builder.
		basicInfo.add(profile.getSex());
		basicInfo.add(profile.getCustomField1());
		basicInfo.add(profile.getCustomField24());
		basicInfo.add(profile.getMarry());
		basicInfo.add(profile.getCustomField27());
		basicInfo.add(profile.getCustomField20());
		basicInfo.add(profile.getCustomField21());
		basicInfo.add(profile.getCustomField5());
		basicInfo.add(profile.getResidePlace());
		
		basicInfoAdapter = new FormTableBuilder(this, basicInfoTable, basicInfo, commit);
		
		// 2. Contact info
		final List<String> contactInfoLabels = new ArrayList<String>();
		final List contactInfo = new ArrayList();
		contactInfo.add(profile.getQq());
		contactInfo.add(profile.getMsn());
		contactInfo.add(profile.getCustomField25());
		contactInfo.add(profile.getCustomField22());
		contactInfo.add(profile.getCustomField31());

		contactInfoAdapter = new FormTableBuilder(this, contactInfoTable, contactInfo, commit);

		// 3. Details info
		final List<String> moreInfoLabels = new ArrayList<String>();
		final List moreInfo = new ArrayList();
		moreInfo.add(profile.getBlood());
		moreInfo.add(profile.getCustomField16());
		moreInfo.add(profile.getBirthDate());
		moreInfo.add(profile.getBirthPlace());
		moreInfo.add(profile.getCustomField12());
		moreInfo.add(profile.getCustomField13());
		moreInfo.add(profile.getCustomField14());
		moreInfo.add(profile.getCustomField15());
		detailInfoAdapter = new FormTableBuilder(this, detailInfoTable, moreInfo, commit);

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem finishItem = menu.add(R.string.edit);
		finishItem.setOnMenuItemClickListener(new StartActionModeListener(this));
		finishItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return true;
	}
	
}
