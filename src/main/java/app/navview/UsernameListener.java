/*
 * Model callback passing the new username String on change.
 */
package app.navview;

import com.obsatro.navui.core.Model;

public interface UsernameListener extends Model.Callback2
{
    void onUsernameChanged(final String newUsername);
}
