package app.maps.ui;

import app.map.update.UpdateNode;

import kotlin.jvm.functions.Function1;

/**
 * True for root nodes and for nodes whose parent is expanded (an available node is expanded into
 * its children, as in MapManagementUtils.fold), which are the nodes that can be shown.
 */
public final class HasNoUnexpandedParent implements Function1 {
    public final NorneLixPresenter norneLix;

    @Override
    public final Object invoke(Object o) {
        UpdateNode updateNode = (UpdateNode) o;
        return updateNode.getParent() != null ? updateNode.getParent().isAvailable() : true;
    }

    public HasNoUnexpandedParent(NorneLixPresenter norneLixPresenter) {
        this.norneLix = norneLixPresenter;
    }
}
