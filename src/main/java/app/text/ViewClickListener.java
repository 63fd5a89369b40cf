/*
 * Model callback that receives the view that was clicked.
 */
package app.text;

import android.view.View;

import com.obsatro.navui.core.Model;

public interface ViewClickListener extends Model.Callback2 {
    void onViewClicked(View view);
}
