/*
 * Shared mapper that takes a RouteSummary and returns its travelDistance field.
 */
package app.route.manager;

import app.data.Mapper;
import app.route.plan.RouteSummary;

import java.io.Serializable;

public final class ProfileIdentity implements Mapper, Serializable {
    public static final ProfileIdentity INSTANCE = new ProfileIdentity();

    @Override
    public Object apply(Object __) {
        return ((RouteSummary)__).travelDistance;
    }
}
