/*
 * Non-cancelable dialog shown while waiting for a network connection. createView builds a splash
 * view with the spinner hidden and a network-error text, wrapped by the DialogBuilder obtained
 * from SettingsProvider. The connectivity Single is built once in the constructor but subscribed
 * only in onStart, which hands the first connected signal to ReconnectedNotifier. Subscriptions
 * live in a CompositeDisposable that onDestroy clears.
 */
package app.screens2;

import android.content.Context;
import android.os.Bundle;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.WaitingForNetworkDialog;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavSplashScreenView;
import com.obsatro.navui.viewkit.NavSplashScreenView.SplashScreenKey;

import app.navview.Visibility2;
import app.screens.AppContext;
import app.settings.ConnectivityKt;
import app.reporting.SettingsProvider;
import app.task2.TaskHandle;
import app.ui.descriptor.string.ThemeStringDescriptor;
import app.ui.dialog.DialogBuilder;

public class NetworkWaitSplashScreen extends BaseDialog implements WaitingForNetworkDialog {

    public final Model<SplashScreenKey> splashModel;

    public final io.reactivex.Single<Boolean> networkStatus;
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public NetworkWaitSplashScreen(AppContext context) {
        super(context);
        splashModel = new BaseModel<>(SplashScreenKey.class);
        // Keeps only true connectivity values and takes the first. It emits once when a connection
        // is seen, and fails with NoSuchElementException if the source completes without one.
        this.networkStatus = ConnectivityKt.observeNetworkConnectivity(context.getSystemPort()).filter(Boolean::booleanValue).firstOrError();
    }

    @Override
    public void onDestroy() {
        disposables.clear();
    }

    @Override
    public void onStart() {
        // ON_ERROR_MISSING routes any error to RxJava's global error handler. Each onStart adds a
        // new subscription, and all of them are disposed on the next clear.
        io.reactivex.disposables.Disposable subscribe = networkStatus.subscribe(new ReconnectedNotifier(this), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
        disposables.add(subscribe);
    }

    @Override
    public TaskHandle createView(Context context, Bundle bundle) {
        NavSplashScreenView view = (NavSplashScreenView) host.getTrafficPort().createWidget(NavSplashScreenView.class, context, null);
        splashModel.putEnum(NavSplashScreenView.SplashScreenKey.SPINNER_VISIBILITY_STATUS, Visibility2.GONE);
        splashModel.putStringDescriptor(NavSplashScreenView.SplashScreenKey.SPINNER_TEXT, new ThemeStringDescriptor(R.attr.mobile_welcome_splash_text_network_error));
        view.setModelReader(splashModel);
        DialogBuilder args = (DialogBuilder)host.getSystemPort().getComponent(SettingsProvider.class).getSettings();
        args.contentView = view;
        // The builder comes from the SettingsProvider component, and cancelable false keeps the
        // user from dismissing the dialog.
        args.cancelable = false;
        return args.build();
    }
}
