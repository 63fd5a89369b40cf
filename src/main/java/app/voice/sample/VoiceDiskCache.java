/*
 * Volley disk cache for voice samples that stores its entries under the given root directory.
 */
package app.voice.sample;

import app.voice.cache.request.RequestFactory;
import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;

public class VoiceDiskCache extends DiskBasedCache implements RequestFactory<VoiceSample> {

    public VoiceDiskCache(File rootDirectory) {
        super(rootDirectory);
    }
}
