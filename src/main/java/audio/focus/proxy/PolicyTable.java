/*
 * Parses comma-separated policy rows. The first four columns of a row name a source and give its
 * stream, interrupt flag and gain type, and the remaining columns hold one policy action per
 * source kind. Names and action words are resolved through the two static maps. parseActionRow
 * maps columns through sourceTypeArray, so the kinds row must be parsed with parseSourceTypes and
 * its result stored there first.
 */
package audio.focus.proxy;

import android.media.AudioManager;

import app.audio.source.SourceGroups;
import app.util.AudioStreamManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PolicyTable {
    /**
     * A name that is absent from these maps resolves to null.
     */
    public static final Map<String, SourceGroups.SourceKind> sourceTypes = new HashMap();
    public static final Map<String, SourceResponse> policyActions = new HashMap();
    public SourceGroups.SourceKind[] sourceTypeArray = null;
    public SourceResponse[][] policyMatrix = null;
    public AudioSource[] sourceConfigs = null;

    public final SourceGroups.SourceKind[] parseSourceTypes(String line) {
        List kinds = new ArrayList();
        String[] columns = line.split(",");
        // Skips the four leading columns. A line with fewer than four columns gives a negative
        // length, and the array allocation throws; a name unknown to sourceTypes adds null.
        int length = columns.length - 4;
        String[] names = new String[length];
        System.arraycopy(columns, 4, names, 0, length);
        for (String name : names) {
            kinds.add(sourceTypes.get(name));
        }
        return (SourceGroups.SourceKind[]) kinds.toArray(new SourceGroups.SourceKind[kinds.size()]);
    }

    public final void parseActionRow(String line, SourceResponse[][] responses) {
        String[] columns = line.split(",");
        // Matches PolicyChecker's indexing: a row naming a kind of ordinal 2 fills row 1, and its
        // fifth column lands in the column of sourceTypeArray[0]. An unknown row name throws
        // NullPointerException, and an unknown action word stores null.
        int ordinal = sourceTypes.get(columns[0]).ordinal() - 1;
        int length = columns.length;
        for (int i = 4; i < length; i++) {
            // Upper-casing with Locale.ENGLISH keeps the lookup independent of the device locale.
            responses[ordinal][this.sourceTypeArray[i - 4].ordinal() - 1] = policyActions.get(columns[i].toUpperCase(Locale.ENGLISH));
        }
    }

    public final void parseSourceConfig(String line, AudioSource[] configs) {
        int streamType;
        String[] columns = line.split(",");
        // Uses the plain ordinal, unlike the matrix, so configs must have room for the largest
        // ordinal plus one.
        int ordinal = sourceTypes.get(columns[0]).ordinal();
        String streamName = columns[1];
        // Names match case-insensitively. TTS and the two navigation names all take the stream
        // type that AudioStreamManager currently holds.
        if (streamName.equalsIgnoreCase("Default")) {
            streamType = Integer.MIN_VALUE;
        } else if (streamName.equalsIgnoreCase("Music")) {
            streamType = AudioManager.STREAM_MUSIC;
        } else if (streamName.equalsIgnoreCase("Notify")) {
            streamType = AudioManager.STREAM_NOTIFICATION;
        } else if (streamName.equalsIgnoreCase("Ring")) {
            streamType = AudioManager.STREAM_RING;
        } else if (streamName.equalsIgnoreCase("Voice")) {
            streamType = AudioManager.STREAM_VOICE_CALL;
        } else if (streamName.equalsIgnoreCase("TTS")) {
            streamType = AudioStreamManager.getInstance().streamType;
        } else if (streamName.equalsIgnoreCase("TOMTOM_NAVIGATION_TTS")) {
            streamType = AudioStreamManager.getInstance().streamType;
        } else if (streamName.equalsIgnoreCase("TOMTOM_NAVIGATION_SPP")) {
            streamType = AudioStreamManager.getInstance().streamType;
        } else if (streamName.equalsIgnoreCase("TOMTOM_TA_PTY")) {
            streamType = AudioManager.STREAM_RING;
        } else if (streamName.equalsIgnoreCase("Alarm")) {
            streamType = AudioManager.STREAM_ALARM;
        } else if (streamName.equalsIgnoreCase("DTMF")) {
            streamType = AudioManager.STREAM_DTMF;
        } else if (streamName.equalsIgnoreCase("System")) {
            streamType = AudioManager.STREAM_SYSTEM;
        } else {
            streamType = Integer.MIN_VALUE;
        }
        // Only TRUE, in any letter case, marks an interrupt source.
        boolean isInterrupt = columns[2].equalsIgnoreCase("TRUE");
        String gainName = columns[3];
        // Gain gives AUDIOFOCUS_GAIN, Transient AUDIOFOCUS_GAIN_TRANSIENT, Duck
        // AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK, and any other value AUDIOFOCUS_GAIN.
        configs[ordinal] = new AudioSource(streamType, isInterrupt,
                gainName.equalsIgnoreCase("Gain") ? AudioManager.AUDIOFOCUS_GAIN
                        : gainName.equalsIgnoreCase("Transient") ? AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
                        : gainName.equalsIgnoreCase("Duck") ? AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK
                        : AudioManager.AUDIOFOCUS_GAIN);
    }

    public final List<String> readLines(InputStream is) throws IOException {
        // Decodes the stream with the platform default charset. The reader is not closed here, so
        // closing the stream stays with the caller.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is, Charset.defaultCharset()));
        List<String> lines = new ArrayList<>();
        while (true) {
            String line = reader.readLine();
            if (line != null) {
                lines.add(line);
            } else {
                return lines;
            }
        }
    }
}
