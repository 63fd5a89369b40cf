package app.screens2;

import android.view.View;

import com.obsatro.navui.viewkit.NavSearchProviderDetailView;

import app.text.ClickListener;

public final class ClearSearchClickListener implements ClickListener {
    public final ContactSearchScreen screen;

    public ClearSearchClickListener(ContactSearchScreen screen) {
        this.screen = screen;
    }

    /**
     * Called when a click has been performed.
     *
     * @param view The view that was clicked.
     */
    @Override
    public final void onClick(View view) {
                // Sets the search input to an empty string, so the displayed text is cleared.
        this.screen.model3.putCharSequence(NavSearchProviderDetailView.ProviderDetailProperty
                .SEARCH_INPUT_DISPLAY_STRING, "");
    }
}
