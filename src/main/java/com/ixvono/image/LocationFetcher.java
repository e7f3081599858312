/*
 * Gets one location fix synchronously: getLocation clears lastLocation, starts the client and
 * requests a fix, then polls that volatile field, which LocationListenerImpl fills in when an
 * acceptable fix arrives. The calling thread sleeps between polls, so it must not be the UI
 * thread.
 */
package com.ixvono.image;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.concurrent.TimeoutException;

public class LocationFetcher {
    public static final String TAG = LocationFetcher.class.getName();

    volatile BDLocation lastLocation = null;
    LocationClient client = null;

    public LocationFetcher(Context context) {
        client = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setProdName("Ixvono_Android");
        option.setScanSpan(0);
        option.setCoorType("gcj02");
        client.setLocOption(option);
        client.registerLocationListener(new LocationListenerImpl(this));

    }

    private BDLocation waitForLocation() throws TimeoutException {
        String msg = TAG;
        // Cleared first so a fix from an earlier call is not returned again.
        lastLocation = null;
        client.start();
        client.requestLocation();

        // Checks every 200 ms while count stays below 100000, which is 500 checks or about 100
        // seconds.
        for (long count = 0L; count < 100000L; count += 200L) {
            if (lastLocation != null) {
                // On success the listener has already stopped the client.
                return lastLocation;
            }
            try {
                Thread.sleep(200L);
            } catch (InterruptedException e) {
                msg = TAG;
                e.toString();
                // A cancelled wait keeps the interrupt and stops at once, as on a timeout.
                Thread.currentThread().interrupt();
                break;
            }
        }

        // Reached on timeout or interrupt; the client is stopped here, as the listener does after
        // a successful fix.
        if (client.isStarted()) {
            client.stop();
        }
        throw new TimeoutException("Fail to fetch a valid location within timeout");
    }

    public final BDLocation getLocation() throws TimeoutException {
        return waitForLocation();
    }

}
