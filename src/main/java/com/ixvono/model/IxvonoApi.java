/*
 * Wraps the server's endpoints for one signed-in user. Each instance keeps a uid and token, and
 * each request method sends through HttpClient with one shared header map holding the token and
 * user agent. A call builds a map of string parameters, sends it, and passes the reply to
 * checkError with the status field name for that endpoint group. It then reads the data object
 * into a model, or into a CommentList with a more flag. The static login and register calls build
 * an instance from the server's reply, so they come before instance calls; checkVersion needs no
 * instance. Many list calls treat a zero count as an ApiException with NULL_ERROR rather than an
 * empty result.
 */
package com.ixvono.model;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.http.FormData;
import com.http.HttpClient;

public final class IxvonoApi extends ApiResult {
	
	/**
	 * Built once in init. Every request passes this same map, so the token and user agent captured
	 * at construction go with each call.
	 */
	private Map headers;
	/**
	 * Only set through setProfile, and getProfile() returns it as stored, null until then.
	 * getProfile(long) fetches a profile but does not store it here.
	 */
	private UserProfile profile;
	private long uid;
	private String token;
	
	/**
	 * Static and shared by all instances. It is copied into headers only in init, so setUserAgent
	 * affects instances made afterwards, not existing ones.
	 */
	private static String userAgent = "Mozilla/5.0 (compatible; Sample-android/; +http://www.sample-site.example/: dev@mail.example /Sample App for android);" ;
	
	public IxvonoApi(long uid, String token) {
		init(uid, token);
	}
	
	/**
	 * Expects the login or register reply shape, a data object holding uid and token. A missing
	 * data, uid or token raises API_ERROR with the whole reply text.
	 */
	public IxvonoApi(JSONObject jSONObject) throws ApiException {
		try {
			JSONObject data = jSONObject.getJSONObject("data");
			init(data.getLong("uid"), data.getString("token"));
		} catch (JSONException e) {
			throw new ApiException(jSONObject.toString(), e, ErrorCode.API_ERROR);
		}
	}
	
	/**
	 * Both constructors go through here, so headers exist before any request is made.
	 */
	private void init(long uid, String token) {
		headers = new HashMap();
		headers.put("User-Agent", getUserAgent());
		headers.put("token", token);
		this.uid = uid;
		this.token = token;
	}
	
	
	
	
	
	/** Post new status
	 * 
	 * @param message
	 * @return Message ID of new status
	 * @throws ApiException
	 */
	public final long postStatus(String message) throws ApiException {
		
		Map params = new HashMap();
		params.put("message", message);
		JSONObject jSONObject = HttpClient.request("user/user", "updateStatus", params, headers);
		// msg_id is read from the top level of the reply, not from data.
		checkError(jSONObject, "user_status");
		try {
			return jSONObject.getLong("msg_id");
		} catch (JSONException e) {
			throw new ApiException(jSONObject.toString(), e, ErrorCode.API_ERROR);
		}
	}

	public final void replyToMessage(long messageId, long cid, String message)
			throws ApiException {
		
		Map params = new HashMap();
		params.put("messageId", String.valueOf(messageId));
		// A cid of 0 or less leaves cid out entirely; replyToMessageTop relies on this by passing
		// -1.
		if (cid > 0)
			params.put("cid", String.valueOf(cid));
		params.put("message", message);
		JSONObject jSONObject = HttpClient.request("user/user", "replyStatus", params, headers);
		checkError(jSONObject, "user_status");
	}
	
	public final void replyToMessageTop(long messageId, String strMessage)
			throws ApiException {
		replyToMessage(messageId, -1L, strMessage);
    }
	
	
	/**
	 * Page size is fixed at 25, and the whole data object is handed to Doing.
	 */
	public final Doing getStatusComments(long id, int page) throws ApiException {
		
		Map params = new HashMap();
		params.put("id", String.valueOf(id));
		params.put("page", String.valueOf(page));
		params.put("pageSize", String.valueOf(25));
		JSONObject jSONObject = HttpClient.request("user/user", "getStatusComment", params, headers);
		checkError(jSONObject, "status");
		try {
			return new Doing(jSONObject.getJSONObject("data"));
		} catch (JSONException e) {
			throw new ApiException(jSONObject.toString(), e, ErrorCode.API_ERROR);
		}
	}
	
	
	
	
	public final CommentList getNearUsers(double latitude, double longitude, int page) throws ApiException {
		
		Map params = new HashMap();
		params.put("latitude", Double.toString(latitude));
		params.put("longitude", Double.toString(longitude));
		
		// Coordinates are sent as decimal text, e.g. 30.5 becomes "30.5"; getUserPage then adds
		// page and pageSize 30.
		return getUserPage("search/friend", "getNearUsers", params, page, 30);
	}
	
