/*
 * Lays out a vertical panel of suggestions under a title. setModelReader keeps the reader, has
 * SuggestionsRefresher respond to changes of SUGGESTIONS and binds the title label's text
 * descriptor to TITLE. notifyVisibilityChanged passes a visibility flag and a duration to every
 * timer callback the reader holds.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.viewkit.NavSuggestionsView;

import app.model.ModelReader;
import app.model.ModelReaders;
import app.navui.binding.ModelBackedComponent;
import app.navui.binding.SuggestionsRefresher;
import app.navview.LayoutDirectionHelper;
import app.navview.TimerListener;
import app.navview.ViewHost;
import app.screen.NavUtils;

/**
 * Implementation of {@link NavSuggestionsView}.
 */
public class SigSuggestionsView extends ModelBackedComponent<NavSuggestionsView.SuggestionsProperty> implements
        NavSuggestionsView {

    /**
     * Used as defStyle by the three-argument constructor.
     */
    public static final int DEFAULT_STYLE = 0;

    /**
     * May be null; notifyVisibilityChanged needs it to have been set by a non-null setModelReader
     * call.
     */
    public ModelReader<SuggestionsProperty> modelReader;

    public final LinearLayout itemsContainer;

    /**
     * Pixel size of the common margin attribute, or 0 if the theme lacks it.
     */
    public final int itemSpacing;

    public final NavLabel titleLabel;

    /**
     * Construct a new SigSuggestionsView with the specified view context.
     * 
     * @param viewContext the {@link ViewHost} associated with this view.
     * @param context the {@link Context} for constructing this view.
     * @param attrs a set of attributes defined by the caller.
     */
    public SigSuggestionsView(ViewHost viewContext, Context context, AttributeSet attrs) {
        this(viewContext, context, attrs, DEFAULT_STYLE);
    }

    public SigSuggestionsView(ViewHost viewContext, Context context, AttributeSet attrs, int defStyle) {
        super(viewContext, context, SuggestionsProperty.class);
        // Must come before the rootView cast and every lookup below.
        inflateView(LinearLayout.class, attrs, defStyle, 0, R.layout.navui_sigsuggestionsview);

        /* Layout element. */
        LinearLayout root = (LinearLayout) rootView;
        root.setOrientation(LinearLayout.VERTICAL);
        root.setClipToPadding(false);

        /* Screen elements. */
        itemsContainer = (LinearLayout) root.findViewById(R.id.navui_itemsContainer);
        // Items stack vertically whatever orientation the layout declares for the container.
        itemsContainer.setOrientation(LinearLayout.VERTICAL);

        /* Drawables and Settings. */
        itemSpacing = NavUtils.getDimensionAttr(context, R.attr.navui_commonMargin, 0);
        titleLabel = (NavLabel) findViewTyped(R.id.navui_suggestionsPanelTitle);
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public void setModelReader(ModelReader<SuggestionsProperty> modelReader) {
        // Stored even when null; listeners added for a previous reader are not removed here.
        this.modelReader = modelReader;
        if (this.modelReader != null) {
            this.modelReader.addModelChangedListener(SuggestionsProperty.SUGGESTIONS, new SuggestionsRefresher(this, modelReader));
            titleLabel.setModel(ModelReaders.createReader(this.modelReader, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR,
                    SuggestionsProperty.TITLE));
        }
    }

    public final void notifyVisibilityChanged(boolean visible, long duration) {
        // Dereferences the reader directly, so calling this before a non-null setModelReader
        // throws NullPointerException.
        final Iterable<TimerListener> listeners = this.modelReader
                .getModelCallbacks(SuggestionsProperty.SUGGESTION_VISIBLE_CHANGED_LISTENER);

        for (TimerListener listener : listeners) {
            listener.onTimed(visible, duration);
        }
    }

}
