/*
 * A click listener that opens a fixed URL string on the about screen. The string is captured at
 * construction and passed unchanged to openUrl on every click.
 */
package app.screens2;

import android.view.View;

import app.text.ClickListener;

public final class StringClickListener3 implements ClickListener {
    public final AboutScreenImpl screen;
    public final String value;

    public StringClickListener3(AboutScreenImpl screen, String value) {
        this.screen = screen;
        this.value = value;
    }

    @Override // app.text.ClickListener
    public final void onClick(View view) {
        this.screen.openUrl(this.value);
    }
}
