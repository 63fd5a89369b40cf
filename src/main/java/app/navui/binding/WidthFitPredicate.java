/*
 * A stateful predicate that accepts item views while they still fit in the suggestion bar's
 * measured width, subtracting each accepted width from a remaining budget. The budget only shrinks
 * and has no reset, so results depend on call order.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.sigviewkit.SigPoiSuggestionBarView;

import app.data.Predicate;
import app.data.Predicates;

public class WidthFitPredicate implements Predicate {

    public final SigPoiSuggestionBarView view;

    public int remainingWidth;

    public WidthFitPredicate(SigPoiSuggestionBarView view) {
        this.view = view;
        // Read once here, so the bar must already be measured when the predicate is built.
        remainingWidth = view.suggestionBar.getMeasuredWidth();
    }

    @Override
    public boolean test(Object item) {
        View itemView = (View) item;
        boolean fits = false;
        itemView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Example: with 300 remaining and items 120, 200, 150, the first fits leaving 180, the
        // second is rejected, and the third fits leaving 30; a rejected item costs nothing.
        if (remainingWidth - itemView.getMeasuredWidth() >= 0) {
            remainingWidth = remainingWidth - itemView.getMeasuredWidth();
            fits = true;
        }
        return fits;
    }

    @Override
    public Predicate and(Predicate other) {
        return Predicates.and(this,other);
    }

    @Override
    public Predicate not() {
        return Predicates.not(this);
    }

    @Override
    public Predicate or(Predicate other) {
        return Predicates.or(this,other);
    }

    @Override
    public Predicate xor(Predicate other) {
        return Predicates.xor(this,other);
    }
}
