/*
 * Model callback for progress start and end values and for progress text.
 */
package app.navview;

import com.obsatro.navui.core.Model;

public interface ProgressListener extends Model.Callback2
{
    void onProgressStart(final int progress);
    void onProgressEnd(final int progress);
    void onProgressText(final String text);
}
