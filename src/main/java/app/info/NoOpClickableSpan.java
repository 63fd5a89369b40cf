package app.info;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Styles text as a link while the tap itself is handled elsewhere.
 */
public final class NoOpClickableSpan extends ClickableSpan {
    @Override // android.text.style.ClickableSpan
    public void onClick(View view) {
        // Only marks the text as a link; clicks are not handled here.
    }
}
