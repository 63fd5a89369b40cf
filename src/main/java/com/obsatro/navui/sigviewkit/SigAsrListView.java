/*
 * Wraps an inflated ASR prompt screen holding a title, a result list, a hints view, a VU meter, a
 * mic state image, a chrome container with map and back buttons, and an optional barge-in area.
 * setModel gives each child its own view of the one AsrPromptKey model by mapping the child's
 * attributes onto prompt keys, so prompt text, list adapter, hints and speech levels all come from
 * that model. Clicks on the barge-in area go to callbacks stored in the model, and saveState and
 * restoreState carry the hint list through a Bundle as parcelable items. Focus handling is
 * delegated to ViewStateHelper, and focus targets come from the chrome container.
 */
package com.obsatro.navui.sigviewkit;

import java.util.List;
import app.focus.FocusableViewList;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavList;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigRelativeLayout;
import com.obsatro.navui.viewkit.NavAsrHintsView;
import com.obsatro.navui.viewkit.NavAsrMicStateView;
import com.obsatro.navui.viewkit.NavChromeContainerView;
import com.obsatro.navui.viewkit.NavVuMeterView;

import app.text.ClickListener;
import app.model.ModelReaders;
import app.navui.binding.ModelBackedComponent;
import app.navui.binding.ParcelableItem;
import app.navview.AsrPromptKey;
import app.navview.Identifiable;
import app.navview.CompletionCallback;
import app.navview.DefaultViewProvider;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.navview.ViewStateHelper;
import app.navview.ViewWrapper;
import app.focus.Focusable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

/**
 * This view handles a list for asr dialog usage.<br>
 *
 */
public class SigAsrListView extends ModelBackedComponent<AsrPromptKey> implements ViewWrapper<AsrPromptKey>, DefaultViewProvider {

    public final NavLabel titleLabel;
    public final NavList asrList;
    public final NavAsrHintsView asrHintsView;
    public final NavVuMeterView vuMeter;
    public final NavAsrMicStateView micStateView;
    public final NavChromeContainerView chromeContainer;
    public final View bargeInArea;

    public SigAsrListView(final ViewHost viewContext, final Context context, final AttributeSet attrs) {
        this(viewContext, context, attrs, 0);
    }

    public SigAsrListView(final ViewHost viewContext, final Context context, final AttributeSet attrs, final int defStyle) {
        super(viewContext, context, AsrPromptKey.class);

        // Inflate layout.
        inflateView(SigRelativeLayout.class, attrs, defStyle, 0, R.layout.navui_sigasrlistview);

        // Get controls.
        this.titleLabel = (NavLabel) findViewTyped(R.id.navui_title);
        this.titleLabel.clearDrawables();
        this.asrList = (NavList) findViewTyped(R.id.navui_asrListView);
        this.asrHintsView = (NavAsrHintsView) findViewTyped(R.id.navui_asrHints);
        this.vuMeter = (NavVuMeterView) findViewTyped(R.id.navui_vuMeter);
        if (this.vuMeter != null) {
            // The VU meter starts INVISIBLE, so it keeps its space in the layout while hidden.
            this.vuMeter.getView().setVisibility(View.INVISIBLE);
        }
        this.micStateView = (NavAsrMicStateView) findViewTyped(R.id.navui_asr_image);
        this.chromeContainer = (NavChromeContainerView) findViewTyped(R.id.navui_asrChromeContainer);
        this.bargeInArea = rootView.findViewById(R.id.navui_asrBargeInArea);
        if (this.bargeInArea != null) {
            // Field initializers run before this constructor body, so bargeInClickListener is
            // already set here; with no barge-in area in the layout, no listener is attached.
            this.bargeInArea.setOnClickListener(this.bargeInClickListener);
        }

        // Give the root element an id if it has none.
        if (rootView.getId() == View.NO_ID) {
            rootView.setId(R.id.navui_sigasrlistview);
        }
    }

