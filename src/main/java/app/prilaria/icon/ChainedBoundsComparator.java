/*
 * Orders elements by the wrapped comparator and breaks its ties by ascending rect width. Both
 * arguments are cast to IconAssetTask.IconInfo2, so only lists of that type can be sorted with it.
 */
package app.prilaria.icon;

import com.obsatro.navui.taskkit.location.IconAssetTask;

import java.util.Comparator;

// uses the given comparator, then width, ascending, on ties
public final class ChainedBoundsComparator<T> implements Comparator<T> {

    public final Comparator<T> comparator;

    public ChainedBoundsComparator(Comparator<T> cmp) {
        this.comparator = cmp;
    }

    @Override
    public final int compare(T first, T second) {
        Comparator<T> cmp = this.comparator;
        int result = cmp.compare(first, second);
        return result != 0 ? result : kotlin.comparisons.ComparisonsKt.compareValues(((IconAssetTask.IconInfo2) first).getRect().getWidth(), ((IconAssetTask.IconInfo2) second).getRect().getWidth());
    }
}
