/*
 * Writes its entries inside one JSON object in list order, so an empty list yields {}; the list is
 * read only when write runs.
 */
package app.main.core.content.response.entry;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public class ObjectEntry implements Entry {
    public final List<Entry> entries = new LinkedList<>();

    @Override
    public void write(com.fasterxml.jackson.core.JsonGenerator writer) throws IOException {
        writer.writeStartObject();
        for (Entry entry : this.entries) {
            entry.write(writer);
        }
        writer.writeEndObject();
    }
}
