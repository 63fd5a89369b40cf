/*
 * Opens the not-enough-space dialog for one content item once a reply messenger is available.
 * MessengerSource supplies the messenger, and the dialog answers through it with the OK response
 * id that NotEnoughSpaceErrorHandler waits for.
 */
package app.content.install;

import android.content.Intent;
import android.os.Messenger;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.AppResourceUpdateNotEnoughSpaceDialog;

import app.core.model.Content;
import app.data.ValueConsumer;
import app.reporting.ScreenHost;

import java.util.Objects;

public final class NotEnoughSpaceDialogStarter<T> implements ValueConsumer
{
    public final InitializeBackgroundInstallationHook hook;
    public final Content content;

    public NotEnoughSpaceDialogStarter(InitializeBackgroundInstallationHook initializeBackgroundInstallationHook, Content content) {
        this.hook = initializeBackgroundInstallationHook;
        this.content = content;
    }

    @Override // app.data.ValueConsumer
    public void accept(Object obj) {
        Messenger messenger = (Messenger) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(messenger, "messenger");
        InitializeBackgroundInstallationHook initializeBackgroundInstallationHook = this.hook;
        Content contentToInstall = this.content;
        Objects.requireNonNull(initializeBackgroundInstallationHook);
        // The intent action is the dialog class's simple name. The extras carry the content item,
        // the OK result id and the messenger the reply must go to.
        Intent intent = new Intent(AppResourceUpdateNotEnoughSpaceDialog.class.getSimpleName());
        intent.putExtra("content-to-install", contentToInstall);
        intent.addCategory("com.obsatro.navui.appkit.category.DialogScreen");
        // The OK button reports this id back through the messenger; NotEnoughSpaceErrorHandler
        // filters the replies for exactly this id.
        intent.putExtra("POSITIVE_BUTTON_RESULT", R.id.DIALOG_NOT_ENOUGH_SPACE_OK_RESPONSE);
        intent.putExtra("CANCELABLE", false);
        intent.putExtra("MESSENGER", messenger);
        // ScreenHost is fetched from the hook's systemPort each time, and the dialog is started
        // through it.
        initializeBackgroundInstallationHook.systemPort.getViewModel(ScreenHost.class).startIntent(intent);
    }
}
