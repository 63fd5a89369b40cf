/*
 * Region-input panel that inflates an input field, two labels and a button and binds each of them
 * to attributes of a RegionIdKey model. setModel hands every child a reader that maps its own
 * properties onto model keys. A text watcher writes whatever the user types back into
 * REGION_ID_INPUT_TEXT.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;

import app.screen.NavUtils;
import app.text.TextWatcher2;
import app.model.ModelReaders;
import app.navui.binding.ModelBackedComponent;
import app.navview.ViewHost;
import app.navview.RegionIdKey;
import app.navview.ViewWrapper;
import app.navview.LayoutDirectionHelper;

public class SigDemoRegionSuggestionView extends ModelBackedComponent<RegionIdKey> implements ViewWrapper<RegionIdKey> {

    public final NavInputField regionInput;
    public final NavLabel suggestionLabel;
    public final NavLabel regionDetailsLabel;

    public SigDemoRegionSuggestionView(ViewHost viewContext, Context context, AttributeSet attrs) {
        this(viewContext, context, attrs, 0);
    }

    public SigDemoRegionSuggestionView(ViewHost viewContext, Context context, AttributeSet attrs, int defStyle) {
        super(viewContext, context, RegionIdKey.class);

        // The three lookups below depend on ids in navui_sigdemoregionsuggestionview, which is
        // inflated into a RelativeLayout.
        inflateView(RelativeLayout.class, attrs, defStyle, 0, R.layout.navui_sigdemoregionsuggestionview);

        regionInput = (NavInputField) findViewTyped(R.id.navui_region);
        regionDetailsLabel = (NavLabel) findViewTyped(R.id.navui_region_details);
        suggestionLabel = (NavLabel) findViewTyped(R.id.navui_suggestion);

    }

    @Override
    public void setModel(Model newModel) {
        this.model = newModel;
        // A null model leaves the children as they were and registers no callback.
        if (model == null) {
            return;
        }

        // The button takes its label and click listener from the suggestion ferry connection keys.
        bindButton(R.id.navui_button, RegionIdKey.SUGGESTION_FERRY_CONNECTION_TEXT,
                RegionIdKey.SUGGESTION_FERRY_CONNECTION_LISTENER);
        // The input field's text, hint and watcher come from the model; its watcher key is the
        // same one textWatcher is registered under at the end.
        regionInput.setModel(ModelReaders.createReader(model, NavInputField.InputFieldProperty.class)
                .addFilter(NavInputField.InputFieldProperty.TEXT, RegionIdKey.REGION_ID_INPUT_TEXT)
                .addFilter(NavInputField.InputFieldProperty.HINT, RegionIdKey.REGION_ID_INPUT_HINT)
                .addFilter(NavInputField.InputFieldProperty.TEXT_WATCHER, RegionIdKey.REGION_SET_ID_INPUT_TEXT_WATCHER));
        regionDetailsLabel.setModel(ModelReaders.createReader(model, NavLabel.Attribute.class)
                .addFilter(NavLabel.Attribute.TEXT, RegionIdKey.REGION_ID_INPUT_DETAILS_LABEL));
        suggestionLabel.setModel(ModelReaders.createReader(model, NavLabel.Attribute.class)
                .addFilter(NavLabel.Attribute.TEXT, RegionIdKey.SUGGESTION_REGIONS_LABEL));
        model.addModelCallback(RegionIdKey.REGION_SET_ID_INPUT_TEXT_WATCHER, textWatcher);
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    /**
     * Looks the button up under rootView; when the lookup yields null, nothing is bound.
     */
    public final void bindButton(final int buttonId, RegionIdKey textKey, RegionIdKey onClickKey) {
        NavButton button = (NavButton) NavUtils.getInterface(rootView.findViewById(buttonId));
        if (button != null) {
            button.setModel(ModelReaders.createReader(model, NavButton.ButtonProperty.class)
                    .addFilter(NavButton.ButtonProperty.TEXT, textKey)
                    .addFilter(NavButton.ButtonProperty.CLICK_LISTENER, onClickKey));
        }
    }

    /**
     * Empty beforeTextChanged and onTextChanged, so subclasses only implement afterTextChanged.
     */
    public abstract class EmptyTextWatcher implements TextWatcher2 {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }

    /**
     * Copies the whole edited text into the model; edits that arrive while no model is set are
     * dropped.
     */
    public TextWatcher2 textWatcher = new EmptyTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            if (model != null) {
                model.putString(RegionIdKey.REGION_ID_INPUT_TEXT, s.toString());
            }
        }
    };

}
