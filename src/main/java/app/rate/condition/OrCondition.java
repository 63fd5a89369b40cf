/*
 * Combines a list of conditions with logical OR: isSatisfied asks each child in list order and
 * stops at the first one that holds. The result goes with the class name to resolveFlag before
 * return, and equals, hashCode and toString all come from the stored list, so two instances with
 * equal lists are equal.
 */
package app.rate.condition;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.sdl.bridge.LicensePredicatesKt;
import kotlin.jvm.internal.Intrinsics;

public final class OrCondition extends BaseCondition {
    /**
     * Kept as the list the constructor received, not a copy, so later changes to it alter the
     * result.
     */
    public final List<Condition> conditions;

    @Override
    public boolean isSatisfied() {
        boolean satisfied;
        List<Condition> list = this.conditions;
        if ((list instanceof Collection) && list.isEmpty()) {
            // An empty list yields false, matching what the loop would give with nothing to check.
            satisfied = false;
        } else {
            satisfied = false;
            Iterator<Condition> iterator = list.iterator();
            while (iterator.hasNext()) {
                // For children answering [false, true, x] the third child is never asked, so its
                // side effects do not run.
                if (iterator.next().isSatisfied()) {
                    satisfied = true;
                    break;
                }
            }
        }
        LicensePredicatesKt.resolveFlag(satisfied, "OrCondition");
        return satisfied;
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder builder = new StringBuilder("OrCondition(conditions=");
        builder.append(this.conditions);
        builder.append(")");
        return builder.toString();
    }

    @SuppressWarnings("unchecked")
    public OrCondition(List<? extends Condition> conditions) {
        super(null);
        Intrinsics.checkNotNullParameter(conditions, "conditions");
        this.conditions = (List<Condition>) conditions;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OrCondition)) {
            return false;
        }
        OrCondition orCondition = (OrCondition) obj;
        return Intrinsics.areEqual(this.conditions, orCondition.conditions);
    }

    @Override // java.lang.Object
    public int hashCode() {
        List<Condition> list = this.conditions;
        if (list != null) {
            return list.hashCode();
        }
        return 0;
    }
}
