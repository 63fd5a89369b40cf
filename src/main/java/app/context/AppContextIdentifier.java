/*
 * Names an app context with a non-empty string, and bases equality, hashing and text on that name
 * alone.
 */
package app.context;

import kotlin.jvm.internal.Intrinsics;

/**
 * The identifier of the app context.
 */
public final class AppContextIdentifier {

    /**
     * Equal to any other identifier built with the name DEFAULT, because equals compares names,
     * not instances.
     */
    public static final AppContextIdentifier DEFAULT_IDENTIFIER = new AppContextIdentifier("DEFAULT");

    public final String name;

    public AppContextIdentifier(String name) {
        super();
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;

        // A zero-length name is rejected with IllegalArgumentException after the null check, so
        // every instance that is built carries a non-empty name.
        if (!(name.length() > 0)) {
            throw new IllegalArgumentException("App context identifier name cannot be empty".toString());
        }
    }

    public boolean equals(Object other) {
        if (this != other) {
            if ((other instanceof AppContextIdentifier) && Intrinsics.areEqual(this.name, ((AppContextIdentifier) other).name)) {
                return true;
            }

            return false;
        }

        return true;
    }

    public int hashCode() {
        String name = this.name;
        return name != null ? name.hashCode() : 0;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("AppContextIdentifier(name=");
        builder.append(this.name);
        builder.append(")");
        return builder.toString();
    }

}
