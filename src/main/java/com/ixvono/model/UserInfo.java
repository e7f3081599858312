/*
 * Holds a user's id, name and avatar, read from caller-chosen JSON keys so each model can point at
 * its own field names.
 */
package com.ixvono.model;

import org.json.JSONObject;

public final class UserInfo extends ApiResult {

	private long uid;
	private String username;
	private String avatar;

	public UserInfo(JSONObject obj, String uidKey, String usernameKey,
			String avatarKey) {

		// With no object, the user becomes a fixed placeholder: uid 0, the shown name and an empty
		// avatar.
		if (obj == null) {
			this.uid = 0;
			this.username = "已注销";
			this.avatar = "";
		} else {
			// A null key skips its field, leaving uid at 0 or the string at null.
			if (uidKey != null) {
				this.uid = obj.optLong(uidKey);
			}
			if (usernameKey != null) {
				this.username = obj.optString(usernameKey);
			}

			if (avatarKey != null) {
				this.avatar = obj.optString(avatarKey);
			}
		}
	}

	public final long getUid() {
		return this.uid;
	}

	public final String getUsername() {
		return this.username;
	}

	public final String getAvatar() {
		return this.avatar;
	}
}
