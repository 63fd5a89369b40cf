package d.a.a.u2.v.voice;

import app.data.Mapper;

import java.io.Serializable;

/**
 * A Mapper implementation that returns a constant value of
 * "/ttndata/files/canned_voices/temp" for any input.
 */
public final class CannedVoicesTempPath implements Mapper, Serializable {

    /**
     * Stateless, so one shared instance serves every caller.
     */
    public static final CannedVoicesTempPath INSTANCE = new CannedVoicesTempPath();

    @Override
    public final Object apply(Object value) {
        // Same value for every input; load uses it as the fallback temp dir when the setting
        // cannot be read.
        return "/ttndata/files/canned_voices/temp";
    }

}
