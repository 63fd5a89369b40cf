/*
 * Keeps a stack of DialogInstance objects and shows only the top one, creating a NavDialogView for
 * it in the registered container. pushDialog hides the current top, pushes the new dialog, signals
 * a ViewHostRegistry state change and shows it. dismissDialog removes a dialog; if it was on top,
 * the next one is shown, or listeners learn that none is left. Without a container the stack still
 * changes but no views are created, and registering a container later shows the current top. Views
 * are built on show and torn down on hide, so only the top dialog has a view.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.ViewGroup;

import com.obsatro.navui.viewkit.NavDialogView;

import app.screen.ActivityHost;
import app.navui.stock.ViewHostRegistry;
import app.navview.ViewWrapper;
import app.task2.TaskMarker;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * DialogHost that keeps a stack of dialogs and shows the top-most one in the registered container.
 */
public class DialogManager implements DialogHost {

    public final ActivityHost host;
    public final Deque<DialogInstance> dialogStack = new ArrayDeque<>();
    /**
     * Copy-on-write, so listeners may add or remove listeners while being notified.
     */
    public final List<DialogListener> listeners = new CopyOnWriteArrayList<>();
    public ViewGroup dialogContainer;

    /**
     * Creates dialog manager.
     *
     * @param host Host that provides resources for the dialogs.
     */
    public DialogManager(ActivityHost host) {
        this.host = host;
    }

    @Override
    public void addListener(DialogListener listener) {
        listeners.add(listener);
    }

    @Override
    public void pushDialog(DialogInstance instance) {
        // Must run before the push, because it tears down the view of whichever dialog is on top
        // right now.
        hideCurrentDialog();

        dialogStack.push(instance);
        final ViewHostRegistry viewModel = host.getViewModel(ViewHostRegistry.class);
        // Signals a state change so the view host can react to a dialog appearing.
        viewModel.getState().onChanged();

        showCurrentDialog();
        notifyShown(instance);
    }

    @Override
    public void registerContainer(final ViewGroup viewGroup) {
        // Only one container at a time; a second registration throws until unregisterContainer is
        // called.
        if (null != dialogContainer) {
            throw new IllegalStateException("There is already a registered dialog container");
        }

        dialogContainer = viewGroup;
        showCurrentDialog();
    }

    @Override
    public void removeListener(DialogListener listener) {
        listeners.remove(listener);
    }

    @Override
    public DialogInstance peekDialog() {
        return dialogStack.peek();
    }

    @Override
    public void unregisterContainer(final ViewGroup viewGroup) {
        // The argument must be the exact object that was registered.
        if (dialogContainer != viewGroup) {
            throw new IllegalStateException("Trying to unregister a dialog container that wasn't registered");
        }

        // The stack is kept, so a later registerContainer shows the same top dialog again.
        hideCurrentDialog();
        dialogContainer = null;
    }

    @Override
    public void destroy() {
        if (null != dialogContainer) {
            unregisterContainer(dialogContainer);
        }
    }

    @Override
    public boolean handleBackPressed() {
        final DialogInstance instance = peekDialog();
        if (null != instance) {
            // A non-cancelable dialog stays open but still consumes the back press.
            if (instance.cancelable) {
                instance.dismiss(false);
            }
            return true;
        }
        return false;
    }

    public final void showCurrentDialog() {
        if (null == dialogContainer) {
            return;
        }

        final DialogInstance instance = peekDialog();

        if (instance != null) {
            final Context context = dialogContainer.getContext();
            if (instance.view != null) {
                // The top dialog must have no view yet; showing twice without a hide in between
                // throws.
                throw new IllegalStateException("onCreateView() called when a view was already created");
            }
            // Each show creates a new widget bound to the instance's model.
            instance.view = instance.host.getViewContext().createWidget(NavDialogView.class, context, null);
            instance.view.setModel(instance.model);

            final ViewWrapper view = instance.view;
            if (view == null) {
                throw new IllegalStateException("getView() call before onCreateView()");
            }
            dialogContainer.addView(view.getView());
        }

    }

    public final void notifyShown(DialogInstance instance) {
        for (DialogListener listener : listeners) {
            listener.onShow(instance);
        }

    }

    @Override
    public TaskMarker getSettings() {
        return new DialogBuilder(host);
    }

    @Override
    public void dismissDialog(DialogInstance instance) {
        // Only removing the top dialog changes the screen; a dialog lower in the stack is removed
        // without view work.
        boolean shown = instance == peekDialog();
        if (shown) {
            hideCurrentDialog();
        }
        dialogStack.remove(instance);
        if (shown) {
            instance = peekDialog();
            if (instance != null) {
                showCurrentDialog();
                notifyShown(instance);
            } else {

                // onHidden fires only when the stack becomes empty, for example after dismissing
                // the only dialog.
                for (DialogListener listener : listeners) {
                    listener.onHidden();
                }

                final ViewHostRegistry viewModel = host.getViewModel(ViewHostRegistry.class);
                viewModel.getState().onChanged();
            }
        }
    }

    public final void hideCurrentDialog() {
        if (null == dialogContainer) {
            return;
        }

        final DialogInstance instance = peekDialog();

        if (instance != null) {
            if (instance.view == null) {
                throw new IllegalStateException("getView() call before onCreateView()");
            }
            // Detaches the view, then unbinds the model and drops its change listeners so the
            // detached view no longer receives updates.
            dialogContainer.removeView(instance.view.getView());
            if (instance.view == null) {
                throw new IllegalStateException("onDestroyView() called when no view was created");
            }
            instance.view.setModel(null);
            instance.model.removeAllModelChangedListeners();

            // Clearing the view lets showCurrentDialog create a new one later.
            instance.view = null;
        }

    }
}
