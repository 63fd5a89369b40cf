/*
 * Holds an immutable set of settings (three nested Parcelable configurations, several strings, a
 * string array and a flag) and lets it pass between processes or components through Android's
 * Parcel. writeToParcel writes the fields in a fixed order. The Parcel constructor, reached
 * through CREATOR, reads them back in that same order, so any field that is added or moved must
 * change both methods together. The reference fields are stored exactly as given, and null values
 * round-trip as null through the Parcel calls used here.
 */
package com.obsatro.welnenix.configuration;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class AdaptationConfiguration implements Parcelable {

    public final OnlineServiceConfiguration onlineService;
    public final NavCloudConfiguration navCloud;
    public final NavAssistConfiguration navAssist;
    public final boolean useMobileMap;

    public final String positioningLoggingPath;

    public final String geopoliticalConfiguration;

    public final String[] reflectionListenerAddresses;
    public final String definedPath;

    public AdaptationConfiguration(
        String[] reflectionListenerAddresses,
        String definedPath,
        OnlineServiceConfiguration onlineService,
        NavCloudConfiguration navCloud,
        NavAssistConfiguration navAssist,
        String positioningLoggingPath,
        String geopoliticalConfiguration,
        boolean useMobileMap
    ) {
        this.reflectionListenerAddresses = reflectionListenerAddresses;
        this.definedPath = definedPath;
        this.onlineService = onlineService;
        this.navCloud = navCloud;
        this.navAssist = navAssist;
        this.positioningLoggingPath = positioningLoggingPath;
        this.geopoliticalConfiguration = geopoliticalConfiguration;
        this.useMobileMap = useMobileMap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(reflectionListenerAddresses);
        dest.writeString(definedPath);
        dest.writeParcelable(onlineService, flags);
        dest.writeParcelable(navCloud, flags);
        dest.writeParcelable(navAssist, flags);
        dest.writeString(positioningLoggingPath);
        dest.writeString(geopoliticalConfiguration);
        // The boolean is written as an int, 1 for true and 0 for false, and the reader treats only
        // 1 as true.
        dest.writeInt(useMobileMap ? 1 : 0);
    }

    public static final Creator<AdaptationConfiguration> CREATOR = new Creator<AdaptationConfiguration>() {
        @Override
        public AdaptationConfiguration createFromParcel(Parcel parcel) {
            return new AdaptationConfiguration(parcel);
        }

        @Override
        public AdaptationConfiguration[] newArray(int i) {
            return new AdaptationConfiguration[i];
        }
    };

    // Must mirror writeToParcel step for step, because a single mismatch shifts every later read.
    public AdaptationConfiguration(Parcel in) {
        reflectionListenerAddresses = in.createStringArray();
        definedPath = in.readString();
        // Each nested object is read with its own class's loader so the Parcel can resolve the
        // concrete type named in the stream.
        onlineService= in.readParcelable(OnlineServiceConfiguration.class.getClassLoader());
        navCloud= in.readParcelable(NavCloudConfiguration.class.getClassLoader());
        navAssist= in.readParcelable(NavAssistConfiguration.class.getClassLoader());
        positioningLoggingPath = in.readString();
        geopoliticalConfiguration = in.readString();
        useMobileMap = in.readInt() == 1;
    }
}
