package app.dialog;

import app.navigation.instruction.drawable.DrawableDescriptor;
import app.text.ClickListener;
import app.ui.descriptor.string.StringDescriptor;

public interface DialogBuilder {

    /**
     * Creates the dialog from the values set so far; each setter returns this builder for
     * chaining.
     */
    Dialog build();

    DialogBuilder setIcon(int resourceId);

    DialogBuilder setTitle(int resourceId);

    DialogBuilder setTag(final Object tag);

    /**
     * Resource id and text overloads exist for several fields, and descriptor overloads for icon,
     * title, message and negative button.
     */
    DialogBuilder setMessage(int resourceId);

    DialogBuilder setMessage(final CharSequence text);

    DialogBuilder setNegativeButton(int resourceId);

    DialogBuilder setPositiveButton(int resourceId);

    DialogBuilder setPositiveButton(final CharSequence text);

    DialogBuilder setCancelable(final boolean cancelable);

    DialogBuilder setCanceledOnTouchOutside(final boolean cancelable);

    DialogBuilder setOnDismissListener(final Dialog.DismissListener dismissListener);

    DialogBuilder setOnShowListener(final Dialog.ShowListener showListener);

    /**
     * Maximum progress value; it matters only when showProgress is set and the dialog is not
     * indeterminate.
     */
    DialogBuilder setMaxProgress(final int maxProgress);

    DialogBuilder setPositiveListener(final ClickListener positiveListener);

    DialogBuilder setShowProgress(final boolean showProgress);

    DialogBuilder setIndeterminate(final boolean indeterminate);

    DialogBuilder setIcon(final DrawableDescriptor icon);

    DialogBuilder setTitle(final StringDescriptor title);

    DialogBuilder setMessage(final StringDescriptor description);

    DialogBuilder setNegativeButton(final StringDescriptor buttonText);

}
