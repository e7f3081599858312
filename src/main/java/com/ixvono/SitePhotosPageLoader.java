/*
 * Page source for the site-wide photo grid. The activity's navigationIndex picks a sort type from
 * PhotosOfSiteActivity.sortTypes, and that sort goes to the account's getAllPhotos together with
 * the page number.
 */
package com.ixvono;

import com.ixvono.image.PageSource;
import com.ixvono.model.ApiException;
import com.ixvono.model.CommentList;

final class SitePhotosPageLoader extends PageSource {

    final PhotosOfSiteActivity activity;

    SitePhotosPageLoader(PhotosOfSiteActivity activity) {
        this.activity = activity;
    }

    @Override
    public CommentList fetchPage(int pageNumber) throws ApiException {
        return activity.app.getAccount()
                .getAllPhotos(PhotosOfSiteActivity.sortTypes[activity.navigationIndex], pageNumber);
    }
}
