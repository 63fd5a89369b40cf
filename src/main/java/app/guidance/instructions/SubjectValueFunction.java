package app.guidance.instructions;

import app.route.plan.RouteParams;

import m0.a.g0.g;

/**
 * Maps RouteParams to its route field.
 */
public final class SubjectValueFunction implements g {
    public static final SubjectValueFunction INSTANCE = new SubjectValueFunction();

    @Override // m0.a.g0.g
    public final Object h(Object obj) {
        return ((RouteParams) obj).route;
    }
}
