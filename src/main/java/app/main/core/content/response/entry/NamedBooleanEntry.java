/*
 * Writes one boolean JSON field, for example key on with true becomes "on": true, to be called
 * inside an open object; the constructor rejects an empty or null key.
 */
package app.main.core.content.response.entry;

import android.text.TextUtils;

import app.util.Preconditions;

import java.io.IOException;

public class NamedBooleanEntry implements Entry {
    public final boolean enabled;
    public final String key;

    public NamedBooleanEntry(String key, boolean enabled) {
        Preconditions.checkArgument(!TextUtils.isEmpty(key), "Key cannot be null or empty");
        this.key = key;
        this.enabled = enabled;
    }

    @Override
    public void write(com.fasterxml.jackson.core.JsonGenerator writer) throws IOException {
        writer.writeFieldName(this.key);
        writer.writeBoolean(this.enabled);
    }
}
