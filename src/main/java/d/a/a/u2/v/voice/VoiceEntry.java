package d.a.a.u2.v.voice;

import voice.chunk.CertificateInfo;
import voice.chunk.ChunkSource;
import chunkdata.ChunkDirectory;
import voice.vif.VifFile;
import app.backend.NativeBackend;

/**
 * Pairs one .vif file with its .chk file for a single voice.
 */
public class VoiceEntry {
    public final String filePath;
    public final String checkPath;
    public final CertificateInfo voiceOptions;
    public final VifFile language;
    public final ChunkSource context;

    /**
     * Describes one voice: its .vif file and the matching .chk file.
     * @param vifPath path of the .vif file
     * @param chkPath path of the .chk file
     * @param settings backend used to check the voice certificate
     * @throws VifFile.VifException if the .vif file cannot be read
     */
    public VoiceEntry(String vifPath, String chkPath, NativeBackend settings, MachineVoiceMap machineIds, ChunkDirectory keys)
            throws VifFile.VifException {
        filePath=vifPath;
        checkPath=chkPath;

        // The certificate is read before the .vif file, so a .vif failure still happens after
        // this.
        this.voiceOptions = new CertificateInfo(chkPath, settings, machineIds);
        this.language = new VifFile(vifPath);
        // The chunk source gets the same certificate, used later to choose encrypted reading.
        this.context = new ChunkSource(chkPath, voiceOptions, machineIds, keys);
    }
}
