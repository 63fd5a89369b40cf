/*
 * Subscription plan choices whose toString returns a readable label instead of the constant name.
 */
package app.settings;

public enum SubscriptionPlan {

    GO_MOBILE("GO mobile"),

    MONTH_1("1 month"),

    MONTH_3("3 months"),

    MONTH_6("6 months"),

    MONTH_12("12 months"),

    /**
     * This label does not echo the constant name: toString gives "No subscription".
     */
    FREE_TRIAL("No subscription");

    public final String label;

    private SubscriptionPlan(final String name) {
        label = name;
    }

    @Override
    public String toString() {
        return label;
    }
}
