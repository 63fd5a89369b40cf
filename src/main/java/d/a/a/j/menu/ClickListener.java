/*
 * On click, hands the stored NavActionMenuItemView, not the clicked View, to the adapter's items
 * consumer; the adapter attaches one listener per item when it builds a page.
 */
package d.a.a.j.menu;

import android.view.View;

import com.obsatro.navui.viewkit.NavActionMenuItemView;

public final class ClickListener implements View.OnClickListener {

    public final NavActionMenuItemView itemView;
    public final MenuPagerAdapter pagerAdapter;

    public ClickListener(MenuPagerAdapter pagerAdapter, NavActionMenuItemView itemView) {
        this.pagerAdapter = pagerAdapter;
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View view) {
        pagerAdapter.items.accept(itemView);
    }
}
