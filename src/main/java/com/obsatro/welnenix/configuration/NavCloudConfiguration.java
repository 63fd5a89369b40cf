/*
 * Carries an app id, an API URL and a streaming URL as a Parcelable value, with writeToParcel and
 * the Parcel constructor handling the three strings in the same order.
 */
package com.obsatro.welnenix.configuration;

import android.os.Parcel;
import android.os.Parcelable;

public class NavCloudConfiguration implements Parcelable {

    public final String appId;
    public final String apiUrl;
    public final String streamingUrl;

    public NavCloudConfiguration(String appId, String apiUrl, String streamingUrl) {
        this.appId = appId;
        this.apiUrl = apiUrl;
        this.streamingUrl = streamingUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appId);
        dest.writeString(apiUrl);
        dest.writeString(streamingUrl);
    }

    public static final Creator<NavCloudConfiguration> CREATOR = new Creator<NavCloudConfiguration>() {
        @Override
        public NavCloudConfiguration createFromParcel(Parcel in) {
            return new NavCloudConfiguration(in);
        }

        @Override
        public NavCloudConfiguration[] newArray(int size) {
            return new NavCloudConfiguration[size];
        }
    };

    /**
     * All three fields are strings, so an order mismatch with writeToParcel would not fail but
     * would silently swap values, for example appId receiving the API URL.
     */
    public NavCloudConfiguration(Parcel in) {
        appId = in.readString();
        apiUrl = in.readString();
        streamingUrl = in.readString();
    }
}
