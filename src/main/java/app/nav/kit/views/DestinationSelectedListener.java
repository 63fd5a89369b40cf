package app.nav.kit.views;

import com.obsatro.navui.core.Model;

/**
 * Told which suggested destination the user picked, by its position in the list.
 */
public interface DestinationSelectedListener extends Model.Callback2 {
    void onSelect(int index);
}
