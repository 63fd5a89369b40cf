/*
 * A Parcelable holder for a list of trip geo points.
 */
package app.trip.suggestion;

import android.os.Parcelable;

import app.core.GeoPoint;

import java.util.List;

public interface SuggestionTrips extends Parcelable {
    List<GeoPoint> getTrips();
}
