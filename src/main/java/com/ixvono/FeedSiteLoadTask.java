package com.ixvono;

import java.io.Serializable;

import com.ixvono.image.SerializableSource;
import com.ixvono.model.ApiException;
import com.ixvono.model.UserProfile;

/**
 * Runs a site search for a keyword and keeps the keyword and resulting id for reset.
 */
final class FeedSiteLoadTask extends SerializableSource {
  long lastId;
  String keyword;
  final FeedsOfSiteActivity activity;
  
  FeedSiteLoadTask(FeedsOfSiteActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final Serializable loadValue(String keyword) throws ApiException {
    this.keyword = keyword;
    lastId = activity.account.searchSite(keyword);
    // The id is returned as well as stored, so the caller gets the search result.
    return lastId;
  }
  
  @Override
  public final void reset() {
    // After the base reset, copies the last keyword and id into the profile, if one is loaded.
    super.reset();
    final UserProfile profile = activity.account.getProfile();
    if (profile != null) {
      profile.setMessage(keyword);
      profile.setMsgId(lastId);
    }
  }
}
