/*
 * Records whether a voice file has a key and a valid certificate. With no backend or a disabled
 * one, hasKey only means that a file at path plus .dct exists and valid is false. Otherwise both
 * values come from the backend, valid from the same kinds of arguments that ChunkDecryptor passes
 * when it asks for a handle.
 */
package voice.chunk;

import app.backend.NativeBackend;
import d.a.a.u2.v.voice.MachineVoiceMap;
import app.support.Log2;

import java.io.File;

public class CertificateInfo {
    public final NativeBackend drmSession;
    public final String path;
    public boolean valid;
    public boolean hasKey;

    public CertificateInfo(String path, NativeBackend subscription, MachineVoiceMap drm) {
        this.path = path;
        this.drmSession = subscription;
        if (subscription == null || !subscription.isEnabled()) {
            this.hasKey = new File(Log2.concat(path, ".dct")).isFile();
            this.valid = false;
            return;
        }

        this.hasKey = subscription.hasKey(path);
        this.valid = subscription.invokeBool(path, drm.unavailableValue, new String[]{drm.machineId}, drm.lookupPath(path));
    }
}
