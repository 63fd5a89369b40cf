/*
 * Two-argument function that passes a Long and an UpdateNode to the presenter's
 * estimateDownloadSize, always with the flag set to false, and returns its result.
 */
package app.maps.ui;

import app.map.update.UpdateNode;

import kotlin.jvm.functions.Function2;

public final class MapNodeSetter implements Function2 {
    public final NorneLixPresenter norneLix;

    @Override
    public final Object invoke(Object value, Object node) {
        NorneLixPresenter norneLix = this.norneLix;
        Long l = (Long) value;
        UpdateNode updateNode = (UpdateNode) node;
        return norneLix.estimateDownloadSize(l, updateNode, false);
    }

    public MapNodeSetter(NorneLixPresenter norneLixPresenter) {
        this.norneLix = norneLixPresenter;
    }
}
