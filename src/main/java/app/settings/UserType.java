package app.settings;

/**
 * The kind of user stored under "com.obsatro.mobile.USER_TYPE"; each carries the label that
 * analytics reports.
 */
public enum UserType {

    GO_MOBILE_PAYING_USER("GO mobile paying user");

    public final String label;

    private UserType(final String name) {
        label = name;
    }
}
