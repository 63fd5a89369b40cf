/*
 * Abstract base for conditions; its constructor ignores the marker argument, and callers pass
 * null.
 */
package app.rate.condition;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class BaseCondition implements Condition {
    public BaseCondition(DefaultConstructorMarker marker) {
    }
}
