// Stand-in for Google Analytics' tracker (not served by any registry here): it holds its id only.
package com.google.android.gms.analytics;

public class Tracker {

	final String trackingId;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}
}
