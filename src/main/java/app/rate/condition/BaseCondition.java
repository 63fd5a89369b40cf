package app.rate.condition;

import o0.v.c.DefaultConstructorMarker;

public abstract class BaseCondition implements Condition {
    /**
     * the marker is ignored; subclasses pass null
     */
    public BaseCondition(DefaultConstructorMarker marker) {
    }
}
