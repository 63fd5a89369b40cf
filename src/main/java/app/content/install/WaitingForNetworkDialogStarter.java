/*
 * Opens the waiting-for-network dialog once MessengerSource supplies a reply messenger. The dialog
 * later sends its reconnected response through that messenger to NetworkErrorHandler.
 */
package app.content.install;

import android.content.Intent;
import android.os.Messenger;

import com.obsatro.navui.appkit.WaitingForNetworkDialog;

import app.data.ValueConsumer;
import app.reporting.ScreenHost;

import java.util.Objects;

public final class WaitingForNetworkDialogStarter<T> implements ValueConsumer
{
    public final NetworkErrorHandler errorHandler;

    public WaitingForNetworkDialogStarter(NetworkErrorHandler networkErrorHandler) {
        this.errorHandler = networkErrorHandler;
    }

    @Override // app.data.ValueConsumer
    public void accept(Object obj) {
        Messenger messenger = (Messenger) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(messenger, "messenger");
        // The hook is reached through the error handler that created this starter; this class
        // holds no hook field of its own.
        InitializeBackgroundInstallationHook initializeBackgroundInstallationHook = this.errorHandler.hook;
        Objects.requireNonNull(initializeBackgroundInstallationHook);
        Intent intent = new Intent(WaitingForNetworkDialog.class.getSimpleName());
        intent.addCategory("com.obsatro.navui.appkit.category.DialogScreen");
        // The messenger goes under the lowercase key messenger, unlike the MESSENGER key used for
        // the not-enough-space dialog.
        intent.putExtra("messenger", messenger);
        initializeBackgroundInstallationHook.systemPort.getViewModel(ScreenHost.class).startIntent(intent);
    }
}
