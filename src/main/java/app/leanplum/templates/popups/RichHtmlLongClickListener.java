/*
 * Shared stateless listener that consumes every long click by returning true, so Android does no
 * further long-click handling.
 */
package app.leanplum.templates.popups;

import android.view.View;

public final class RichHtmlLongClickListener implements View.OnLongClickListener {

    public static final RichHtmlLongClickListener INSTANCE = new RichHtmlLongClickListener();

    @Override
    public final boolean onLongClick(View v) {
        return true;
    }

}
