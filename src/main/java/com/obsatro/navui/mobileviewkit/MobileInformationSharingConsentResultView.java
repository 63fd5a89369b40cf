/*
 * Inflates a consent-result layout and binds its title label, message label and two buttons to one
 * shared model. Each child gets its own FilterModel over that model, which maps the child's own
 * attribute names (label TEXT, button CLICK_LISTENER and TEXT) to this view's attributes. Title
 * and message visibility are driven by two listeners registered on the visibility attributes.
 * getModel creates a BaseModel on first use when none is set, and that call runs setModel, so the
 * children are wired either way.
 */
package com.obsatro.navui.mobileviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavInformationSharingConsentResultView;

import app.screen.NavUtils;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.navview.Visibility2;

/**
 * Mobile view showing the result of the information sharing consent with a title, a message and two buttons.
 */
public class MobileInformationSharingConsentResultView extends RelativeLayout implements NavInformationSharingConsentResultView {
    /**
     * Child controls looked up in the inflated layout; being final, they are assigned exactly
     * once, in the four-argument constructor, before any model can be set.
     */
    public final NavLabel titleLabel;
    public final NavLabel messageLabel;
    public final NavButton dontSendButton;
    public final NavButton backButton;
    public Model<Attribute> model;
    public ViewHost viewContext = null;

    /**
     * Created once per view and registered on every non-null model passed to setModel, so both
     * listeners always read the current model field.
     */
    public final Model.Listener titleVisibilityListener = new TitleVisibilityListener();
    public final Model.Listener messageVisibilityListener = new MessageVisibilityListener();

    /**
     * Delegates with a default style of 0.
     */
    public MobileInformationSharingConsentResultView(final ViewHost context, final Context aContext, final AttributeSet aAttrSet) {
        this(context, aContext, aAttrSet, 0);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public Model<Attribute> getModel() {
        // Lazy creation goes through setModel, so a fresh view also gets its filter models and
        // visibility listeners here.
        if (model == null) {
            setModel(new BaseModel<Attribute>(Attribute.class));
        }
        return model;
    }

    @Override
    public void setModel(final Model<Attribute> newModel) {
        model = newModel;

        // With a null model only the field is cleared; the children keep whatever models they had
        // and no listeners are added.
        if (model == null) {
            return;
        }
        // The title label's TEXT is mapped to TITLE, not TITLE_TEXT, so setting TITLE on this
        // view's model is what changes the shown title.
        final FilterModel<NavLabel.Attribute, Attribute> filterModelLabel = new FilterModel<NavLabel.Attribute, Attribute>(model, NavLabel.Attribute.class);
        filterModelLabel.addFilter(NavLabel.Attribute.TEXT, Attribute.TITLE);
        titleLabel.setModel(filterModelLabel);

        final FilterModel<NavLabel.Attribute, Attribute> filterModelMessage = new FilterModel<NavLabel.Attribute, Attribute>(model, NavLabel.Attribute.class);
        filterModelMessage.addFilter(NavLabel.Attribute.TEXT, Attribute.MESSAGE_TEXT);
        messageLabel.setModel(filterModelMessage);

        // Each button maps both its click listener and its text, so one attribute pair per button
        // controls behaviour and caption.
        final FilterModel<NavButton.ButtonProperty, Attribute> filterModelDontSend = new FilterModel<NavButton.ButtonProperty, Attribute>(model, NavButton.ButtonProperty.class);
        filterModelDontSend.addFilter(NavButton.ButtonProperty.CLICK_LISTENER, Attribute.DONTSEND_BUTTON_LISTENER);
        filterModelDontSend.addFilter(NavButton.ButtonProperty.TEXT, Attribute.DONTSEND_BUTTON_TEXT);
        dontSendButton.setModel(filterModelDontSend);

        final FilterModel<NavButton.ButtonProperty, Attribute> filterModelBack = new FilterModel<NavButton.ButtonProperty, Attribute>(model, NavButton.ButtonProperty.class);
        filterModelBack.addFilter(NavButton.ButtonProperty.CLICK_LISTENER, Attribute.BACK_BUTTON_LISTENER);
        filterModelBack.addFilter(NavButton.ButtonProperty.TEXT, Attribute.BACK_BUTTON_TEXT);
        backButton.setModel(filterModelBack);

        // Visibility is not copied from the model here; the labels change only through these
        // listeners when the attributes are set.
        model.addModelChangedListener(Attribute.TITLE_TEXT_VISIBILITY, titleVisibilityListener);
        model.addModelChangedListener(Attribute.MESSAGE_TEXT_VISIBILITY, messageVisibilityListener);
    }

    @Override
    public ViewHost getViewContext() {
        return viewContext;
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    public MobileInformationSharingConsentResultView(final ViewHost viewContext, final Context aContext, final AttributeSet aAttrSet, final int defStyle) {
        super(aContext, aAttrSet, defStyle);

        this.viewContext = viewContext;

        // Passing this as the root attaches the layout to this view, so the id lookups below
        // search the inflated children.
        final View view = inflate(aContext, R.layout.mobile_informationsharingconsentresult, this);
        titleLabel = NavUtils.findInterface(view, R.id.mobile_informationSharingConsentResultTitle);
        messageLabel = NavUtils.findInterface(view, R.id.mobile_informationSharingConsentResultMessage);
        dontSendButton = NavUtils.findInterface(view, R.id.mobile_informationSharingConsentResultDontSendButton);
        backButton = NavUtils.findInterface(view, R.id.mobile_informationSharingConsentResultBackButton);
    }

    public class TitleVisibilityListener implements Model.Listener {
        @Override
        public void onChanged() {
            // Only GONE and VISIBLE are handled; any other value leaves the title's current
            // visibility as it is.
            final Visibility2 visibility = (Visibility2) model.getEnum(Attribute.TITLE_TEXT_VISIBILITY);

            switch (visibility) {
            case GONE:
                titleLabel.getView().setVisibility(View.GONE);
                break;
            case VISIBLE:
                titleLabel.getView().setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    public class MessageVisibilityListener implements Model.Listener {
        @Override
        public void onChanged() {
            // Same mapping as for the title, applied to the message label.
            final Visibility2 visibility = (Visibility2) model.getEnum(Attribute.MESSAGE_TEXT_VISIBILITY);

            switch (visibility) {
            case GONE:
                messageLabel.getView().setVisibility(View.GONE);
                break;
            case VISIBLE:
                messageLabel.getView().setVisibility(View.VISIBLE);
                break;
            }
        }
    }
}
