/*
 * Mapper that keys a contact by its coordinate; one shared instance is exposed for reuse.
 */
package app.flow;

import java.io.Serializable;

import app.data.Mapper;

public final class MarkerKeyExtractor implements Mapper, Serializable {
    public static final MarkerKeyExtractor KEY_EXTRACTOR = new MarkerKeyExtractor();

    @Override
    public final Object apply(Object contact) {
        return ((PromptHost.Contact) contact).coordinate;
    }
}
