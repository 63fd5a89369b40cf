package app.navview;

import com.obsatro.navui.core.Model;

/**
 * Model callback of the chrome container's back and map buttons.
 */
public interface ClickListener extends Model.Callback {
    void onBackButtonClick();

    void onMapButtonClick();
}
