/*
 * Unchecked exception for store failures; DictTable throws it when an entry key is null or empty.
 */
package app.content.repo;

public class EntitlementStoreException extends RuntimeException {
    public EntitlementStoreException(String str) {
        super(str);
    }

    public EntitlementStoreException(String str, Throwable th) {
        super(str, th);
    }
}
