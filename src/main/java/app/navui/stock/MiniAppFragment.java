/*
 * Stock fragment variant that inflates the mini-app layout and, when asked to focus content, moves
 * focus to that layout's placeholder focusable view.
 */
package app.navui.stock;

import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;

public class MiniAppFragment extends BaseStockFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.navui_stock_main_miniapp;
    }

    @Override
    public void focusContent() {
        ((LinearLayout) findViewByResId(R.id.navui_dummy_focusable_view))
                .requestFocus();
    }

}
