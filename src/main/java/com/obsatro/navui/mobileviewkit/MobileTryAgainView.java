/*
 * Shows a message with a retry button alongside a wait indicator, all driven by one Model keyed by
 * TryAgainAttributes. The constructor inflates the layout and caches the label, the button and the
 * wait view. setModel registers a listener on IS_WAITING and gives each child a FilterModel that
 * maps its own attributes to try-again attributes. getModel creates an empty BaseModel lazily
 * through setModel, so the wiring is the same as for a supplied model.
 */
package com.obsatro.navui.mobileviewkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavTryAgainView;
import com.obsatro.navui.viewkit.NavWaitView;

import app.screen.NavUtils;
import app.mobile.viewbinding.TryAgainBinder;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;

/**
 * This is mobile specific implementation of {@link NavTryAgainView}
 */
public class MobileTryAgainView extends LinearLayout implements NavTryAgainView {

    public NavLabel messageLabel;

    public NavButton tryAgainButton;

    public NavWaitView connectingView;

    public Model<NavTryAgainView.TryAgainAttributes> model;

    public ViewHost viewContext;

    public MobileTryAgainView(final ViewHost viewContext, Context context, AttributeSet attrs) {
        // Unlike the other constructor pairs, the default style here comes from a theme attribute
        // rather than 0.
        this(viewContext, context, attrs, R.attr.mobile_addressunknownViewStyle);
    }

    @SuppressLint("NewApi")
    public MobileTryAgainView(final ViewHost viewContext, Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.viewContext = viewContext;
        inflate(context, R.layout.mobile_tryagainview, this);

        messageLabel = NavUtils.getInterface(findViewById(R.id.mobile_tryAgainMessageText));
        tryAgainButton = NavUtils.getInterface(findViewById(R.id.mobile_tryAgainButton));
        connectingView = NavUtils.getInterface(findViewById(R.id.mobile_connectingView));
    }

    /**
     * @return viewhost of this view
     */
    @Override
    public ViewHost getViewContext() {
        return viewContext;
    }

    @Override
    public Model<TryAgainAttributes> getModel() {
        if (null == model) {
            setModel(new BaseModel<>(TryAgainAttributes.class));
        }

        return model;
    }

    @Override
    public void setModel(Model<TryAgainAttributes> tryAgainModel) {
        // A null model is stored and ends the method without rebinding the children or removing
        // the listener from an earlier model.
        this.model = tryAgainModel;
        if (null == model) {
            return;
        }

        // Added on every non-null setModel call, so setting the same model twice registers this
        // listener twice.
        model.addModelChangedListener(TryAgainAttributes.IS_WAITING, new TryAgainBinder(this));

        FilterModel<NavLabel.Attribute, NavTryAgainView.TryAgainAttributes> messageModel = new FilterModel<>(model,
                NavLabel.Attribute.class);
        messageModel.addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR,
                TryAgainAttributes.TRY_AGAIN_MESSAGE_TEXT);
        messageLabel.setModel(messageModel);

        FilterModel<NavButton.ButtonProperty, NavTryAgainView.TryAgainAttributes> buttonModel = new FilterModel<>(model,
                NavButton.ButtonProperty.class);
        // The button reads its text through TEXT_DESCRIPTOR, as the message label does, and its
        // click handler from TRY_AGAIN_BUTTON_LISTENER.
        buttonModel.addFilter(NavButton.ButtonProperty.TEXT_DESCRIPTOR,
                TryAgainAttributes.TRY_AGAIN_BUTTON_TEXT);
        buttonModel.addFilter(NavButton.ButtonProperty.CLICK_LISTENER,
                TryAgainAttributes.TRY_AGAIN_BUTTON_LISTENER);
        tryAgainButton.setModel(buttonModel);

        FilterModel<NavWaitView.WaitProperty, NavTryAgainView.TryAgainAttributes> connectingModel = new FilterModel<>(model,
                NavWaitView.WaitProperty.class);
        connectingModel.addFilter(NavWaitView.WaitProperty.TRANSPARENT_BACKGROUND,
                TryAgainAttributes.WAIT_TRANSPARENT_BACKGROUND);
        connectingModel.addFilter(NavWaitView.WaitProperty.BOTTOM_MESSAGE_TEXT_DESCRIPTOR,
                TryAgainAttributes.WAIT_MESSAGE_TEXT);
        // IS_WAITING feeds both BOTTOM_MESSAGE_VISIBILITY and SMALL_SPINNER, so one flag switches
        // the wait message and the small spinner together. The text of that message comes from
        // WAIT_MESSAGE_TEXT.
        connectingModel.addFilter(NavWaitView.WaitProperty.BOTTOM_MESSAGE_VISIBILITY,
                TryAgainAttributes.IS_WAITING);
        connectingModel.addFilter(NavWaitView.WaitProperty.SMALL_SPINNER,
                TryAgainAttributes.IS_WAITING);
        connectingView.setModel(connectingModel);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }
}
