package app.event;

public final class PropertyKeys {
    /**
     * Shared key instances; because equality is by string, a new PropertyKey with the same text
     * matches these.
     */
    public final static PropertyKey userTypeKey = new PropertyKey("USER_TYPE");
    public final static PropertyKey subscriptionTypeKey = new PropertyKey("SUBSCRIPTION_TYPE");
    public final static PropertyKey googleAccountKey = new PropertyKey("GOOGLE_ACCOUNT");

    /**
     * Account categories whose toString returns the human-readable label rather than the constant
     * name.
     */
    public enum AccountType {
        UNKNOWN("Unknown"), SINGLE_ACCOUNT("Single account"), MULTIPLE_ACCOUNTS("Multiple accounts");

        public final String label;

        private AccountType(String label) {
            this.label = label;
        }

        @Override
        public String toString() {
            return label;
        }
    }
}
