package app.mobile.viewbinding;

import android.view.View;

import com.obsatro.navui.controlport.NavCheckBox;
import com.obsatro.navui.core.FilterModel;

/**
 * Toggles the checked state of the check box model on click.
 */
public final class CheckBoxClickListener implements app.text.ClickListener
{
    public final FilterModel filterModel;

    /**
     * Creates the CheckBoxClickListener.
     *
     * @param filterModel The filter model.
     */
    public CheckBoxClickListener(final FilterModel filterModel)
    {
        this.filterModel = filterModel;
    }

    @Override
    public final void onClick(final View view)
    {
        // Flip the checked flag (selected/deselected)
        this.filterModel.putBoolean(NavCheckBox.CheckBoxProperty.CHECKED, !this.filterModel.getBoolean(
                NavCheckBox.CheckBoxProperty.CHECKED, false));
    }
}
