package app.search.screen;

import android.os.Bundle;

import app.search.controller.SearchMasterController.ControllerListener;
import app.search.controller.SearchMasterController.SearchType;
import app.core.result.PlaceResult;

/**
 * Four-argument function reference that forwards to onChooseLocation on the bound
 * SearchScreenBase and returns the unit value.
 */
public final class ControllerPushFunction extends kotlin.jvm.internal.FunctionReferenceImpl
        implements kotlin.jvm.functions.Function4 {

    @Override
    public Object invoke(Object typeArg, Object resultArg, Object bundleArg, Object listenerArg) {
        SearchType type = (SearchType) typeArg;
        PlaceResult searchResult = (PlaceResult) resultArg;
        Bundle arguments = (Bundle) bundleArg;
        ControllerListener listener = (ControllerListener) listenerArg;
        ((SearchScreenBase) this.receiver).onChooseLocation(type, searchResult, arguments, listener);
        return kotlin.Unit.INSTANCE;
    }

    public ControllerPushFunction(final SearchScreenBase receiver) {
        // The name and signature strings only describe the reference. The call itself always goes
        // to onChooseLocation.
        super(4, receiver, SearchScreenBase.class, "onPushNewController", "onPushNewController(Lcom/obsatro/navui/sigappkit/controllers/search/MasterController$ControllerType;Lcom/obsatro/navui/taskkit/search/SearchResult;Landroid/os/Bundle;Lcom/obsatro/navui/sigappkit/controllers/search/MasterController$OnNewControllerPushedListener;)V", 0);
    }
}
