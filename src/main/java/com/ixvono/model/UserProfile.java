/*
 * Builds a user's profile from one flat JSON object and turns its keys into ProfileField entries.
 * Places and the birth date become joined strings, sex and marital status become choice fields
 * keyed by code, and blood becomes a select. The numbered field_ objects and any info_ objects
 * come through ProfileField.fromJson and createText. The constructor rejects a zero uid and works
 * out the constellation from the birth month and day. clone copies only some fields deeply, and
 * the display getters at the end return the same objects as the numbered custom-field getters.
 */
package com.ixvono.model;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 用户资料
 * 
 */
public final class UserProfile extends ApiResult implements Cloneable {

	/** 用户id */
	private long uid;
	/** 用户名 */
	private String username;
	/** 头像 */
	private String avatar;
	/** 大头像 */
	private String bigAvatar;
	/** 照片数 */
	private int photoCount;
	/** 记录数 */
	private int doingCount;
	/** 粉丝数 */
	private int fansCount;
	/** 关注数 */
	private int followsCount;
	/** 日志数 */
	private int blogCount;
	/** 上次登录 */
	private String lastLogin;
	private String message;
	/** 消息id */
	private long msgId;

	/** 当前登录用户是否关注该用户 */
	private boolean isFans;
	
	/** 是否当前登录用户 */
	private boolean isSelf;

	/** 居住地 */
	private ProfileField residePlace;
	/** 出生地 */
	private ProfileField birthPlace;
	/** 出生日期 */
	private ProfileField birthDate;
	/** 性別 */
	private ProfileField sex;
	/** 婚姻 */
	private ProfileField marry;
	/** 血型 */
	private ProfileField blood;

	/** qq */
	private ProfileField qq;
	/** msn */
	private ProfileField msn;

	/** 自定义 */
	private ProfileField customField22;
	private ProfileField customField25;
	private ProfileField customField31;
	private ProfileField customField20;
	private ProfileField customField21;
	private ProfileField customField5;
	private ProfileField customField16;
	private ProfileField customField12;
	private ProfileField customField13;
	private ProfileField customField14;
	private ProfileField customField15;
	private ProfileField customField1;
	private ProfileField customField27;
	private ProfileField customField24;

	/** 星座，由出生日期算出 */
	private ProfileField constellation;
	/** 访客数 */
	private int guestCount;

	/** 自定义 */
	private Map customFields;
	/** 详细信息 */
	private Map infoFields;

