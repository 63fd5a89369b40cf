/*
 * Shows the previous stage's region list to a proposal listener, then passes the same result on
 * unchanged with the flag TRUE.
 */
package app.mapinfo.query;

import app.plate.parse.PipelineStage;
import app.route.manager.MapSelectionController.ProposalListener;

import java.util.List;

public final class RegionListStage extends PipelineStage {

    public final ProposalListener listener;

    @Override
    public boolean isRecoverable(final Object error) {
        return (Boolean) error;
    }

    @Override
    public void onCancel() {

    }


    @Override
    @SuppressWarnings("unchecked")
    public final void execute() {
        // The listener gets the list before delivery runs.
        listener.onItemsChanged((List) getResult());
        this.deliver(getResult(), Boolean.TRUE);
    }

    public RegionListStage(final ProposalListener listener) {

        this.listener = listener;
    }
}
