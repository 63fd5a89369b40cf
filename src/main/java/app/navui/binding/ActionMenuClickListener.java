/*
 * Click listener that, on any click, starts the action menu view's move animation with the flag
 * true, ignoring which view was clicked.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.sigviewkit.SigActionMenuView;

import app.text.ClickListener;

public final class ActionMenuClickListener implements ClickListener {
    public final SigActionMenuView actionMenuView;

    public ActionMenuClickListener(SigActionMenuView sigActionMenuView) {
        this.actionMenuView = sigActionMenuView;
    }

    @Override
    public final void onClick(View view) {
        this.actionMenuView.startMoveAnimation(true);
    }
}
