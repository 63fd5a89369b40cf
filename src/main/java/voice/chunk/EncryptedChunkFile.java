/*
 * ChunkFile whose first open decrypts the file through ChunkDecryptor, unmasks its header with
 * ChunkXorCodec and points path at the decrypted copy, so the inherited open and read work on
 * plain data. The decrypted flag makes later opens go straight to the base open and reuse the
 * copy.
 */
package voice.chunk;

import d.a.a.u2.v.voice.MachineVoiceMap;
import voice.chunk.VoiceChunkInfo.ChunkException;
import chunkdata.ChunkDirectory;
import decrypt.ChunkDecryptor;
import decrypt.ChunkXorCodec;

import java.io.File;
import java.io.IOException;

public class EncryptedChunkFile extends ChunkFile {
    public final CertificateInfo certificate;
    public final ChunkDirectory keys;
    public final MachineVoiceMap drm;
    public boolean decrypted;

    public EncryptedChunkFile(String path, CertificateInfo fileInfo, MachineVoiceMap map, ChunkDirectory directory) {
        super(path);
        this.certificate = fileInfo;
        this.keys = directory;
        this.drm = map;
    }

    @Override
    public void open() throws IOException {
        if (!this.decrypted) {
            // An invalid certificate stops the open before any backend call.
            if (!this.certificate.valid) {
                throw new ChunkException("File certificate is invalid");
            }

            ChunkDecryptor dec = new ChunkDecryptor(this.certificate.drmSession, this.keys, this.drm);
            ChunkXorCodec drm = new ChunkXorCodec(this.drm);
            File decrypted = dec.decrypt(new File(this.path));

            // Undo the XOR masking of the header in the decrypted file.
            drm.xorHeader(decrypted);
            // path changes only after both steps succeed; if either throws, decrypted stays false
            // and the next open retries from the original path.
            this.path = decrypted.getAbsolutePath();
            this.decrypted = true;
        }

        super.open();
    }
}
