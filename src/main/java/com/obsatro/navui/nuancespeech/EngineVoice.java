/*
 * Presents a VoiceInfo from a speech engine as a TtsVoice and pairs it with the name of the engine
 * it came from. Every getter except getEngineName reads straight through to the wrapped VoiceInfo.
 */
package com.obsatro.navui.nuancespeech;

import app.speech.tts.TtsVoice;

import java.util.Locale;

public class EngineVoice implements TtsVoice {

    private final String mEngineName;
    private final VoiceInfo mVoiceInfo;

    /**
     * Neither argument is checked; a null voiceInfo only fails once a getter other than
     * getEngineName is called.
     */
    public EngineVoice(String engineName, VoiceInfo voiceInfo) {
        this.mEngineName = engineName;
        this.mVoiceInfo = voiceInfo;
    }

    @Override
    public String getName() {
        return this.mVoiceInfo.getName();
    }

    @Override
    public Locale getLocale() {
        return this.mVoiceInfo.getLocale();
    }

    @Override
    public String getEngineName() {
        return this.mEngineName;
    }

    @Override
    public boolean getGender() {
        return this.mVoiceInfo.getGender();
    }

    public String getAge() {
        return this.mVoiceInfo.getAge();
    }

    public int getLanguageId() {
        return this.mVoiceInfo.getLanguageId();
    }

    public String getVersion() {
        return this.mVoiceInfo.getVersion();
    }

    @Override
    public String toString() {
        // Reports the gender flag under the key type, so the output shows type=true or type=false.
        return "EngineVoice{mEngineName=" + this.mEngineName + ", version=" + getVersion() + ", locale=" + getLocale() + ", name=" + getName() + ", age=" + getAge() + ", type=" + getGender() + ", langId=" + getLanguageId() + '}';
    }
}
