/*
 * Fills a supplied dialog builder with a warning that external storage is slow. configureDialog
 * sets a title and a two-paragraph message. It adds an icon in portrait orientation only and a
 * semitransparent themed background. It also adds reset and ignore buttons, and both report back
 * to this controller.
 */
package app.screens2;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.ExternalStorageSlowDialog;

import app.navigation.instruction.drawable.ThemeDrawableDescriptor;
import app.screens.AppContext;
import app.task2.TaskMarker;
import app.text.string.MergeStringDescriptor;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.ui.dialog.DialogBuilder;
import d.a.a.q3.theme.ThemeAttributeResolverImpl;
import d.a.a.q3.theme.api.ThemeAttributeResolver;

import kotlin.jvm.internal.Intrinsics;

public final class ExternalStorageSlowDialogController extends ResultDialogController implements ExternalStorageSlowDialog {
    public ExternalStorageSlowDialogController(AppContext appContext) {
        super(appContext);
    }

    @Override
    public void configureDialog(Context context, TaskMarker builder) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(builder, "builder");
        ThemeAttributeResolver create = ThemeAttributeResolverImpl.create(context);
        DialogBuilder dialogBuilder = (DialogBuilder) builder;
        // cancelable is set to false; the reset and ignore buttons are the only ways out that this
        // method sets up.
        dialogBuilder.cancelable = false;
        dialogBuilder.titleDescriptor = new ResourceStringDescriptor(R.string.android_slow_storage_dialog_title);
        // The first paragraph is a parameterized string whose argument is another descriptor, the
        // app name resource, which is resolved along with it.
        ResourceStringDescriptor paragraph1 = new ResourceStringDescriptor(R.string.android_slow_storage_dialog_message_paragraph1_parameterized, new ResourceStringDescriptor(R.string.mobile_app_name));
        ResourceStringDescriptor paragraph2 = new ResourceStringDescriptor(R.string.android_slow_storage_dialog_message_paragraph2);
        // The two paragraphs are merged with a newline separator, giving paragraph one, a line
        // break, then paragraph two.
        dialogBuilder.messageDescriptor = new MergeStringDescriptor(MergeStringDescriptor.Separator.NEWLINE, paragraph1, paragraph2);
        Resources resources = context.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
        // icon only in portrait
        if (resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            dialogBuilder.icon = new ThemeDrawableDescriptor(R.attr.mobile_slowStorageDialogIcon);
        }
        dialogBuilder.positiveText = new ResourceStringDescriptor(R.string.android_slow_storage_dialog_button_reset_app);
        dialogBuilder.positiveListener = this;
        dialogBuilder.neutralText = new ResourceStringDescriptor(R.string.android_slow_storage_dialog_button_ignore);
        // The same listener, this controller, receives both the positive (reset) and neutral
        // (ignore) clicks.
        dialogBuilder.neutralListener = this;
        dialogBuilder.backgroundRes = ((ThemeAttributeResolverImpl) create).resolveAttribute(R.attr.mobile_dialogBackgroundSemitransparent);
    }
}
