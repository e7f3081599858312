/*
 * Page source that fetches the given page of photos in the activity's albumId from the logged-in
 * account, feeding the album photo grid.
 */
package com.ixvono;

import com.ixvono.image.PageSource;
import com.ixvono.model.ApiException;
import com.ixvono.model.CommentList;

final class PhotosOfAlbumPageLoader extends PageSource {

    final PhotosOfAlbumActivity activity;

    PhotosOfAlbumPageLoader(PhotosOfAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public CommentList fetchPage(int pageNumber) throws ApiException {
        return activity.app.getAccount().getPhotos(activity.albumId, pageNumber);
    }
}
