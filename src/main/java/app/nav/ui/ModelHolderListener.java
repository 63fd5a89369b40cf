/*
 * Instructions-list callback that only keeps a reference to an InstructionListPresenter and
 * declares no methods of its own.
 */
package app.nav.ui;

import app.screens.InstructionsListBinder;

public final class ModelHolderListener implements InstructionsListBinder.InstructionsCallback {
    public final InstructionListPresenter target;

    public ModelHolderListener(InstructionListPresenter target) {
        this.target = target;
    }

}
