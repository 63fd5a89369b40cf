package app.navview;

import com.obsatro.navui.core.Model;

/**
 * Told when the map context popup opens or closes.
 */
public interface PopupVisibilityListener extends Model.Callback2 {
    void onOpen();

    void onClose();
}
