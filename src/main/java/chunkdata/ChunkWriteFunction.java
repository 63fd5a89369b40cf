/*
 * Maps a File to a Result2 wrapping a ChunkFileWriter that will write the captured bytes into it;
 * OggChunk uses it as the flatMap step that fills a newly created temp file.
 */
package chunkdata;

import app.data.Mapper;
import app.data.Result2;

import java.io.File;
import java.io.Serializable;
import java.util.Objects;

public final class ChunkWriteFunction implements Mapper, Serializable {
    public final ChunkDirectory keys;
    public final byte[] data;

    public ChunkWriteFunction(ChunkDirectory keys, byte[] data) {
        this.keys = keys;
        this.data = data;
    }

    @Override
    public final Object apply(Object obj) {
        ChunkDirectory keys = this.keys;
        byte[] data = this.data;
        File file = (File)obj;
        // keys is only null-checked here and not otherwise used.
        Objects.requireNonNull(keys);
        return Result2.of(new ChunkFileWriter(file, data));
    }
}
