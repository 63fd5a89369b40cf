/*
 * Click handler for selectable subscription options. The clicked view's tag must hold an Integer
 * index; it becomes the screen's selectedIndex, that item is selected, and an update is scheduled.
 * A missing tag fails on unboxing, and a non-Integer tag fails the cast.
 */
package app.screens2;

import android.view.View;

import app.text.ClickListener;

import java.util.Objects;

public final class TagSelectionClickListener implements ClickListener {

    public final SubscriptionPurchaseScreenImpl screen;

    public TagSelectionClickListener(final SubscriptionPurchaseScreenImpl screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(final View view) {
        final SubscriptionPurchaseScreenImpl purchaseScreen = this.screen;
        Objects.requireNonNull(purchaseScreen);
        purchaseScreen.selectedIndex = (Integer) view.getTag();
        purchaseScreen.selectItem(purchaseScreen.selectedIndex);
        purchaseScreen.scheduleUpdate();
    }
}
