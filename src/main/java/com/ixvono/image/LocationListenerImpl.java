/*
 * Listener for LocationFetcher's client: a fix that is missing or not of the GPS, network, offline
 * or cache location type triggers another request, and an accepted fix is stored in the fetcher's
 * lastLocation and stops the client, which ends the fetcher's polling loop.
 */
package com.ixvono.image;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

final class LocationListenerImpl implements BDLocationListener {
    final LocationFetcher owner;

    LocationListenerImpl(LocationFetcher fetcher) {
        owner = fetcher;
    }

    @Override
    public final void onReceiveLocation(BDLocation location) {
        String tag = LocationFetcher.TAG;

        // A null location is not usable either, so another one is asked for.
        if (location != null) {
            switch(location.getLocType()) {
                case BDLocation.TypeGpsLocation:
                case BDLocation.TypeNetWorkLocation:
                case BDLocation.TypeOffLineLocation:
                case BDLocation.TypeCacheLocation:
                    break;
                default:
                    // Asking again keeps the fetcher waiting until a usable fix arrives or its
                    // timeout passes.
                    owner.client.requestLocation();
                    return;
            }
        } else {
            owner.client.requestLocation();
            return;
        }

        tag = LocationFetcher.TAG;
        double lat = location.getLatitude();
        double lon = location.getLongitude();
        Double res = location.getLatitude();
        int confidence = location.getLocType();

        tag = "location: " + lat + "," + lon + "," + res + "," + location.getRadius() + "," + confidence;
        // Seen by the polling loop in waitForLocation; the field is volatile.
        owner.lastLocation = location;
        // Stopped once a fix is stored, since the fetcher needs only one.
        if (owner.client.isStarted()) {
            owner.client.stop();
        }
    }

    @Override
    public final void onReceivePoi(BDLocation location) {
    }

}
