/*
 * Opens the share-location panel sub-screen with texts taken from the action parameters, and
 * passes the panel's accept or decline answer to a callback supplied by the caller. The
 * constructor only prepares Lazy readers for each parameter and a Handler for reply messages.
 * execute checks the parameter count, reads the callback and the current screen tag, fills an
 * Intent from the lazies and starts it through ScreenHost. The panel answers through a Messenger
 * that wraps messengerHandler, which forwards to whatever listener execute stored.
 */
package app.action;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;

import com.obsatro.navui.appkit.action.LaunchShareLocationPanelAction;
import com.obsatro.navui.appkit.subscreen.ShareLocationPanelSubScreen;

import app.action2.ActionKey;
import app.context.ScreenComponent;
import app.reporting.ScreenHost;
import app.screens.AppContext;
import app.screen.NavUtils;
import app.util.DebugFlags;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

// --------------------------------------------------------------------------------------------------------------------
/**
 * The Class ShareLocationAction executes a action launch the NavUI's Share location panel
 *
 */

public final class ShareLocationAction extends ActionHandlerBase implements LaunchShareLocationPanelAction {

	/** The request code. */
    public final Lazy requestCodeLazy;

    /** The share info type. */
    public final Lazy actionTypeLazy;

    /** The title. */
    public final Lazy titleLazy;

    /** The contact button text. */
    public final Lazy contactButtonLazy;

    /** The ETA of the car. */
    public final Lazy etaLazy;

    /** The destination of the car. */
    public final Lazy destinationLazy;

    /** The POI name of the current location presented. */
    public final Lazy poiNameLazy;

    /** The POI address of the current location presented. */
    public final Lazy poiAddressLazy;

    /** The messenger handler for messages in the Intent passed. */
    public final Handler messengerHandler;

    /** The listener which will be called on accept or decline. */
    public LaunchShareLocationPanelAction.ShareLocationCallback listener;

