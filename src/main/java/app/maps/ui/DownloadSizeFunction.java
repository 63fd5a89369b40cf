package app.maps.ui;

import app.map.update.UpdateNode;
import kotlin.jvm.functions.Function2;

/**
 * Adds the estimated download size of a region to a running total. 
 */
public final class DownloadSizeFunction implements Function2<Long, UpdateNode, Long> {

    /** The presenter that estimates the sizes. */
    public final NorneLixPresenter presenter;

    /** Construct the function. */
    public DownloadSizeFunction(NorneLixPresenter presenter) { this.presenter = presenter; }

    /**
     * Meant as a fold step. The previous total goes in and the new total comes out, for example a
     * total of 0 with a first region gives that region's estimate.
     */
    @Override
    public final Long invoke(Long downloadSize, UpdateNode region) {
        return presenter.estimateDownloadSize(downloadSize, region, true);
    }
}
