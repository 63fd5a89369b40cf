package com.obsatro.navui.mobileviewkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigVerticalScrollView;
import com.obsatro.navui.viewkit.NavButtonBarView;
import com.obsatro.navui.viewkit.NavLegalNoticeView;

import app.support.Log2;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.screen.NavUtils;

/**
 * Mobile legal notice view.
 */
public class MobileLegalNoticeView extends LinearLayout implements NavLegalNoticeView {

    /** Reference to the title label. Used to filter the title text. */
    public NavLabel titleLabel;

    /** Reference to the description label. Used to filter the description text. */
    public NavLabel messageLabel;

    /** Reference to the dialog button bar. */
    public NavButtonBarView buttonBar;

    /** The filtered model for the button bar. */
    public FilterModel<NavButtonBarView.ButtonBarProperty, Attribute> directiveFilterModel;

    /** Optional model for the view. */
    public Model<Attribute> model;

    /**
     * Scroll view around the message; set in initView.
     */
    public SigVerticalScrollView scrollView = null;

    /** The context of this view. */
    public ViewHost viewContext;

    /**
     * Creates a new instance of <code>MobileLegalNoticeView</code>.
     * @param context The context of this view, never null.
     * @param attrs
     */
    public MobileLegalNoticeView(final ViewHost viewcontext, final Context context, final AttributeSet attrs) {
        // Delegates with style 0, so only the XML attributes and theme apply.
        this(viewcontext, context, attrs, 0);
    }

    @SuppressLint("NewApi")
    public MobileLegalNoticeView(final ViewHost viewcontext, final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        // Views are looked up during construction, so every field is non-null once the constructor
        // returns.
        initView(viewcontext, context);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public Model<Attribute> getModel() {
        if (model == null) {
            setModel(new BaseModel<Attribute>(Attribute.class));
        }
        return model;
    }

    @Override
    public ViewHost getViewContext() {
        return viewContext;
    }

    /**
     * Inflate the XML and get handles to all UI controls.
     * @param context never <code>null</code>.
     */
    public void initView(final ViewHost viewcontext, final Context context) {
        viewContext = viewcontext;
        final View root = LinearLayout.inflate(context, R.layout.mobile_legalnoticeview, this);

        titleLabel = NavUtils.getInterface(root.findViewById(R.id.mobile_legalNoticeTitle));
        messageLabel = NavUtils.getInterface(root.findViewById(R.id.mobile_legal_notice_message));
        buttonBar = NavUtils.getInterface(root.findViewById(R.id.mobile_legal_notice_buttonbar));
        scrollView = NavUtils.getInterface(root.findViewById(R.id.mobile_legal_notice_scrollbar));

        ((TextView) messageLabel.getView()).setMovementMethod(LinkMovementMethod.getInstance());

        /* Sets the fading edge strength to the maximum */
        scrollView.setFadingEdgeStrength(1);

        /* Enable smooth scrolling */
        scrollView.setSmoothScrollingEnabled(true);

        /* Set the fading edge length */
        scrollView.setFadingEdgeLength(100);

        /* Draw the scroll bar over the content */
        scrollView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    }

    @Override
    public void setModel(final Model<Attribute> newModel) {
        model = newModel;
        // With a null model the button bar keeps its old filter, and getBottomBarFilterModel still
        // returns it.
        if (model == null) {
            return;
        }

        final FilterModel<NavLabel.Attribute, Attribute> titleFilterModel = new FilterModel<NavLabel.Attribute, Attribute>(model, NavLabel.Attribute.class);
        titleFilterModel.addFilter(NavLabel.Attribute.TEXT, Attribute.TITLE);

        // Gives the title filter to the title label and makes the filter for the message.
        final FilterModel<NavLabel.Attribute, Attribute> messageFilterModel = Log2.setModelAndFilter(titleLabel, titleFilterModel, model, NavLabel.Attribute.class);
        messageFilterModel.addFilter(NavLabel.Attribute.TEXT, Attribute.MESSAGE);

        // Gives the message filter to the message label and makes the button bar filter, which is
        // kept for getBottomBarFilterModel.
        directiveFilterModel = Log2.setModelAndFilter(messageLabel, messageFilterModel, model, NavButtonBarView.ButtonBarProperty.class);
        directiveFilterModel.addFilter(NavButtonBarView.ButtonBarProperty.FILTERED_DIRECTIVE_LIST, Attribute.FILTERED_DIRECTIVE_LIST);
        directiveFilterModel.addFilter(NavButtonBarView.ButtonBarProperty.CLICK_LISTENER, Attribute.DIRECTIVE_CLICK_LISTENER);
        buttonBar.setModel(directiveFilterModel);
    }

    @Override
    public boolean isVisible() {
        // Returns the right-to-left layout direction of this view, not whether it is shown.
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public Model<NavButtonBarView.ButtonBarProperty> getBottomBarFilterModel() {
        // Null until setModel or getModel has bound a non-null model.
        return directiveFilterModel;
    }

}