	public ShareLocationAction(AppContext appContext, Uri uri) {
		super(appContext, uri);


        // Kotlin null checks: a null appContext or uri throws here, after the superclass
        // constructor has already received them.
        Intrinsics.checkNotNullParameter(appContext, "appContext");

        Intrinsics.checkNotNullParameter(uri, "uri");

        // Reads the request code from the action parameters
        final class RequestCodeProvider extends Lambda<Integer> implements Function0<Integer> {

            /**
             * super(0) gives the lambda an arity of zero, so invoke takes no arguments.
             */
            public RequestCodeProvider() {
                super(0);
            }

            @Override
            public Integer invoke() {
                // The value under parentViewIdKey becomes the request code for
                // startExternalActivity. A missing key throws IllegalArgumentException, and a
                // value that is not an Integer throws ClassCastException.
                ActionKey key = LaunchShareLocationPanelAction.Keys.parentViewIdKey;
                if (!ShareLocationAction.this.parameters.containsKey(key)) {
                    throw new IllegalArgumentException("Expected " + key + " parameter for type "
                            + Reflection.getOrCreateKotlinClass(Integer.class) + '.');
                }
                Object value = ShareLocationAction.this.parameters.get(key);
                if (value != null && !(value instanceof Integer)) {
                    throw new ClassCastException("Unexpected type " + Reflection.getOrCreateKotlinClass(Integer.class) + " for " + key + '.');
                }
                return ((Integer) value).intValue();
            }
        }
        // Wrapped in a Lazy so the parameter is read only when execute asks for the request code,
        // after the count and screen checks have passed.
        this.requestCodeLazy = NavUtils.lazyNone(new RequestCodeProvider());

        // Reads the share type from the action parameters
        final class ShareTypeProvider extends Lambda<LaunchShareLocationPanelAction.Type> implements Function0<LaunchShareLocationPanelAction.Type> {

            public ShareTypeProvider() {
                super(0);
            }

            @Override
            public LaunchShareLocationPanelAction.Type invoke() {
                // Follows the same lookup rules as the request code: the key must be present and
                // the value must be a LaunchShareLocationPanelAction.Type. execute switches on its
                // ordinal to choose which detail texts it sends.
                ActionKey key = LaunchShareLocationPanelAction.Keys.typeKey;
                if (!ShareLocationAction.this.parameters.containsKey(key)) {
                    throw new IllegalArgumentException("Expected " + key + " parameter for type "
                            + Reflection.getOrCreateKotlinClass(LaunchShareLocationPanelAction.Type.class) + '.');
                }
                Object value = ShareLocationAction.this.parameters.get(key);
                if (value != null && !(value instanceof LaunchShareLocationPanelAction.Type)) {
                    throw new ClassCastException("Unexpected type " + Reflection.getOrCreateKotlinClass(LaunchShareLocationPanelAction.Type.class) + " for " + key + '.');
                }
                return (LaunchShareLocationPanelAction.Type) value;
            }
        }
        this.actionTypeLazy = NavUtils.lazyNone(new ShareTypeProvider());
        // Each string provider reads the one String parameter chosen by its index: 5 title, 0
        // contact button text, 2 ETA, 1 destination, 4 POI name, 3 POI address. These indices must
        // match the switch in ShareLocationStringProvider.
        this.titleLazy = NavUtils.lazyNone(new ShareLocationStringProvider(5, this));
        this.contactButtonLazy = NavUtils.lazyNone(new ShareLocationStringProvider(0, this));
        this.etaLazy = NavUtils.lazyNone(new ShareLocationStringProvider(2, this));
        this.destinationLazy = NavUtils.lazyNone(new ShareLocationStringProvider(1, this));
        this.poiNameLazy = NavUtils.lazyNone(new ShareLocationStringProvider(4, this));
        this.poiAddressLazy = NavUtils.lazyNone(new ShareLocationStringProvider(3, this));
        // Receives the panel's replies through the Messenger placed in the Intent.
        // Handler(Callback) binds to the Looper of the thread running this constructor, so that
        // thread needs a Looper, and the callbacks run on it.
        this.messengerHandler = new Handler(new Handler.Callback() {
            @Override
            public final boolean handleMessage(Message msg) {
                Intrinsics.checkNotNullParameter(msg, "msg");
                boolean res = true;
                // what 1 maps to onDecline and what 2 to onAccept. Any other code returns false,
                // so the message counts as unhandled. While listener is null, for example before
                // execute has run, the reply is dropped.
                switch(msg.what) {
                    case 1: {
                        LaunchShareLocationPanelAction.ShareLocationCallback callback = listener;
                        if (callback != null) {
                            callback.onDecline();
                        }
                        break;
                    }
                    case 2: {
                        LaunchShareLocationPanelAction.ShareLocationCallback callback = listener;
                        if (callback != null) {
                            callback.onAccept();
                        }
                        break;
                    }
                    default:
                        res = false;
                    break;
                }

                return res;
            }
        });
    }

