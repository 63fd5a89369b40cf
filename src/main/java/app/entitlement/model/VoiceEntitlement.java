/*
 * Models a voice entitlement. On top of the revisioned fields it holds an optional thumbnail URI,
 * a required voice-sample URI, a locale, two fixed flags and a mutable matchingUiLanguage flag.
 * The request constructor parses the URIs and locale from text fields, and the Voice2 getters
 * expose them under their interface names. The parcel format appends these fields after the
 * inherited ones, in the order the Parcel constructor reads them. matchingUiLanguage is parceled
 * and copied but left out of equals and hashCode.
 */
package app.entitlement.model;

import android.net.Uri;
import android.os.Parcel;
import android.text.TextUtils;

import app.content.mapping.MappingException;
import app.content.mapping.MappingRequest;
import app.core.model.Content;
import app.voice.item.Voice2;

import java.util.Locale;
import java.util.Objects;

public class VoiceEntitlement extends RevisionedEntitlement implements Voice2 {
    
    public final Uri thumbnailUri;
    public final Uri voiceSampleUri;
    public final Locale locale;
    public final boolean tts;
    public final boolean gender;
    /**
     * Not set by the request constructor, so it starts false until setDefault is called.
     */
    public boolean matchingUiLanguage;

    public VoiceEntitlement(MappingRequest request) throws MappingException {
        super(request);

        // A missing extraData or an empty value leaves the thumbnail null rather than failing.
        if (request.extraData != null && !TextUtils.isEmpty(request.extraData.value)) {
            this.thumbnailUri = Uri.parse(request.extraData.value);
        } else {
            this.thumbnailUri = null;
        }

        requireCondition(!TextUtils.isEmpty(request.description), "Voice sample path was not set");
        this.voiceSampleUri = Uri.parse(request.description);

        requireCondition(!TextUtils.isEmpty(request.subtitle), "Locale not set");
        String loc = request.subtitle;
        // Only the length is checked. The language is always the first two characters and the
        // country the fourth and fifth, with the third skipped unchecked. So fr-CA gives fr and
        // CA, while a longer tag such as en_US_x ignores the tail.
        if (loc.length() < 5) {
            throw new MappingException("Locale size invalid");
        }
        String language = loc.substring(0, 2); // en_US => en
        String country = loc.substring(3, 5); // US
        this.locale = new Locale(language, country);

        requireSet(request.streaming, "Voice type not set");
        this.tts = request.streaming;

        requireSet(request.downloaded, "Gender not set");
        this.gender = request.downloaded;
    }
    
    @Override
    public MobileEntitlement copy() {
        return new VoiceEntitlement(this);
    }
    
    @Override
    public ContentType getType() {
        return Content.ContentType.VOICE;
    }

    /**
     * Interface names map to fields as follows: sample is the thumbnail, preview is the voice
     * sample, and isDefault reads the tts flag. isLocaleSupported and setDefault both use
     * matchingUiLanguage.
     */
    @Override
    public Uri getSampleUri() {
        return thumbnailUri;
    }

    @Override
    public Uri getPreviewUri() {
        return voiceSampleUri;
    }

    @Override
    public Locale getLocale() {
        return locale;
    }

    @Override
    public boolean isDefault() {
        return tts;
    }

    @Override
    public boolean getGender() {
        return gender;
    }

    @Override
    public boolean isLocaleSupported() {
        return matchingUiLanguage;
    }

    /**
     * Writes the same flag that isLocaleSupported reads; isDefault reads tts, which stays fixed
     * after construction.
     */
    @Override
    public void setDefault(boolean matchingUiLanguage) {
        this.matchingUiLanguage = matchingUiLanguage;
    }

    @Override
    public boolean equals(Object other) {
        if (!super.equals(other)) {
            return false;
        }
        if (!(other instanceof Voice2)) {
            return false;
        }

        Voice2 o = (Voice2) other;
        // Uses Objects.equals so a null thumbnail matches only another null sample URI.
        return Objects.equals(thumbnailUri, o.getSampleUri())
                && Objects.equals(voiceSampleUri, o.getPreviewUri())
                && Objects.equals(locale, o.getLocale())
                && Objects.equals(tts, o.isDefault())
                && Objects.equals(gender, o.getGender())
                ;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), thumbnailUri, voiceSampleUri, locale, tts, gender);
    }

    @Override
    public String toString() {
        return "MobileVoiceContent ["
                + "mThumbnailUri=" + thumbnailUri
                + ", mVoiceSampleUri=" + voiceSampleUri
                + ", mLocale=" + locale
                + ", mIsTts=" + tts
                + ", mGender=" + gender
                + ", mIsMatchingUiLanguage=" + matchingUiLanguage
                + ", getRevision()=" + revision
                + ", getSkippedRevision()=" + skippedRevision
                + ", getTotalSize()=" + totalSize
                + ", getDependencies()=" + dependencies
                + ", describeContents()=" + describeContents()
                + ", getId()=" + id
                + ", getName()=" + name
                + ", getTokenBudget()=" + tokenBudget
                + ", getExpireDate()=" + expireDate
                + ", isBlocked()=" + blocked
                + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.thumbnailUri, flags);
        dest.writeParcelable(this.voiceSampleUri, flags);
        // Locale is written with Java serialization, so the reader must cast readSerializable back
        // to Locale.
        dest.writeSerializable(this.locale);
        dest.writeByte((byte) (this.tts ? 1 : 0));
        dest.writeByte((byte) (this.gender ? 1 : 0));
        dest.writeByte((byte) (this.matchingUiLanguage ? 1 : 0));
    }

    /**
     * Reads the inherited fields through super first, then these fields in the same order
     * writeToParcel wrote them.
     */
    public VoiceEntitlement(Parcel in) {
        super(in);
        this.thumbnailUri = in.readParcelable(Uri.class.getClassLoader());
        this.voiceSampleUri = in.readParcelable(Uri.class.getClassLoader());
        this.locale = (Locale) in.readSerializable();
        this.tts = in.readByte() == 1;
        this.gender = in.readByte() == 1;
        this.matchingUiLanguage = in.readByte() == 1;
    }
    
    public VoiceEntitlement(VoiceEntitlement original) {
        super(original);
        this.thumbnailUri = original.thumbnailUri;
        this.voiceSampleUri = original.voiceSampleUri;
        this.locale = original.locale;
        this.tts = original.tts;
        this.gender = original.gender;
        // Copies every field, including matchingUiLanguage, so the copy keeps the current flag
        // value.
        this.matchingUiLanguage = original.matchingUiLanguage;
    }

    /**
     * Android calls this static CREATOR to rebuild instances, and it delegates to the Parcel
     * constructor.
     */
    public static final Creator<VoiceEntitlement> CREATOR = new Creator<VoiceEntitlement>() {
        @Override
        public VoiceEntitlement createFromParcel(Parcel source) {
            return new VoiceEntitlement(source);
        }

        @Override
        public VoiceEntitlement[] newArray(int size) {
            return new VoiceEntitlement[size];
        }
    };
}
