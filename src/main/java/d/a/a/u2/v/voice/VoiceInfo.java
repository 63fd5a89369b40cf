package d.a.a.u2.v.voice;

import voice.chunk.CertificateInfo;

import java.util.Locale;

/**
 * A scanned voice; id, name, locale and gender come from its .vif file and options from its .chk
 * certificate.
 */
public class VoiceInfo implements Voice2 {
    public final String name;
    public final int id;
    public final Locale locale;
    public final Gender gender;
    public final VoiceDataHolder voiceData;
    public final CertificateInfo options;

    public VoiceInfo(int id,String name, Locale locale, Gender gender, VoiceDataHolder file, CertificateInfo info) {
        this.id = id;
        this.name = name;
        this.locale = locale;
        this.gender = gender;
        this.voiceData = file;
        this.options = info;
    }

    /**
     * Check if voice is specific for machine
     *
     * @return true is voice is specific
     */
    @Override
    public boolean hasKey(){
        // Throws NullPointerException if the certificate passed in was null.
        return options.hasKey;
    }

    @Override
    public VoiceDataHolder getVoiceData() {
        // The same holder is shared with the registry while this voice is selected.
        return voiceData;
    }
    /**
     * Check if voice is available
     *
     * @return true if voice is enabled
     */
     @Override
     public boolean isEnabled() {

        // Enable voice if it doesn't have a key or if its key is valid.
        return options.hasKey ? options.valid : true;
    }

    /**
     * Without a key the voice is always enabled; with a key only when the certificate says valid.
     */
    @Override
    public Gender getGender() {
        return gender;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public Locale getLocale() {
        return locale;
    }

    @Override
    public String getName() {
        return name;
    }
}