	public final CommentList getMessageUsers(int page) throws ApiException {
		
		Map params = new HashMap();
		params.put("page", String.valueOf(page));
		params.put("pageSize", String.valueOf(15));
		JSONObject jSONObject = HttpClient.request("message/message", "getMsgUsers", params, headers);
		checkError(jSONObject, "msg_status");
		CommentList commentList = new CommentList();
		try {
			JSONObject data = jSONObject.getJSONObject("data");
			// There is no count check here: an empty pm array gives an empty list, while a missing
			// pm or more key is an API_ERROR.
			commentList.setMore(data.getInt("more") > 0);
			commentList.addAll(PrivateMessage.parseList(data.getJSONArray("pm")));
			return commentList;
		} catch (JSONException e) {
			throw new ApiException(jSONObject.toString(), e, ErrorCode.API_ERROR);
		}
	}


	public final CommentList getHotBlogs(int period, int page) throws ApiException {
		
		Map params = new HashMap();
		params.put("period", String.valueOf(period));
		params.put("page", String.valueOf(page));
		params.put("pageSize", String.valueOf(15));
		JSONObject jSONObject = HttpClient.request("user/blog", "getHotBlogs", params, headers);
		checkError(jSONObject, "status");
		CommentList commentList = new CommentList();
		try {
			JSONObject data = jSONObject.getJSONObject("data");
			commentList.setMore(data.getInt("more") > 0);
			// A zero count ends the call with NULL_ERROR. That ApiException is not a
			// JSONException, so it passes the catch below and reaches the caller.
			if (data.getInt("count") > 0) 
				commentList.addAll(Post.parseList(data.getJSONArray("list")));
			else
				throw new ApiException(jSONObject.toString(), null, ErrorCode.NULL_ERROR);
			return commentList;
		} catch (JSONException e) {
			throw new ApiException(jSONObject.toString(), e, ErrorCode.API_ERROR);
		}
	}


	public final CommentList getFans(long uid, int page, int pageSize) throws ApiException {
		
		Map params = new HashMap();
		params.put("uid", String.valueOf(uid));
		// The confirm request goes first and its reply is not passed to checkError; only the
		// following page fetch is checked.
		HttpClient.request("user/follow", "comfirmNewFans", (Map)null, headers);
		return getUserListPage("user/follow", "getFans", params, page, pageSize);
	}
	
	public final CommentList getFeeds(long toId, IdType idType, long time, int page) throws ApiException {
		
		Map params = new HashMap();
		params.put("scope", "user");
		params.put("toid", String.valueOf(toId));
		// IdType.ALL omits type, and a time of 0 or less omits time; toid is always sent with
		// scope user.
		if (idType != IdType.ALL)
			params.put("type", idType.toString());
		if (time > 0)
			params.put("time", String.valueOf(time));
		params.put("page", String.valueOf(page));
		params.put("pageSize", String.valueOf(25));
		return getFeedPage(params);
	}
	
	public final CommentList getAllPhotos(PhotoSort ps, int page) throws ApiException {
		
		Map params = new HashMap();
		// ps.toString gives the type text, which is empty for NEW. Zero count gives NULL_ERROR as
		// in getHotBlogs.
		params.put("type", ps.toString());
		params.put("page", String.valueOf(page));
		params.put("pageSize", String.valueOf(30));
		JSONObject jSONObject = HttpClient.request("user/photo", "getAllPhotos", params, headers);
		checkError(jSONObject, "photo_status");
		CommentList commentList = new CommentList();
		try {
			JSONObject data = jSONObject.getJSONObject("data");
			commentList.setMore(data.getInt("more") > 0);
			if (data.getInt("count") > 0) 
				commentList.addAll(Photo.parseList(data.getJSONArray("list")));
			else
				throw new ApiException(jSONObject.toString(), null, ErrorCode.NULL_ERROR);
			return commentList;
		} catch (JSONException e) {
			throw new ApiException(jSONObject.toString(), e, ErrorCode.API_ERROR);
		}
	}
	
	/**
	 * Same request shape as getFeeds, but scope comes from the FeedTab's toString and no toid is
	 * sent.
	 */
	public final CommentList getFeedsByScope(FeedTab feedScope, IdType idType, long time, int page)
			throws ApiException {
		
		Map params = new HashMap();
		params.put("scope", feedScope.toString());
		if (idType != IdType.ALL)
			params.put("type", idType.toString());
		if (time > 0)
			params.put("time", String.valueOf(time));
		params.put("page", String.valueOf(page));
		params.put("pageSize", String.valueOf(25));
		
		return getFeedPage(params);
	}
	
