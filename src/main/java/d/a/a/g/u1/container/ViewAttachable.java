/*
 * Contract for placing a map view holder's surface into a container view and taking it out again;
 * it also inherits ReportTrigger and ShortcutHost.
 */
package d.a.a.g.u1.container;

import android.view.ViewGroup;

import app.reporting.trigger.ReportTrigger;
import app.mapview.MapViewComponent;
import app.ui.shortcut.ShortcutHost;

public interface ViewAttachable extends ReportTrigger, ShortcutHost {
    void attachTo(ViewGroup viewGroup);

    void clearView();

    void detachFrom(ViewGroup viewGroup);

    void setView(MapViewComponent.MapViewHolder mapViewHolder);
}
