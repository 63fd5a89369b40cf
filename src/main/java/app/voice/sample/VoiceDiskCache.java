package app.voice.sample;

import app.voice.cache.request.RequestFactory;

import java.io.File;

/**
 * Disk cache rooted at the given directory; all storage behaviour is inherited.
 */
public class VoiceDiskCache extends d.c.b.w.d_2 implements RequestFactory<VoiceSample> {

    public VoiceDiskCache(File rootDirectory) {
        super(rootDirectory);
    }
}