	/**
	 * 构造函数
	 * 
	 * @param json
	 *            json数据
	 * @throws ApiException
	 *             用户已注销时
	 */
	public UserProfile(JSONObject json) throws ApiException {
		// optLong gives 0 both for an absent uid and for an unparseable one, so these are treated
		// like a deregistered user.
		uid = json.optLong("uid");
		if (uid == 0) {
			throw new ApiException("用户已注销");
		}

		username = json.optString("username");
		avatar = json.optString("avatar");
		// String.replace changes every "middle" in the URL to "big", not only the first.
		bigAvatar = json.optString("big_avatar").replace("middle", "big");

		photoCount = json.optInt("photo_count");
		doingCount = json.optInt("doing_count");
		fansCount = json.optInt("fans_count");
		followsCount = json.optInt("follows_count");
		blogCount = json.optInt("blog_count");
		guestCount = json.optInt("guest_count");
		lastLogin = json.optString("lastlogin");
		message = json.optString("message");
		// Defaults to -1 when msg_id is absent, which keeps "no message" apart from an id of 0.
		msgId = json.optLong("msg_id", -1);
		isFans = json.optInt("isfans") == 1;
		// An absent is_self counts as the user's own profile, while isfans is true only when it is
		// exactly 1.
		isSelf = json.optInt("is_self", 1) == 1;
		// 居住地
		String province = json.optString("resideprovince"), city = json
				.optString("residecity");
		// The place is kept only when both province and city are non-empty. For example, "A" and
		// "B" give "A-B", and an empty city gives "".
		residePlace = ProfileField.createPlace("resideplace", "居住", province
				.length() > 0
				&& city.length() > 0 ? province + "-" + city : "", "");
		// 出生地
		province = json.optString("birthprovince");
		city = json.optString("birthcity");
		birthPlace = ProfileField.createPlace("birthplace", "家乡", province
				.length() > 0
				&& city.length() > 0 ? province + "-" + city : "", "");
		// 出生日期
		int birthYear = json.optInt("birthyear"), birthMonth = json
				.optInt("birthmonth"), birthDay = json.optInt("birthday");
		// Parts are not zero-padded: 1990, 5 and 3 give "1990-5-3". All three must be positive or
		// the date is "".
		birthDate = ProfileField.createDate("birthdate", "出生日期",
				(birthYear > 0 && birthMonth > 0 && birthDay > 0)
						? birthYear + "-" + birthMonth + "-" + birthDay
						: "", "");
		// 星座
		constellation = ProfileField.createText("constellation", "星座",
				(birthMonth > 0 && birthDay > 0) ? constellationOf(birthMonth,
						birthDay) : "", "");
		// 性别
		Map selectValues = new LinkedHashMap();
		// Code "0" maps to an empty label. It is therefore not offered as a choice, and a stored
		// "0" shows an empty value.
		selectValues.put("0", "");
		selectValues.put("1", "男");
		selectValues.put("2", "女");
		sex = ProfileField.createChoice("sex", "性别", selectValues, json
				.optString("sex"), "");
		// 是否单身
		selectValues = new LinkedHashMap();
		selectValues.put("0", "");
		selectValues.put("1", "单身");
		selectValues.put("2", "非单身");
		marry = ProfileField.createChoice("marry", "是否单身", selectValues, json
				.optString("marry"), "");
		// 血型
		String[] bloodValues = { "A", "B", "AB", "O" };
		// The stored value is not checked against these four options.
		blood = ProfileField.createSelect("blood", "血型", bloodValues, json
				.optString("blood"), "");
		// qq
		qq = ProfileField.createText("qq", "qq", json.optString("qq"), "");
		// msn
		msn = ProfileField.createText("msn", "msn", json.optString("msn"), "");
		// 自定义字段
		customField22 = ProfileField.fromJson("field_22", json
				.optJSONObject("field_22"));
		customField25 = ProfileField.fromJson("field_25", json
				.optJSONObject("field_25"));
		customField31 = ProfileField.fromJson("field_31", json
				.optJSONObject("field_31"));
		customField20 = ProfileField.fromJson("field_20", json
				.optJSONObject("field_20"));
		customField21 = ProfileField.fromJson("field_21", json
				.optJSONObject("field_21"));
		customField5 = ProfileField.fromJson("field_5", json
				.optJSONObject("field_5"));
		customField16 = ProfileField.fromJson("field_16", json
				.optJSONObject("field_16"));
		customField12 = ProfileField.fromJson("field_12", json
				.optJSONObject("field_12"));
		customField13 = ProfileField.fromJson("field_13", json
				.optJSONObject("field_13"));
		customField14 = ProfileField.fromJson("field_14", json
				.optJSONObject("field_14"));
		customField15 = ProfileField.fromJson("field_15", json
				.optJSONObject("field_15"));
		customField1 = ProfileField.fromJson("field_1", json
				.optJSONObject("field_1"));
		customField27 = ProfileField.fromJson("field_27", json
				.optJSONObject("field_27"));
		customField24 = ProfileField.fromJson("field_24", json
				.optJSONObject("field_24"));
		// 更多信息
		customFields = new HashMap();
		infoFields = new HashMap();

		String key = null;
		// Each top-level key starting with "info_" becomes a text field under that key, titled by
		// its "name" and valued by its "value". The field order is lost because the map is a
		// HashMap.
		for (Iterator iter = json.keys(); iter.hasNext();) {
			key = (String) iter.next();
			if (key.startsWith("info_")) {
				JSONObject data = json.optJSONObject(key);
				ProfileField field = ProfileField.createText(key, data
						.optString("name"), data.optString("value"), "");
				if (field != null) {
					infoFields.put(key, field);
				}
			}
		}
	}

	@Override
	public final Object clone() throws CloneNotSupportedException {
		// super.clone shares every reference. The fields replaced below get their own copies,
		// while sex, marry, blood, constellation and the numbered custom fields stay shared with
		// the original.
		UserProfile cloned = (UserProfile) super.clone();
		cloned.birthDate = birthDate.copy();
		cloned.birthPlace = birthPlace.copy();
		cloned.residePlace = residePlace.copy();

		cloned.qq = qq.copy();
		cloned.msn = msn.copy();

		cloned.customFields = new HashMap();
		// Both maps are rebuilt with copied fields, so changes through the clone's maps leave the
		// original's maps untouched.
		for (Iterator iter = customFields.entrySet().iterator(); iter.hasNext();) {
			Map.Entry entry = (Map.Entry) iter.next();
			cloned.customFields.put(entry.getKey(),
					((ProfileField) entry.getValue()).copy());
		}

		cloned.infoFields = new HashMap();
		for (Iterator iter = infoFields.entrySet().iterator(); iter.hasNext();) {
			Map.Entry entry = (Map.Entry) iter.next();
			cloned.infoFields.put(entry.getKey(), ((ProfileField) entry
					.getValue()).copy());
		}

		return cloned;
	}

