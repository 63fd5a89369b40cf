/*
 * Passes the page position it was built with to the adapter's columnCounts consumer on every focus
 * change, both gain and loss, since hasFocus is ignored.
 */
package d.a.a.j.menu;

import android.view.View;

public final class FocusChangeListener implements View.OnFocusChangeListener {

    public final int index;
    public final MenuPagerAdapter pagerAdapter;

    public FocusChangeListener(MenuPagerAdapter pagerAdapter, int index) {
        this.pagerAdapter = pagerAdapter;
        this.index = index;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        pagerAdapter.columnCounts.accept(index);
    }
}
