/*
 * Shows an error dialog by starting a dialog screen intent through the host's ScreenHost. The
 * intent carries the title and message string ids and a semitransparent background resolved from
 * the theme.
 */
package app.ui.errordialog;

import android.content.Intent;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.DismissableDialog;

import app.context.AppContext;
import app.reporting.ScreenHost;
import d.a.a.q3.theme.ThemeAttributeResolverImpl;
import d.a.a.q3.theme.api.ThemeAttributeResolver;

public class ErrorDialogs implements ErrorDialogHandler
{
    public final AppContext host;

    public ErrorDialogs(AppContext host)
    {
        this.host = host;
    }

    public final void showErrorDialog(int titleLabelId, int messageLabelId) {
        // The background is resolved from the theme on every call, so it follows the current
        // context's theme.
        ThemeAttributeResolver attributeResolver = ThemeAttributeResolverImpl.create(host.getSystemPort().getContext());
        Intent intent = new Intent(DismissableDialog.class.getSimpleName());
        intent.addCategory("com.obsatro.navui.appkit.category.DialogScreen");
        intent.putExtra("TITLE_LABEL_ID", titleLabelId);
        intent.putExtra("MESSAGE_LABEL_ID", messageLabelId);
        intent.putExtra("BACKGROUND_ID",
                ((ThemeAttributeResolverImpl) attributeResolver).resolveAttribute(R.attr.mobile_dialogBackgroundSemitransparent));
        // Every dialog from this method is marked non-critical.
        intent.putExtra("CRITICAL", false);

        host.getSystemPort().getComponent(ScreenHost.class).startIntent(intent);
    }
}
