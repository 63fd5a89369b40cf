/*
 * Click handler that sets result code 1 with an empty Bundle on its ThirtyDaysFreeController and
 * then refreshes it.
 */
package app.screens2;

import android.os.Bundle;
import android.view.View;

import app.screens.BaseScreen;
import app.text.ClickListener;

public final class ResultClickListener implements ClickListener {
    public final ThirtyDaysFreeController owner;

    public ResultClickListener(ThirtyDaysFreeController thirtyDaysFreeController) {
        this.owner = thirtyDaysFreeController;
    }

    @Override
    public final void onClick(View view) {
        BaseScreen screen = this.owner;
        // A new empty Bundle is passed on each click rather than null.
        screen.setResult(1, new Bundle());
        screen.refresh();
    }
}
