/*
 * Combines a list of conditions with logical AND: isSatisfied asks each child in list order and
 * stops at the first one that fails. The result is passed with the class name to resolveFlag
 * before it is returned, and equality, hashing and toString all derive from the stored list, so
 * two instances holding equal lists are equal.
 */
package app.rate.condition;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.sdl.bridge.LicensePredicatesKt;
import kotlin.jvm.internal.Intrinsics;

public final class AndCondition extends BaseCondition {
    /**
     * Holds the very list passed to the constructor, not a copy, so later changes to that list
     * change the outcome of later checks.
     */
    public final List<Condition> conditions;

    @Override
    public boolean isSatisfied() {
        boolean satisfied;
        List<Condition> list = this.conditions;
        // An empty list gives true, the same result the loop would reach with no elements to
        // check.
        if ((list instanceof Collection) && list.isEmpty()) {
            satisfied = true;
        } else {
            satisfied = true;
            Iterator<Condition> iterator = list.iterator();
            while (iterator.hasNext()) {
                // Short-circuits: for children answering [true, false, x] the third child is never
                // asked, so its side effects do not run.
                if (!iterator.next().isSatisfied()) {
                    satisfied = false;
                    break;
                }
            }
        }
        LicensePredicatesKt.resolveFlag(satisfied, "AndCondition");
        return satisfied;
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder builder = new StringBuilder("AndCondition(conditions=");
        builder.append(this.conditions);
        builder.append(")");
        return builder.toString();
    }

    @SuppressWarnings("unchecked")
    public AndCondition(List<? extends Condition> conditions) {
        super(null);
        Intrinsics.checkNotNullParameter(conditions, "conditions");
        this.conditions = (List<Condition>) conditions;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AndCondition)) {
            return false;
        }
        AndCondition andCondition = (AndCondition) obj;
        return Intrinsics.areEqual(this.conditions, andCondition.conditions);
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
