/*
 * Binds list-instruction item views and, the first time a bound view is bound, asks the presenter
 * to load labels for the held items. The second constructor wraps the presenter, item list and
 * callback in an InstructionsState whose pending flag starts true only for a non-empty list.
 * bindView does the label request only when the view passes isBoundTo and a state exists. It maps
 * the items with the view's size calculator, hands them to loadLabels with a listener holding the
 * state, and then clears pending. Every call ends in super.bindView.
 */
package app.screens;

import android.view.View;

import com.obsatro.navui.controlport.NavPrilaRiaLabel;
import com.obsatro.navui.viewkit.NavListInstructionsItemView;

import app.context.ViewFactoryHolder;
import app.context.ListItemHolder.ItemType;
import d.a.a.q0.functional.Lists;
import app.navview.ViewHost;
import app.prilaria.TelriRex;
import app.prilaria.PrilaRiaPresenter;
import app.screen.NavUtils;
import app.util.DebugFlags;

import java.util.List;

/**
 *  A binder to the NavListInstructionsItemView.
 */
public class InstructionsListBinder extends ViewFactoryHolder<NavListInstructionsItemView.ListInstructionsItemAttribute> {

    public interface InstructionsCallback {
    }

    /**
     * Declared as a non-static inner class, so binder always refers to the enclosing
     * InstructionsListBinder that created the state.
     */
    public final class InstructionsState {

        public final PrilaRiaPresenter sourceModel;
        public final List<TelriRex> items;
        public final InstructionsCallback callback;
        public final InstructionsListBinder binder = InstructionsListBinder.this;
        public boolean pending;

        public InstructionsState(final PrilaRiaPresenter sourceModel,
                                 final List<TelriRex> items,
                                 final InstructionsCallback callback) {
            this.sourceModel = sourceModel;
            this.items = items;
            this.callback = callback;
            // An empty list starts with pending false, so loadLabels is never called for it; a
            // null list throws NullPointerException here.
            this.pending = !items.isEmpty();
        }
    }

    public final InstructionsState state;

    public InstructionsListBinder(final ViewHost target) {
        super(target, NavListInstructionsItemView.ListInstructionsItemAttribute.class, NavListInstructionsItemView.class);
        // With a null state, bindView skips label loading entirely and only performs the base
        // binding.
        state = null;
    }

    public InstructionsListBinder(final ViewHost target,
                                  final PrilaRiaPresenter model,
                                  final List<TelriRex> items,
                                  final InstructionsCallback callback) {
        super(target, NavListInstructionsItemView.ListInstructionsItemAttribute.class, NavListInstructionsItemView.class);
        this.state = new InstructionsState(model, items, callback);
    }

    @Override
    public ItemType execute() { return ItemType.NavListItem; }

    @Override
    public void attachView(final View view) {
        if (DebugFlags.DEBUG_BINDING) {
            if (!isBoundTo(view)) {
                final String info = "view " + view + " is not bindable !!";
            }
        }

    }

    @Override
    public void bindView(final View view) {

        // Both checks are needed: views this binder is not bound to are skipped, and the
        // state-less constructor has nothing to load.
        if (isBoundTo(view) && (state != null)) {

            final NavPrilaRiaLabel.SizeCalculator calculator
                    = ((NavListInstructionsItemView) NavUtils.getInterface(view))
                    .getPrilaRiaLabelSizeCalculator();

            // Road shield labels are requested only once per state
            if (state.pending) {
                // The calculator comes from the view being bound, so the mapped query reflects
                // that view's label sizing.
                final List query = Lists.map(state.items, new PrilaRiaMapper(calculator));
                state.sourceModel.loadLabels(query, new PrilaRiaListener(state));
                // Cleared only after loadLabels is called, so later binds through this binder,
                // such as recycled views, do not issue the request again.
                state.pending = false;
            }
        }
        // Runs whether or not labels were requested, so the base binding happens on every call.
        super.bindView(view);
    }
}
