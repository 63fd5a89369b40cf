package app.screens2;

import android.view.View;

import app.text.ClickListener;

public final class RetryClickListener implements ClickListener {

    public final DetailScreenHandler owner;

    @Override
    public final void onClick(View view) {
        // A click is handed to the owner's outer retry, and the view is ignored.
        this.owner.outer.retry();
    }

    public RetryClickListener(DetailScreenHandler detailScreenHandler) {
        this.owner = detailScreenHandler;
    }
}
