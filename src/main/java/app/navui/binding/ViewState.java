/*
 * Immutable value holding two View visibility codes and an optional status-change text. equals
 * compares all three fields, treating two null texts as equal, and hashCode is consistent with it.
 * DEFAULT is the fallback with both groups GONE and no text.
 */
package app.navui.binding;

import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ViewState {

    /**
     * Companion holder exposed as a static field; it carries no members.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * By default both groups are GONE and there is no text.
     */
    public static final ViewState DEFAULT = new ViewState(View.GONE, View.GONE, null);

    /**
     * Expected to hold View.VISIBLE, INVISIBLE or GONE; the constructor does not check this.
     */
    public final int closedGroupVisibility;
    public final int statusChangeGroupVisibility;
    public final String statusChangeText;

    /**
     * @param closedGroupVisibility         view visiblity value, see {@link android.view.View#setVisibility(int)}
     * @param statusChangeGroupVisibility   view visiblity value, see {@link android.view.View#setVisibility(int)}
     * @param statusChangeText              status change text
     */
    public ViewState(int closedGroupVisibility, int statusChangeGroupVisibility, String statusChangeText) {
        this.closedGroupVisibility = closedGroupVisibility;
        this.statusChangeGroupVisibility = statusChangeGroupVisibility;
        this.statusChangeText = statusChangeText;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ViewState)) return false;

        ViewState state = (ViewState) o;

        if (closedGroupVisibility != state.closedGroupVisibility) return false;
        if (statusChangeGroupVisibility != state.statusChangeGroupVisibility) return false;
        // Intrinsics.areEqual is null-safe, so two null texts compare as equal.
        if (!Intrinsics.areEqual(statusChangeText, state.statusChangeText)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31, and a null text adds 0. For DEFAULT, with GONE
        // equal to 8, the steps are 8, then 31*8+8 = 256, then 31*256+0 = 7936.
        int result = closedGroupVisibility;
        result = 31 * result + statusChangeGroupVisibility;
        result = 31 * result + (statusChangeText != null ? statusChangeText.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // For example, DEFAULT prints as ViewState(closedGroupVisibility=8,
        // statusChangeGroupVisibility=8, statusChangeText=null).
        final StringBuilder sb = new StringBuilder("ViewState(");
        sb.append("closedGroupVisibility=").append(closedGroupVisibility);
        sb.append(", statusChangeGroupVisibility=").append(statusChangeGroupVisibility);
        sb.append(", statusChangeText=").append(statusChangeText);
        sb.append(")");
        return sb.toString();
    }


    public static final class Companion {
        /**
         * The marker argument is ignored; the static field passes null.
         */
        public Companion(DefaultConstructorMarker marker) {}
    }
}
