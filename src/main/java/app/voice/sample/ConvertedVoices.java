/*
 * Adapts a Voice2 to the VoiceDescriptor interface used by the voice engine. Getters such as
 * gender, locale and name read from the wrapped voice, while unit setting, availability, engine
 * name and default-voice status are fixed values. Parceling is refused, so a ConvertedVoice can
 * only be passed around in memory.
 */
package app.voice.sample;

import android.annotation.SuppressLint;
import android.os.Parcel;

import app.voice.item.Voice2;
import app.nav.base.voice.VoiceDescriptor;

import java.util.Locale;

public class ConvertedVoices {

    /**
     * The lint check for a Parcelable creator is silenced because writeToParcel below throws
     * instead of writing.
     */
    @SuppressLint("ParcelCreator")
    public static class ConvertedVoice implements VoiceDescriptor {

        public Voice2 voice;

        public ConvertedVoice(Voice2 voice) {
            this.voice = voice;
        }

        @Override
        public DistanceUnitSetting getUnitSetting() {
            return DistanceUnitSetting.ALL;
        }

        @Override
        public boolean isAvailable() {
            return true;
        }

        @Override
        public boolean isDefault() {
            return voice.isLocaleSupported();
        }

        @Override
        public String getEngineName() {
            return "com.ixnotec.vocalizer";
        }

        /**
         * The voice's default flag picks the kind: a default voice is reported as TTS, and any
         * other voice as a canned voice.
         */
        @Override
        public VoiceDescriptor.VoiceKind getKind() {
            return voice.isDefault() ? VoiceDescriptor.VoiceKind.TTS :
                    VoiceDescriptor.VoiceKind.CannedVoice;
        }

        @Override
        public boolean getGender() {
            return voice.getGender();
        }

        /**
         * The cast keeps only the low 32 bits, so an id of 4294967297 becomes 1.
         */
        @Override
        public int getId() {
            return (int)voice.getId();
        }

        @Override
        public Locale getLocale() {
            return voice.getLocale();
        }

        @Override
        public String getName() {
            return voice.getName();
        }

        @Override
        public String getLanguage() {
            return voice.getName();
        }

        @Override
        public boolean isDefaultVoice() {
            // Not a custom voice (the older isCustom() answered false), so it counts as a default one.
            return true;
        }

        /**
         * Writes the voice's default flag, so enabling a voice also switches getKind to TTS.
         */
        @Override
        public void setEnabled(boolean enabled) {
            voice.setDefault(enabled);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            throw new UnsupportedOperationException("Converted Voice doesn't support parceling");
        }
    }
}
