/*
 * Decrypts a protected chunk file into a temporary .dec file through the native backend. decrypt
 * gets a handle from the backend using the file path, the map's unavailable value, its machine id
 * and the path looked up for the file name, then creates the output file. decryptStream skips to
 * the content offset that the backend reports and passes the rest through the backend's transform
 * 1024 bytes at a time. I/O errors become ChunkException, and any stream that was opened is closed
 * in a finally block.
 */
package decrypt;

import app.backend.NativeBackend;
import app.data.Result2;
import d.a.a.u2.v.voice.MachineVoiceMap;
import voice.chunk.VoiceChunkInfo.ChunkException;
import chunkdata.ChunkDirectory;
import chunkdata.TempChunkFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ChunkDecryptor {
    public final ChunkDirectory keys;
    public final MachineVoiceMap info;
    public final NativeBackend drm;

    public ChunkDecryptor(NativeBackend drm, ChunkDirectory directory, MachineVoiceMap map) {
        this.drm = drm;
        this.keys = directory;
        this.info = map;
    }

    /**
     * The output is named after the source file name plus .dec, so decrypting the same file again
     * reuses that path.
     */
    public final File createTempFile(File source) {
        Result2 attempt = Result2.of(new TempChunkFile(keys, source.getName(), "dec"));
        if (!attempt.isPresent()) {
            attempt.getError();
            throw new ChunkException("Unable to create a temporary chunk file for decryption");
        }

        return (File) attempt.get();
    }

    public final void decryptStream(int handle, FileInputStream input, FileOutputStream out) throws IOException {
        int bytesRead;
        // A negative content offset from the backend is treated as a failure.
        int offset = drm.queryInt(handle);
        if (offset < 0) {
            throw new ChunkException("Unable to retrieve DRM content offset");
        }

        // size becomes the encrypted payload length: a 5000-byte file with offset 128 leaves 4872
        // bytes.
        int size = (int) input.getChannel().size();
        if (offset > 0 && input.skip(offset) != offset) {
            throw new ChunkException("Unable to skip to drm data offset");
        } else {
            size -= offset;
        }

        byte[] buffer = new byte[1024];
        int i = 0;
        // The loop counts bytes actually read, so the last partial read, 4872 mod 1024 = 776
        // bytes, is transformed and written at its real length.
        while (i < size) {
            bytesRead = input.read(buffer);
            // The transform decrypts in place, with one array as both input and output.
            if (drm.transform(handle, buffer, buffer, bytesRead) != 0) {
                throw new ChunkException("Error decrypting chunk file");
            }
            out.write(buffer, 0, bytesRead);
            i += bytesRead;
        }
    }

    public File decrypt(File source) {
        FileInputStream input = null;
        FileOutputStream out = null;

        String path = this.info.lookupPath(source.getName());
        // A handle of -1 means the backend refused the file.
        int handle = this.drm.invokeInt(source.getAbsolutePath(), this.info.unavailableValue, new String[]{this.info.machineId}, path);
        if (handle == -1) {
            throw new ChunkException("Unable to retrieve handle from Drm for file: " + source.getName());
        }

        try {
            input = new FileInputStream(source);
            File decrypted = this.createTempFile(source);
            out = new FileOutputStream(decrypted);

            this.decryptStream(handle, input, out);

            // Closing before the return leaves the decrypted file complete on disk; the finally
            // block then closes the streams again.
            input.close();
            out.close();

            return decrypted;
        } catch (IOException e) {
            throw new ChunkException(e);
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                throw new ChunkException(e);
            }
        }
    }
}
