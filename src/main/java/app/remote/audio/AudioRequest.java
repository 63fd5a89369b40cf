/*
 * Describes one sound to play, keyed by a sound id, as either a content URI or a file path with a
 * byte offset and length. The path form opens the file read-only at construction through
 * FileSource. AudioDecodeTask reads that file's descriptor and closes its RandomAccessFile at the
 * end of run.
 */
package app.remote.audio;

import android.net.Uri;

import java.io.Closeable;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Locale;

public class AudioRequest {
    public final int soundId;
    public final Uri uri;
    public final FileSource file;
    public final long offset;
    public final long length;

    /**
     * The URI form leaves file null and offset and length at zero.
     */
    public AudioRequest(int soundId, Uri uri) {
        this.soundId = soundId;
        this.uri = uri;
        this.file = null;
        this.offset = 0;
        this.length = 0;
    }

    /**
     * Throws FileNotFoundException if the path cannot be opened; an offset and a length of zero
     * together select the whole file.
     */
    public AudioRequest(int soundId, String path, long offset, long length) throws FileNotFoundException {
        this.soundId = soundId;
        uri = null;
        this.file = new FileSource(path, "r");
        this.offset = offset;
        this.length = length;
    }

    @Override
    public String toString() {
        String target = null;
        if (uri != null) target = "uri: " + uri;
        else if (file != null) target = "file: " + file;
        // Locale.US keeps the numbers in ASCII digits inside error reports.
        return String.format(Locale.US, "%s, soundId: %d, offset: %d, length: %d", target, soundId, offset, length);
    }

    // Wrapper of a RandomAccessFile that exposes its FileDescriptor
    public class FileSource implements Closeable {
        public final RandomAccessFile randomFile;
        public final String path;

        public FileSource(String path, String accessMode) throws FileNotFoundException {
            this.path = path;
            randomFile = new RandomAccessFile(path, accessMode);
        }

        public FileDescriptor getFileDescriptor() throws IOException {
            return randomFile.getFD();
        }

        @Override
        public void close() throws IOException {
            randomFile.close();
        }

        @Override
        public String toString() {
            return path;
        }
    }
}
