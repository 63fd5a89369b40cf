/*
 * Carries an API URL and an integer prediction source as a Parcelable value, written and read in
 * the same two-field order.
 */
package com.obsatro.welnenix.configuration;

import android.os.Parcel;
import android.os.Parcelable;

public class NavAssistConfiguration implements Parcelable {

    public final String apiUrl;
    public final int predictionsSource;

    public NavAssistConfiguration(String apiUrl, int predictionsSource) {
        this.apiUrl = apiUrl;
        this.predictionsSource = predictionsSource;
    }

    /**
     * CREATOR is the entry point Parcel uses to rebuild single instances and arrays of this type.
     */
    public static final Creator<NavAssistConfiguration> CREATOR = new Creator<NavAssistConfiguration>() {
        @Override
        public NavAssistConfiguration createFromParcel(Parcel in) {
            return new NavAssistConfiguration(in);
        }

        @Override
        public NavAssistConfiguration[] newArray(int size) {
            return new NavAssistConfiguration[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(apiUrl);
        dest.writeInt(predictionsSource);
    }

    /**
     * Reads apiUrl before predictionsSource to match writeToParcel; swapping either side would
     * read the string where the int was written.
     */
    public NavAssistConfiguration(Parcel in) {
        apiUrl = in.readString();
        predictionsSource = in.readInt();
    }
}
