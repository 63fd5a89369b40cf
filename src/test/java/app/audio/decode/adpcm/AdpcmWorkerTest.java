package app.audio.decode.adpcm;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.audio.decode.AudioDecoder;
import app.audio.error.DecodeException;
import app.audio.format.adpcm.AdpcmHeader;
import app.audio.format.adpcm.AdpcmSource;

public class AdpcmWorkerTest {

    /**
     * A mono sound of one and a half 16-byte blocks decodes to 4 bytes for each byte after a
     * block's first (60 and 28), with nothing added, and the size it reports is that of the
     * decoded bytes, from which the player sets its completion marker.
     */
    @Test
    public void aSoundEndingInAPartialBlockDecodesToItsSamplesOnlyAndReportsTheirSize() throws Exception {
        final byte[] data = new byte[12 + 24];
        // Mono, 22050 Hz, ADPCM, block data from byte 12.
        data[1] = 0x00;
        data[2] = 0x02;
        data[3] = 0x02;
        data[11] = 12;
        // Each block starts with its shift and filter byte (shift 2, filter 0), then its samples.
        for (int i = 12; i < data.length; i++) {
            data[i] = (byte) ((i - 12) % 16 == 0 ? 0x20 : 0x17 * i);
        }
        final int[] size = { -1 };
        final int[] decoded = { 0 };
        new AdpcmWorker(new AdpcmSource(data, new AdpcmHeader(data))).decode(new AudioDecoder.Listener() {
            @Override
            public void onSize(int bytes) {
                size[0] = bytes;
            }

            @Override
            public void onData(byte[] buf) {
                decoded[0] += buf.length;
            }

            @Override
            public void onError(DecodeException e) {
                throw new AssertionError(e);
            }

            @Override
            public void onComplete() {
            }
        });

        assertEquals(60 + 28, decoded[0]);
        assertEquals(decoded[0], size[0]);
    }
}
