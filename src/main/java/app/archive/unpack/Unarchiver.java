/*
 * Base for archive extractors. It holds the worker, the archive stream, a copy buffer that nested
 * unarchivers share, and an optional policy; subclasses implement extract.
 */
package app.archive.unpack;

import download.DownloadWorker;

import java.io.IOException;
import java.io.InputStream;

public abstract class Unarchiver {
    public final DownloadWorker parent;
    public final InputStream stream;
    public final byte[] buffer;
    public EntryPolicy policy;

    public Unarchiver(final DownloadWorker parent,
                      final InputStream stream,
                      final byte[] buffer) {
        if (parent == null) {
            throw new IllegalArgumentException("Parent wrapper cannot be null");
        }
        if (stream == null) {
            throw new IllegalArgumentException("Archive input stream cannot be null");
        }
        if (buffer == null || buffer.length == 0) {
            throw new IllegalArgumentException("Buffer cannot be null or empty");
        }

        this.parent = parent;
        this.stream = stream;
        this.buffer = buffer;

        // Without a policy, the policy-aware subclasses treat every entry as LEAVE_UNCHANGED in
        // its own folder.
        this.policy = null;
    }

    public Unarchiver(final DownloadWorker parent,
                      final InputStream stream,
                      final byte[] buffer,
                      final EntryPolicy policy) {
        this(parent, stream, buffer);

        // The three-argument constructor runs first, so its argument checks apply here too; a null
        // policy is accepted.
        this.policy = policy;
    }

    /**
     * Extracts the entries of the archive stream.
     */
    public abstract void extract() throws IOException, InterruptedException;
}