    /**
     * Execute.
     *
     * @return true, if successful
     */
    @Override
	public boolean execute() {
        if (DebugFlags.DEBUG_UI) {
            new StringBuilder("onAction(): ").append(this.parameters).toString();
        }

        // An empty parameter map returns false without launching anything.
        if (!this.parameters.isEmpty()) {

            boolean hasAllArguments;
            // Exactly seven entries are required. For example, for the type with ordinal 1 they
            // are request code, type, callback, title, contact button text, POI name and POI
            // address; for ordinal 0 the two POI entries are replaced by ETA and destination.
            if (this.parameters.size() == 7) {
                hasAllArguments = true;
            } else {
                hasAllArguments = false;
            }

            if (!hasAllArguments) {

                String message = "Expecting 7 argument, got " + this.parameters;

                throw new IllegalStateException(message.toString());
            } else {

                String tag;
				app.context.AppContext context = this.appContext;
                Intrinsics.checkNotNullExpressionValue(context, "appContext");
                // The tag of the current screen identifies the screen that starts the panel. With
                // no current screen the tag stays null.
                ScreenHost screenHost = context.getSystemPort().getViewModel(ScreenHost.class);
                Intrinsics.checkNotNullExpressionValue(screenHost, "appContext.systemPort.ge\u2026temComponent::class.java)");
                ScreenComponent currentScreen = screenHost.getCurrentScreen();
                if (currentScreen != null) {
                    tag = currentScreen.getTag();
                } else {
                    tag = null;
                }

                // The callback is read and stored as listener before the tag check, so it is set
                // even when execute then returns false. A missing key throws, while a null value
                // is accepted and leaves replies unanswered.
                ActionKey callbackKey = LaunchShareLocationPanelAction.Keys.callbackKey;
                if (!this.parameters.containsKey(callbackKey)) {
                    throw new IllegalArgumentException("Expected " + callbackKey + " parameter for type "
                            + Reflection.getOrCreateKotlinClass(LaunchShareLocationPanelAction.ShareLocationCallback.class) + '.');
                }
                Object callback = this.parameters.get(callbackKey);
                if (callback != null && !(callback instanceof LaunchShareLocationPanelAction.ShareLocationCallback)) {
                    throw new ClassCastException("Unexpected type " + Reflection.getOrCreateKotlinClass(LaunchShareLocationPanelAction.ShareLocationCallback.class) + " for " + callbackKey
                            + '.');
                }
                this.listener = (LaunchShareLocationPanelAction.ShareLocationCallback) callback;
                // Without a current screen tag the panel cannot be started, so the action reports
                // failure.
                if (tag == null) {
                    return false;
                } else {
                    Intent intent = new Intent(ShareLocationPanelSubScreen.class.getSimpleName());
                    // The Messenger lets the panel post what 1 or 2 back to messengerHandler.
                    intent.putExtra("navui-messenger", new Messenger(this.messengerHandler));
                    // Title and contact button text are read for every type. getValue runs the
                    // string providers here, so a missing key throws at this point.
                    intent.putExtra("com.obsatro.navui.appkit.subscreen.ShareLocationPanelSubScreen.Title", (String) this.titleLazy.getValue());
                    intent.putExtra("com.obsatro.navui.appkit.subscreen.ShareLocationPanelSubScreen.ContactButtonText", (String) this.contactButtonLazy.getValue());

                    // Only the extras for the chosen type are read, so the other type's parameters
                    // need not be present. An ordinal other than 0 or 1 adds neither a type extra
                    // nor detail texts.
                    switch(((LaunchShareLocationPanelAction.Type) this.actionTypeLazy.getValue()).ordinal()) {
                        case 1:
                            intent.putExtra("com.obsatro.navui.appkit.subscreen.ShareLocationPanelSubScreen.Type", ShareLocationPanelSubScreen.ShareInfoType.CURRENT_LOCATION);
                            intent.putExtra("com.obsatro.navui_appkit.subscreen.ShareLocationPanelSubScreen.POI_NAME", (String) this.poiNameLazy.getValue());
                            intent.putExtra("com.obsatro.navui_appkit.subscreen.ShareLocationPanelSubScreen.POI_ADDRESS", (String) this.poiAddressLazy.getValue());
                            break;
                        case 0:
                            intent.putExtra("com.obsatro.navui.appkit.subscreen.ShareLocationPanelSubScreen.Type", ShareLocationPanelSubScreen.ShareInfoType.ARRIVAL_INFO);
                            intent.putExtra("com.obsatro.navui_appkit.subscreen.ShareLocationPanelSubScreen.ETA", (String) this.etaLazy.getValue());
                            intent.putExtra("com.obsatro.navui_appkit.subscreen.ShareLocationPanelSubScreen.DESTINATION", (String) this.destinationLazy.getValue());
                            break;
                    }

                    // The request code is read last and, together with the screen tag, passed to
                    // ScreenHost to start the panel.
                    int requestCode = ((Number) this.requestCodeLazy.getValue()).intValue();
                    this.appContext.getSystemPort().getViewModel(ScreenHost.class).startExternalActivity(intent, tag, requestCode);
                    return true;
                }
            }
        } else {
            return false;
        }
    }
}