	public final CommentList getMessages(Long fUid, int page) throws ApiException {
		
		Map params = new HashMap();
		// fUid is a boxed Long, so a null is sent as the text "null" by String.valueOf. Like
		// getMessageUsers, an empty pm array gives an empty list.
		params.put("fuid", String.valueOf(fUid));
		params.put("page", String.valueOf(page));
		params.put("pageSize", String.valueOf(20));
		JSONObject jSONObject = HttpClient.request("message/message", "getMsgList", params, headers);
		checkError(jSONObject, "msg_status");
		CommentList commentList = new CommentList();
		try {
			JSONObject data = jSONObject.getJSONObject("data");
			commentList.setMore(data.getInt("more") > 0);
			commentList.addAll(PrivateMessage.parseList(data.getJSONArray("pm")));
			return commentList;
		} catch (JSONException e) {
			throw new ApiException(jSONObject.toString(), e, ErrorCode.API_ERROR);
		}
	}
	

	public final CommentList searchUsersByKey(String keyword, int page) throws ApiException {
		
		Map params = new HashMap();
		params.put("searchKey", keyword);
		
		return getUserPage("search/friend", "searchUsers", params, page, 25);
		
	}
	
	/**
	 * The caller's map is used directly, so page and pageSize are written into it; a null map is
	 * replaced by a new one inside getUserPage.
	 */
	public final CommentList searchUsersByFilter(Map params, int page) throws ApiException {
		
		return getUserPage("search/friend", "searchUsers", params, page, 25);
	}
	
	public final String getToken() {
		return token;
	}
	

	public final void updateLocation(double latitude, double longitude) throws ApiException {
		
		Map params = new HashMap();
		params.put("latitude", String.valueOf(latitude));
		params.put("longitude", String.valueOf(longitude));
		JSONObject jSONObject = HttpClient.request("user/user", "updateLocation", params, headers);
		checkError(jSONObject, "user_status");
	}
	

	public final void setProfile(UserProfile profile) {
		this.profile = profile;
	}

	public final void updateAvatar(File image) throws ApiException {
		
		// The image goes in a FormData under the name img and is sent with upload instead of
		// request.
		FormData formData = new FormData("img", image);
		JSONObject jSONObject = HttpClient.upload("user/user", "updateAvatar", formData, headers);
		checkError(jSONObject, "user_status");
	}
	
	public final void addMobilePhoto(File image, String title) throws ApiException {
		
		FormData formData = new FormData("img", image);
		formData.addField("title", title);
		JSONObject jSONObject = HttpClient.upload("user/photo", "addMobliePhoto", formData, headers);
		checkError(jSONObject, "photo_status");
	}
	
	public final void sendMessage(Long uid, String message) throws ApiException {

		// uid is a boxed Long, so null is sent as the text "null".
		Map<String, String> params = new HashMap();
		params.put("toUid", String.valueOf(uid));
		params.put("message", message);
		JSONObject jSONObject = HttpClient.request("message/message", "sendMsg", params, headers);
		checkError(jSONObject, "msg_status");
	}
	
