/*
 * Handles clicks on the menu edit control. Only when the screen is not editing does it publish
 * edit-mode value 0 to the state store and save the current menu order.
 */
package app.screens;

import android.view.View;

import app.text.ClickListener;

public final class MenuEditClickListener2 implements ClickListener {
    public final MainMenuScreen2 screen;

    public MenuEditClickListener2(MainMenuScreen2 mainMenuScreenPresenter) {
        this.screen = mainMenuScreenPresenter;
    }

    @Override // app.text.ClickListener
    public final void onClick(View view) {
        ActionMenuScreen actionMenuScreen = this.screen;
        if (!actionMenuScreen.editing) {
            actionMenuScreen.stateStore.putInt("com.obsatro.navui.pubsub.menu_edit_mode", 0);
            actionMenuScreen.saveMenuOrder();
        }
    }
}
