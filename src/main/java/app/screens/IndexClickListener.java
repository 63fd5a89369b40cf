/*
 * Handles a click on an alternative-routes entry by position: an index inside owner.routes selects
 * that route, and any index past the end opens the home screen with false.
 */
package app.screens;

import android.view.View;

import app.text.ClickListener;

public final class IndexClickListener implements ClickListener {

    public final int index;
    public final AlternativeRoutesScreen owner;

    public IndexClickListener(AlternativeRoutesScreen owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (index < owner.routes.size()) {
            owner.selectRoute(owner.routes.get(index));
        } else {
            owner.openHomeScreen(false);
        }
    }
}
