/*
 * Contract for a source that returns an identifier string or throws IdentifierException.
 */
package app.identifier;

public interface IdentifierSource {
    String getIdentifier() throws IdentifierException;
}
