/*
 * A view component with a speed field and a consumption field, kept in two-way sync with one
 * shared attribute model. The constructor inflates the layout and finds both fields. setModel
 * gives each field a filtered reader so its text and text watcher come from that field's own
 * attributes, and registers two watchers under those watcher attributes. Model text thus fills the
 * fields, and edits flow back through afterTextChanged into putString. Focus and visibility
 * queries delegate to shared helpers.
 */
package app.navui.binding;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.controlport.NavInputField.InputFieldProperty;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigLinearLayout;
import com.obsatro.navui.viewkit.NavEvConstantSpeedConsumptionView;
import com.obsatro.navui.viewkit.NavEvConstantSpeedConsumptionView.ConstantSpeedConsumptionAttribute;

import app.focus.Focusable;
import app.focus.FocusableViewSet;
import app.model.ModelReaders;
import app.navview.CompletionCallback;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.navview.ViewStateHelper;
import app.text.TextWatcher2;

import java.util.Set;

public class ConstantSpeedConsumptionView extends ModelBackedComponent<ConstantSpeedConsumptionAttribute> implements NavEvConstantSpeedConsumptionView {

    public final NavInputField speedInput;

    public final NavInputField consumptionInput;

    public ConstantSpeedConsumptionView(final ViewHost host, final Context context, AttributeSet attr, int defStyle) {
        super(host, context, ConstantSpeedConsumptionAttribute.class);
        // The layout must be inflated before the findViewTyped calls below, which look up the two
        // input fields inside it.
        inflateView(SigLinearLayout.class, attr, 0, defStyle, R.layout.navui_evconstantspeedconsumption);
        speedInput = (NavInputField) findViewTyped(R.id.navui_evSpeedInput);
        consumptionInput = (NavInputField) findViewTyped(R.id.navui_evConsumptionInput);
    }

    @Override
    public Set<Focusable> getFocusableViews() {
        // Builds a new set on every call, holding the views of both input fields.
        final FocusableViewSet set = new FocusableViewSet();
        set.addView(speedInput.getView());
        set.addView(consumptionInput.getView());
        return set;
    }

    @Override
    public void setModel(Model<ConstantSpeedConsumptionAttribute> model) {
        // The model is stored even when null; then nothing is wired and the fields keep the
        // readers they already had.
        this.model = model;
        if (this.model != null) {
            // Each reader maps the field's generic TEXT and TEXT_WATCHER properties onto
            // attributes specific to that field, so one model feeds both fields without clashing.
            speedInput.setModel(ModelReaders.createReader(this.model, InputFieldProperty.class)
                    .addFilter(InputFieldProperty.TEXT,
                            ConstantSpeedConsumptionAttribute.SPEED_INPUT_TEXT)
                    .addFilter(InputFieldProperty.TEXT_WATCHER,
                            ConstantSpeedConsumptionAttribute.SPEED_INPUT_TEXT_WATCHER));
            consumptionInput.setModel(ModelReaders.createReader(this.model, InputFieldProperty.class)
                    .addFilter(InputFieldProperty.TEXT,
                            ConstantSpeedConsumptionAttribute.CONSUMPTION_INPUT_TEXT)
                    .addFilter(InputFieldProperty.TEXT_WATCHER,
                            ConstantSpeedConsumptionAttribute.CONSUMPTION_INPUT_TEXT_WATCHER));
            // The watchers are registered under the same watcher attributes the readers expose to
            // the fields as their TEXT_WATCHER.
            this.model.addModelCallback(ConstantSpeedConsumptionAttribute.SPEED_INPUT_TEXT_WATCHER, speedWatcher);
            this.model.addModelCallback(ConstantSpeedConsumptionAttribute.CONSUMPTION_INPUT_TEXT_WATCHER,
                    consumptionWatcher);
        }
    }

    // TextWatcher

    public final TextWatcher2 speedWatcher = new TextWatcher2() {

        // Only afterTextChanged acts, so the model is written once per edit with the final text;
        // the other two hooks stay empty.
        @Override
        public void afterTextChanged(final Editable newValue) {
            // Reads the model field at call time, so edits go to whichever model setModel stored
            // last.
            ConstantSpeedConsumptionView.this.model.putString(
                    ConstantSpeedConsumptionAttribute.SPEED_INPUT_TEXT, newValue.toString());
        }

        @Override
        public void beforeTextChanged(final CharSequence oldValue, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(final CharSequence oldValue, int start, int before, int count) {
        }
    };

    public final TextWatcher2 consumptionWatcher = new TextWatcher2() {

        @Override
        public void afterTextChanged(final Editable newValue) {
            // Mirrors the speed watcher, writing the edited consumption text to
            // CONSUMPTION_INPUT_TEXT.
            ConstantSpeedConsumptionView.this.model.putString(
                    ConstantSpeedConsumptionAttribute.CONSUMPTION_INPUT_TEXT,
                    newValue.toString());
        }

        @Override
        public void beforeTextChanged(final CharSequence oldValue, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(final CharSequence oldValue, int start, int before, int count) {
        }
    };

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public boolean isFocused() {
        return ViewStateHelper.isEnabled(this);
    }

    @Override
    public void onFocusChanged2(CompletionCallback callback) {
        ViewStateHelper.apply(this, callback);
    }

    @Override
    public void onFocusLost(CompletionCallback callback) {
        ViewStateHelper.reset(this, callback);
    }
}
