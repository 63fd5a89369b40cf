package app.ferry.suggest;

import app.nav.ui.mobileappkit.map.RegionsDownloadAndInstallObserver;
import io.reactivex.functions.Consumer;

/**
 * Accepts states and deliberately does nothing with them, so a subscription can run without
 * reacting to emissions.
 */
public final class StateIgnoringConsumer<T>
    implements Consumer<RegionsDownloadAndInstallObserver.State>
{
    public static final StateIgnoringConsumer INSTANCE;
    
    static
    {
        StateIgnoringConsumer localStateIgnoringConsumer = new StateIgnoringConsumer();
        INSTANCE = localStateIgnoringConsumer;
    }
    
    @Override
    public final void accept(RegionsDownloadAndInstallObserver.State paramUpdateState) {}
}
