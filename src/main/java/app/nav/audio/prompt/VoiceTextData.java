/*
 * Carries one instruction's text as three strings, returned as the short text, the SSML and the
 * long text, and makes them Parcelable. The strings come from a TemplatedString (key, formatted,
 * suffix), from a Parcel, or are set empty by the no-argument constructor. isSpoken depends only
 * on the SSML string.
 */
package app.nav.audio.prompt;

import android.os.Parcel;
import android.os.Parcelable;

import app.nav.base.voice.NavigationInstruction;
import app.util.TemplatedString;

public class VoiceTextData implements NavigationInstruction.InstructionData.InstructionText {
    /**
     * Android calls createFromParcel to rebuild an instance through the Parcel constructor, and
     * newArray for typed arrays.
     */
    public static final Parcelable.Creator<VoiceTextData> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return new VoiceTextData(source);
        }

        @Override
        public Object[] newArray(int size) {
            return new VoiceTextData[size];
        }
    };
    public final String text;
    public final String voiceName;
    public final String cannedVoiceName;

    public VoiceTextData(TemplatedString templatedString) {
        this.text = templatedString.key;
        this.voiceName = templatedString.formatted;
        this.cannedVoiceName = templatedString.suffix;
    }

    /**
     * Reads the strings in the same order writeToParcel writes them; changing one order without
     * the other would swap the fields.
     */
    public VoiceTextData(Parcel source) {
        this.text = source.readString();
        this.voiceName = source.readString();
        this.cannedVoiceName = source.readString();
    }

    /**
     * Empty strings rather than null, so isSpoken reports false.
     */
    public VoiceTextData() {
        this.text = "";
        this.voiceName = "";
        this.cannedVoiceName = "";
    }

    @Override
    public String getShortText() {
        return this.text;
    }

    @Override
    public String getSsml() {
        return this.voiceName;
    }

    @Override
    public boolean isSpoken() {
        // Compared with "".equals, so an empty SSML string is not spoken, while a null one
        // (possible after a Parcel carrying null) counts as spoken.
        return !"".equals(this.voiceName);
    }

    @Override
    public String getLongText() {
        return this.cannedVoiceName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeString(this.voiceName);
        dest.writeString(this.cannedVoiceName);
    }
}
