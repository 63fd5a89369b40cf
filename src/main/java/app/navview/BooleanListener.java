/*
 * Model callback that receives a changed value as a boxed Boolean.
 */
package app.navview;

import com.obsatro.navui.core.Model;

public interface BooleanListener extends Model.Callback2 {
    void onValueChanged(Boolean bool);
}
