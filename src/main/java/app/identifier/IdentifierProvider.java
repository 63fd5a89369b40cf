package app.identifier;

import android.content.Context;

/**
 * Builds a fresh source for every request and returns its identifier, so no source object is
 * cached between calls.
 */
public class IdentifierProvider {


    public final Context context;

    public IdentifierProvider(final Context context) {
        this.context = context;
    }

    /**
     * Returns the identifier of the source selected by the given type.
     * @return the identifier provided by the selected source.
     * @throws IdentifierException when the selected source cannot provide an identifier.
     */
    public String getIdentifier(IdentifierType identifierType) throws IdentifierException {
        IdentifierSource src;
        // An unsupported type, including a null enum, never reaches a source; null fails in the
        // switch itself.
        switch (identifierType) {
            case SHARED_PREFERENCES:
                src = new RandomIdentifier(context);
                break;
            case MUID:
                src = new LegacyIdentifier(context);
                break;
            default:
                throw new IllegalArgumentException("Key type not supported: " + identifierType);
        }
        return src.getIdentifier();
    }

    public enum IdentifierType {
        SHARED_PREFERENCES,
        @Deprecated MUID
    }

}
