/*
 * Model callback that receives a new integer index through onIndexChanged.
 */
package app.text;

import com.obsatro.navui.core.Model;

public interface IndexChangeListener extends Model.Callback2 {
    void onIndexChanged(int index);
}
