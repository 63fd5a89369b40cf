/*
 * Comparator over adapter positions given as Integers. It orders them by the index the multi-bar
 * layout assigns to each position's result item, from highest to lowest.
 */
package app.navui.binding;

import android.widget.Adapter;

import app.search.adapter.SearchAdapter;
import com.obsatro.navui.sigviewkit.SigRecentDestinationBarView;

import java.util.Comparator;
import java.util.Objects;

public final class RecentDestinationComparator implements Comparator {

    public final SigRecentDestinationBarView.MultiBarLayout calculator;
    public final Adapter adapter;

    @Override
    public final int compare(Object objA, Object objB) {
        SigRecentDestinationBarView.MultiBarLayout calculator = this.calculator;
        // The first argument goes into indexB and the second into indexA. With the subtraction
        // below, indices of 3 for the first and 1 for the second give 1 - 3 = -2, so the first
        // sorts ahead.
        Integer indexB = (Integer) objA;
        Integer indexA = (Integer) objB;
        // A null calculator throws here, before any adapter lookup.
        Objects.requireNonNull(calculator);
        Adapter adapter = this.adapter;
        // Each adapter item must be a SearchAdapter.ResultItem, or the cast fails.
        return calculator.indexFor((SearchAdapter.ResultItem) adapter.getItem(indexA)) - calculator.indexFor((SearchAdapter.ResultItem) adapter.getItem(indexB));
    }

    public RecentDestinationComparator(SigRecentDestinationBarView.MultiBarLayout calculator, Adapter adapter) {
        this.calculator = calculator;
        this.adapter = adapter;
    }
}
