/*
 * Shrinks a view's window bounds by a theme margin and tells range listeners only when the result
 * changes. insetRect is scratch space reused on each call.
 */
package app.ui.search2;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;

import com.obsatro.gplay.navapp.nds.R;

import app.navview.RangeSelectionListener;
import app.screen.NavUtils;
import app.util.Margins2;

import java.util.Collection;
import java.util.Objects;

public final class SafeAreaController {
    public final Margins2<Integer> safeAreaMargin;
    public final Rect insetRect = new Rect();
    public Rect lastInsetRect = new Rect();

    public SafeAreaController(@NonNull Context context) {
        super();
        int margin = NavUtils.getDimensionAttr(context, R.attr.navui_marginMedium, 0);
        safeAreaMargin = new Margins2<>(margin, margin, margin, margin);
    }

    public void applySafeArea(@NonNull View safeAreaView, @NonNull Collection<? extends RangeSelectionListener> listeners) {
        NavUtils.getWindowBounds(safeAreaView, insetRect);
        // The first margin insets left and right, the second insets top and bottom. With a margin
        // of 16, (0, 0, 1080, 1920) becomes (16, 16, 1064, 1904).
        insetRect.inset(safeAreaMargin.first, safeAreaMargin.second);
        // lastInsetRect starts as (0, 0, 0, 0), so the first call notifies. Listeners receive the
        // edges in left, bottom, right, top order.
        if(!Objects.equals(lastInsetRect, insetRect)) {
            lastInsetRect.set(insetRect);
            for(RangeSelectionListener listener : listeners) {
                listener.onRangeChanged(lastInsetRect.left, lastInsetRect.bottom, lastInsetRect.right, lastInsetRect.top, safeAreaMargin);
            }
        }
    }
}
