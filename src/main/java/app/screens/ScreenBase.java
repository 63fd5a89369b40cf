/*
 * Base for screens that pair a typed ViewWrapper with a Model keyed by an attribute enum.
 * createView builds the view through the host's traffic port, hooks focus callbacks, clears stale
 * model listeners, binds the model, then runs the onViewCreated and populateView hook. execute
 * undoes that binding and drops the view. requireView, hasView and getViewContext depend on the
 * view, which is non-null only between those two calls.
 */
package app.screens;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavModelReaderView;

import app.navview.CompletionCallback;
import app.navview.FocusProvider;
import app.navview.ViewWrapper;
import app.util.DebugFlags;

public abstract class ScreenBase<V extends ViewWrapper<A>, A extends Enum<A> & Model
        .Attribute> extends BaseScreen {
    public final Class<V> viewClass2;
    /**
     * Created once per screen and passed both to onFocusChanged2 and onFocusLost, so registration
     * and removal use the same object.
     */
    public final CompletionCallback viewListener = new ScreenReadyListener(this);

    public final Model<A> model3;
    public V view;

    /**
     * Builds a fresh BaseModel for the given attribute enum class and delegates to the
     * model-taking constructor.
     */
    public ScreenBase(AppContext screenContext, Class<V> viewClass, Class<A> modelClass) {
        this(screenContext, viewClass, new BaseModel<>(modelClass));
    }

    public ScreenBase(AppContext screenContext, Class<V> viewClass, Model<A> model) {
        super(screenContext);
        this.viewClass2 = viewClass;
        this.model3 = model;
    }


    /**
     * The container is used only for its Context; createView returns the result's getView().
     */
    public V inflateView(Class<V> viewClass, ViewGroup container) {
        Context context = container.getContext();
        return host.getTrafficPort().createWidget(viewClass, context, null);
    }

    @Override
    public final boolean isVisible() {
        return false;
    }

    public final Context getViewContext() {
        return requireView().getView().getContext();
    }

    /**
     * Override point for subclasses that need the Context; the default just forwards to
     * populateView.
     */
    public void onViewCreated(Context context, V view) {
        populateView(context, view);
    }

    /**
     * Fills the new view from the model; the hook that onViewCreated runs unless overridden.
     */
    public void populateView(Context context, V view) {
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (DebugFlags.DEBUG_LOGGING) {
            this.getClass().getSimpleName();
        }
        view = inflateView(viewClass2, container);
        if (view instanceof FocusProvider) {
            ((FocusProvider) view).onFocusChanged2(viewListener);
        }
        // Clears listeners left from an earlier view before binding, so a recreated view doesn't
        // leave a previous view listening on the same model.
        model3.removeAllModelChangedListeners();
        // Reader views take the model through setModelReader; any other wrapper gets setModel.
        if (view instanceof NavModelReaderView) {
            ((NavModelReaderView<A>) view).setModelReader(model3);
        } else {
            view.setModel(model3);
        }
        // Runs after binding, so populateView sees a view that already has its model.
        onViewCreated(container.getContext(), view);
        return view.getView();
    }

    @Override
    public void execute() {
        if (DebugFlags.DEBUG_LOGGING) {
            this.getClass().getSimpleName();
        }

        // Nothing to release when createView never ran or execute already ran; view is then null.
        if (view != null) {
            if (view instanceof FocusProvider) {
                ((FocusProvider) view).onFocusLost(viewListener);
            }

            if (view instanceof NavModelReaderView) {
                ((NavModelReaderView<A>) view).setModelReader(null);
            } else {
                view.setModel(null);
            }

            // Listeners are cleared only after the view is detached, and view is nulled last so
            // hasView turns false.
            model3.removeAllModelChangedListeners();
            view = null;
        }
    }

    /**
     * Throws instead of returning null; getViewContext relies on it, so it fails the same way
     * before createView or after execute.
     */
    public final V requireView() {
        if (view == null) {
            throw new IllegalStateException("View retrieval attempted while it is null");
        }
        return view;
    }
    public final boolean hasView() {
        return view != null;
    }

    /**
     * Back is handled only while resumed; a FocusProvider view must also report focus, and any
     * other view only has to exist.
     */
    public boolean handleBack() {
        return isResumed() && (view instanceof FocusProvider
                ? ((FocusProvider) view).isFocused()
                : view != null);
    }
}
