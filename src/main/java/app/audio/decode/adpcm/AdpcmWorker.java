/*
 * Decodes block-based 4-bit ADPCM bytes into little-endian 16-bit PCM and pushes the result
 * through an AudioDecoder.Listener. decode first reports the total output size. It then walks the
 * data from the source's dataOffset one block at a time, emitting one onData chunk per block and
 * finally onComplete. Each block opens with a header byte holding a shift index and a filter
 * entry. Every later byte holds two samples, each predicted from the two previous outputs. running
 * is checked before each block, so clearing it from another thread stops decoding after the
 * current block.
 */
package app.audio.decode.adpcm;

import app.audio.decode.AudioDecoder;
import app.audio.error.DecodeException;
import app.audio.format.adpcm.AdpcmSource;

public class AdpcmWorker {
    public final int length;
    public final short blockAlign;
    public final short channels;
    public final AdpcmSource source;

    public volatile boolean running;

    public AdpcmWorker(AdpcmSource dataSource) {
        this.source = dataSource;
        this.length = dataSource.data.length;
        // The block size in bytes is taken from bitsPerSample, so a 16-bit source decodes in
        // 16-byte blocks.
        this.blockAlign = dataSource.bitsPerSample;
        this.channels = dataSource.channels;
    }

    /**
     * Adds the scaled nibble to the two weighted earlier samples, then adds 0.5 and truncates
     * toward zero. For example, nibble value 2048 with preds 100 and 50 under FILTER_ENTRY_1 gives
     * 2048 + 93.75 + 0 = 2141.75, which becomes 2142. The short cast keeps only the low 16 bits of
     * the int.
     */
    public final short predict(int nibbleSample, float samplePred1, float samplePred2, Coefficient coeff) {
        samplePred1 *= coeff.coef1;
        samplePred2 *= coeff.coef2;

        float prediction = (nibbleSample + samplePred1 + samplePred2);
        int sample = (int) (prediction + 0.5f);

        return (short) sample;
    }

    public void decode(AudioDecoder.Listener listener) {
        byte[] currentBlock = new byte[blockAlign];
        // Each byte after a block's first produces two 16-bit samples, or 4 output bytes, so a
        // 16-byte block yields 60 and a trailing partial block of n bytes yields 4 * (n - 1).
        int dataLength = length - source.dataOffset;

        int currentPosition = source.dataOffset;

        // On this path the listener gets onError followed immediately by onComplete, and no size
        // is reported.
        if (currentPosition < 0 || currentPosition > length || blockAlign <= 0) {
            listener.onError(new DecodeException("Invalid ADPCM data offset or block size."));
            listener.onComplete();
            return;
        }

        running = true;
        // The exact decoded size, since the player's completion marker is set from it.
        listener.onSize(dataLength / blockAlign * 4 * (blockAlign - 1) + (dataLength % blockAlign > 0 ? 4 * (dataLength % blockAlign - 1) : 0));

        // The predictor history carries over from one block to the next; block headers do not
        // reset it.
        float pred1 = 0;
        float pred2 = 0;

        while (running) {
            if (!(currentPosition < length)) {
                break;
            }

            // copy the next block, or -1 when the source is exhausted
            int readCount;
            int sourceLength = source.data.length;
            if (currentPosition >= sourceLength) {
                readCount = -1;
            } else {
                // The last block may be short; only readCount bytes are decoded, so leftover bytes
                // from the previous block in currentBlock are ignored.
                readCount = Math.min(blockAlign, sourceLength - currentPosition);
                System.arraycopy(source.data, currentPosition, currentBlock, 0, readCount);
            }

            if (readCount == -1) {
                listener.onError(new DecodeException("AudioDataSource read failed."));
                break;
            }

            // A one-byte block holds only a header and yields an empty chunk.
            byte[] buf = new byte[4 * (readCount - 1)];
            int bufPos = 0;

            // read the header
            byte index = (byte) ((currentBlock[0] >> 4) & 0xf);
            byte filter = (byte) (currentBlock[0] & 0xf);
            currentPosition += readCount;

            Coefficient[] coefficients = Coefficient.values();
            // After masking, filter is 0 to 15, so values 4 and above are rejected here against
            // the four Coefficient entries.
            if (filter < 0 || filter >= coefficients.length) {
                listener.onError(new DecodeException("Invalid ADPCM filter entry " + filter));
                break;
            }

            // delta is 2^(12 - index): index 0 gives 4096 and index 12 gives 1. Indexes 13 to 15
            // give 0.5 or less, which the int cast turns into 0.
            int delta = (int) Math.pow(2, 12 - index);
            Coefficient coeff = coefficients[filter];
            for (int i = 1; i < readCount; i++) {
                // read the sample
                byte sample = (byte) ((currentBlock[i] >> 4) & 0xf);
                // sign-extend the 4-bit value
                if ((sample & 8) == 8) {
                    // Maps 8..15 to -8..-1; for example 0xE gives ~14 & 7 = 1 and then -2, while
                    // 0x8 gives -8.
                    sample = (byte) (-(~sample & 7) - 1);
                }

                int intSample = sample * delta;
                // The high nibble is decoded before the low one, and each sample is stored low
                // byte first.
                short finalSample = predict(intSample, pred1, pred2, coeff);
                buf[bufPos++] = (byte) (finalSample & 0xff);
                buf[bufPos++] = (byte) (((int) finalSample & 0xff00) >> 8);
                // The high-nibble output becomes pred2 and the low-nibble output pred1, and the
                // calls swap argument order. So each predict call gets the most recent output as
                // samplePred1 and the one before it as samplePred2.
                pred2 = finalSample;

                sample = (byte) (currentBlock[i] & 0xf);
                if ((sample & 8) == 8) {
                    sample = (byte) (-(~sample & 7) - 1);
                }

                intSample = sample * delta;
                finalSample = predict(intSample, pred2, pred1, coeff);
                buf[bufPos++] = (byte) (finalSample & 0xff);
                buf[bufPos++] = (byte) (((int) finalSample & 0xff00) >> 8);
                pred1 = finalSample;
            }

            // One chunk per block, sent before the next block is read.
            listener.onData(buf);
        }

        // Reached after normal end, a stop through running, and the read-failure or bad-filter
        // breaks, so those paths also complete.
        listener.onComplete();
    }

    /**
     * Filter table indexed by the header's low nibble; coef1 weights the most recent sample and
     * coef2 the one before it.
     */
    @SuppressWarnings("unused")
    public enum Coefficient {
        FILTER_ENTRY_0(0f, 0f),
        FILTER_ENTRY_1(0.9375f, 0f),
        FILTER_ENTRY_2(1.796875f, -0.8125f),
        FILTER_ENTRY_3(1.53125f, -0.859375f);

        public final float coef1;
        public final float coef2;

        Coefficient(float coef1, float coef2) {
            this.coef1 = coef1;
            this.coef2 = coef2;
        }
    }
}