	/**
	 * Expands three composite keys from profileMap into the server's separate fields, copies every
	 * other entry as is, and replaces empty values with a single space before posting. The
	 * composite keys are removed from the caller's map, so the map is changed by this call.
	 */
	public final void updateProfile(Map profileMap) throws ApiException {

		Map params = new HashMap();

		if (profileMap.containsKey("resideplace")) {
			String[] arrSpl = ((String) profileMap.get("resideplace")).split("-");
			String resideprovince = "", residecity = "";
			// Only an exact two-part value is split: "P-C" gives province P and city C. "P",
			// "P-C-D" or an empty string send both fields empty, which become a space below.
			if (arrSpl.length == 2) {
				resideprovince = arrSpl[0];
				residecity = arrSpl[1];
			}
			params.put("resideprovince", resideprovince);
			params.put("residecity", residecity);
			profileMap.remove("resideplace");
		}

		if (profileMap.containsKey("birthplace")) {
			String[] arrSpl = ((String) profileMap.get("birthplace")).split("-");
			String birthprovince = "", birthcity = "";
			if (arrSpl.length == 2) {
				birthprovince = arrSpl[0];
				birthcity = arrSpl[1];
			}
			params.put("birthprovince", birthprovince);
			params.put("birthcity", birthcity);
			profileMap.remove("birthplace");
		}

		if (profileMap.containsKey("birthdate")) {
			String[] arrSpl = ((String) profileMap.get("birthdate")).split("-");
			String birthyear = "", birthmonth = "", birthday = "";
			// A date like 1990-05-17 yields year 1990, month 05 and day 17 as text. Any other part
			// count, such as 1990-05, sends all three empty.
			if (arrSpl.length == 3) {
				birthyear = arrSpl[0];
				birthmonth = arrSpl[1];
				birthday = arrSpl[2];
			}
			params.put("birthyear", birthyear);
			params.put("birthmonth", birthmonth);
			params.put("birthday", birthday);
			profileMap.remove("birthdate");
		}

		// Copied after the expansions, so a caller entry named like an expanded field, such as
		// residecity, overwrites the value split above.
		params.putAll(profileMap);
		Set<Map.Entry<String, String>> set = params.entrySet();
		Iterator<Map.Entry<String, String>> i = set.iterator();

		// Empty values are sent as a single space
		while (i.hasNext()) {
			Map.Entry<String, String> me = (Map.Entry<String, String>) i.next();
			if (me.getValue().length() == 0) {
				// Replacing the value of an existing key is not a structural change to the
				// HashMap, so the iteration over the same entry set carries on.
				params.put(me.getKey(), " ");
			}
		}
		// Sent with postRequest, unlike the other calls here, which use request or upload.
		JSONObject jSONObject = HttpClient.postRequest("user/user", "updateProfile", params, headers);
		checkError(jSONObject, "user_status");
	}
	
	public final boolean isCurrentUser(long userId) {
		// Compares against the uid fixed at construction.
		return uid == userId;
	}
	
	public final long getUid() {
		return uid;
	}
	
	public final CommentList getNoticeList(int page) throws ApiException {
		
		Map params = new HashMap();
		params.put("page", String.valueOf(page));
		params.put("pageSize", String.valueOf(15));
		// Entries are parsed as Notification, and a zero count gives NULL_ERROR.
		JSONObject jSONObject = HttpClient.request("message/notice", "getNoticeList", params, headers);
		
			// Check for error in the response
		checkError(jSONObject, "status");

		CommentList commentList = new CommentList();
		try {
			JSONObject data = jSONObject.getJSONObject("data");
			commentList.setMore((data).getInt("more") > 0);
			if (data.getInt("count") > 0) {
				commentList.addAll(Notification.parseList(data
						.getJSONArray("list")));
			} else
				throw new ApiException(jSONObject.toString(), null, ErrorCode.NULL_ERROR);
				
			return commentList;
		} catch (JSONException e) {
			throw new ApiException(jSONObject.toString(), e,
					ErrorCode.API_ERROR);
		}
	}

	public final CommentList getUserStatuses(long uid, int page) throws ApiException {
		
		Map params = new HashMap();
		params.put("uid", String.valueOf(uid));
		params.put("page", String.valueOf(page));
		params.put("pageSize", String.valueOf(25));
		JSONObject jSONObject = HttpClient.request("user/user", "getStatusByUser", params, headers);
		
		checkError(jSONObject, "status");
		CommentList commentList = new CommentList();
		try {
			JSONObject data = jSONObject.getJSONObject("data");
			commentList.setMore((data).getInt("more") > 0);
			// Entries are DoingSummary, and a zero count gives NULL_ERROR.
			if (data.getInt("count") > 0)
				commentList.addAll(DoingSummary.parseList(data.getJSONArray("list")));
			else
				throw new ApiException(jSONObject.toString(), null, ErrorCode.NULL_ERROR);
			
			return commentList;
		} catch (JSONException e) {
			throw new ApiException(jSONObject.toString(), e,
					ErrorCode.API_ERROR);
		}
	}
	
	public final CommentList getFollows(long uid, int page) throws ApiException {
		
		Map params = new HashMap();
		params.put("uid", String.valueOf(uid));
		
		return getUserListPage("user/follow", "getFollows", params, page, 25);
	}
	
	/**
	 * Sends the same request as getFollows with page size 25.
	 */
	public final CommentList getFollowList(long uid, int page) throws ApiException {
			
		Map params = new HashMap();
		params.put("uid", String.valueOf(uid));
		return getUserListPage("user/follow", "getFollows", params, page, 25);
	}
	
