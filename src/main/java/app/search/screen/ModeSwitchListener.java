/*
 * Posts a header task onto the given phone-number search view, choosing the task by the mode fixed
 * at construction. The two shared instances cover modes 0 and 1, so callers pass them to ifPresent
 * instead of creating new ones.
 */
package app.search.screen;

import com.obsatro.navui.viewkit.NavPhoneNumberSearchView;

import app.data.ValueConsumer;

public final class ModeSwitchListener<T> implements ValueConsumer {

    public static final ModeSwitchListener OPEN_ON_MAP = new ModeSwitchListener<>(0);
    public static final ModeSwitchListener OPEN_AS_LIST = new ModeSwitchListener<>(1);
    public final int mode;

    @Override
    public final void accept(final Object o) {
        switch (mode) {
            case 0: {
                final NavPhoneNumberSearchView it = (NavPhoneNumberSearchView) o;
                // View.post queues the task on the view's message queue, so the header change runs
                // after the current callback returns, not during it.
                it.getView().post(new PhoneHeaderHideTask(it));
                break;
            }
            case 1: {
                final NavPhoneNumberSearchView it = (NavPhoneNumberSearchView) o;
                it.getView().post(new PhoneHeaderUpdateTask(it));
                break;
            }
            default: {
                throw null;
            }
        }
    }

    public ModeSwitchListener(final int mode) {
        this.mode = mode;
    }
}