	/** 各星座的起始日，按月排列 */
	private static final int[] CONSTELLATION_START = { 20, 19, 21, 20, 21, 22,
			23, 23, 23, 24, 23, 22 };
	/**
	 * Thirteen names. Index m-1 is the sign before the start day of month m, and index m is the
	 * sign from that day on. The last entry repeats the first, so December 22 onward wraps to the
	 * same sign as early January.
	 */
	private static final String[] CONSTELLATIONS = { "摩羯座", "水瓶座", "双鱼座",
			"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座",
			"射手座", "摩羯座" };

	private static String constellationOf(int month, int day) {
		// Expects month 1–12. For example, March 10 compares with CONSTELLATION_START[2]=21; 10<21
		// gives index 2, while March 25 gives index 3.
		return CONSTELLATIONS[day < CONSTELLATION_START[month - 1] ? month - 1
				: month];
	}

	public final String getUsername() {
		return username;
	}

	public final String getLastLogin() {
		return lastLogin;
	}

	public final String getAvatar() {
		return avatar;
	}

	public final String getBigAvatar() {
		return bigAvatar;
	}

	public final int getPhotoCount() {
		return photoCount;
	}

	public final int getBlogCount() {
		return blogCount;
	}

	public final int getDoingCount() {
		return doingCount;
	}

	public final int getFansCount() {
		return fansCount;
	}

	public final int getFollowsCount() {
		return followsCount;
	}

	public final ProfileField getResidePlace() {
		return residePlace;
	}

	public final ProfileField getBirthPlace() {
		return birthPlace;
	}

	public final ProfileField getBirthDate() {
		return birthDate;
	}

	public final ProfileField getSex() {
		return sex;
	}

	public final ProfileField getBlood() {
		return blood;
	}

	public final ProfileField getMarry() {
		return marry;
	}

	public final ProfileField getQq() {
		return qq;
	}

	public final ProfileField getMsn() {
		return msn;
	}

	public final ProfileField getCustomField22() {
		return customField22;
	}

	public final ProfileField getCustomField25() {
		return customField25;
	}

	public final ProfileField getCustomField31() {
		return customField31;
	}

	public final ProfileField getCustomField20() {
		return customField20;
	}

	public final ProfileField getCustomField21() {
		return customField21;
	}

	public final ProfileField getCustomField5() {
		return customField5;
	}

	public final ProfileField getCustomField16() {
		return customField16;
	}

	public final ProfileField getCustomField12() {
		return customField12;
	}

	public final ProfileField getCustomField13() {
		return customField13;
	}

	public final ProfileField getCustomField14() {
		return customField14;
	}

	public final ProfileField getCustomField15() {
		return customField15;
	}

	public final ProfileField getCustomField1() {
		return customField1;
	}

	public final ProfileField getCustomField27() {
		return customField27;
	}

	public final ProfileField getCustomField24() {
		return customField24;
	}

	public final Map getInfoFields() {
		return infoFields;
	}

	public final String getMessage() {
		return message;
	}

	public final void setMessage(String message) {
		this.message = message;
	}

	public final void setMsgId(long msgId) {
		this.msgId = msgId;
	}

	public final boolean isFans() {
		return isFans;
	}

	public final int getGuestCount() {
		return guestCount;
	}

	/*
	 * 资料页显示的各项，与编辑资料页的自定义字段一一对应
	 */

	public final ProfileField getRole() {
		// Each display getter from here on returns the same object as a numbered custom-field
		// getter, so an edit through either one shows in both.
		return customField1;
	}

	public final ProfileField getPartner() {
		return customField24;
	}

	public final ProfileField getAge() {
		return customField27;
	}

	public final ProfileField getConstellation() {
		return constellation;
	}

	public final ProfileField getHeight() {
		return customField20;
	}

	public final ProfileField getWeight() {
		return customField21;
	}

	public final ProfileField getBodyType() {
		return customField5;
	}

	public final ProfileField getZodiac() {
		return customField16;
	}

	public final ProfileField getEthnicity() {
		return customField12;
	}

	public final ProfileField getSmoking() {
		return customField13;
	}

	public final ProfileField getDrinking() {
		return customField14;
	}

	public final ProfileField getComingOut() {
		return customField15;
	}

	public final ProfileField getWebsite() {
		return customField25;
	}

	public final ProfileField getWeibo() {
		return customField22;
	}

	public final ProfileField getVoice() {
		return customField31;
	}
}
