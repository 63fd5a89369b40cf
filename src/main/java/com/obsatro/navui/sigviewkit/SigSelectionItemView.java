/*
 * Shows one selectable row with a primary and a secondary label, and passes taps on that row to
 * listeners stored in its model. The constructor inflates the row, finds both labels and routes
 * click and long click on the root view back to this object. setModel binds each label's text to
 * the matching model property. Click handlers read the callback lists from the model at the time
 * of the event, so listeners added after setModel still take part.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavSelectionItemView;

import app.text.ClickListener;
import app.text.LongClickListener;
import app.model.ModelReaders;
import app.navui.binding.ModelBackedComponent;
import app.util.StateDrawables;
import app.navview.ViewHost;
import app.navview.LayoutDirectionHelper;

import java.util.Collection;
import java.util.Iterator;

public class SigSelectionItemView extends ModelBackedComponent<NavSelectionItemView.SelectionItemProperty> implements NavSelectionItemView, View.OnClickListener,
        View.OnLongClickListener {

    public final NavLabel primaryText, secondaryText;

    public SigSelectionItemView(final ViewHost viewHost, final Context context, final AttributeSet attrs) {
        this(viewHost, context, attrs, 0);
    }

    public SigSelectionItemView(final ViewHost viewHost, final Context context, final AttributeSet attrs, final int defStyle) {
        super(viewHost, context, SelectionItemProperty.class);
        // Inflation comes first because the label lookups, the listener wiring and the background
        // below all go through rootView.
        inflateView(LinearLayout.class, attrs, defStyle, R.attr.navui_selectionItemViewStyle, R.layout.navui_sigselectionitem);
        primaryText = (NavLabel) rootView.findViewById(R.id.navui_selectionItemViewPrimaryText);
        secondaryText = (NavLabel) rootView.findViewById(R.id.navui_selectionItemViewSecondaryText);

        // Makes the row accept presses as a whole, so a tap anywhere on it, not just on a label,
        // reaches onClick.
        rootView.setClickable(true);
        ((View) rootView).setOnClickListener(this);
        rootView.setOnLongClickListener(this);

        // The state-list background is built from the two accent colour theme attributes, so the
        // row changes colour with its pressed state.
        StateListDrawable background = StateDrawables.createListItemDrawableFromAttrs(context, R.attr.navui_colorAccentSecondary,
                R.attr.navui_colorAccent);
        ((View) rootView).setBackgroundDrawable(background);

    }

    @Override
    public void onClick(final View view) {
        // Before setModel has given a model, a tap is ignored.
        if (model != null) {
            Collection<ClickListener> listeners = model.getModelCallbacks(SelectionItemProperty.CLICK_LISTENER);
            Iterator<ClickListener> itr = listeners.iterator();
            while (itr.hasNext()) {
                ClickListener lis = itr.next();
                lis.onClick(view);
            }
        }
    }

    /**
     * {@inheritDoc}
     *
     * @return {@code true} if at least one {@link LongClickListener} is attached; every attached listener is invoked.
     */
    @Override
    public boolean onLongClick(final View view) {
        boolean result = false;
        if (model != null) {
            Collection<LongClickListener> listeners = model.getModelCallbacks(SelectionItemProperty.LONG_CLICK_LISTENER);
            // The result depends only on whether any listener is registered; the listeners' own
            // return values are ignored.
            result = !listeners.isEmpty();
            Iterator<LongClickListener> itr = listeners.iterator();
            while (itr.hasNext()) {
                LongClickListener listener = itr.next();
                listener.onLongClick(view);
            }
        }
        return result;
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public void setModel(final Model<SelectionItemProperty> mdl) {
        // A null model is stored but leaves both labels bound to the readers of the previous
        // model.
        model = mdl;
        if (model != null) {
            // Each label gets its own reader over the same model, so the label's TEXT attribute
            // reads PRIMARY_TEXT here and SECONDARY_TEXT below.
            primaryText.setModel(ModelReaders.createReader(model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT,
                    SelectionItemProperty.PRIMARY_TEXT));
            secondaryText.setModel(ModelReaders.createReader(model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT,
                    SelectionItemProperty.SECONDARY_TEXT));
        }
    }
}