	public final void sendFeedback(String message) throws ApiException {
		
		Map params = new HashMap();
		params.put("message", message);
		// ver is always the text android.
		params.put("ver", "android");
		JSONObject jSONObject = HttpClient.request("message/message", "feedback", params, headers);
		
		checkError(jSONObject, "msg_status");
	}
	
	
	public final void addBlogMood(long blogId, int icon) throws ApiException {
		
		Map params = new HashMap();
		params.put("blogId", String.valueOf(blogId));
		// icon 3 is sent as mood click_3.
		params.put("mood", "click_" + icon);
		JSONObject jSONObject = HttpClient.request("user/blog", "addBlogMood", params, headers);
		
		checkError(jSONObject, "status");
	}
	
	public final void addFollow(long uid, String note) throws ApiException {
		
		Map params = new HashMap();
		params.put("uid", String.valueOf(uid));
		params.put("note", note);
		JSONObject jSONObject = HttpClient.request("user/follow", "addFollow", params, headers);
		checkError(jSONObject, "status");
	}
	
	public final UserProfile getProfile(long uid) throws ApiException {
		
		Map params = new HashMap();
		params.put("uid", String.valueOf(uid));
		JSONObject jSONObject = HttpClient.request("user/user", "getProfile", params, headers);
		
		checkError(jSONObject, "user_status");
		try {
			// The profile sits one level deeper, in data.data. It is returned but not stored in
			// profile.
			return new UserProfile(jSONObject.getJSONObject("data").getJSONObject("data"));
		} catch (JSONException e) {
			throw new ApiException(jSONObject.toString(), e,
					ErrorCode.API_ERROR);
		}
	}
	
	public final Blog getBlog(long blogId) throws ApiException {
		
		Map params = new HashMap();
		params.put("blogId", String.valueOf(blogId));
		params.put("type", "android");
		JSONObject jSONObject = HttpClient.request("user/blog", "getBlog", params, headers);
		
		checkError(jSONObject, "status");
		try {
			return new Blog(jSONObject.getJSONObject("data"));
		} catch (JSONException e) {
			throw new ApiException(jSONObject.toString(), e,
					ErrorCode.API_ERROR);
		}
	}
	
	public final CommentList getBlogReplies(long blogId, int page) throws ApiException {
		
		Map params = new HashMap();
		params.put("blogId", String.valueOf(blogId));
		params.put("page", String.valueOf(page));
		params.put("pageSize", String.valueOf(25));
		// getStatusPage writes page and pageSize 25 again, so the values set here are overwritten
		// with the same text.
		return getStatusPage("user/blog", "getBlogReply", params, page);
	}
	
	public final void addBlogComment(long blogId, String comment) throws ApiException {
		addBlogReply(blogId, -1, comment);
	}
	
	public final void addPhotoComment(long id, String comment) throws ApiException {
		addPhotoReply(id, -1, comment);
	}
	
	public final CommentList getPhotoReplies(long photoId, int page) throws ApiException {
		
		Map params = new HashMap();
		params.put("photoId", String.valueOf(photoId));
		params.put("page", String.valueOf(page));
		params.put("pageSize", String.valueOf(25));
		return getStatusPage("user/photo", "getPhotoReply", params, page);
	}
	
	public final Photo getPhotoMessage(long id) throws ApiException {
		
		Map params = new HashMap();
		params.put("id", String.valueOf(id));
		JSONObject jSONObject = HttpClient.request("user/photo", "getPhotoMessage", params, headers);
		
		checkError(jSONObject, "photo_status");
		try {
			return new Photo(jSONObject.getJSONObject("data"));
		} catch (JSONException e) {
			throw new ApiException(jSONObject.toString(), e,
					ErrorCode.API_ERROR);
		}
	}
	
	public final void addPhotoMood(long id, int icon) throws ApiException {
		
		Map params = new HashMap();
		params.put("id", String.valueOf(id));
		// As in addBlogMood, icon n becomes click_n, here under the key moon.
		params.put("moon", "click_" + icon);
		JSONObject jSONObject = HttpClient.request("user/photo", "addPhotoMood", params, headers);
		checkError(jSONObject, "photo_status");
	}
	
	public final void addBlogReply(long blogId, long cid, String comment) throws ApiException {
		
		Map params = new HashMap();
		params.put("blogId", String.valueOf(blogId));
		if (cid > 0)
			params.put("cid", String.valueOf(cid));
		params.put("comment", comment);
		JSONObject jSONObject = HttpClient.request("user/blog", "addBlogReply", params, headers);
		
		checkError(jSONObject, "status");
	}
	
	public final void logout() throws ApiException {
		
		// No parameters are sent, so the token header alone identifies the session.
		JSONObject jSONObject = HttpClient.request("account/account", "logout", (Map)null, headers);
		checkError(jSONObject, "account_status");
	}
	
