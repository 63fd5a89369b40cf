/*
 * Configures a confirmation dialog for installing the content passed under the
 * "content-to-install" argument. It sets a title, a themed background and an install button
 * handled by this controller. The message is a fixed prompt, then a blank line, then the content's
 * installation size formatted by NavUtils.formatFileSize.
 */
package app.screens2;

import android.content.Context;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.AppResourceUpdateDialog;

import app.core.model.Content;
import d.a.a.q3.text.StringResourceFormatter;
import d.a.a.q3.theme.ThemeAttributeResolverImpl;
import d.a.a.q3.theme.api.ThemeAttributeResolver;
import app.screen.NavUtils;
import app.screens.AppContext;
import app.task2.TaskMarker;
import app.ui.dialog.DialogBuilder;

public class SideFileUpdateDialog extends ResultDialogController implements AppResourceUpdateDialog {
    public SideFileUpdateDialog(AppContext context) {
        super(context);
    }

    @Override
    public void configureDialog(Context context, TaskMarker taskMarker) {
        Content content = (Content) getArguments().getParcelable("content-to-install");
        // The theme, strings and formatter come from the system port's context. The context
        // parameter is not used.
        Context themedContext = this.appContext.getSystemPort().getContext();
        ThemeAttributeResolver themeResolver = ThemeAttributeResolverImpl.create(themedContext);
        StringResourceFormatter formatter = StringResourceFormatter.create(themedContext);
        DialogBuilder dialogBuilder = (DialogBuilder) taskMarker;
        dialogBuilder.setTitle(R.string.mobile_side_file_update_dialog_title);
        dialogBuilder.backgroundRes = ((ThemeAttributeResolverImpl) themeResolver).resolveAttribute(R.attr.mobile_dialogBackgroundContent);
        // Two newlines put a blank line between the prompt and the size line.
        dialogBuilder.setMessage(new StringBuilder(themedContext.getString(R.string.mobile_side_file_update_dialog_message)).append("\n").append("\n").append(formatter.format(R.string.mobile_side_file_update_installation_size, NavUtils.formatFileSize(content.getSize2()))).toString());
        dialogBuilder.setPositiveButton(R.string.mobile_side_file_update_dialog_install_button, this);
    }
}
