package app.remote.view;

import android.view.View;

public final class ViewInvalidator implements m0.a.g0.f {
    public final View view;

    public ViewInvalidator(View view2) {
        this.view = view2;
    }

    @Override
    public final void e(Object o) {
        this.view.invalidate();
    }
}