	public final void delFollow(long uid) throws ApiException {
		
		Map params = new HashMap();
		params.put("uid", String.valueOf(uid));
		JSONObject jSONObject = HttpClient.request("user/follow", "delFollow", params, headers);
		checkError(jSONObject, "status");
	}
	
	public final void addPhotoReply(long photoId, long cid, String comment) throws ApiException {
		
		Map params = new HashMap();
		params.put("id", String.valueOf(photoId));
		if (cid > 0)
			params.put("cid", String.valueOf(cid));
		params.put("comment", comment);
		JSONObject jSONObject = HttpClient.request("user/photo", "addPhotoReply", params, headers);
		checkError(jSONObject, "status");
	}
	
	public final UserProfile getProfile() {
		return profile;
	}
	
	public final void delMessage(long Pmid) throws ApiException {
		
		Map params = new HashMap();
		params.put("pmid", String.valueOf(Pmid));
		JSONObject jSONObject = HttpClient.request("message/message", "delMsg", params, headers);
		checkError(jSONObject, "msg_status");
	}
	
	
	public final CommentList getPhotoList(long uid) throws ApiException {
		
		Map params = new HashMap();
		
		// A uid of 0 leaves uid out, and pageList is sent as the text false. Entries are
		// AlbumInfo, and a zero count gives NULL_ERROR.
		if (uid != 0) {
			params.put("uid", String.valueOf(uid));
		}
		params.put("pageList", Boolean.toString(false));
		JSONObject jSONObject = HttpClient.request("user/photo", "getPhotoListV1", params, headers);
		
		checkError(jSONObject, "status");
		CommentList commentList = new CommentList();
		try {
			JSONObject data = jSONObject.getJSONObject("data");
			commentList.setMore((data).getInt("more") > 0);
			if (data.getInt("count") > 0)
				commentList.addAll(AlbumInfo.parseList(data.getJSONArray("list")));
			else
				throw new ApiException(jSONObject.toString(), null, ErrorCode.NULL_ERROR);
			
			return commentList;
		} catch (JSONException e) {
			throw new ApiException(jSONObject.toString(), e,
					ErrorCode.API_ERROR);
		}
	}
	
	
	public final CommentList getVisitors(long uid, int page) throws ApiException {
		
		Map params = new HashMap();
		params.put("uid", String.valueOf(uid));
		return getUserPage("search/friend", "getBeVisited", params, page, 25);
	}
	
	
	
	/**
	 * Shared by getFans and the follow lists. It adds page and pageSize to params, creating a map
	 * when null, and checks status. It parses data.list into Visitor entries and raises NULL_ERROR
	 * on a zero count.
	 */
	private CommentList getUserListPage(String urlPath, String method, Map params, int page, int pageSize) throws ApiException {
		
		if (params == null)
			params = new HashMap();
		
		params.put("page", String.valueOf(page));
		params.put("pageSize", String.valueOf(pageSize));
		
		JSONObject jSONObject = HttpClient.request(urlPath, method, params,
				headers);
		checkError(jSONObject, "status");
		CommentList commentList = new CommentList();
		try {
			JSONObject data = jSONObject.getJSONObject("data");
			commentList.setMore(data.getInt("more") > 0);
			if (data.getInt("count") > 0)
				commentList.addAll(Visitor
						.parseList(data.getJSONArray("list")));
			else
				throw new ApiException(jSONObject.toString(), null,
						ErrorCode.NULL_ERROR);
			return commentList;
		} catch (JSONException e) {
			throw new ApiException(jSONObject.toString(), e,
					ErrorCode.API_ERROR);
		}
		
	}

