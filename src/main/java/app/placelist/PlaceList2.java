/*
 * Parcelable list of GeoPoints used as SuggestionTrips. writeToParcel writes the list with
 * writeList, and CREATOR rebuilds it through the Parcel constructor, which reads it back as an
 * ArrayList.
 */
package app.placelist;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.GeoPoint;
import app.trip.suggestion.SuggestionTrips;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlaceList2 implements SuggestionTrips {
    public final List<GeoPoint> places;
    public static final Parcelable.Creator< SuggestionTrips > CREATOR = new Parcelable.Creator<SuggestionTrips>() {
        public SuggestionTrips createFromParcel(Parcel parcel) {

            return new PlaceList2(parcel);

        }

        public SuggestionTrips[] newArray(int size) {
            return new  PlaceList2[size];
        }
    };

    public PlaceList2 (List<GeoPoint> places) {
        // Copies the caller's list, so changes made to it later do not show here; passing null
        // throws NullPointerException.
        this.places = new ArrayList<>(places);
    }

    @Override
    public int describeContents () {
        return 0;
    }

    @Override
    public List<GeoPoint> getTrips () {
        // Returns the internal list, not a copy; after reading a parcel that held no list, this is
        // the immutable empty list.
        return this.places;
    }

    @Override
    public void writeToParcel (Parcel dest, int flags) {
        dest.writeList(this.places);
    }

    public PlaceList2 (Parcel in) {
        ArrayList<GeoPoint> pds = in.readArrayList(SuggestionTrips.class.getClassLoader());
        if (pds != null) {
            this.places = pds;
        }else{
            // readArrayList gives null when the parcel held a null list; the empty list keeps
            // getTrips from ever returning null.
            this.places = Collections.emptyList();
        }
    }


}
