/*
 * Model callback carrying a single argument-free onPrimaryAction notification.
 */
package app.navview;

import com.obsatro.navui.core.Model;

public interface AsrListener extends Model.Callback2
{
    void onPrimaryAction();
}
