/*
 * Shows another user's profile page. onCreate reads the target user id from the "uid" intent
 * extra, keeps the account API handle and looks up every view, then starts ProfileLoadTask. The
 * static bind methods take the activity as a parameter and fill its package-private view fields
 * from a UserProfile. bindDetails builds one HTML string through appendLine and appendField.
 * updateFollowButton keeps the follow button's label, icon and click listener matched to one
 * following flag, both when the profile is bound and when a friend request returns OK.
 */
package com.ixvono;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixvono.model.IxvonoApi;
import com.ixvono.model.ProfileField;
import com.ixvono.model.UserProfile;
import com.ixvono.widget.AvatarView;

import java.util.Collection;

/**
 * 用户资料界面类。
 */
public class ProfileOfUserActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.profile_user);

		Intent callIntent = getIntent();
		// A missing "uid" extra leaves userId at 0.
		userId = callIntent.getLongExtra("uid", 0L);

		apiService = app.getAccount();

		avatarView = (AvatarView) findViewById(R.id.avatar);
		nameView = (TextView) findViewById(R.id.user_name);
		detailsView = (TextView) findViewById(R.id.user_details);
		followButton = (Button) findViewById(R.id.follow);
		messageButton = (Button) findViewById(R.id.message);
		addFriendButton = (Button) findViewById(R.id.add_friend);

		fansCountRow = findViewById(R.id.follower);
		followCountRow = findViewById(R.id.following);
		guestCountRow = findViewById(R.id.guest);
		postCountRow = findViewById(R.id.topic);
		photoCountRow = findViewById(R.id.photo);

		// An empty title keeps the action bar from showing any text.
		getSupportActionBar().setTitle("");

		// The load task is started only after every view field has been assigned.
		new ProfileLoadTask(this, this).execute();
	}

	/**
	 * 加为好友成功后即已关注该用户。
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent result) {
		// Any result other than RESULT_OK, including a cancel, leaves the button as it was.
		// requestCode is not checked, so every OK result switches the button to the following
		// state.
		if (resultCode == RESULT_OK)
			updateFollowButton(true);
	}

	/**
	 * Loads the avatar image and attaches a BigAvatarClickListener built from the same profile, so
	 * a tap refers to this user.
	 */
	static void bindAvatar(ProfileOfUserActivity activity, UserProfile profile) {
		activity.avatarView.loadAvatar(profile.getAvatar());
		activity.avatarView.setOnClickListener(new BigAvatarClickListener(
				activity, profile));
	}

	static void bindName(ProfileOfUserActivity activity, UserProfile profile) {
		activity.nameView.setText(profile.getUsername());
	}

	/**
	 * 以HTML形式拼接并显示用户的详细资料。
	 */
	static void bindDetails(ProfileOfUserActivity activity, UserProfile profile) {
		// Groups of lines are separated by an extra <br/>, which is appended even when every value
		// in the group is empty.
		StringBuffer buffer = new StringBuffer();
		appendField(buffer, "\u6700\u8fd1\u767b\u5f55", profile.getLastLogin());
		buffer.append("<br/>");

		// Every getValue result must be non-null, because length() is called on it; an empty
		// string counts as absent.
		String role = profile.getRole().getValue();
		String partner = profile.getPartner().getValue();
		String line = "";
		// Example: role "A" with an empty partner gives line "A, ", which appendLine trims to "A".
		// An empty role with partner "B" gives the partner label followed by "B".
		if (role.length() > 0)
			line = role + ", ";
		appendLine(buffer, partner.length() > 0 ? line + "\u60c5\u4fa3: "
				+ partner : line);

		String age = profile.getAge().getValue();
		String constellation = profile.getConstellation().getValue();
		line = "";
		if (age.length() > 0)
			line = age + ", ";
		appendLine(buffer, constellation.length() > 0 ? line + constellation
				: line);

		String height = profile.getHeight().getValue();
		String weight = profile.getWeight().getValue();
		String bodyType = profile.getBodyType().getValue();
		line = "";
		// Example: height "175", weight "60" and an empty body type give "175cm, 60kg, ".
		// appendLine cuts the trailing ", ", so the result is "175cm, 60kg<br />".
		if (height.length() > 0)
			line = height + "cm, ";
		if (weight.length() > 0)
			line = line + weight + "kg, ";
		appendLine(buffer, bodyType.length() > 0 ? line
				+ "<b>\u4f53\u578b: </b>" + bodyType : line);

		String bloodType = profile.getBlood().getValue();
		String zodiac = profile.getZodiac().getValue();
		String ethnicity = profile.getEthnicity().getValue();
		line = "";
		if (bloodType.length() > 0)
			line = bloodType + "\u578b\u8840, ";
		if (zodiac.length() > 0)
			line = line + zodiac + ", ";
		appendLine(buffer, ethnicity.length() > 0 ? line + ethnicity : line);
		buffer.append("<br/>");

		appendField(buffer, "\u62bd\u70df", profile.getSmoking().getValue());
		appendField(buffer, "\u559d\u9152", profile.getDrinking().getValue());
		appendField(buffer, "\u51fa\u67dc\u60c5\u51b5", profile.getComingOut()
				.getValue());
		appendField(buffer, "\u662f\u5426\u7ed3\u5a5a", profile.getMarry()
				.getValue());
		buffer.append("<br/>");

		appendField(buffer, "\u73b0\u5c45", profile.getResidePlace().getValue());
		appendField(buffer, "\u5bb6\u4e61", profile.getBirthPlace().getValue());
		buffer.append("<br/>");

		appendField(buffer, "qq", profile.getQq().getValue());
		appendField(buffer, "msn", profile.getMsn().getValue());
		appendField(buffer, "\u7f51\u7ad9", profile.getWebsite().getValue());
		appendField(buffer, "\u5fae\u535a", profile.getWeibo().getValue());
		appendField(buffer, "\u8bed\u97f3", profile.getVoice().getValue());
		buffer.append("<br/>");

		// Each free-form info field becomes a bold title line, then its value, then a blank line.
		// The cast assumes the map's values are ProfileField objects.
		for (ProfileField field : (Collection<ProfileField>) profile
				.getInfoFields().values()) {
			buffer.append("<b>" + field.getTitle() + ":</b><br />");
			buffer.append(field.getValue() + "<br />");
			buffer.append("<br/>");
		}
		// Html.fromHtml turns the collected tags into styled text for the single details view.
		activity.detailsView.setText(Html.fromHtml(buffer.toString()));
	}

	/**
	 * 显示各项计数，计数大于零时才可点击进入列表。
	 */
	static void bindCounts(ProfileOfUserActivity activity, UserProfile profile) {
		// Each count row has its own child with id count, so the lookup is done inside the row,
		// not across the whole activity.
		TextView fansView = (TextView) activity.fansCountRow
				.findViewById(R.id.count);
		int fansCount = profile.getFansCount();
		fansView.setText(String.valueOf(fansCount));
		// For a zero count no click listener is attached here, so an empty list cannot be opened
		// from its row.
		if (fansCount > 0)
			activity.fansCountRow
					.setOnClickListener(new FollowerListClickListener(activity));

		TextView followView = (TextView) activity.followCountRow
				.findViewById(R.id.count);
		int followCount = profile.getFollowsCount();
		followView.setText(String.valueOf(followCount));
		if (followCount > 0)
			activity.followCountRow
					.setOnClickListener(new FollowingListClickListener(activity));

		TextView guestView = (TextView) activity.guestCountRow
				.findViewById(R.id.count);
		int guestCount = profile.getGuestCount();
		guestView.setText(String.valueOf(guestCount));
		if (guestCount > 0)
			activity.guestCountRow
					.setOnClickListener(new GuestListClickListener(activity));

		TextView postView = (TextView) activity.postCountRow
				.findViewById(R.id.count);
		int postCount = profile.getBlogCount();
		postView.setText(String.valueOf(postCount));
		if (postCount > 0)
			activity.postCountRow
					.setOnClickListener(new TopicListClickListener(activity));

		TextView photoView = (TextView) activity.photoCountRow
				.findViewById(R.id.count);
		int photoCount = profile.getPhotoCount();
		photoView.setText(String.valueOf(photoCount));
		if (photoCount > 0)
			activity.photoCountRow
					.setOnClickListener(new PhotoListClickListener(activity));
	}

	static void bindActions(ProfileOfUserActivity activity, UserProfile profile) {
		// The initial button state comes from profile.isFans(), which is passed in as the
		// following flag.
		activity.updateFollowButton(profile.isFans());
		activity.messageButton.setOnClickListener(new SendMessageClickListener(
				activity, profile));
		activity.addFriendButton.setOnClickListener(new AddFriendClickListener(
				activity));
	}

	/**
	 * Drops one trailing ", " left by the builders above, and appends nothing if the text is then
	 * empty; text must be non-null. Example: "30, " becomes "30<br />", and "" adds nothing.
	 */
	static void appendLine(StringBuffer buffer, String text) {
		if (text.endsWith(", "))
			text = text.substring(0, text.length() - 2);
		if (text.length() > 0)
			buffer.append(text + "<br />");
	}

	/**
	 * Omits the whole field when content is empty; content must be non-null, because length() is
	 * called on it.
	 */
	static void appendField(StringBuffer buffer, String title, String content) {
		if (content.length() > 0)
			buffer.append("<b>" + title + ": </b>" + content
					+ "<br />");
	}

	static int getFollowLabel(boolean following) {
		return following ? R.string.action_unfollow : R.string.action_follow;
	}

	/**
	 * When following is true the button gets the unfollow label and ic_fav_yes on top; when false,
	 * the follow label and ic_fav_no. Each call installs a fresh ToggleFollowClickListener
	 * carrying the same flag, so the listener matches what the button shows.
	 */
	final void updateFollowButton(boolean following) {
		followButton.setText(getFollowLabel(following));
		followButton
				.setCompoundDrawablesWithIntrinsicBounds(
						null,
						following ? getResources().getDrawable(
								R.drawable.ic_fav_yes) : getResources()
								.getDrawable(R.drawable.ic_fav_no), null, null);
		followButton.setOnClickListener(new ToggleFollowClickListener(this,
				following));
	}

	long userId;
	IxvonoApi apiService;

	AvatarView avatarView;
	TextView nameView;
	TextView detailsView;
	private Button followButton;

	Button messageButton;
	Button addFriendButton;

	View fansCountRow;
	View followCountRow;
	View guestCountRow;
	View postCountRow;
	View photoCountRow;
}
