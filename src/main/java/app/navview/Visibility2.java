/*
 * Maps three visibility states onto Android View flags, e.g. GONE carries View.GONE.
 */
package app.navview;

import android.view.View;

import app.text.Control;
import app.screen.NavUtils;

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
     * Hands the control's View and this constant's flag to NavUtils.setVisibilityIfChanged.
     */
    public void applyTo(final Control c)
    {
        NavUtils.setVisibilityIfChanged(c.getView(), value);
    }
}
