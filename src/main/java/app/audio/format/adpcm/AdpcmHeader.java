/*
 * Parses and validates the fixed header at the start of an ADPCM byte array. It yields the channel
 * layout, bit depth, sample rate, a 32-bit count field and an estimated duration. Bytes 1, 2 and 3
 * go through switch tables, and bytes 8 to 11 are read as a big-endian integer. A short array,
 * wrong format byte or out-of-range entry raises FormatException.
 */
package app.audio.format.adpcm;

import app.audio.error.FormatException;
import java.util.Arrays;
import lombok.SneakyThrows;

@SuppressWarnings("unused")
public final class AdpcmHeader implements FormatInfo {
    public final Channels channels;
    public final BitDepth bitDepth;
    public final SampleRate sampleRate;
    public final int sampleCount;
    public final long durationMs;

    @SneakyThrows
    public AdpcmHeader(byte[] data) throws FormatException {
        // At least 12 bytes are required because the count field ends at index 11.
        if (data.length < 12) {
            throw new FormatException("Invalid ADPCM source.");
        }

        // Only byte 3 equal to 2 passes, and the bitDepth switch below maps that value to 16 bits.
        if (data[3] != 0x02) {
            throw new FormatException("Invalid Format. ADPCM required.");
        }

        this.channels = switch (data[1]) {
            case 0x00 -> Channels.MONO;
            case 0x01 -> Channels.STEREO;
            default -> throw new FormatException("Invalid channel count entry " + data[1]);
        };

        this.bitDepth = switch (data[3]) {
            case 0x02, 0x01 -> BitDepth.BIT_DEPTH_16_BITS;
            case 0x00 -> BitDepth.BIT_DEPTH_8_BITS;
            default -> throw new FormatException("Invalid compression format entry " + data[3]);
        };

        this.sampleRate = switch (data[2]) {
            case 0x03 -> SampleRate.SAMPLING_RATE_16000;
            case 0x02 -> SampleRate.SAMPLING_RATE_22050;
            case 0x01 -> SampleRate.SAMPLING_RATE_11025;
            case 0x00 -> SampleRate.SAMPLING_RATE_8000;
            default -> throw new FormatException("Invalid sample rate entry " + data[2]);
        };

        // bytes 8..11 hold a big-endian 32-bit value
        int[] raw = new int[4];
        byte[] countBuf = Arrays.copyOfRange(data, 8, 12);
        for (int i = 0; i < countBuf.length; i++) {
            raw[i] = (int) (countBuf[i]) & 0xff;
        }

        // Shifts each byte in from the left, so bytes 00 00 01 00 give 256.
        int ac = 0;
        for (int o : raw) {
            ac = ac << 8 | o;
        }

        // The value must lie within the array because AdpcmSource uses it as the offset where
        // block data starts.
        if (ac < 0 || ac > data.length) {
            throw new FormatException("Invalid sample count entry " + ac);
        }

        this.sampleCount = ac;
        // Array length over sample rate, in milliseconds, with the header bytes included; 16000
        // bytes at 8000 Hz give 2000.
        this.durationMs = (long) ((((double) data.length) / ((double) sampleRate.hertz)) * 1000);
    }

    public enum Channels {
        STEREO((short) 2),
        MONO((short) 1);

        public final short count;

        Channels(short i) {
            count = i;
        }
    }

    public enum BitDepth {
        BIT_DEPTH_8_BITS((short) 8),
        BIT_DEPTH_16_BITS((short) 16);

        public final short bits;

        BitDepth(short i) {
            bits = i;
        }
    }

    public enum SampleRate {
        SAMPLING_RATE_8000(8000),
        SAMPLING_RATE_11025(11025),
        SAMPLING_RATE_16000(16000),
        SAMPLING_RATE_22050(22050);

        public final int hertz;

        SampleRate(int hertz) {
            this.hertz = hertz;
        }
    }
}
