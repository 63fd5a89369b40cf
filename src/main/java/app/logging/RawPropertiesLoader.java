/*
 * Loads a java.util.Properties object from a raw resource on every call to get; it keeps no cached
 * result. An unknown resource id makes openRawResource throw Resources.NotFoundException. A read
 * failure propagates as IOException after the stream is closed.
 */
package app.logging;

import android.content.res.Resources;

import app.data.DeferredValue;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class RawPropertiesLoader implements DeferredValue {
    public final Resources resources;
    public final int rawResId;

    public RawPropertiesLoader(final Resources resources, final int rawResId) {
        super();
        this.resources = resources;
        this.rawResId = rawResId;
    }

    @Override
    public final Properties get() throws IOException {
        // The resource stream is closed here after loading.
        final InputStream openRawResource = this.resources.openRawResource(this.rawResId);
        try {
            final Properties properties = new Properties();
            // Properties.load(InputStream) decodes the resource as ISO 8859-1, so other characters
            // need escapes in the resource.
            properties.load(openRawResource);
            return properties;
        } finally {
            openRawResource.close();
        }
    }
}