	/**
	 * The caller's params must already hold scope, page and pageSize; this helper only sends to
	 * feed/feed and parses data.list into Feed entries.
	 */
	private CommentList getFeedPage(Map params) throws ApiException {

		JSONObject jSONObject = HttpClient.request("feed/feed",
				"getFeeds", params, headers);

		// Check for error in the response
		checkError(jSONObject, "feed_status");

		CommentList commentList = new CommentList();
		try {
			JSONObject data = jSONObject.getJSONObject("data");
			commentList.setMore((data).getInt("more") > 0);
			if (data.getInt("count") > 0) {
				commentList.addAll(Feed.parseList(data
						.getJSONArray("list")));
			} else
				throw new ApiException(jSONObject.toString(), null, ErrorCode.NULL_ERROR);
				
			return commentList;
		} catch (JSONException e) {
			throw new ApiException(jSONObject.toString(), e,
					ErrorCode.API_ERROR);
		}
	}
	
	
	/**
	 * Used by the search-style calls. Users sit under data.user, and no count check is made, so an
	 * empty user array gives an empty list. The reply is checked against both user_status and
	 * search_status.
	 */
	private CommentList getUserPage(String urlPath, String method, Map params, int page, int pageSize) throws ApiException {
		
		if (params == null)
			params = new HashMap();
		
		params.put("page", String.valueOf(page));
		params.put("pageSize", String.valueOf(pageSize));
		
		JSONObject jSONObject = HttpClient.request(urlPath, method, params,
				headers);

		// Check for error in the response
		checkError(jSONObject, "user_status");
		checkError(jSONObject, "search_status");

		CommentList commentList = new CommentList();
		try {
			JSONObject data = jSONObject.getJSONObject("data");
			commentList.setMore(data.getInt("more") > 0);
			commentList.addAll(Visitor
					.parseList(data.getJSONArray("user")));
			return commentList;
		} catch (JSONException e) {
			throw new ApiException(jSONObject.toString(), e,
					ErrorCode.API_ERROR);
		}
		
	}
	
	public final void reportUser(long uid) throws ApiException {
		
		Map params = new HashMap();
		params.put("id", String.valueOf(uid));
		params.put("idtype", "uid");
		JSONObject jSONObject = HttpClient.request("user/user", "reportUser", params, headers);
		checkError(jSONObject, "user_status");
		
	}

	/**
	 * Page size is fixed at 25 here whatever the caller put in params. Replies are parsed from
	 * data.list into Comment entries.
	 */
	private CommentList getStatusPage(String urlPath, String method, Map params, int page) throws ApiException {
		
		if (params == null)
			params = new HashMap();
		
		params.put("page", String.valueOf(page));
		params.put("pageSize", String.valueOf(25));
		JSONObject jSONObject = HttpClient.request(urlPath, method, params,
				headers);
		
		// Check for error in the response
		checkError(jSONObject, "status");

		CommentList commentList = new CommentList();
		try {
			JSONObject data = jSONObject.getJSONObject("data");
			commentList.setMore(data.getInt("more") > 0);
			if (data.getInt("count") > 0) {
				commentList.addAll(Comment.parseList(data
						.getJSONArray("list")));
			} else
				throw new ApiException(jSONObject.toString(), null, ErrorCode.NULL_ERROR);
			return commentList;
		} catch (JSONException e) {
			throw new ApiException(jSONObject.toString(), e,
					ErrorCode.API_ERROR);
		}
	}
	
	public final List getSearchConditions() throws ApiException {
		
		JSONObject jSONObject = HttpClient.request("search/friend", "getSearchCondition", (Map)null,
				headers);
		checkError(jSONObject, "search_status");
		JSONArray conditionJsonArray;
		List searchList = new ArrayList();

		try {
			// The condition array is read from the top level of the reply. Each element gets a
			// title from its fieldid, e.g. fieldid 12 gives field_12, before ProfileField builds
			// the entry.
			conditionJsonArray = jSONObject.getJSONArray("condition");
			for (int k = 0; k < conditionJsonArray.length(); k++) {
				JSONObject conditionObject = conditionJsonArray
						.getJSONObject(k);
				String title = "field_" + conditionObject.getInt("fieldid");
				ProfileField profileField = ProfileField.fromJsonTitled(title,
						conditionObject);
				searchList.add(profileField);
			}
			return searchList;

		} catch (JSONException e) {
			throw new ApiException(jSONObject.toString(), e,
					ErrorCode.API_ERROR);
		}

	}
	
	public final int getNewMsgCount() throws ApiException {
		
		JSONObject jSONObject = HttpClient.request("message/message", "getNewMsgCount",
				(Map) null, headers);
		
		checkError(jSONObject, "msg_status");
		try {
			// The count is read from the top level of the reply, as in the two count calls below.
			return jSONObject.getInt("count");
		} catch (JSONException e) {
			throw new ApiException(jSONObject.toString(), e,
					ErrorCode.API_ERROR);
		}
		
	}
	
	public final int getNewFansCount() throws ApiException {
		JSONObject jSONObject = HttpClient.request("user/follow", "getNewFansNum",
				(Map) null, headers);
		checkError(jSONObject, "status");
		try {
			return jSONObject.getInt("count");
		} catch (JSONException e) {
			throw new ApiException(jSONObject.toString(), e,
					ErrorCode.API_ERROR);
		}
	}
	
