package com.obsatro.navui.nuancespeech;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

/**
 * A voice entry as reported by the native synthesizer.
 * @see com.obsatro.navui.nuancespeech.SynthProxy#getAvailableVoices
 *
 */
public class VoiceInfo implements Parcelable {
    private final String mVersion;
    private final String mLocale;
    private final String mName;
    private final String mAge;
    private final String mType;
    private final int mLanguageId;
    /**
     * Compared ignoring case. Every other type value counts as male.
     */
    private static final String FEMALE = "FEMALE";

    /**
     * Age of the voice.
     * @return the age.
     */
    public String getAge() {
        return mAge;
    }

    /**
     * Basic gender of the voice, male or female.
     * Assumption: non-female is male.
     * @return false if the voice is female, true if the voice is male.
     */
    public boolean getGender() {
        // A null type throws NullPointerException. An empty or unknown type returns true.
        if (mType.equalsIgnoreCase(FEMALE)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Internal language id, used by the native component for tracking loaded engines.
     * @return
     *     An integer representing a unique language.
     */
    public int getLanguageId() {
        return mLanguageId;
    }

    /** Get the Java Locale descriptor for the voice of the language and country, null if the
     * locale string contained in the voice data is malformed.
     * @return Locale of the voice or null if the locale is malformed.
     */
    public Locale getLocale() {
        // Only the length is checked, not the separator. "en_GB" gives language "en" and country
        // "GB", and "en-GB" is accepted the same way.
        if (mLocale != null && mLocale.length() == 5) { // "XX_XX"
            return new Locale(mLocale.substring(0, 2),
                    mLocale.substring(3, 5));
        } else {
            return null;
        }
    }

    /**
     * Voice name.
     * @return the name
     */
    public String getName() {
        return mName;
    }

    /**
     * Version of the source engine data for the voice.
     * @return the version
     */
    public String getVersion() {
        return mVersion;
    }

    @Override
    /**
     * String dump for testing and viewing the contents of the VoiceInfo objects.
     * @return
     *     String
     */
    public String toString() {
        return new StringBuilder("VoiceInfo{version=").append(mVersion).append(", locale=")
                .append(mLocale).append(", name=").append(mName).append(
                        ", age=").append(mAge).append(", type=").append(mType)
                .append(", langId=").append(mLanguageId).append("}")
                .toString();
    }

    /**
     * Values are stored as given, without validation. Any field may be null except type, which
     * getGender dereferences.
     */
    public VoiceInfo(final String version, final String locale, final String name,
            final String age, final String type, final int languageId) {
        mVersion = version;
        mLocale = locale;
        mName = name;
        mAge = age;
        mType = type;
        mLanguageId = languageId;
    }

    /**
     * The read order must match writeToParcel exactly: five strings, then the language id.
     */
    private VoiceInfo(final Parcel in) {
        mVersion = in.readString();
        mLocale = in.readString();
        mName = in.readString();
        mAge = in.readString();
        mType = in.readString();
        mLanguageId = in.readInt();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to flag.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        // Any change to this order must be mirrored in the Parcel constructor, or fields are read
        // into the wrong members.
        parcel.writeString(mVersion);
        parcel.writeString(mLocale);
        parcel.writeString(mName);
        parcel.writeString(mAge);
        parcel.writeString(mType);
        parcel.writeInt(mLanguageId);
    }

    /**
     * Protocol for Parcelables.
     */
    public static final Parcelable.Creator<VoiceInfo> CREATOR =
            new Parcelable.Creator<VoiceInfo>() {

                @Override
                public VoiceInfo createFromParcel(final Parcel in) {
                    return new VoiceInfo(in);
                }

                @Override
                public VoiceInfo[] newArray(final int size) {
                    return new VoiceInfo[size];
                }

            };

    private static final int EXPECTED_LOCALE_LENGTH = 5;

}
