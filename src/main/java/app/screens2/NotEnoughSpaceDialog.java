/*
 * Configures the not-enough-space dialog from its arguments. It takes the needed size from either
 * the content to install or an explicit required-space value and writes a two-part message with
 * that size. It adds an OK button and optional cancelability, and shows the current free space in
 * a NavFreeSpaceView as the dialog's content.
 */
package app.screens2;

import android.content.Context;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.AppResourceUpdateNotEnoughSpaceDialog;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.viewkit.NavFreeSpaceView;

import app.core.model.Content;
import app.core.model.VoiceService;
import app.screen.NavUtils;
import app.screens.AppContext;
import app.task2.TaskMarker;
import app.ui.dialog.DialogBuilder;
import app.navigation.instruction.drawable.ThemeDrawableDescriptor;
import app.ui.descriptor.string.StaticStringDescriptor;
import d.a.a.q3.text.StringResourceFormatter;
import d.a.a.q3.theme.ThemeAttributeResolverImpl;
import d.a.a.q3.theme.api.ThemeAttributeResolver;

public class NotEnoughSpaceDialog extends ResultDialogController implements AppResourceUpdateNotEnoughSpaceDialog {

    public NotEnoughSpaceDialog(AppContext appContext) {
        super(appContext);
    }

    @Override
    public void configureDialog(Context context, TaskMarker builder) {
        ThemeAttributeResolver attributes = ThemeAttributeResolverImpl.create(context);
        // The TaskMarker must be a DialogBuilder; any other type fails with a ClassCastException.
        DialogBuilder dialog = (DialogBuilder) builder;

        dialog.setTitle(R.string.mobile_dialog_not_enough_space_title);
        dialog.backgroundRes = ((ThemeAttributeResolverImpl) attributes).resolveAttribute(R.attr.mobile_dialogBackgroundContent);

        Content content = (Content) getArguments().getParcelable("content-to-install");
        Long requiredSpace = getArguments().getLong("required_space");

        // Content takes precedence over required_space. getLong yields 0 when the key is absent,
        // so with no content and no required_space (or a required_space of 0) the method throws.
        long space;
        if(content != null) {
            space = content.getSize2();
        } else if(requiredSpace != 0) {
            space = requiredSpace;
        } else {
            throw new IllegalArgumentException("CONTENT_TO_INSTALL or REQUIRED_SPACE argument should be passed");
        }

        StringResourceFormatter formatter = StringResourceFormatter.create(context);
        // The message is the generic not-enough-space text, a blank line, then the
        // installation-size line with the formatted size filled in.
        dialog.messageDescriptor = new StaticStringDescriptor(
                context.getString(R.string.mobile_side_file_not_enough_space_dialog_message)
                + "\n\n"
                + formatter.format(R.string.mobile_side_file_update_installation_size,
                        NavUtils.formatFileSize(space)));
        dialog.setPositiveButton(R.string.mobile_button_ok, this);

        // Cancelability is only set when the CANCELABLE key exists; otherwise the builder's own
        // value stays.
        if (getArguments().containsKey("CANCELABLE")) {
            boolean cancelable = getArguments().getBoolean("CANCELABLE");
            dialog.cancelable = cancelable;
        }

        final String freeSpacePostfix = context.getString(R.string.mobile_content_preview_free_space_postfix);
        final VoiceService contentRepository = appContext.getTheme().getKit(VoiceService.class);
        // Free space comes from the VoiceService kit and is shown as a leading space, the
        // formatted size, a space and the localized postfix.
        final String text = new StringBuilder().append(" ").append(NavUtils.formatFileSize(contentRepository.getFreeSpace()))
                .append(" ").append(freeSpacePostfix).toString();
        final NavFreeSpaceView freeSpaceView = appContext.getTrafficPort().createWidget(NavFreeSpaceView.class, context, null);
        freeSpaceView.getModel().putCharSequence(NavLabel.Attribute.TEXT, text);
        freeSpaceView.getModel().putDrawableDescriptor(NavLabel.Attribute.LEFT_DRAWABLE,
                new ThemeDrawableDescriptor(R.attr.mobile_contentPhoneIcon));

        dialog.contentView = freeSpaceView;
    }
}
