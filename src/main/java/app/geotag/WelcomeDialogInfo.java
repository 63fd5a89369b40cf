/*
 * Builds the icon, title, message and button descriptors for a failure dialog from a FailureCode,
 * choosing them by the code's ordinal. The first two ordinals share the internal-error alert and
 * differ only in their button. The third shows a subscription-ended screen with a formatted
 * message and no close button. Equality and hash depend only on the type, since every other field
 * follows from it.
 */
package app.geotag;

import com.obsatro.gplay.navapp.nds.R;

import app.context.FailureCode;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.navigation.instruction.drawable.ThemeDrawableDescriptor;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class WelcomeDialogInfo {
    public final StringDescriptor button;
    public final DrawableDescriptor icon;
    public final StringDescriptor message;
    public boolean showCloseButton;
    public final StringDescriptor title;
    public final FailureCode type;

    public WelcomeDialogInfo(FailureCode type2) {
        this.type = type2;
        this.showCloseButton = true;
        // Branches depend on declaration order in FailureCode, so reordering constants changes
        // which dialog each code gets, and any ordinal past 2 throws NoWhenBranchMatchedException.
        // A null type fails here with NullPointerException.
        int ordinal = type2.ordinal();
        if (ordinal == 0) {
            this.icon = new ThemeDrawableDescriptor(R.attr.mobile_icAlert);
            this.title = new ResourceStringDescriptor(R.string.mobile_error_internal_error);
            this.message = new ResourceStringDescriptor(R.string.mobile_error_internal_error_message);
            this.button = new ResourceStringDescriptor(R.string.mobile_subscription_try_again_button);
        } else if (ordinal == 1) {
            this.icon = new ThemeDrawableDescriptor(R.attr.mobile_icAlert);
            this.title = new ResourceStringDescriptor(R.string.mobile_error_internal_error);
            this.message = new ResourceStringDescriptor(R.string.mobile_error_internal_error_message);
            this.button = new ResourceStringDescriptor(R.string.mobile_button_ok);
        } else if (ordinal == 2) {
            this.icon = new ThemeDrawableDescriptor(R.attr.mobile_icSubscriptionEnded);
            this.title = new ResourceStringDescriptor(R.string.mobile_subscription_ended_title);
            // The message is a format string whose argument is another resource descriptor, the
            // app-name string.
            this.message = new ResourceStringDescriptor(R.string.mobile_subscription_ended_and_renew_text, new ResourceStringDescriptor(R.string.mobile_app_name_tomtom_navigation));
            this.button = new ResourceStringDescriptor(R.string.mobile_button_continue);
            // Only this case hides the close button; the other two keep the true set above.
            this.showCloseButton = false;
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("WelcomeDialogInfo(type=");
        sb.append(this.type);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public int hashCode() {
        FailureCode failureCode = this.type;
        // Because a null type already fails in the constructor, this null branch is not reached
        // for a constructed instance.
        if (failureCode != null) {
            return failureCode.hashCode();
        }
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof WelcomeDialogInfo) {
                if (Intrinsics.areEqual(this.type, ((WelcomeDialogInfo) other).type)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