    public final android.view.View.OnClickListener bargeInClickListener = new android.view.View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // With no model the click is ignored; otherwise each callback registered under
            // BARGE_IN_LISTENER is cast to ClickListener and receives the click, in the model's
            // iteration order.
            if (model != null) {
                final AsrPromptKey key = AsrPromptKey.BARGE_IN_LISTENER;
                for (final Iterator iterator = model.getModelCallbacks(key).iterator(); iterator.hasNext();) {
                    final ClickListener bargeInListener = (ClickListener) iterator.next();
                    bargeInListener.onClick(view);
                }
            }
        }
    };

    @Override
    public void onFocusChanged2(final CompletionCallback callback) {
        ViewStateHelper.apply(this, callback);
    }

    @Override
    public void onFocusLost(final CompletionCallback callback) {
        ViewStateHelper.reset(this, callback);
    }

    @Override
    public boolean isFocused() {
        return ViewStateHelper.isEnabled(this);
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }


    public final Model.Listener disableTouchListener = new Model.Listener() {
        @Override
        public void onChanged() {
            // Clear selection if touch is disabled.
            if (getModel().getBoolean(AsrPromptKey.DISABLE_TOUCH) && asrList != null) {
                asrList.clearSelection();
            }
        }
    };

    @Override
    public void saveState(final Bundle outState) {
        super.saveState(outState);

        // Save current Hints parcelables to a bundle for future restore.
        final ArrayList<Identifiable> currentHints = (ArrayList<Identifiable>) model.getObject(AsrPromptKey.HINTS);
        ArrayList<ParcelableItem> parcelableHints = null;
        if (currentHints != null) {
            parcelableHints = new ArrayList<>();
            for (final Identifiable hint : currentHints) {
                parcelableHints.add(new ParcelableItem(hint));
            }
        }
        // The key is the enum constant's name, which restoreState uses to read the list back.
        outState.putParcelableArrayList(AsrPromptKey.HINTS.name(), parcelableHints);
    }

    @Override
    public void restoreState(final Bundle savedState) {
        super.restoreState(savedState);

        final AsrPromptKey key = AsrPromptKey.HINTS;
        final ArrayList<ParcelableItem> parcelableHints = savedState.getParcelableArrayList(key.name());
        // Only a non-null saved list replaces HINTS, so state saved without hints leaves the
        // current ones in place; a model must already be set.
        if (parcelableHints != null) {
            model.putObject(key, parcelableHints);
        }
    }

    @Override
    public Set<Focusable> getFocusableViews() {
        // Focus traversal covers only the chrome container's views.
        return chromeContainer.getFocusableViews();
    }

    @Override
    public void setModel(final Model newModel) {
        this.model = newModel;

        if (newModel == null) {
            return;
        }

        // Listen for changes in the disable touch property.
        newModel.addModelChangedListener(AsrPromptKey.DISABLE_TOUCH, disableTouchListener);

        // Each child gets a reader or filter model over the same prompt model, mapping its own
        // attribute enum onto AsrPromptKey entries; SPEECH_STATUS feeds both the VU meter and the
        // mic state view.
        asrList.setModel(ModelReaders.createReader(this.model, NavList.Attribute.class)
                .addFilter(NavList.Attribute.LIST_ADAPTER, AsrPromptKey.LIST_ADAPTER)
                .addFilter(NavList.Attribute.LIST_CALLBACK, AsrPromptKey.LIST_CALLBACK));

        titleLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class)
                .addFilter(NavLabel.Attribute.TEXT, AsrPromptKey.ASR_PROMPT));

        asrHintsView.setModel(FilterModel.create(this.model, NavAsrHintsView.AsrHintsProperty.class)
                .addFilter(NavAsrHintsView.AsrHintsProperty.HINTS, AsrPromptKey.HINTS));

        vuMeter.setModel(FilterModel.create(this.model, NavVuMeterView.VuMeterProperty.class)
                .addFilter(NavVuMeterView.VuMeterProperty.LEVEL_VALUE, AsrPromptKey.LEVEL_VALUE)
                .addFilter(NavVuMeterView.VuMeterProperty.SPEECH_STATUS, AsrPromptKey.SPEECH_STATUS));

        micStateView.setModel(FilterModel.create(this.model, NavAsrMicStateView.AsrMicStateProperty.class)
                .addFilter(NavAsrMicStateView.AsrMicStateProperty.SPEECH_STATUS, AsrPromptKey.SPEECH_STATUS));

        // Both chrome click attributes map to CHROME_BUTTONS_LISTENER, so map and back clicks
        // reach the same callbacks; the two button states are written into the container's current
        // model before the filtered model replaces it.
        if (chromeContainer != null) {
            this.chromeContainer.getModel().putInt(NavChromeContainerView.ChromeContainerAttribute.BACK_BUTTON_STATE, 1);
            this.chromeContainer.getModel().putInt(NavChromeContainerView.ChromeContainerAttribute.MAP_BUTTON_STATE, 1);
            this.chromeContainer.setModel(FilterModel.create(this.model, NavChromeContainerView.ChromeContainerAttribute.class)
                    .addFilter(NavChromeContainerView.ChromeContainerAttribute.MAP_BUTTON_CLICK_LISTENER, AsrPromptKey.CHROME_BUTTONS_LISTENER)
                    .addFilter(NavChromeContainerView.ChromeContainerAttribute.BACK_BUTTON_CLICK_LISTENER, AsrPromptKey.CHROME_BUTTONS_LISTENER));
        }
    }

    @Override
    public List<Focusable> getDefaultViews() {
        // Default focus targets are the chrome container's alone.
        FocusableViewList views = new FocusableViewList();
        views.addAll(chromeContainer.getDefaultViews());
        return views;
    }
}
