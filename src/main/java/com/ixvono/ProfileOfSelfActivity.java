/*
 * Profile screen for the signed-in account: avatar, name, three buttons and a table of profile
 * sections. onCreate finds the views and, if the account already holds a profile, sets the title
 * and avatar. Each onResume fills the name, menu and buttons from the held profile, or starts
 * LoadProfileTask when none is held. Tapping the avatar starts a pick that onActivityResult
 * carries through crop and upload before showing the new bitmap. ProfileActivity overrides
 * initViews and setActionBarTitle.
 */
package com.ixvono;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import br.com.dina.ui.widget.UITableView;

import com.ixvono.model.IxvonoApi;
import com.ixvono.model.UserProfile;
import com.ixvono.widget.AvatarPicker;
import com.ixvono.widget.AvatarView;

import java.util.ArrayList;
import java.util.Iterator;

public class ProfileOfSelfActivity extends BaseActivity {

	protected AvatarPicker avatarPicker;

	protected Button firstButton;

	protected Button secondButton;

	protected Button thirdButton;

	protected IxvonoApi api;

	protected long userId;

	protected AvatarView avatarView;
	protected Bitmap pendingAvatar;
	protected TextView nameView;
	protected UITableView menuTable;

	/**
	 * Also makes the avatar the place to tap for picking a new one.
	 */
	final void bindAvatar(UserProfile profile) {
		avatarView.loadAvatar(profile.getAvatar());
		avatarView.setOnClickListener(new PickAvatarClickListener(this));
	}

	final void setNameText(UserProfile visitor) {
		nameView.setText(visitor.getUsername());
	}

	protected void setActionBarTitle(String title) {
		getSupportActionBar().setTitle(title);
	}

	/**
	 * onCreate calls this right after setContentView, so the view lookups succeed. It must run
	 * before anything reads api or the views.
	 */
	public void initViews() {
		api = app.getAccount();
		userId = api.getUid();
		avatarPicker = new AvatarPicker(this);

		avatarView = (AvatarView) findViewById(R.id.avatar_view);
		nameView = (TextView) findViewById(R.id.name_text);
		firstButton = (Button) findViewById(R.id.fans_button);
		secondButton = (Button) findViewById(R.id.favorites_button);
		thirdButton = (Button) findViewById(R.id.visitors_button);
		menuTable = (UITableView) findViewById(R.id.menu_view);
	}

	final void setupMenu() {
		final ArrayList<String> captions = new ArrayList<String>();
		captions.add(getString(R.string.title_logs));			// 0
		captions.add(getString(R.string.topmost_photos));		// 1
		captions.add(getString(R.string.newest_photos));		// 2
		captions.add(getString(R.string.lastest_photos));		// 3
		captions.add(getString(R.string.all_photo_albums));		// 4
		captions.add(getString(R.string.title_blogs));			// 5
		captions.add(getString(R.string.title_records));		// 6
		
		// Cleared first because onResume calls this on every resume, and adding again would
		// duplicate rows.
		menuTable.clear();
		Iterator i = captions.iterator();

		while (i.hasNext()) {
			menuTable.addBasicItem((String) i.next());
		}

		// The listener gets the same caption list in the same order, indices 0 to 6 as marked
		// above.
		menuTable.setClickListener(new ProfileSectionSelectListener(this, captions));
		menuTable.commit();

	}

	/**
	 * Initialize view listeners
	 */
	protected final void bindButtons() {
		firstButton.setOnClickListener(new EditProfileClickListener(this));
		secondButton.setOnClickListener(new LettersClickListener(this));
		thirdButton.setOnClickListener(new NoticesClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent result) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// A camera or local pick goes back to the picker, which then returns ACTION_CROP with
			// the decoded avatar.
			case AvatarPicker.ACTION_CAMERA:
			case AvatarPicker.ACTION_LOCAL:
				avatarPicker.onResult(requestCode, result);
				break;
			case AvatarPicker.ACTION_CROP:
				pendingAvatar = avatarPicker.decodeResult(requestCode, result);
				Intent intent = new Intent(this, UploadAvatarActivity.class);

				UploadAvatarActivity.setPendingBitmap(pendingAvatar);
				// The decoded bitmap stays in pendingAvatar, so a RESULT_OK from the upload under
				// request code 261 can show it without reloading.
				startActivityForResult(intent, 261);
				break;
			case 261:
				avatarView.showBitmap(pendingAvatar);
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.profile);

		initViews();
		// A profile already held fills the title and avatar once here (onResume, which runs again
		// after an avatar upload, would put the held avatar over the new one); otherwise the title
		// stays empty until the profile loads. In the tab page this also triggers an action bar
		// rebuild.
		UserProfile profile = api.getProfile();
		setActionBarTitle(profile != null ? profile.getUsername() : "");
		if (profile != null)
			bindAvatar(profile);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume, so returning from another screen reads the held profile again and
		// rebuilds the menu.
		UserProfile visitor = api.getProfile();

		if (visitor != null) {
			setNameText(visitor);
			setupMenu();
			bindButtons();
		} else {
			new LoadProfileTask(this, this).execute();
		}
	}

}
