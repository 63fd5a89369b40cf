/*
 * Model callback that receives the view and the NavSwitchButton side when a switch button changes.
 */
package app.text;

import android.view.View;

import com.obsatro.navui.controlport.NavSwitchButton;
import com.obsatro.navui.core.Model;

public interface SwitchButtonListener extends Model.Callback2 {
    void onSwitchButtonChange(View view, NavSwitchButton.Side side);
}
