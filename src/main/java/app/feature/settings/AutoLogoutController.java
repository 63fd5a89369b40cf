/*
 * Shows a logout dialog that cannot be cancelled when the VoiceService progress listener reports a
 * true result, and opens the login screen once that dialog is dismissed. onCreate registers this
 * class as an ObservableContext listener, and onActive then adds it as a progress listener. The
 * inForeground flag, set in onPause and cleared in onResume, decides between showing the dialog at
 * once and deferring it through logoutPending. onCompleted and onDestroy cancel any dialog that is
 * showing.
 */
package app.feature.settings;

import android.content.Intent;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.UserLoginScreen;

import app.core.model.VoiceService;
import app.context.AppContext;
import app.context.ObservableContext;
import d.a.a.route.lifecycle.Lifecycle;
import app.reporting.ScreenHost;
import app.reporting.SuggestionController;
import app.dialog.Dialog;

public class AutoLogoutController implements Lifecycle, VoiceService.ProgressListener, Dialog.DismissListener, ObservableContext.ObservableContextListener {
    public final AppContext appContext;
    public VoiceService contentContext;
    public boolean inForeground = false;
    public Dialog logoutDialog;
    public boolean logoutPending = false;

    public AutoLogoutController(AppContext appContext) {
        this.appContext = appContext;
    }

    @Override
    public void onResult(boolean done) {
        // Only a true result acts; a false result leaves both the dialog and logoutPending as they
        // are.
        if (done) {
            if (this.inForeground) {
                showLogoutToast();
            } else {
                // Deferred: the next onPause clears this flag and shows the dialog.
                this.logoutPending = true;
            }
        }
    }

    public final void showLogoutToast() {
        // The dialog cannot be cancelled and is not transient, and this controller is its dismiss
        // listener; the reference is kept so cancelLogoutToast can close it later.
        Dialog dialog = this.appContext.getSystemPort().getComponent(SuggestionController.class).getSnapshot()
                .setMessage(R.string.mobile_automatic_logout_toast_primary)
                .setSecondaryMessageRes(R.string.mobile_automatic_logout_toast_secondary).setCancelable(false).setTransientMode(false).setOnDismissListener(this).build();
        this.logoutDialog = dialog;
        dialog.show();
    }

    @Override
    public void onCompleted() {
        // Completion closes any visible dialog and also drops a deferred one, so a later onPause
        // shows nothing.
        cancelLogoutToast();
        this.logoutPending = false;
    }

    @Override
    public void onCreate() {
        this.contentContext = this.appContext.getTheme().getKit(VoiceService.class);
        this.contentContext.addListener((ObservableContext.ObservableContextListener) this);
    }

    @Override
    public void onDestroy() {
        cancelLogoutToast();
        // The progress listener is removed only when the context reports ready, while the
        // observable listener is always removed.
        if (this.contentContext.isReady()) {
            this.contentContext.removeListener((VoiceService.ProgressListener) this);
        }
        this.contentContext.removeListener((ObservableContext.ObservableContextListener) this);
        // After this, any lifecycle call that reads contentContext throws NullPointerException
        // until onCreate runs again.
        this.contentContext = null;
    }

    @Override
    public void onActive() {
        this.contentContext.addListener((VoiceService.ProgressListener) this);
    }

    @Override
    public void onInactive() {
    }

    @Override
    public void onDismiss(Dialog dialog) {
        // The reference is cleared before navigation, so a later cancelLogoutToast does nothing.
        cancelLogoutToast();
        Intent intent = new Intent(UserLoginScreen.class.getSimpleName());
        // The intent action is the screen's simple class name; FLAG_ACTIVITY_SINGLE_TOP lets
        // Android reuse an instance already on top instead of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.appContext.getSystemPort().getComponent(ScreenHost.class).startIntent(intent);
    }

    @Override
    public void onResume() {
        this.inForeground = false;
    }

    @Override
    public void onPause() {
        this.inForeground = true;
        // Shows a dialog deferred while the flag was false, and clears the flag so it appears only
        // once.
        if (this.logoutPending) {
            this.logoutPending = false;
            showLogoutToast();
        }
    }

    /**
     * Repeated calls are harmless because the null check and the reset make every call after the
     * first do nothing.
     */
    public final void cancelLogoutToast() {
        Dialog dialog = this.logoutDialog;
        if (dialog != null) {
            dialog.cancel();
            this.logoutDialog = null;
        }
    }
}
