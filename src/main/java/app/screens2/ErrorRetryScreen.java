/*
 * Builds the model for an internal-error dialog with an alert icon, a title, a message and a
 * try-again button whose click goes to a MapMigrationClickListener bound to this screen.
 * createDialogBuilder creates a blank ErrorScreenModel, fills it through a one-argument Kotlin
 * function object and returns it. isActive closes the dialog and reports true.
 */
package app.screens2;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.FailAndRetryScreen;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.viewkit.NavDialogView;

import app.screens.AppContext;
import app.navigation.instruction.drawable.ThemeDrawableDescriptor;
import app.ui.descriptor.string.ResourceStringDescriptor;

/**
 * Error screen shown after an internal error, offering to try again.
 */
public final class ErrorRetryScreen extends AppScreen implements FailAndRetryScreen
{
    public ErrorRetryScreen(AppContext appContext) {
        super(appContext, new BaseModel(NavDialogView.DialogAttribute.class));
    }

    @Override
    public ErrorScreenModel createDialogBuilder()
    {
        // A local function object whose invoke changes the model it is given, rather than building
        // a new one, and returns Unit.
        final class DialogContent extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<ErrorScreenModel, kotlin.Unit>
        {
            public DialogContent()
            {
                super(1);
            }

            @Override
            public kotlin.Unit invoke(ErrorScreenModel dialog)
            {
                dialog.icon = new ThemeDrawableDescriptor(R.attr.mobile_icAlert);
                dialog.title = new ResourceStringDescriptor(R.string.mobile_error_internal_error);
                dialog.message = new ResourceStringDescriptor(R.string.mobile_error_internal_error_message);
                dialog.buttonText = new ResourceStringDescriptor(R.string.mobile_subscription_try_again_button);
                dialog.onRetry = new MapMigrationClickListener(ErrorRetryScreen.this);
                // The background colour is resolved from a theme attribute each time the model is
                // built, so it follows the active theme.
                dialog.backgroundColor = ErrorRetryScreen.this.resolveAttribute(R.attr.mobile_backgroundColor);
                // The model starts invisible, so without this line the dialog would be built
                // hidden.
                dialog.visible = true;
                return kotlin.Unit.INSTANCE;
            }
        }
        kotlin.jvm.functions.Function1<ErrorScreenModel, kotlin.Unit> builder = new DialogContent();
        // The marker constructor leaves the map and back buttons GONE and visible false. The
        // neutral button, the subtitle and their listeners stay null.
        ErrorScreenModel dialog = new ErrorScreenModel(null);
        builder.invoke(dialog);
        return dialog;
    }

    /**
     * Closes the dialog.
     *
     * @return {@link Boolean} always true.
     */
    @Override
    public boolean isActive()
    {
        closeDialog();
        return true;
    }
}
