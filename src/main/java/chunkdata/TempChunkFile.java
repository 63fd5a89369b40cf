/*
 * Creates, on get(), an empty file named prefix.suffix in the ChunkDirectory's directory and
 * returns it as a deferred value; OggChunk and ChunkDecryptor use it for their output files.
 */
package chunkdata;

import app.data.DeferredValue;
import app.support.Log2;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

public final class TempChunkFile implements DeferredValue {
    public final ChunkDirectory dir;
    public final String prefix;
    public final String suffix;

    public TempChunkFile(ChunkDirectory dir, String prefix, String suffix) {
        this.dir = dir;
        this.prefix = prefix;
        this.suffix = suffix;
    }

    @Override
    public final Object get() throws IOException {
        ChunkDirectory keys = this.dir;
        String prefix = this.prefix;
        String suffix = this.suffix;

        Objects.requireNonNull(keys);
        File file = new File(keys.directory, Log2.concat(prefix, ".", suffix));
        // The result of createNewFile is ignored, so an existing file of that name is returned as
        // is and truncated when its writer opens it.
        file.createNewFile();
        return file;
    }
}
