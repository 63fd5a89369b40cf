package app.navview;

import com.obsatro.navui.core.Model;

/**
 * Model callback with separate hooks for a plain click and a long click.
 */
public interface ClickCallback extends Model.Callback2 {
    void onClick();

    void onLongClick();
}
