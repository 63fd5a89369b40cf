/*
 * Binds an online ASR setup panel to a keyed model. The panel has a title, and a label and input
 * field for each of a base URL, an HTTP port and an HTTPS port. The constructor inflates the
 * layout and looks up the seven child controls. setModel gives each control a reader that maps its
 * properties onto this view's keys, and it registers three text watchers as model callbacks. When
 * a field's text changes, its watcher reads the current value back from the shared model and
 * forwards it to every listener stored under ONLINE_ASR_SETUP_CHANGED_LISTENER.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavOnlineAsrSetupView;

import app.model.ModelReaders;
import app.navui.binding.ModelBackedComponent;
import app.navview.LayoutDirectionHelper;
import app.navview.ProgressListener;
import app.navview.ViewHost;
import app.text.TextWatcher2;
import app.util.DebugFlags;

/**
 * The SigOnlineAsrSetupView adds a control panel representing the ASR online setup view.
 */
public class SigOnlineAsrSetupView extends ModelBackedComponent<NavOnlineAsrSetupView.OnlineAsrSetupViewKey>
        implements NavOnlineAsrSetupView {

    /**
     * Child controls looked up once from the inflated layout in the constructor; setModel gives
     * each one its model reader.
     */
    public final NavLabel titleLabel;
    public final NavLabel baseUrlLabel;
    public final NavInputField baseUrlInput;
    public final NavLabel httpPortLabel;
    public final NavInputField httpPortInput;
    public final NavLabel httpsPortLabel;
    public final NavInputField httpsPortInput;

    /**
     * Runs after the base URL field's text changes and sends the model's BASE_URL value, as a
     * String, to each registered listener through onProgressText.
     */
    public final TextWatcher2 baseUrlWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(final Editable editString) {
            // The value is read from the model rather than from editString, so what is reported is
            // whatever is stored under BASE_URL; a null value ends the call without notifying
            // anyone.
            CharSequence value = model.getCharSequence(OnlineAsrSetupViewKey.BASE_URL);

            if (value == null) {
                return;
            }

            // Each callback under this key is cast to ProgressListener, so any other type stored
            // there throws ClassCastException here.
            for (Object listener : model.getModelCallbacks(OnlineAsrSetupViewKey.ONLINE_ASR_SETUP_CHANGED_LISTENER)) {
                ((ProgressListener) listener).onProgressText(value.toString());
            }
        }
    };

    /**
     * Sends the HTTP port, parsed from the model's HTTP_PORT text, to each listener through
     * onProgressEnd.
     */
    public final TextWatcher2 httpPortWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(final Editable editString) {
            CharSequence value = model.getCharSequence(OnlineAsrSetupViewKey.HTTP_PORT);

            if (value == null) {
                return;
            }

            try {
                // Parsing decides what is reported: "8080" gives 8080 and reaches the listeners,
                // while "", "80a" or "99999999999" (beyond int range) throw NumberFormatException
                // and the loop is skipped. No range check follows, so "-5" is passed on as -5.
                int port = Integer.parseInt(value.toString());
                for (Object listener : model.getModelCallbacks(OnlineAsrSetupViewKey.ONLINE_ASR_SETUP_CHANGED_LISTENER)) {
                    ((ProgressListener) listener).onProgressEnd(port);
                }
            } catch (final NumberFormatException e) {
                // a port text that is not a number is not reported
                boolean errorLogging = DebugFlags.errorLogging;
            }
        }
    };

    /**
     * Same flow as httpPortWatcher, but reads HTTPS_PORT and reports through onProgressStart.
     */
    public final TextWatcher2 httpsPortWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(final Editable editString) {
            CharSequence value = model.getCharSequence(OnlineAsrSetupViewKey.HTTPS_PORT);

            if (value == null) {
                return;
            }

            try {
                int port = Integer.parseInt(value.toString());
                for (Object listener : model.getModelCallbacks(OnlineAsrSetupViewKey.ONLINE_ASR_SETUP_CHANGED_LISTENER)) {
                    ((ProgressListener) listener).onProgressStart(port);
                }
            } catch (final NumberFormatException e) {
                // a port text that is not a number is not reported
                boolean errorLogging = DebugFlags.errorLogging;
            }
        }
    };

    public SigOnlineAsrSetupView(ViewHost viewHost, Context context, AttributeSet attrs, int defStyle) {
        // Only the key enum class is given here; the model arrives later through setModel, which
        // is also where the watchers are registered.
        super(viewHost, context, OnlineAsrSetupViewKey.class);

        boolean debugLogging = DebugFlags.debugLogging;

        // Inflated before the id lookups below, which search the inflated children.
        inflateView(LinearLayout.class, attrs, defStyle, 0, R.layout.navui_sigonlineasrsetupview);

        titleLabel = (NavLabel) findViewTyped(R.id.navui_asrSetupTitle);
        baseUrlLabel = (NavLabel) findViewTyped(R.id.navui_baseUrlLabel);
        baseUrlInput = (NavInputField) findViewTyped(R.id.navui_baseUrlInput);
        httpPortLabel = (NavLabel) findViewTyped(R.id.navui_httpPortLabel);
        httpPortInput = (NavInputField) findViewTyped(R.id.navui_httpPortInput);
        httpsPortLabel = (NavLabel) findViewTyped(R.id.navui_httpsPortLabel);
        httpsPortInput = (NavInputField) findViewTyped(R.id.navui_httpsPortInput);
    }

    @Override
    public void setModel(final Model<OnlineAsrSetupViewKey> model) {
        boolean debugLogging = DebugFlags.debugLogging;

        // The field is assigned even when the new model is null. The early return then leaves the
        // child controls with the readers from any earlier call and adds no watchers.
        this.model = model;
        if (this.model == null) {
            return;
        }

        // Each label reader maps the label's TEXT attribute onto one key of this model, so the
        // label shows whatever string is stored under that key.
        titleLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class)
                .addFilter(NavLabel.Attribute.TEXT, OnlineAsrSetupViewKey.TITLE));
        baseUrlLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class)
                .addFilter(NavLabel.Attribute.TEXT, OnlineAsrSetupViewKey.BASE_URL_LABEL));
        httpPortLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class)
                .addFilter(NavLabel.Attribute.TEXT, OnlineAsrSetupViewKey.HTTP_PORT_LABEL));
        httpsPortLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class)
                .addFilter(NavLabel.Attribute.TEXT, OnlineAsrSetupViewKey.HTTPS_PORT_LABEL));

        // The base URL field reads its text, hint, text watcher, action listener and cursor
        // position from five keys; unlike the port fields it gets no INPUT_MODE key and no NUMBER
        // type.
        baseUrlInput.setModel(ModelReaders.createReader(this.model, NavInputField.InputFieldProperty.class)
                .addFilter(NavInputField.InputFieldProperty.TEXT, OnlineAsrSetupViewKey.BASE_URL)
                .addFilter(NavInputField.InputFieldProperty.HINT, OnlineAsrSetupViewKey.BASE_URL_HINT)
                .addFilter(NavInputField.InputFieldProperty.TEXT_WATCHER, OnlineAsrSetupViewKey.BASE_URL_TEXT_WATCHER)
                .addFilter(NavInputField.InputFieldProperty.ACTION_LISTENER,
                        OnlineAsrSetupViewKey.BASE_URL_ACTION_LISTENER)
                .addFilter(NavInputField.InputFieldProperty.CURSOR_POSITION,
                        OnlineAsrSetupViewKey.BASE_URL_CURSOR_POSITION));

        // Adds baseUrlWatcher under BASE_URL_TEXT_WATCHER, the key mapped to the field's
        // TEXT_WATCHER property just above.
        this.model.addModelCallback(OnlineAsrSetupViewKey.BASE_URL_TEXT_WATCHER, baseUrlWatcher);

        httpPortInput.setModel(ModelReaders.createReader(this.model, NavInputField.InputFieldProperty.class)
                .addFilter(NavInputField.InputFieldProperty.TEXT, OnlineAsrSetupViewKey.HTTP_PORT)
                .addFilter(NavInputField.InputFieldProperty.HINT, OnlineAsrSetupViewKey.HTTP_PORT_HINT)
                .addFilter(NavInputField.InputFieldProperty.TEXT_WATCHER, OnlineAsrSetupViewKey.HTTP_PORT_TEXT_WATCHER)
                .addFilter(NavInputField.InputFieldProperty.ACTION_LISTENER, OnlineAsrSetupViewKey.HTTP_PORT_ACTION_LISTENER)
                .addFilter(NavInputField.InputFieldProperty.CURSOR_POSITION, OnlineAsrSetupViewKey.HTTP_PORT_CURSOR_POSITION)
                .addFilter(NavInputField.InputFieldProperty.INPUT_MODE, OnlineAsrSetupViewKey.HTTP_PORT_INPUT_MODE_FILTERED));

        // Even with the NUMBER type set, httpPortWatcher still catches NumberFormatException,
        // which covers an empty field and values too large for an int.
        httpPortInput.setInputFieldType(NavInputField.InputFieldType.NUMBER);
        this.model.addModelCallback(OnlineAsrSetupViewKey.HTTP_PORT_TEXT_WATCHER, httpPortWatcher);


        // Mirrors the HTTP port binding, using the HTTPS_PORT keys.
        httpsPortInput.setModel(ModelReaders.createReader(this.model, NavInputField.InputFieldProperty.class)
                .addFilter(NavInputField.InputFieldProperty.TEXT, OnlineAsrSetupViewKey.HTTPS_PORT)
                .addFilter(NavInputField.InputFieldProperty.HINT, OnlineAsrSetupViewKey.HTTPS_PORT_HINT)
                .addFilter(NavInputField.InputFieldProperty.TEXT_WATCHER, OnlineAsrSetupViewKey.HTTPS_PORT_TEXT_WATCHER)
                .addFilter(NavInputField.InputFieldProperty.ACTION_LISTENER, OnlineAsrSetupViewKey.HTTPS_PORT_ACTION_LISTENER)
                .addFilter(NavInputField.InputFieldProperty.CURSOR_POSITION, OnlineAsrSetupViewKey.HTTPS_PORT_CURSOR_POSITION)
                .addFilter(NavInputField.InputFieldProperty.INPUT_MODE, OnlineAsrSetupViewKey.HTTPS_PORT_INPUT_MODE_FILTERED));

        httpsPortInput.setInputFieldType(NavInputField.InputFieldType.NUMBER);
        this.model.addModelCallback(OnlineAsrSetupViewKey.HTTPS_PORT_TEXT_WATCHER, httpsPortWatcher);
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    /**
     * Base for the three watchers: empty beforeTextChanged and onTextChanged leave
     * afterTextChanged as the only method each subclass supplies. Being an inner class, each
     * instance holds this view and reaches its model field.
     */
    public abstract class SimpleTextWatcher implements TextWatcher2 {

        @Override
        public void beforeTextChanged(final CharSequence sequence, final int offset, final int count, final int after) {
        }

        @Override
        public void onTextChanged(final CharSequence sequence, final int offset, final int before, final int count) {
        }
    }
}
