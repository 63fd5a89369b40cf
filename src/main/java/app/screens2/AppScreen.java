/*
 * Shows a dialog whose content comes from an ErrorScreenModel that each subclass builds in
 * createDialogBuilder. createView asks for a fresh model, and populateView copies its title,
 * message, icon, button texts, listeners and background color into the dialog attributes.
 * restoreState reads a Messenger from the screen arguments, and closeDialog uses it to report the
 * close before refreshing. addOption, populateView and isActive all read dialogBuilder, so they
 * rely on createView having run first.
 */
package app.screens2;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.GenericDialogScreen;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavDialogView;
import com.obsatro.navui.viewkit.NavDialogView.DialogAttribute;
import com.obsatro.navui.viewkit.NavDialogView.DialogType;

import d.a.a.route.viewstate.ViewState;
import app.navview.ViewWrapper;
import app.screens.AppContext;
import app.screens.ScreenBase;
import route.overview.ButtonModes;
import d.a.a.q3.theme.ThemeAttributeResolverImpl;
import d.a.a.q3.theme.api.ThemeAttributeResolver;

/**
 * A screen that shows a dialog based on the GenericDialogScreen.
 */
public abstract class AppScreen extends ScreenBase implements GenericDialogScreen {
    /**
     * Taken from the "MESSENGER" argument in restoreState; it stays null when there are no
     * arguments, and sendMessage then sends nothing.
     */
    public Messenger messenger;
    /**
     * Rebuilt on every createView and read without null checks by addOption, populateView and
     * isActive.
     */
    public ErrorScreenModel dialogBuilder;


    public AppScreen(AppContext context,
                     Model<DialogAttribute> dialogParameters) {
        super(context, NavDialogView.class, dialogParameters);
    }

    /**
     * Supplies an empty BaseModel keyed by DialogAttribute for subclasses that pass no attribute
     * model.
     */
    public AppScreen(AppContext context) {
        this(context, new BaseModel<DialogAttribute>(
                DialogAttribute.class));
    }

    public abstract ErrorScreenModel createDialogBuilder();

    @Override
    public void addOption(ViewState state) {
        // Any ViewState that is not a ButtonModes makes this cast throw ClassCastException.
        ButtonModes buttonModes = (ButtonModes) state;
        buttonModes.mapButtonMode = dialogBuilder.mapButtonMode;
        buttonModes.backButtonMode = dialogBuilder.backButtonMode;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent,
                           Bundle savedInstanceState) {
        // Built before delegating to ScreenBase, so each recreated view gets a new model from the
        // subclass.
        dialogBuilder = createDialogBuilder();
        return super.createView(inflater, parent, savedInstanceState);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        messenger = getArguments() != null ?
                getArguments().getParcelable(
                        "MESSENGER") : null;
    }

    @Override
    public void populateView(Context displayContext, ViewWrapper navView) {
        NavDialogView dialogView = (NavDialogView) navView;
        Model<DialogAttribute> dialogParams = model3;
        dialogParams.putStringDescriptor(DialogAttribute.TITLE, dialogBuilder.title);
        dialogParams.putStringDescriptor(DialogAttribute.MESSAGE, dialogBuilder.message);
        // Multi icons, content view, negative button text and don't-show-again text are always set
        // to null rather than taken from the builder.
        dialogParams.putObject(DialogAttribute.MULTI_ICONS, null);
        dialogParams.putObject(DialogAttribute.CONTENT_VIEW, null);
        dialogParams.putDrawableDescriptor(DialogAttribute.ICON_DESCRIPTOR, dialogBuilder.icon);
        dialogParams.putStringDescriptor(DialogAttribute.POSITIVE_BUTTON_TEXT, dialogBuilder.buttonText);
        // Listeners are registered only when the builder supplies them, while the button texts are
        // written even when they are null.
        if (dialogBuilder.onRetry != null) {
            dialogParams.addModelCallback(DialogAttribute.POSITIVE_BUTTON_CLICK_LISTENER,dialogBuilder.onRetry);
        }
        dialogParams.putStringDescriptor(DialogAttribute.NEGATIVE_BUTTON_TEXT, null);
        dialogParams.putStringDescriptor(DialogAttribute.NEUTRAL_BUTTON_TEXT, dialogBuilder.neutralText);
        if (dialogBuilder.neutralListener != null) {
            dialogParams.addModelCallback(DialogAttribute.NEUTRAL_BUTTON_CLICK_LISTENER, dialogBuilder.neutralListener);
        }
        dialogParams.putStringDescriptor(DialogAttribute.DONT_SHOW_AGAIN_TEXT, null);
        dialogParams.putEnum(DialogAttribute.TYPE, DialogType.NORMAL);
        dialogParams.putBoolean(DialogAttribute.SHOW_PROGRESS, false);
        int color = dialogBuilder.backgroundColor;
        // Zero means no custom color, so BACKGROUND is left untouched; for example 0xFF202020 is
        // stored, but 0 is skipped.
        if (color != 0) {
            dialogParams.putInt(DialogAttribute.BACKGROUND, color);
        }
    }

    public final void closeDialog() {
        sendMessage(R.id.MESSAGE_DIALOG_CLOSED);
        refresh();
    }

    /**
     * Each call creates a new resolver from the system port's context and casts it to the
     * implementation to resolve the attribute.
     */
    public final int resolveAttribute(int attributeId) {
        AppContext context = host;
        Context window = context.getSystemPort().getContext();
        ThemeAttributeResolver resolver = ThemeAttributeResolverImpl.create(window);
        return ((ThemeAttributeResolverImpl) resolver).resolveAttribute(attributeId);
    }

    public final void sendMessage(int what) {
        Message message = Message.obtain();
        message.what = what;
        try {
            if (messenger != null) {
                messenger.send(message);
            }
        } catch (RemoteException e) {
            // The checked RemoteException is rethrown unchecked, so a failed send ends the caller.
            throw new IllegalStateException("Could not send message", e);
        }
    }

    @Override
    public boolean isActive() {
        // The result is the inverse of the builder's visible flag.
        return !dialogBuilder.visible;
    }
}
