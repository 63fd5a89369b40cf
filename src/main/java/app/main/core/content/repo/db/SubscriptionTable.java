/*
 * Builds the CREATE TABLE statement for a subscription table under the given name, keyed by the
 * pair subId and type.
 */
package app.main.core.content.repo.db;

public final class SubscriptionTable {
    public static final String createTableSql(String str) {
        return new StringBuilder().append("CREATE TABLE IF NOT EXISTS ").append(str).append("(").append("subId TEXT NOT NULL, ").append("type INTEGER NOT NULL, name TEXT NOT NULL, ").append("isAutoRenewing INTEGER NOT NULL, validUntil INTEGER, ").append("subState INTEGER NOT NULL, ").append("PRIMARY KEY (subId, type));").toString();
    }
}
