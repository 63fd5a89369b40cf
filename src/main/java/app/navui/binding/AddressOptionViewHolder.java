/*
 * Holds one RecyclerView row and binds a new button model to the row's address option button, so
 * callers can drive that button by writing properties to the public model instead of the view.
 */
package app.navui.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.screen.NavUtils;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.core.BaseModel;

public final class AddressOptionViewHolder extends RecyclerView.ViewHolder {
    public final View view;

    public final NavButton button;

    public final BaseModel<NavButton.ButtonProperty> model;

    public AddressOptionViewHolder(View view) {
        super(view);

        this.view = view;
        // The model is created before the button lookup so it exists when setModel binds it; each
        // holder makes its own, so rows never share button state.
        this.model = new BaseModel<>(NavButton.ButtonProperty.class);

        NavButton button = (NavButton) NavUtils.requireInterfaceById(view, R.id.navui_addressOptionButton);
        button.setModel(this.model);
        this.button = button;
    }
}
