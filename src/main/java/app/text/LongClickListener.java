/*
 * Model callback that receives the view on which a long click happened.
 */
package app.text;

import android.view.View;

import com.obsatro.navui.core.Model;

public interface LongClickListener extends Model.Callback2 {
    void onLongClick(View view);
}