	public final int getNewNoticeCount() throws ApiException {
		JSONObject jSONObject = HttpClient.request("message/notice", "getNewNoticeCount",
				(Map) null, headers);
		checkError(jSONObject, "status");
		try {
			return jSONObject.getInt("count");
		} catch (JSONException e) {
			throw new ApiException(jSONObject.toString(), e,
					ErrorCode.API_ERROR);
		}
	}
	
	public final CommentList getPhotos(long aId, int page) throws ApiException {
		
		Map params = new HashMap();
		// The album id goes under id with page size 30, and a zero count gives NULL_ERROR.
		params.put("id", String.valueOf(aId));
		params.put("page", String.valueOf(page));
		params.put("pageSize", String.valueOf(30));
		JSONObject jSONObject = HttpClient.request("user/photo", "getPhotos", params, headers);
		
		checkError(jSONObject, "photo_status");
		CommentList commentList = new CommentList();
		try {
			JSONObject data = jSONObject.getJSONObject("data");
			commentList.setMore(data.getInt("more") > 0);
			if (data.getInt("count") > 0)
				commentList.addAll(Photo.parseList(data.getJSONArray("list")));
			else
				throw new ApiException(jSONObject.toString(), null, ErrorCode.NULL_ERROR);
			return commentList;
		} catch (JSONException e) {
			throw new ApiException(jSONObject.toString(), e,
					ErrorCode.API_ERROR);
		}
	}
	
	public final void delPhoto(long pid) throws ApiException {
		
		Map params = new HashMap();
		params.put("pid", String.valueOf(pid));
		JSONObject jSONObject = HttpClient.request("user/photo", "delPhoto", params, headers);
		checkError(jSONObject, "photo_status");
	}
	
	public final CommentList getBlogsByUser(long uid, int page) throws ApiException {
		
		Map params = new HashMap();
		params.put("uid", String.valueOf(uid));
		params.put("page", String.valueOf(page));
		params.put("pageSize", String.valueOf(15));
		// Page size 15; entries are BlogSummary, and a zero count gives NULL_ERROR.
		JSONObject jSONObject = HttpClient.request("user/blog", "getBlogListByUser", params, headers);
		
		checkError(jSONObject, "status");
		CommentList commentList = new CommentList();
		try {
			JSONObject data = jSONObject.getJSONObject("data");
			commentList.setMore(data.getInt("more") > 0);
			if (data.getInt("count") > 0)
				commentList.addAll(BlogSummary.parseList(data.getJSONArray("list")));
			else
				throw new ApiException(jSONObject.toString(), null, ErrorCode.NULL_ERROR);
			
			return commentList;
		} catch (JSONException e) {
			throw new ApiException(jSONObject.toString(), e,
					ErrorCode.API_ERROR);
		}
	}

	/**
	 * 登陆
	 * @throws ApiException
	 */
	public static IxvonoApi login(String username,String password) throws ApiException{
		// Uses com.net.HttpClient.post with no header map, since no token exists yet; the password
		// goes under the key authorization. A reply that passes checkError becomes an instance
		// through the JSON constructor.
		Map paras = new HashMap();
		paras.put("username", username);
		paras.put("authorization", password);
		JSONObject obj = com.net.HttpClient.post("account/account", "login", paras);
		checkError(obj,"account_status");
		return new IxvonoApi(obj);
	}
	
	/**
	 * 用户注册
	 * @throws ApiException 
	 */
	public static IxvonoApi register(String username,String password,String email) throws ApiException{
		Map paras = new HashMap();
		paras.put("username", username);
		paras.put("password", password);
		paras.put("email", email);
		// Same flow as login, with the password under password and an email field.
		JSONObject obj = com.net.HttpClient.post("account/account", "register", paras);
		checkError(obj,"account_status");
		return new IxvonoApi(obj);
	}
	
	
	/**
	 * 检查版本
	 * @param version 客户端当前版本
	 * @return 版本信息
	 * @throws ApiException
	 */
	public static VersionInfo checkVersion(int version) throws ApiException{
		Map paras = new HashMap();
		paras.put("device", "android");
		paras.put("version", String.valueOf(version));
		// No checkError here. An update_status of 1 builds VersionInfo from the reply; any other
		// value, or a missing key that optInt reads as 0, returns an empty VersionInfo.
		JSONObject obj = com.net.HttpClient.get("client/version","getVersion",paras);
		if (obj.optInt("update_status") == 1){
			return new VersionInfo(obj);
		}else{
			return new VersionInfo();
		}
	}

	public static String getUserAgent() {
		return userAgent;
	}

	/**
	 * Changes only instances made afterwards, because existing ones already hold their header map.
	 */
	public static void setUserAgent(String userAgent) {
		IxvonoApi.userAgent = userAgent;
	}
}
