/*
 * Reactive mapping function that returns the route field of a RouteParams; one shared INSTANCE
 * serves all uses.
 */
package app.guidance.instructions;

import app.route.plan.RouteParams;

import io.reactivex.functions.Function;

public final class SubjectValueFunction implements Function {
    public static final SubjectValueFunction INSTANCE = new SubjectValueFunction();

    @Override // m0.a.g0.g
    public final Object apply(Object params) {
        return ((RouteParams) params).route;
    }
}
