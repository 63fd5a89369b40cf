/*
 * Error screen with a fixed alert icon, an internal-error title and message, and a single OK
 * button handled by a CancelClickListener bound to this screen. createDialogBuilder fills a fresh
 * ErrorScreenModel through a builder lambda and returns it. isActive closes the dialog as a side
 * effect before it reports true.
 */
package app.screens2;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.FailScreen;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.viewkit.NavDialogView;

import app.navigation.instruction.drawable.ThemeDrawableDescriptor;
import app.screens.AppContext;
import app.ui.descriptor.string.ResourceStringDescriptor;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class InternalErrorScreen extends AppScreen implements FailScreen {

    public InternalErrorScreen(final AppContext appContext) {
        super(appContext, new BaseModel<>(NavDialogView.DialogAttribute.class));
    }

    @Override
    public ErrorScreenModel createDialogBuilder() {
        // The lambda sets the fields of the spec it is given and returns Unit, in the style of a
        // Kotlin apply block; it is invoked once, right after the spec is constructed.
        Function1<ErrorScreenModel, Unit> builder = spec -> {
            spec.icon = new ThemeDrawableDescriptor(R.attr.mobile_icAlert);
            spec.title = new ResourceStringDescriptor(R.string.mobile_error_internal_error);
            spec.message = new ResourceStringDescriptor(R.string.mobile_error_internal_error_message);
            spec.buttonText = new ResourceStringDescriptor(R.string.mobile_button_ok);
            spec.onRetry = new CancelClickListener(this);
            spec.backgroundColor = resolveAttribute(R.attr.mobile_backgroundColor);
            spec.visible = false;
            return Unit.INSTANCE;
        };
        // The spec is constructed with null, and the builder then sets every field shown above.
        ErrorScreenModel spec = new ErrorScreenModel(null);
        builder.invoke(spec);
        return spec;
    }

    @Override
    public boolean isActive() {
        // Each call to isActive therefore dismisses the dialog, and the result is true every time.
        closeDialog();
        return true;
    }
}
