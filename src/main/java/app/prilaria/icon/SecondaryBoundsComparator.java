/*
 * Compares icons by rect width through compareValues. Each argument is cast to
 * IconAssetTask.IconInfo2, so other element types throw ClassCastException.
 */
package app.prilaria.icon;

import com.obsatro.navui.taskkit.location.IconAssetTask;

import java.util.Comparator;

// sorts by width, ascending
public final class SecondaryBoundsComparator<T> implements Comparator<T> {

    @Override
    public final int compare(T first, T second) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((IconAssetTask.IconInfo2) first).getRect().getWidth(), ((IconAssetTask.IconInfo2) second).getRect().getWidth());
    }
}
