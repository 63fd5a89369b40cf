package voice.chunk;

import chunkdata.ChunkDirectory;
import d.a.a.u2.v.voice.MachineVoiceMap;

/**
 * The .chk file of one voice, with what is needed to open it: its certificate, the machine ids
 * and the key directory.
 */
public class ChunkSource {
    public final String path;
    public final CertificateInfo certificate;
    public final MachineVoiceMap machineIds;
    public final ChunkDirectory keys;

    public ChunkSource(String path, CertificateInfo certificate, MachineVoiceMap machineIds, ChunkDirectory keys) {
        this.path = path;
        this.certificate = certificate;
        this.machineIds = machineIds;
        this.keys = keys;
    }
}
