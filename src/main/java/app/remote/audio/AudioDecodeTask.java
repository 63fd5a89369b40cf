/*
 * Plays one AudioRequest on a worker thread by turning it into 16-bit PCM and pushing it to the
 * audio sink that the state holder currently exposes. run first posts a start notice. It then
 * either streams a file-based WAVE payload straight from the file, paced to about 200 ms ahead of
 * real time, or decodes any other source with MediaExtractor and MediaCodec. Both paths hand PCM
 * to resampleAndSend, which converts it to the sink's sample rate. The failed and cancelled flags
 * pick which final notifier is posted to the main looper, and then the request's file is closed.
 */
package app.remote.audio;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodecList;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;

import app.sdl.audio.AudioStreamConfig;
import app.settings.ReportSink;
import app.speech.remote.RemoteServiceListener;
import app.mapregion.state.RegionStateHolder;
import app.util.DebugFlags;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class AudioDecodeTask implements Runnable {
    public final Context context;
    public final RemoteServiceListener listener;
    public final AudioRequest request;
    public final ReportSink errorHandler;
    /**
     * extractor and codec live in fields only while the extractor path runs, and that path
     * releases them and sets them to null before it ends.
     */
    public MediaExtractor extractor;
    public MediaCodec codec;
    /**
     * Set on the worker thread when the source cannot be read, parsed or decoded; it is checked
     * before cancelled when the final notifier is chosen.
     */
    public boolean failed = false;
    /**
     * Written from other threads such as RemoteAudioPlayer.cancelAll and polled by run's streaming
     * and decoding loops, hence volatile; a task cancelled before it starts skips all work,
     * including the start notice, and posts only the cancelled notifier.
     */
    public volatile boolean cancelled = false;
    // Audio format of the source; for WAVE files it also carries the data size
    public MediaFormat format;
    /**
     * Bound to the main looper, so every notifier the task posts runs on the main thread.
     */
    public final Handler mainHandler;
    public final RegionStateHolder sinkProvider;

    public AudioDecodeTask(Context context, AudioRequest request, RegionStateHolder sinkProvider, RemoteServiceListener listener, ReportSink errorHandler) {
        this.context = context;
        this.request = request;
        this.listener = listener;
        this.sinkProvider = sinkProvider;
        this.errorHandler = errorHandler;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Checks the RIFF tag in bytes 0-3 and the seven bytes 8-14, which hold the form type and the
     * start of the first chunk id; the buffer needs at least 15 bytes, and run passes the 20-byte
     * file header.
     */
    public final boolean isWaveHeader(byte[] buffer) {
        String riffHeader = new String(Arrays.copyOfRange(buffer, 0, 4));
        String waveHeader = new String(Arrays.copyOfRange(buffer, 8, 15));
        return riffHeader.equals("RIFF") && waveHeader.equals("WAVEfmt");
    }

    /**
     * Returns false only when the sink is gone, which callers treat as a signal to stop; when the
     * sink exists but is inactive, the data is dropped and true is returned. Differing rates are
     * converted by linear interpolation, and every 2-byte little-endian pair is treated as one
     * sample.
     */
    public final boolean resampleAndSend(MediaFormat outputFormat, byte[] pcm, long timestamp) {
        int srcRate = outputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        AudioStreamConfig sink = sinkProvider.getState();
        if (sink == null) return false;
        int destRate = sink.format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        // Non-positive rates throw out of run instead of ending playback with a false return.
        if (srcRate <= 0 || destRate <= 0) throw new IllegalArgumentException("Sample rate must be positive");
        if (srcRate != destRate) {
            int srcLength = pcm.length / 2;
            double durationInSeconds = srcLength / (double)srcRate;
            // Example, 44100 Hz to 16000 Hz with 4096 bytes: srcLength is 2048, the duration is
            // about 0.04644 s, dstLength is floor(743.04) = 743, and ratio is about 0.3628.
            int dstLength = (int) Math.floor(durationInSeconds * destRate);
            float ratio = (float)dstLength / (float)srcLength;
            byte[] dstPcm = new byte[dstLength * 2];
            for (int dstIdx = 0; dstIdx < dstLength; dstIdx++) {
                // Maps each output index back to a fractional source position; with ratio 0.3628,
                // dstIdx 1 gives about 2.756, so srcIdx is 2 and f is about 0.756, which blends
                // samples 2 and 3.
                int srcIdx = (int) (dstIdx / ratio);
                int srcOffset1 = srcIdx * 2;
                // Clamped to the last sample, so the final output index never reads past the
                // input.
                int srcOffset2 = Math.min(srcIdx + 1, srcLength - 1) * 2;
                // Convert 2 bytes to 1 short LE
                short v1 = (short)(pcm[srcOffset1] & 0xFF | (pcm[srcOffset1 + 1] & 0xFF) << 8);
                short v2 = (short)(pcm[srcOffset2] & 0xFF | (pcm[srcOffset2 + 1] & 0xFF) << 8);
                float f = (dstIdx / ratio) - srcIdx;
                // Interpolates and then truncates toward zero; the result lies between v1 and v2,
                // so it fits in a short.
                short y = (short)(int)(f * (v2 - v1) + v1);
                // Convert 1 short LE to 2 bytes
                dstPcm[dstIdx * 2] = (byte) (y & 0xFF);
                dstPcm[dstIdx * 2 + 1] = (byte) ((y >> 8) & 0xFF);
            }
            pcm = dstPcm;
        }
        // Empty buffers are not sent; the timestamp passes through unchanged, as -1 from the WAVE
        // path and as the presentation time in microseconds from the decoder.
        if (pcm.length > 0 && sink.active) sink.listener.sendAudio(pcm, 0, pcm.length, timestamp);
        return true;
    }

    @Override
    @SuppressWarnings("Duplicates")
    public void run() {
        if (!cancelled) {
            // We use the same "prepared" notifier to trigger the "start" notification to the client.
            mainHandler.post(new PreparedNotifier(this));

            FileInputStream fis = null;
            // Only file-based requests are probed for WAVE; URI requests go straight to
            // MediaExtractor.
            if (request.uri == null) {
                byte[] headerBuffer = new byte[20];
                boolean isWave;
                int fmtChunkSize = 0;
                byte[] parsedHeader = null;
                try {
                    fis = new FileInputStream(request.file.getFileDescriptor());
                    try {
                        // The WAVE header must start exactly at request.offset, and a short skip
                        // is treated as not WAVE.
                        long offset = fis.skip(request.offset);
                        if (offset != request.offset) throw new RuntimeException("Failed to skip bytes on audio file");

                        // Read WAVE definitive header, and parse the fmt chunk size if wave
                        if (fis.read(headerBuffer, 0, 20) != 20) throw new RuntimeException("Failed to read WAVE header");
                        isWave = isWaveHeader(headerBuffer);
                        if (isWave) {
                            // Bytes 16-19 hold the fmt chunk size, little-endian like every RIFF
                            // field.
                            fmtChunkSize = ByteBuffer.wrap(headerBuffer, 16, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
                            // Example: a 1000-byte file read from offset 0 leaves 980 bytes after
                            // the 20-byte header, so fmtChunkSize must lie between 8 and 972.
                            long available = request.file.randomFile.length() - request.offset - 20;
                            if (fmtChunkSize < 8 || fmtChunkSize + 8L > available)
                                throw new RuntimeException("Invalid WAVE fmt chunk size");
                            // The extra 8 bytes cover the chunk header after fmt, a 4-byte id and
                            // then a 4-byte size; for example, fmtChunkSize 16 reads 24 bytes.
                            int headerSize = fmtChunkSize + 8;
                            parsedHeader = new byte[headerSize];

                            // Read the fmt chunk followed by the data chunk header; an I/O error here falls back to MediaExtractor
                            try {
                                if (fis.read(parsedHeader, 0, headerSize) != headerSize)
                                    throw new RuntimeException("Failed to read WAVE header chunk");
                            } catch (IOException e) {
                                isWave = false;
                            }
                        }
                    } catch (RuntimeException | IOException e) {
                        isWave = false;
                    }
                } catch (IOException | RuntimeException e) {
                    isWave = false;
                }
                if (isWave) {
                    // parsedHeader starts at the fmt body, so the channel count is at 2, the
                    // sample rate at 4, and the next chunk's size at fmtChunkSize + 4, which is 20
                    // when fmtChunkSize is 16.
                    short channelCount = ByteBuffer.wrap(parsedHeader, 2, 2).order(ByteOrder.LITTLE_ENDIAN).getShort();
                    int sampleRate = ByteBuffer.wrap(parsedHeader, 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
                    int dataSize = ByteBuffer.wrap(parsedHeader, fmtChunkSize + 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
                    // Invalid parameters are reported and mark the task failed; nothing is streamed
                    // and the file is still closed.
                    if (sampleRate <= 0 || channelCount <= 0 || dataSize < 0) {
                        failed = true;
                        if (errorHandler != null) errorHandler.reportException(new IllegalArgumentException(
                            String.format("WAVE file %s contains invalid parameter(s): channelCount: %d, sampleRate: %d, dataSize: %d",
                                request.toString(), Integer.valueOf(channelCount), Integer.valueOf(sampleRate), Integer.valueOf(dataSize))));
                        // Zeroing dataSize leaves fis open but makes the streaming step below send
                        // nothing.
                        dataSize = 0;
                    }
                    // A valid header with an empty data chunk is only reported; failed stays
                    // false, so the task ends as completed.
                    if (dataSize == 0 && !failed && errorHandler != null) {
                        errorHandler.reportException(new IllegalArgumentException("WAVE file has no data " + request.toString()));
                    }
                    format = new MediaFormat();
                    format.setString(MediaFormat.KEY_MIME, "audio/raw");
                    format.setInteger(MediaFormat.KEY_SAMPLE_RATE, sampleRate);
                    format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, channelCount);
                    // A custom key that the streaming loop reads back as the number of bytes to
                    // send.
                    format.setInteger("wave-data-size", dataSize);
                } else {
                    // Non WAVE files should be handled by MediaCodec
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException ignored) {}
                        // Clearing fis selects the extractor branch below.
                        fis = null;
                    }
                }
            }
            // fis is non-null only for a file-based request whose WAVE header parsed.
            if (fis != null) {
                // It's a WAVE file
                if (sinkProvider.getState() != null) {
                    int consumeSize = format.getInteger("wave-data-size");
                    if (consumeSize > 0) {
                        byte[] buffer = new byte[4096];
                        boolean pending; // Stop sending if the amount of sent data exceeds the flight data limit
                        long startTime = System.currentTimeMillis();
                        int sentBytes = 0;
                        while (!cancelled && consumeSize > sentBytes) {
                            int channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                            int bytesPerSecond = format.getInteger(MediaFormat.KEY_SAMPLE_RATE) * channelCount * 2; // 2 bytes per audio sample
                            // Example, 16000 Hz mono: 32000 bytes per second, 32 bytes per ms, and
                            // a limit of 6400 bytes.
                            int flightBytesLimit = bytesPerSecond / 1000 * 200; // 200ms of flight data
                            // Bytes sent minus the bytes real time has played so far; after 8192
                            // bytes at 0 ms this is 8192, which is above 6400, so the loop sleeps;
                            // at 100 ms it is 8192 - 3200 = 4992, and reading resumes.
                            long sentInFlightData = sentBytes - (System.currentTimeMillis() - startTime) * (bytesPerSecond / 1000);
                            pending = sentInFlightData > flightBytesLimit;
                            if (pending) {
                                // Wait for 50ms before re-evaluation
                                try {
                                    Thread.sleep(50);
                                } catch (InterruptedException e) {
                                    // An interrupt ends streaming without setting failed.
                                    break;
                                }
                            } else {
                                int size = 0;

                                // Never use more than the remaining data size
                                int remaining = consumeSize - sentBytes;
                                try {
                                    // read returns -1 at end of file, which gives a non-positive
                                    // size and ends the loop; an IOException leaves size at 0 and
                                    // marks the task failed.
                                    size = Math.min(remaining, fis.read(buffer));
                                } catch (IOException e) {
                                    failed = true;
                                }
                                if (size > 0) {
                                    // Only a partial read needs a trimmed copy; a full read passes
                                    // the reused buffer itself.
                                    byte[] toSend = (size == buffer.length) ? buffer : Arrays.copyOf(buffer, size);
                                    // A false return means the sink has gone; the loop stops, but
                                    // the task is not marked failed.
                                    if (!resampleAndSend(format, toSend, -1)) {
                                        break;
                                    }
                                } else {
                                    break;
                                }
                                sentBytes += size;
                            }
                        }
                    }
                }
                try {
                    fis.close();
                } catch (IOException ignored) {}
            }
            else {
                extractor = new MediaExtractor();
                try {
                    if (request.uri == null) {
                        // An offset and a length of zero mean the whole descriptor; any other pair
                        // reads only that byte range.
                        if (request.offset == 0 && request.length == 0)
                            extractor.setDataSource(request.file.getFileDescriptor());
                        else
                            extractor.setDataSource(request.file.getFileDescriptor(), request.offset, request.length);
                    } else {
                        extractor.setDataSource(context, request.uri, null);
                    }
                } catch (IOException e) {
                    // A null extractor makes the task end as failed below.
                    extractor = null;
                }
                if (extractor != null) {
                    MediaFormat audioFormat = null;
                    // Selects the first track whose MIME type contains "audio" and ignores the
                    // rest.
                    for (int trackNum = 0; trackNum < extractor.getTrackCount(); ++trackNum) {
                        MediaFormat trackFormat = extractor.getTrackFormat(trackNum);
                        if (trackFormat.getString(MediaFormat.KEY_MIME).contains("audio")) {
                            extractor.selectTrack(trackNum);
                            audioFormat = trackFormat;
                            break;
                        }
                    }
                    format = audioFormat;
                    if (audioFormat == null) {
                        failed = true;
                    } else {
                        // Releases any codec still held in the field before a new one is created.
                        if (codec != null) {
                            codec.stop();
                            codec.release();
                            codec = null;
                        }
                        // findDecoderForFormat returns null when no regular decoder supports the
                        // format, which leaves codec null and marks the task failed.
                        String codecName = new MediaCodecList(MediaCodecList.REGULAR_CODECS).findDecoderForFormat(audioFormat);
                        if (codecName == null) {
                            if (DebugFlags.USE_LOGS) {
                                String err = "Cannot find decoder codec for format: " + audioFormat;
                            }
                        } else {
                            try {
                                codec = MediaCodec.createByCodecName(codecName);
                            } catch (IOException e) {
                                throw new RuntimeException("Could not find codec for name: " + codecName);
                            }
                        }
                        if (codec == null) {
                            failed = true;
                        } else {
                            codec.configure(audioFormat, null, null, 0);
                            codec.start();

                            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                            AudioStreamConfig sink = sinkProvider.getState();
                            if (sink != null) {
                                String sinkMime = sink.format.getString(MediaFormat.KEY_MIME);
                                while (!cancelled) {
                                    // Waits up to 10 ms (10000 microseconds) for an input buffer;
                                    // a negative id means none was free, and the loop moves on to
                                    // draining output.
                                    int inputBufferId = codec.dequeueInputBuffer(10000);
                                    if (inputBufferId >= 0) {
                                        ByteBuffer inputBuffer = codec.getInputBuffer(inputBufferId);
                                        if (inputBuffer == null) throw new IllegalStateException("Cannot get valid input buffer with dequeued index");
                                        // extractor becomes null once end of stream has been
                                        // queued, so later passes only drain output.
                                        if (extractor != null) {
                                            int sampleSize = extractor.readSampleData(inputBuffer, 0);
                                            // readSampleData returns a negative size at the end of
                                            // the track; an empty buffer flagged end-of-stream
                                            // tells the codec that no more input follows.
                                            if (sampleSize < 0) {
                                                codec.queueInputBuffer(inputBufferId, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                                                extractor.release();
                                                extractor = null;
                                            } else {
                                                codec.queueInputBuffer(inputBufferId, 0, sampleSize, extractor.getSampleTime(), 0);
                                                extractor.advance();
                                            }
                                        }
                                    }

                                    int outputBufferId = codec.dequeueOutputBuffer(bufferInfo, 10000);
                                    if (outputBufferId >= 0) {
                                        ByteBuffer outputBuffer = codec.getOutputBuffer(outputBufferId);
                                        if (outputBuffer == null) throw new IllegalStateException("Cannot get valid output buffer with dequeued index");
                                        // The output format is read for each buffer, so a sample
                                        // rate the codec reports reaches resampleAndSend.
                                        MediaFormat audioOutputFormat = codec.getOutputFormat(outputBufferId);
                                        if (bufferInfo.size != 0) {
                                            byte[] pcm = new byte[bufferInfo.size];
                                            outputBuffer.position(bufferInfo.offset);
                                            outputBuffer.get(pcm, 0, bufferInfo.size);

                                            String audioType = audioOutputFormat.getString(MediaFormat.KEY_MIME);
                                            // Both the sink and the decoder output must be raw
                                            // PCM; any other pairing throws out of run.
                                            if (sinkMime.equals("audio/raw") && audioType.equals("audio/raw")) {
                                                if (!resampleAndSend(audioOutputFormat, pcm, bufferInfo.presentationTimeUs)) {
                                                    break;
                                                }
                                                codec.releaseOutputBuffer(outputBufferId, false);
                                            }
                                            else
                                                throw new UnsupportedOperationException("Audio encoding in remote audio port is not supported yet");
                                        }
                                        // The loop ends when the codec emits the end-of-stream
                                        // flag, after the last output has been sent.
                                        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                                            break;
                                        }
                                    }
                                }
                            }
                            if (codec != null) {
                                codec.stop();
                                codec.release();
                                codec = null;
                            }
                        }
                    }
                    if (extractor != null) {
                        extractor.release();
                        extractor = null;
                    }
                } else {
                    failed = true;
                }
            }
        }
        // Failure wins over cancellation, and cancellation wins over completion, so one of the
        // three notifiers is posted.
        boolean failed = this.failed; // Cache it locally
        boolean cancelled = this.cancelled; // Cache it locally
        if (failed) {
            mainHandler.post(new ErrorNotifier(this));
        } else if (cancelled) {
            mainHandler.post(new CancelledNotifier(this));
        } else {
            mainHandler.post(new CompletedNotifier(this));
        }
        // The descriptor feeds both the stream and the extractor, so the file is closed only after
        // both paths finish; URI requests have no file.
        if (request.file != null) {
            try {
                request.file.randomFile.close();
            } catch (IOException ignored) {}
        }
    }
}
