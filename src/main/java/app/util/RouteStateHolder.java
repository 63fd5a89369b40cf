/*
 * Holds one RouteState, a map of named long values plus a revision number, which can be written to
 * and rebuilt from an Android Parcel.
 */
package app.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class RouteStateHolder {
    public final RouteState routeState = new RouteState();

    public static class RouteState implements Parcelable {

        public final HashMap<String, Long> extras;

        /**
         * Starts at 1 for a new state; a state rebuilt from a parcel keeps its written value.
         */
        public long revision;

        public RouteState() {
            extras = new HashMap<>();
            revision = 1;
        }

        /**
         * Reads fields in the same order writeToParcel writes them, map first and revision second.
         * Changing one order without the other misreads the parcel.
         */
        public RouteState(Parcel in) {
            extras = in.readHashMap(RouteState.class.getClassLoader());
            revision = in.readLong();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeMap(extras);
            dest.writeLong(revision);

        }

        /**
         * Parcelable factory that rebuilds states through the Parcel constructor.
         */
        public static final Creator<RouteState> CREATOR = new Creator<RouteState>() {
            @Override
            public RouteState createFromParcel(Parcel in) {
                return new RouteState(in);
            }

            @Override
            public RouteState[] newArray(int size) {
                return new RouteState[size];
            }
        };
    }
}
