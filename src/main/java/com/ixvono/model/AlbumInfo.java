/*
 * Holds one album entry read from a JSON object, and turns a JSON array of such objects into a
 * list. The constructor reads each field with opt lookups, so missing keys become defaults rather
 * than errors.
 */
package com.ixvono.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AlbumInfo extends ApiResult {
	private String albumName;
    private long albumId;
    private int picNum;
    private String thumbPic;
    private String updateTime;
    
    public final String getAlbumName() {
        return this.albumName;
    }

    public final long getAlbumId() {
        return this.albumId;
    }

    public final int getPicNum() {
        return this.picNum;
    }
    
    public final String getThumbPic() {
        return this.thumbPic;
    }
    
    public final String getUpdateTime() {
        return this.updateTime;
    }

    /**
     * A missing albumname falls back to a fixed placeholder text. A missing albumid or picnum
     * becomes 0, and a missing thumbpic or updatetime becomes an empty string.
     */
    public AlbumInfo(JSONObject jSONObject) {
        this.albumName = jSONObject.optString("albumname", "相册不存在");
        this.albumId = jSONObject.optLong("albumid");
        this.picNum = jSONObject.optInt("picnum");
        this.thumbPic = jSONObject.optString("thumbpic");
        this.updateTime = jSONObject.optString("updatetime");
    }

    /**
     * Any element that is not a JSON object stops the whole parse with an API_ERROR carrying the
     * full array text, so no partial list is returned.
     */
    public static List parseList(JSONArray jSONArray) throws ApiException {
        int arrayCnt =jSONArray.length();
        List list = new ArrayList(arrayCnt);
        for (int i = 0; i < arrayCnt; i++) {
            try {
                list.add(new AlbumInfo(jSONArray.getJSONObject(i)));
            } catch (JSONException e) {
                throw new ApiException(jSONArray.toString(), e, ErrorCode.API_ERROR);
            }
        }
        return list;
    }
}
