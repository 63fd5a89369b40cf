/*
 * Contract for a piece of JSON that writes itself to a Jackson generator.
 */
package app.main.core.content.response.entry;

import java.io.IOException;

public interface Entry {
    void write(com.fasterxml.jackson.core.JsonGenerator writer) throws IOException;
}
