/*
 * Receives loaded shield labels and writes the first two into an instructions list item's model as
 * its primary and secondary road shields. It then notifies the list adapter of the change so the
 * updated row is redrawn.
 */
package app.screens;

import com.obsatro.navui.viewkit.NavListInstructionsItemView;

import app.telrirex.ShieldLabel;
import app.prilaria.PrilaRiaLabelLoader.LabelsCallback;
import app.nav.ui.ModelHolderListener;

import java.util.List;

public final class PrilaRiaListener implements LabelsCallback {

    public final InstructionsListBinder.InstructionsState host;

    public PrilaRiaListener(InstructionsListBinder.InstructionsState host) {
        this.host = host;
    }

    @Override
    public void onLabelsLoaded(List<ShieldLabel> labels) {
        // An empty list clears both shields, a single label fills only the primary, and any labels
        // after the second are ignored.
        ShieldLabel primary = labels.isEmpty() ? null:labels.get(0);
        ShieldLabel secondary = labels.size() > 1 ? labels.get(1):null;

        host.binder.model.putObject(NavListInstructionsItemView.ListInstructionsItemAttribute.PRIMARY_ROAD_SHIELD_DISPLAY_DATA,
                primary != null ? primary.style:null);

        // An absent label's text is stored as the empty string, while its display data is stored
        // as null.
        host.binder.model.putString(NavListInstructionsItemView.ListInstructionsItemAttribute.PRIMARY_ROAD_SHIELD_TEXT,
                primary != null ? primary.text:"");

        host.binder.model.putObject(NavListInstructionsItemView.ListInstructionsItemAttribute.SECONDARY_ROAD_SHIELD_DISPLAY_DATA,
                secondary != null ? secondary.style:null);

        host.binder.model.putString(NavListInstructionsItemView.ListInstructionsItemAttribute.SECONDARY_ROAD_SHIELD_TEXT,
                secondary != null ? secondary.text:"");

        ((ModelHolderListener)host.callback).target.adapter.notifyDataSetChanged();
    }
}
