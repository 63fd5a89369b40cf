package app.navview;

import android.view.View;

import app.text.Control;
import app.util.ViewHelper;

/**
 * Typed view visibility, each constant holding the matching android.view.View int.
 */
public enum Visibility2
{
    GONE(View.GONE),
    INVISIBLE(View.INVISIBLE),
    VISIBLE(View.VISIBLE);

    public final int value;
    private Visibility2(final int value)
    {
        this.value = value;
    }

    /**
     * Skips the view update when the visibility already equals value.
     */
    public void applyTo(final Control c)
    {
        ViewHelper.setVisibilityIfChanged(c.getView(), value);
    }
}
