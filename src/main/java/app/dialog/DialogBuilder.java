/*
 * Fluent builder for a Dialog. Every setter returns a DialogBuilder, so calls can be chained, and
 * build produces the Dialog. Show and dismiss callbacks use the listener interfaces nested in
 * Dialog. Fields that have several overloads take a resource id, plain text or a descriptor.
 */
package app.dialog;

import app.navigation.instruction.drawable.DrawableDescriptor;
import app.text.ClickListener;
import app.ui.descriptor.string.StringDescriptor;

public interface DialogBuilder {

    Dialog build();

    DialogBuilder setIcon(int resourceId);

    /**
     * The secondary message can be set in three ways: this resource id form,
     * setSecondaryMessageText and the descriptor overload further down.
     */
    DialogBuilder setSecondaryMessageRes(int resourceId);

    DialogBuilder setTag(final Object tag);

    /**
     * Resource id and text overloads exist for several fields, and descriptor overloads for the
     * messages and the action button.
     */
    DialogBuilder setMessage(int resourceId);

    DialogBuilder setMessage(final CharSequence text);

    DialogBuilder setIconRes(int resourceId);

    DialogBuilder setDurationMs(int durationMs);

    DialogBuilder setSecondaryMessageText(final CharSequence text);

    DialogBuilder setCancelable(final boolean cancelable);

    /**
     * Takes only a flag; what transient mode changes is left to the Dialog that build produces.
     */
    DialogBuilder setTransientMode(final boolean isTransient);

    DialogBuilder setOnDismissListener(final Dialog.DismissListener dismissListener);

    DialogBuilder setOnShowListener(final Dialog.ShowListener showListener);

    /**
     * Progress value; it matters only when showProgressBar is set.
     */
    DialogBuilder setProgress(final int percentage);

    DialogBuilder setActionButtonClickListener(final ClickListener actionButtonListener);

    /**
     * Separate flag from setShowProgressBar, which is the flag the setProgress note refers to.
     */
    DialogBuilder setShowProgress(final boolean showProgress);

    DialogBuilder setShowProgressBar(final boolean show);

    /**
     * The action button is configured through a drawable descriptor, a text descriptor and a click
     * listener.
     */
    DialogBuilder setActionButtonDrawable(final DrawableDescriptor actionButtonDrawable);

    DialogBuilder setSecondaryMessage(final StringDescriptor text);

    DialogBuilder setMessage(final StringDescriptor description);

    DialogBuilder setActionButtonText(final StringDescriptor actionButtonText);

}
