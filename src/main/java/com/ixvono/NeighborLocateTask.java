/*
 * Page source for the nearby-users screen. reset obtains a fresh location, puts its location type
 * and rounded lookup time into a parameter map passed to com.umeng.a.a_2.a, then tries to upload
 * the position. fetchPage asks the API for nearby users around the stored location, so a
 * successful reset must come before any page is fetched.
 */
package com.ixvono;

import com.baidu.location.BDLocation;
import com.ixvono.image.PageSource;
import com.ixvono.model.ApiException;
import com.ixvono.model.CommentList;
import com.ixvono.model.ErrorCode;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;

final class NeighborLocateTask extends PageSource {

    final NeighborActivity activity;

    private BDLocation location;

    NeighborLocateTask(NeighborActivity activity) {
        this.activity = activity;
    }

    @Override
    public CommentList fetchPage(int pageNumber) throws ApiException {
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        return activity.api.getNearUsers(latitude, longitude, pageNumber);
    }

    @Override
    public void reset() throws ApiException {
        long startTime = System.currentTimeMillis(), duration;
        try {
            location = activity.locationFetcher.getLocation();
        } catch (TimeoutException e) {
            // Clearing location makes a later fetchPage fail rather than reuse an earlier fix.
            location = null;
            throw new ApiException("locate failed", ErrorCode.LOCATE_ERROR);
        }
        // Elapsed time covers only the location lookup. A 1234 ms lookup is put into the map as
        // 1200, while the raw 1234 is passed as the last argument below.
        duration = System.currentTimeMillis() - startTime;
        Map<String, String> params = new HashMap<String, String>();
        params.put("locType", String.valueOf(location.getLocType()));
        // duration is reported rounded down to 100 ms
        params.put("locDuration", String.valueOf(duration / 100 * 100));
        com.umeng.a.a_2.a(activity, "neighbor_locate", params, duration);
        // A failed upload is swallowed, so the nearby search can still go ahead with the local
        // fix.
        try {
            activity.api.updateLocation(location.getLatitude(), location.getLongitude());
        } catch (ApiException e) {
            // Ignore this exception
            NeighborActivity.class.getName();
        }
    }
}
