/*
 * Reads an object whose "thumb", "main", "mainMask" and "audioSample" entries are each a resource
 * file, and returns them together as an ImageSet. All four keys go to the superclass as the second
 * key set, so parseOptionalField does the work. It hands each entry to one shared
 * ResourceFileParser. An entry missing from the JSON stays null in the result.
 */
package app.config.parser.entries;

import app.config.parser.ObjectParser;
import app.config.parser.ParseException;
import app.config.parser.resource.ImageSet;
import app.config.parser.resource.ResourceFile;
import java.io.IOException;
import com.fasterxml.jackson.core.JsonParser;

import java.util.Set;

public class ImageSetParser extends ObjectParser {

    public static final Set<String> allowedKeys
        = kotlin.collections.SetsKt.setOf(new String[]{"thumb", "main", "mainMask", "audioSample"});

    /**
     * One instance is reused for all four entries, so each parse call must finish before the next
     * starts; its ParseException for a missing url propagates out of parseOptionalField.
     */
    public final ResourceFileParser resourceParser = new ResourceFileParser();

    public ResourceFile thumb;
    public ResourceFile main;
    public ResourceFile mainMask;
    public ResourceFile audioSample;

    public ImageSetParser() {
        super(null, allowedKeys);
    }

    @Override
    public void start() {
        // Clearing before each object keeps entries from an earlier object out of the next
        // ImageSet.
        thumb = null;
        main = null;
        mainMask = null;
        audioSample = null;
    }

    @Override
    public void reset() {
        main = null;
        mainMask = null;
        thumb = null;
        audioSample = null;
        super.reset();
    }

    @Override
    public void parseRequiredField(final String name, final JsonParser reader) {

    }

    @Override
    public void parseOptionalField(final String name, final JsonParser reader)
            throws ParseException, IOException {
        if ("thumb".equals(name)) {
            thumb = (ResourceFile) resourceParser.parse(reader);
        } else if ("main".equals(name)) {
            main = (ResourceFile) resourceParser.parse(reader);
        } else if ("mainMask".equals(name)) {
            mainMask = (ResourceFile) resourceParser.parse(reader);
        } else if ("audioSample".equals(name)) {
            audioSample = (ResourceFile) resourceParser.parse(reader);
        }
    }

    @Override
    public Object build() {

        // The ImageSet constructor takes main, mainMask, thumb, audioSample in that order, which
        // differs from the field order here.
        return new ImageSet(main, mainMask, thumb, audioSample);
    }
}
