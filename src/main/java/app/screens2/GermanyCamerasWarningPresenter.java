/*
 * Presents the speed-camera warning dialog and handles its two buttons. createView builds the
 * dialog through the settings provider's DialogBuilder, with themed text, a semi-transparent
 * background and a compact style, and registers this presenter as the listener of both buttons.
 * onTaskProgress therefore receives the pressed button id. The negative button keeps cameras on
 * and counts a skip in preferences, and the positive button turns the safety-camera setting off.
 * Both log an analytics event labelled with the choice and then close the dialog.
 */
package app.screens2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.GermanyCamerasWarningDialog;
import com.obsatro.navui.viewkit.NavDialogView;

import app.context.AppContext;
import app.event.EventListener;
import app.navigation.instruction.drawable.ThemeDrawableDescriptor;
import app.settings.NavigationHost;
import app.settings.PreferenceStore;
import app.reporting.SettingsProvider;
import app.task2.TaskHandle;
import app.task2.TaskMarker;
import app.ui.dialog.DialogBuilder;
import d.a.a.q3.theme.ThemeAttributeResolverImpl;
import d.a.a.q3.theme.api.ThemeAttributeResolver;
import app.support.Log2;
import kotlin.jvm.internal.Intrinsics;

public final class GermanyCamerasWarningPresenter extends BaseDialog implements TaskHandle.TaskProgressListener, GermanyCamerasWarningDialog {
    @Override // app.task2.TaskHandle.TaskProgressListener
    public void onTaskProgress(TaskHandle taskHandle, int i) {
        Intrinsics.checkNotNullParameter(taskHandle, "dialog");
        // Negative button: the stored skip counter is read with a default of 0 and incremented, so
        // the first cancel stores 1 and the second stores 2.
        if (i == DialogInterface.BUTTON_NEGATIVE) {
            Intrinsics.checkNotNullExpressionValue(this.appContext, "context");
            NavigationHost navigationHost = this.appContext.getSystemPort();
            Intrinsics.checkNotNullExpressionValue(navigationHost, "context.systemPort");
            PreferenceStore preferenceStore = navigationHost.getDefaultSettings();
            preferenceStore.putInt("com.obsatro.mobile.settings.GERMANY_CAMERAS_WARNING_SKIPPED_TIMES", preferenceStore.getIntOrDefault("com.obsatro.mobile.settings.GERMANY_CAMERAS_WARNING_SKIPPED_TIMES", 0) + 1);
            logAnalytics("Dialog canceled");
            close();
        } else if (i == DialogInterface.BUTTON_POSITIVE) {
            Intrinsics.checkNotNullExpressionValue(this.appContext, "context");
            NavigationHost systemPort = this.appContext.getSystemPort();
            Intrinsics.checkNotNullExpressionValue(systemPort, "context.systemPort");
            // Positive button: the safety-camera setting is written as false in the default
            // settings.
            systemPort.getDefaultSettings().putBoolean("com.obsatro.navui.setting.SafetyCameras", false);
            logAnalytics("Speed cameras disabled");
            close();
        } else {
            // Only positive and negative buttons are set in createView; any other id, such as
            // neutral, throws IllegalStateException.
            throw new IllegalStateException(Log2.concat("For Germany Cameras Warning dialog this button is not supported which=", i));
        }
    }

    public final void logAnalytics(String label) {
        Intrinsics.checkNotNullExpressionValue(this.appContext, "context");
        // The EventListener kit is fetched asynchronously, and the event is logged only if the kit
        // is present, through CameraWarningAnalyticsCallback with this label.
        this.appContext.getTheme().getKitAsync(EventListener.class).ifPresent(new CameraWarningAnalyticsCallback<>(label));
    }

    public GermanyCamerasWarningPresenter(app.screens.AppContext appKitContext) {
        super(appKitContext);
    }

    @Override // app.screens2.BaseDialog
    public TaskHandle createView(Context context, Bundle bundle) {
        Intrinsics.checkNotNullParameter(context, "context");
        AppContext appContext = this.appContext;
        Intrinsics.checkNotNullExpressionValue(appContext, "getContext()");
        NavigationHost navigationHost = appContext.getSystemPort();
        Intrinsics.checkNotNullExpressionValue(navigationHost, "getContext().systemPort");
        // The theme resolver is built from the system port's platform context and resolves the
        // background and every text attribute below.
        ThemeAttributeResolver resolver = ThemeAttributeResolverImpl.create(navigationHost.getContext());
        AppContext settingsContext = this.appContext;
        Intrinsics.checkNotNullExpressionValue(settingsContext, "getContext()");
        TaskMarker marker = settingsContext.getSystemPort().getComponent(SettingsProvider.class).getSettings();
        Intrinsics.checkNotNullExpressionValue(marker, "getContext().systemPort.…ass.java).createBuilder()");
        ThemeAttributeResolverImpl resolverImpl = (ThemeAttributeResolverImpl) resolver;
        int background = resolverImpl.resolveAttribute(R.attr.mobile_dialogBackgroundSemitransparent);
        // The marker from SettingsProvider is cast to DialogBuilder; a different implementation
        // would throw ClassCastException.
        DialogBuilder builder = (DialogBuilder) marker;
        builder.backgroundRes = background;
        Resources resources = context.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
        // The restriction image is added only in portrait, so landscape shows
        // text and buttons alone.
        if (resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            builder.icon = new ThemeDrawableDescriptor(R.attr.mobile_speed_camera_warning_restrictions);
        }
        // Dense margins on all four sides, small text and a medium icon keep the dialog compact.
        NavDialogView.DialogStyle.DialogStyleCopy styleCopy = new NavDialogView.DialogStyle.DialogStyleCopy();
        NavDialogView.DialogStyle.MarginType margin = NavDialogView.DialogStyle.MarginType.DENSE_MARGIN;
        styleCopy.topMargin = margin;
        styleCopy.bottomMargin = margin;
        styleCopy.leftMargin = margin;
        styleCopy.rightMargin = margin;
        styleCopy.textSize = NavDialogView.DialogStyle.SizeType.SMALL;
        styleCopy.iconSize = NavDialogView.DialogStyle.SizeType.MEDIUM;
        styleCopy.maxLines = 1;
        // A new style is built from styleCopy and its maxLines is set to 2; the builder uses this
        // new style, while styleCopy keeps 1.
        NavDialogView.DialogStyle dialogStyle = new NavDialogView.DialogStyle.DialogStyleCopy(styleCopy);
        dialogStyle.maxLines = 2;
        builder.textMode = dialogStyle;
        builder.setTitle(resolverImpl.resolveAttribute(R.attr.mobile_speed_camera_warning_dialog_title));
        builder.setMessage(resolverImpl.resolveAttribute(R.attr.mobile_speed_camera_warning_dialog_message));
        // This presenter is the listener for both buttons: positive uses the disable-cameras text
        // and negative uses the keep-cameras text.
        builder.setPositiveButton(resolverImpl.resolveAttribute(R.attr.mobile_speed_camera_warning_dialog_disable_button), this);
        builder.setNegativeButton(resolverImpl.resolveAttribute(R.attr.mobile_speed_camera_enable_reminder_keep_button), this);
        TaskHandle build = builder.build();
        Intrinsics.checkNotNullExpressionValue(build, "builder.apply {\n        …      )\n        }.build()");
        return build;
    }
}
