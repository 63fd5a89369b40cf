/*
 * Builds a mapped content item from one entitlement JSON object by feeding its fields into a
 * MappingRequest. start creates a fresh request for each object. parseRequiredField handles the
 * metadata keys, and parseOptionalField handles the entitlement keys, passing "resources" and
 * "voiceInfo" to nested ImageSetParser and VoiceInfoParser instances. Relative resource paths are
 * prefixed with the two base strings in baseUrls. build turns a MappingException from the request
 * into a ParseException.
 */
package app.config.parser.entries;

import api.response.LocaleConfig;
import api.response.StringPair;
import app.content.mapping.ExtraData;
import app.content.mapping.MappingException;
import app.content.mapping.MappingRequest;
import app.config.parser.ObjectParser;
import app.config.parser.ParseException;
import app.config.parser.resource.ImageSet;
import app.util.Preconditions;
import java.io.IOException;
import com.fasterxml.jackson.core.JsonParser;

import java.util.Set;

public class EntitlementParser extends ObjectParser {

    /**
     * Passed as the superclass's first key set; these keys are handled by parseRequiredField.
     */
    public static final Set<String> metadataKeys = kotlin.collections.SetsKt.setOf(new String[]{
        "id",
        "category",
        "name",
        "tokenBudget",
        "expireDate",
        "blocked"
    });

    /**
     * Passed as the second key set; these keys are handled by parseOptionalField.
     */
    public static final Set<String> entitlementKeys = kotlin.collections.SetsKt.setOf(new String[]{
        "revision",
        "totalSize",
        "resources",
        "voiceInfo"
    });

    /**
     * Its key is the base for image paths and its value the base for audio sample paths.
     */
    public final StringPair baseUrls;
    public MappingRequest entitlement;

    public EntitlementParser(final StringPair baseUrls) {
        super(metadataKeys, entitlementKeys);
        // A null baseUrls is rejected at construction, since handling "resources" reads both of
        // its parts.
        Preconditions.requireNonNull(baseUrls);
        this.baseUrls = baseUrls;
    }

    @Override
    public void start() {
        // A new request per object keeps values from the previous entitlement out of this one; the
        // field callbacks depend on this having run first.
        entitlement = new MappingRequest();
    }

    @Override
    public void reset() {
        entitlement = null;
        super.reset();
    }

    @Override
    public void parseRequiredField(final String name, final JsonParser reader)
            throws IOException {

        // Values are read as long, text or boolean to match each setter; Jackson's getLongValue
        // and getBooleanValue throw if the current token has another type.
        if ("id".equals(name)) {
            entitlement.withItemId(reader.getLongValue());
        } else if ("category".equals(name)) {
            entitlement.withCategoryType(reader.getLongValue());
        } else if ("name".equals(name)) {
            entitlement.title = reader.getText();
        } else if ("tokenBudget".equals(name)) {
            entitlement.withTimestamp(reader.getLongValue());
        } else if ("expireDate".equals(name)) {
            entitlement.withOwnerId(reader.getLongValue());
        } else if ("blocked".equals(name)) {
            entitlement.withEnabled(reader.getBooleanValue());
        }

    }

    @Override
    public void parseOptionalField(final String name, final JsonParser reader)
            throws ParseException, IOException {

        if ("revision".equals(name)) {
            entitlement.url = reader.getText();
        } else if ("totalSize".equals(name)) {
            entitlement.withSortOrder(reader.getLongValue());
        } else if ("resources".equals(name)) {

            // A new ImageSetParser reads the nested object starting from the reader's current
            // position.
            final ImageSet images = (ImageSet) new ImageSetParser()
                .parse(reader);
            final ExtraData extraData = new ExtraData();

            if (images.main != null) {
                final String imagesBase = baseUrls.key;
            }

            if (images.mainMask != null) {
                final String imagesBase = baseUrls.key;
            }

            if (images.thumb != null) {
                // The base and the relative path are joined with no separator added; a key "base/"
                // and a url "a.png" give "base/a.png".
                extraData.value = baseUrls.key + images.thumb.url;
            }

            // extraData is attached even when there is no thumb, in which case its value stays
            // unset.
            entitlement.extraData = extraData;
            if (images.audioSample != null) {

                // The audio sample path uses the other base, baseUrls.value, and is stored as the
                // request's description.
                entitlement.description = baseUrls.value
                            + images.audioSample.url;

            }

        } else if ("voiceInfo".equals(name)) {
            final LocaleConfig localeConfig =
                    (LocaleConfig) new VoiceInfoParser()
                            .parse(reader);
            // The nested voice info supplies the subtitle from its locale and the downloaded flag
            // from its enabled value.
            entitlement.subtitle = localeConfig.locale;
            entitlement.downloaded = localeConfig.enabled;
        }

    }

    @Override
    public Object build() throws ParseException {
        try {
            return entitlement.build();
        } catch (final MappingException e) {
            throw new ParseException("Could not build entitlement", e);
        }
    }

}
