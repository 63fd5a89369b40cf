/*
 * Carries an API key and a flag that selects the production map endpoint, packed into a Parcel and
 * rebuilt from it.
 */
package com.obsatro.welnenix.configuration;

import android.os.Parcel;
import android.os.Parcelable;

public final class OnlineServiceConfiguration implements Parcelable {

    public final String apiKey;
    public final boolean isProductionMapEndpoint;

    public OnlineServiceConfiguration(String apiKey, boolean isProductionMapEndpoint) {
        this.apiKey = apiKey;
        this.isProductionMapEndpoint = isProductionMapEndpoint;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The key goes through writeValue, which writes a type tag before the string, so it must
        // be read back with readValue rather than readString.
        dest.writeValue(apiKey);
        // The flag travels as one byte, and the reader treats any non-zero byte as true.
        dest.writeByte((byte) (isProductionMapEndpoint ? 1 : 0));
    }

    public static final Creator<OnlineServiceConfiguration> CREATOR = new Creator<OnlineServiceConfiguration>() {
        @Override
        public OnlineServiceConfiguration createFromParcel(Parcel parcel) {
            return new OnlineServiceConfiguration(parcel);
        }

        @Override
        public OnlineServiceConfiguration[] newArray(int i) {
            return new OnlineServiceConfiguration[i];
        }
    };

    public OnlineServiceConfiguration(Parcel in) {
        apiKey = (String) in.readValue(String.class.getClassLoader());
        isProductionMapEndpoint = in.readByte() != 0;
    }
}
