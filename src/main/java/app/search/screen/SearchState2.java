/*
 * Closed set of search states: Empty, a single shared instance without data, and Selected, which
 * holds one non-null place result. Selected compares and hashes by that result, so two Selected
 * wrappers around equal data are equal.
 */
package app.search.screen;

import app.core.result.PlaceResult;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class SearchState2 {

    /**
     * Empty has no fields and no equals override, so it compares by identity; INSTANCE is the one
     * to share.
     */
    public static final class Empty extends SearchState2 {
        public static final Empty INSTANCE = new Empty();

        public Empty() {
            super(null);
        }
    }

    public static final class Selected extends SearchState2 {
        public final PlaceResult.PlaceData result;

        public Selected(PlaceResult.PlaceData placeData) {
            super(null);
            Intrinsics.checkNotNullParameter(placeData, "result");
            this.result = placeData;
        }

        @Override
        public boolean equals(Object obj) {
            // The same reference gives true at once; otherwise only another Selected with an equal
            // result matches.
            if (this != obj) {
                return (obj instanceof Selected) && Intrinsics.areEqual(this.result, ((Selected) obj).result);
            }
            return true;
        }

        @Override
        public int hashCode() {
            PlaceResult.PlaceData placeData = this.result;
            if (placeData != null) {
                return placeData.hashCode();
            }
            return 0;
        }

        @Override
        public String toString() {
            // Produces text such as Selected(result=...), using the result's own toString.
            StringBuilder builder = new StringBuilder("Selected(result=");
            builder.append(this.result);
            builder.append(")");
            return builder.toString();
        }
    }

    public SearchState2(DefaultConstructorMarker marker) {
    }
}
