/*
 * Writes one string-valued JSON field, for example key a with value null becomes "a": null; the
 * constructor refuses an empty or null key.
 */
package app.main.core.content.response.entry;

import android.text.TextUtils;

import app.util.Preconditions;

import java.io.IOException;

public class KeyStringEntry implements Entry {
    public final String key;
    public final String value;

    public KeyStringEntry(String key, String value) {
        Preconditions.checkArgument(!TextUtils.isEmpty(key), "Key cannot be null or empty");
        this.key = key;
        this.value = value;
    }

    @Override
    public void write(com.fasterxml.jackson.core.JsonGenerator writer) throws IOException {
        // Must be called inside an open object, since it writes a field name first.
        writer.writeFieldName(this.key);
        String value = this.value;
        if (value != null) {
            writer.writeString(value);
        } else {
            writer.writeNull();
        }
    }
}
