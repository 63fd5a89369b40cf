/*
 * A charging-mode component that inflates its layout, looks up its single input field and binds
 * that field to a ChargingModeAttribute model. setModel maps the field's text and text-watcher
 * properties onto the model's INPUT_TEXT and INPUT_TEXT_WATCHER keys, and the watcher it registers
 * writes each edit back to INPUT_TEXT, so model and field stay in step in both directions. Focus
 * changes are handed to ViewStateHelper, and only the input field is offered as a focusable view.
 */
package app.navui.binding;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigFrameLayout;
import com.obsatro.navui.viewkit.NavEvChargingModeView;

import app.focus.Focusable;
import app.focus.FocusableViewSet;
import app.model.ModelReaders;
import app.navview.CompletionCallback;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.navview.ViewStateHelper;
import app.text.TextWatcher2;

import java.util.Set;

public class ChargingModeView extends ModelBackedComponent<NavEvChargingModeView.ChargingModeAttribute> implements NavEvChargingModeView {

    @NonNull
    public final NavInputField chargingModeInput;

    public final TextWatcher2 inputTextWatcher = new TextWatcher2() {
        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count,
                final int after) {

        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before,
                final int count) {

        }

        @Override
        public void afterTextChanged(final Editable s) {
            // The whole current text is stored as a string after each edit, so the model holds the
            // full field contents rather than the changed part.
            model.putString(NavEvChargingModeView.ChargingModeAttribute.INPUT_TEXT, s.toString());
        }
    };

    public ChargingModeView(
            final ViewHost host,
            final Context context,
            final AttributeSet attrs,
            final int defStyleAttr) {
        super(host, context, NavEvChargingModeView.ChargingModeAttribute.class);
        // The layout must be inflated before the lookup below, since findViewTyped searches the
        // inflated hierarchy for the input field.
        inflateView(SigFrameLayout.class, attrs, 0, defStyleAttr, R.layout.navui_evchargingmode);
        chargingModeInput = (NavInputField) findViewTyped(R.id.navui_chargingModeInput);
    }

    @NonNull
    @Override
    public Set<Focusable> getFocusableViews() {
        final FocusableViewSet focusableViewSet = new FocusableViewSet();
        focusableViewSet.addView(this.chargingModeInput.getView());
        return focusableViewSet;
    }

    @Override
    public void setModel(@Nullable final Model<NavEvChargingModeView.ChargingModeAttribute> model) {
        this.model = model;
        // A null model is stored, but the input field's setModel is not called and no watcher is
        // registered.
        if (model != null) {
            this.chargingModeInput.setModel(ModelReaders.createReader(model, NavInputField
                    .InputFieldProperty.class)
                    .addFilter(NavInputField.InputFieldProperty.TEXT,
                            ChargingModeAttribute.INPUT_TEXT)
                    .addFilter(NavInputField.InputFieldProperty.TEXT_WATCHER,
                            ChargingModeAttribute.INPUT_TEXT_WATCHER));

            // Register the watcher that copies the typed text back into the model
            this.model.addModelCallback(ChargingModeAttribute.INPUT_TEXT_WATCHER,
                    this.inputTextWatcher);
        }
    }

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
}
