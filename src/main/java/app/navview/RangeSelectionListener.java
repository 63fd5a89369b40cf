/*
 * Model callback, usable as a lambda, that reports new left, bottom, right and top values together
 * with margins.
 */
package app.navview;

import com.obsatro.navui.core.Model;

import app.util.Margins2;

@FunctionalInterface
public interface RangeSelectionListener extends Model.Callback2 {
    void onRangeChanged(int left, int bottom, int right, int top, Margins2<Integer> margins);
}
