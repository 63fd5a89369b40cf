package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavCustomPanelView;

import app.navui.binding.ModelBackedComponent;
import app.navui.binding.StyleAttrIds;
import app.navview.LayoutDirectionHelper;
import app.navview.NavigationListener;
import app.navview.ViewHost;
import app.screen.NavUtils;

/**
 * A component which contains a custom panel.
 */
public class SigCustomPanelView extends ModelBackedComponent<NavCustomPanelView.CustomPanelAttribute> implements NavCustomPanelView
{

    /** The target view id of the defined panel */
    public final String targetViewId;

    /**
     * Constructor.
     * @param context The Context the view is running in, through which it can access the current theme, resources, etc.
     * @param attrs The attributes of the XML tag that is inflating the view.
     */
    public SigCustomPanelView(final ViewHost viewHost, final Context context, final AttributeSet attrs)
    {
        // Delegates with a defStyle of 0, so only the theme attribute navui_customPanelViewStyle
        // supplies a default style.
        this(viewHost, context, attrs, 0);
    }

    /**
     * Constructor.
     * @param context The Context the view is running in, through which it can access the current theme, resources, etc.
     * @param attrs The attributes of the XML tag that is inflating the view.
     * @param defStyle The default style to apply to this view. If 0, no style will be applied (beyond what is included
     *            in the theme). This may either be an attribute resource, whose value will be retrieved from the
     *            current theme, or an explicit style resource.
     */
    public SigCustomPanelView(final ViewHost viewHost, final Context context, final AttributeSet attrs,
            final int defStyle)
    {
        super(viewHost, context, CustomPanelAttribute.class);
        inflateView(LinearLayout.class, attrs, defStyle, R.attr.navui_customPanelViewStyle, 0);
        ((LinearLayout) rootView).setOrientation(LinearLayout.HORIZONTAL);
        /* Get target id which should be rendered inside component */
        TypedArray a = context.obtainStyledAttributes(attrs, StyleAttrIds.customPanelView);
        // Index 2 of StyleAttrIds.customPanelView; it is null when the attribute is absent, and
        // findView is then asked for a null id.
        targetViewId = a.getString(2);
        a.recycle();
    }

    @Override
    public boolean isVisible()
    {
        // Visibility here only reports whether the layout direction is right-to-left; it says
        // nothing about whether a panel is attached.
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public void hidePanel()
    {
        // The target is looked up each time rather than cached, so a view replaced after
        // construction is still found.
        View targetView = viewContext.findViewByTag(targetViewId);
        if (targetView != null)
        {
            // Only removes the target when it is a direct child of rootView; otherwise the call
            // has no effect.
            rootView.removeView(targetView);
        }
    }

    @Override
    public void showPanel()
    {
        NavigationListener navLis = getChildPanel();
        if (navLis != null)
        {
            navLis.onBack();
        }
    }

    /**
     * Returns a {@link NavigationListener}.
     * 
     * @return The first child as a {@link NavigationListener}, or null if there is none.
     */
    public final NavigationListener getChildPanel()
    {

        // Only the first child is considered, which is the single view refreshPanel leaves in
        // rootView.
        if (rootView.getChildCount() > 0
                && NavUtils.getInterface(rootView.getChildAt(0)) instanceof NavigationListener)
        {
            return (NavigationListener) NavUtils.getInterface(rootView.getChildAt(0));

        }
        return null;

    }

    @Override
    public void expandPanel()
    {
        NavigationListener navLis = getChildPanel();
        if (navLis != null)
        {
            navLis.onForward();
        }
    }

    @Override
    public void collapsePanel()
    {
        NavigationListener navLis = getChildPanel();
        if (navLis != null)
        {
            navLis.onClose();
        }
    }

    @Override
    public void setModel(final Model<CustomPanelAttribute> componentModel)
    {
        this.model = componentModel;

    }

    @Override
    public void resetPanel()
    {
        NavigationListener navLis = getChildPanel();
        if (navLis != null)
        {
            navLis.onRefresh();
        }
    }

    @Override
    public void refreshPanel()
    {
        View targetView = viewContext.findViewByTag(targetViewId);
        if (targetView != null)
        {
            // Detach the target view from its current parent before adding it here
            ViewParent parent = targetView.getParent();
            // A view that still has a parent cannot be added to rootView; addView would throw, so
            // it is detached first.
            if (parent instanceof ViewGroup)
            {
                ((ViewGroup) parent).removeView(targetView);
            }
            // Clears earlier content so the target ends up as child 0, where getChildPanel expects
            // it.
            rootView.removeAllViews();
            rootView.addView(targetView);
        }

    }
}
