package app.remote.view;

import android.view.View;

public final class ViewInvalidator implements io.reactivex.functions.Consumer {
    public final View view;

    public ViewInvalidator(View view2) {
        this.view = view2;
    }

    @Override
    public final void accept(Object o) {
        this.view.invalidate();
    }
}
