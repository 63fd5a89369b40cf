/*
 * Shows a map-status notice built from an inflated layout: a progress indicator, a tick image, a
 * placeholder image, a main message label and a confirm button, with the maps list label hidden.
 * setModel links a property model to these views, feeding TITLE into the label, MAIN_ICON and
 * PROGRESS_VALUE into the indicator and CONFIRM_BUTTON_TEXT into the button. Two listeners copy
 * the TICK_ICON drawable into both images and pass the CONFIRM_BUTTON_CLICK_LISTENER on to the
 * button. getModel creates and wires a model on first use, and the confirm button is the only view
 * offered for focus.
 */
package com.obsatro.navui.sigmapviewkit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavCircularProgressIndicatorView;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.mapviewkit.NavNotifyMapStatusChangedView;

import app.screen.NavUtils;
import app.text.ClickListener;
import app.focus.Focusable;
import app.focus.FocusableViewList;
import app.focus.FocusableViewSet;
import app.model.ModelReaders;
import app.navview.CompletionCallback;
import app.navview.ViewHost;
import app.navview.ViewStateHelper;
import app.navview.LayoutDirectionHelper;

import java.util.List;
import java.util.Set;

public class SigMapNotifyMapStatusChangedView extends LinearLayout implements NavNotifyMapStatusChangedView {

    public Model<NotifyMapStatusChangedProperty> model;
    public NavCircularProgressIndicatorView progressIndicator;
    public NavImage tickImage;
    public NavButton confirmButton;
    public NavImage placeholderImage;

    public NavLabel mainMessageLabel;

    public ViewHost viewContext;

    /**
     * The views are inflated and looked up here, so the view fields are already set before
     * setModel can read them.
     */
    public SigMapNotifyMapStatusChangedView(ViewHost viewContext, Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(viewContext, context);
    }

    @Override
    public ViewHost getViewContext() {
        return viewContext;
    }

    public void initViews(ViewHost viewContext, Context context) {
        this.viewContext = viewContext;

        // Passing this as root attaches the layout's children straight to this LinearLayout, which
        // is then centred and stacked vertically.
        inflate(context, R.layout.navui_sigmapnotifymapstatuschangedview, this);
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);

        placeholderImage = NavUtils.getInterface(findViewById(R.id.navui_imagePlaceholder));
        progressIndicator = NavUtils.getInterface(findViewById(R.id.navui_progressIndicator));
        tickImage = NavUtils.getInterface(findViewById(R.id.navui_imageTick));

        mainMessageLabel = NavUtils.getInterface(findViewById(R.id.navui_labelMainMessage));
        confirmButton = NavUtils.getInterface(findViewById(R.id.navui_buttonConfirm));

        ((NavLabel) NavUtils.getInterface(findViewById(R.id.navui_labelMapsList))).getView()
                .setVisibility(GONE);
    }

    /**
     * A null model is stored as given and no wiring is done, so a later getModel call replaces it
     * with a fresh model. A non-null model gets both listeners and all three reader mappings.
     */
    @Override
    public void setModel(Model<NotifyMapStatusChangedProperty> model) {
        this.model = model;

        if (model == null) {
            return;
        }

        this.model.addModelChangedListener(NotifyMapStatusChangedProperty.TICK_ICON,
                tickIconListener);
        this.model.addModelChangedListener(NotifyMapStatusChangedProperty.CONFIRM_BUTTON_CLICK_LISTENER,
                confirmClickListener);


        // Each reader exposes this model to a child view under the child's own attribute type, so
        // the label's TEXT attribute reads this model's TITLE.
        mainMessageLabel.setModel(ModelReaders.createReader(model, NavLabel.Attribute.class)
                .addFilter(NavLabel.Attribute.TEXT, NotifyMapStatusChangedProperty.TITLE));

        progressIndicator.setModel(ModelReaders.createReader(model,
                NavCircularProgressIndicatorView.IndicatorProperty.class)
                .addFilter(NavCircularProgressIndicatorView.IndicatorProperty.ICON,
                        NotifyMapStatusChangedProperty.MAIN_ICON)
                .addFilter(NavCircularProgressIndicatorView.IndicatorProperty.PROGRESS_VALUE,
                        NotifyMapStatusChangedProperty.PROGRESS_VALUE));

        confirmButton.setModel(ModelReaders.createReader(model, NavButton.ButtonProperty.class)
                .addFilter(NavButton.ButtonProperty.TEXT, NotifyMapStatusChangedProperty.CONFIRM_BUTTON_TEXT));
    }

    @Override
    public Model<NotifyMapStatusChangedProperty> getModel() {
        // The lazy model goes through setModel so that it is wired to the child views just like a
        // model passed in from outside.
        if (model == null) {
            setModel(Model.getModel(NotifyMapStatusChangedProperty.class));
        }
        return model;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public List<app.focus.Focusable> getDefaultViews() {
        FocusableViewList result = new FocusableViewList();
        // When confirmButton is null the result stays empty instead of failing.
        if (confirmButton != null) {
            result.addView(confirmButton.getView());
        }
        return result;
    }

    @Override
    public Set<app.focus.Focusable> getFocusableViews() {
        FocusableViewSet result = new FocusableViewSet();
        if (confirmButton != null) {
            result.addView(confirmButton.getView());
        }
        return result;
    }

    /**
     * Sets the same TICK_ICON drawable on both the placeholder and the tick image. It reads the
     * model field at the moment of the change.
     */
    public final Model.Listener tickIconListener = new Model.Listener() {
        @Override
        public void onChanged() {
            Drawable drawable = model.getObject(NotifyMapStatusChangedProperty.TICK_ICON);
            placeholderImage.setImageDrawable(drawable);
            tickImage.setImageDrawable(drawable);
        }
    };

    /**
     * Each time the property changes, the listener stored in the model is added as the button
     * model's CLICK_LISTENER callback.
     */
    public final Model.Listener confirmClickListener = new Model.Listener() {
        @Override
        public void onChanged() {
            ClickListener clickListener = model.getObject(
                    NotifyMapStatusChangedProperty.CONFIRM_BUTTON_CLICK_LISTENER);
            confirmButton.getModel().addModelCallback(NavButton.ButtonProperty.CLICK_LISTENER, clickListener);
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
