/*
 * Static fallbacks taking a FocusProvider: apply and reset return without invoking the completion
 * callback, and isEnabled reports true for any provider.
 */
package app.navview;

/**
 * No-op default behaviour for {@link FocusProvider}.
 */
public final class ViewStateHelper
{
    public static void apply(final FocusProvider v, final CompletionCallback completionCallback)
    {}

    public static boolean isEnabled(final FocusProvider v)
    {
        return true;
    }

    public static void reset(final FocusProvider fp, final CompletionCallback completionCallback)
    {}
}
