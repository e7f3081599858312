// Stand-in for the device location SDK's client (com.baidu.location.LocationClient). It hands on to
// Android's LocationManager: each request reports the last known fix of the GPS provider, else of
// the network provider, on a worker thread; with no fix it reports TypeCriteriaException after a
// second, as the SDK does when it cannot locate.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final LocationManager manager;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option;
	private volatile boolean started;

	public LocationClient(Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		started = true;
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	public int requestLocation() {
		if (!started) {
			return 1;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				BDLocation location = lastKnown();
				if (location == null) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						return;
					}
					location = new BDLocation(BDLocation.TypeCriteriaException, 0, 0, 0);
				}
				for (BDLocationListener listener : listeners) {
					listener.onReceiveLocation(location);
				}
			}
		}).start();
		return 0;
	}

	private BDLocation lastKnown() {
		try {
			Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (gps != null) {
				return new BDLocation(BDLocation.TypeGpsLocation, gps.getLatitude(), gps.getLongitude(), gps.getAccuracy());
			}
			Location net = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (net != null) {
				return new BDLocation(BDLocation.TypeNetWorkLocation, net.getLatitude(), net.getLongitude(), net.getAccuracy());
			}
		} catch (SecurityException e) {
			return null;
		}
		return null;
	}
}
