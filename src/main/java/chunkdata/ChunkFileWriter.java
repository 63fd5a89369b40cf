/*
 * Writes a byte array to a file as a deferred value: get() opens the file, writes all the bytes
 * through a buffered stream, closes both streams and returns the File itself. When a write or
 * close fails, get() closes whatever is still open and attaches any further close failure to the
 * first error as a suppressed exception before rethrowing it.
 */
package chunkdata;

import app.data.DeferredValue;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ChunkFileWriter implements DeferredValue {
    public final File file;
    public final byte[] data;

    public ChunkFileWriter(File file, byte[] data) {
        this.file = file;
        this.data = data;
    }

    @Override
    public final Object get() throws IOException {
        File file = this.file;
        byte[] data = this.data;
        FileOutputStream fo = new FileOutputStream(file);

        try {
            BufferedOutputStream bo = new BufferedOutputStream(fo);

            try {
                bo.write(data);
            } catch (Throwable writeError) {
                try {
                    bo.close();
                } catch (Throwable closeError) {
                    writeError.addSuppressed(closeError);
                }
                throw writeError;
            }

            // Closing the buffered stream flushes its buffer into fo, so the file is not left
            // short.
            bo.close();
        } catch (Throwable error) {
            try {
                fo.close();
            } catch (Throwable closeError) {
                error.addSuppressed(closeError);
            }
            throw error;
        }
        fo.close();

        return file;
    }
}
