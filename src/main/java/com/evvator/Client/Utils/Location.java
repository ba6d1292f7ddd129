/*
 * Turns the device's last known network-provider position into a postal address through the
 * Geocoder. It returns null when there is no fix, no address or any exception.
 */
package com.evvator.Client.Utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;

import java.util.List;

public class Location {
	
	public static final Address getCurrentAddress(Context context) {
		try {
		    LocationManager lm = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
		    // Uses only the cached last fix; no new location update is requested.
		    android.location.Location l = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		    if (l != null) {
			    Geocoder g = new Geocoder(context);
			    List<Address> l2 = g.getFromLocation(l.getLatitude(), l.getLongitude(), 1);
			    if (l2.size() != 0) {
			    	return l2.get(0);
			    }
		    }
		} catch (Exception e) {
		}
		return null;
	}

}
