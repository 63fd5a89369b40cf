/*
 * Map-based instruction preview that inflates its layout, finds an embedded map context popup, and
 * passes that popup the part of its own model meant for it. Each time a model is set, setModel
 * points the popup at it through a filter model. After a size change, layoutView pads the popup by
 * the safe area insets, and the focus methods merge the popup's focusable views into this view's
 * own. The popup is looked up once in the constructor, so the other methods assume the inflated
 * layout contains navui_mapCtxPopup.
 */
package com.obsatro.navui.sigviewkit;

import java.util.List;
import app.focus.FocusableViewList;
import android.content.Context;
import android.util.AttributeSet;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigFrameLayout;
import com.obsatro.navui.viewkit.NavInstructionPreviewView;
import com.obsatro.navui.viewkit.NavMapContextPopupView;

import app.focus.Focusable;
import app.navview.ViewHost;
import app.navui.binding.AbstractMapView;

import java.util.Set;

/**
 * Instruction preview view that hosts a map context popup.
 */
public class SigInstructionPreviewView extends AbstractMapView<NavInstructionPreviewView.Attribute> implements NavInstructionPreviewView, AbstractMapView.BannerKeys, AbstractMapView.TitleKeys, AbstractMapView.ZoomKeys, AbstractMapView.MapScaleKeys, AbstractMapView.NightModeKeys
{
    /**
     * The popup is found in the inflated layout and gets no model from this view until setModel is
     * called with a non-null model.
     */
    public final NavMapContextPopupView popupView;

    public SigInstructionPreviewView(ViewHost viewHost, Context context, AttributeSet attrs)
    {
        this(viewHost, context, attrs, 0);
    }
    
    public SigInstructionPreviewView(ViewHost viewHost, Context context, AttributeSet attrs, int defStyle)
    {
        super(viewHost, context, Attribute.class);

        // Inflation must come before the lookup below, because the popup is searched for in the
        // inflated tree.
        inflateView(SigFrameLayout.class, attrs, defStyle, 0, R.layout.navui_siginstructionpreviewview);
        popupView = (NavMapContextPopupView) findViewTyped(R.id.navui_mapCtxPopup);
    }

    @Override
    public NavInstructionPreviewView.Attribute getMapMoveKey()
    {
        return Attribute.ZOOM_BUTTONS_VISIBLE;
    }

    @Override
    public Set<Focusable> getFocusableViews()
    {
        // Starts from the base view's focusables and adds the popup's, so callers get both in one
        // set.
        Set<Focusable> focusables = super.getFocusableViews();
        focusables.addAll(popupView.getFocusableViews());
        return focusables;
    }

    @Override
    public void layoutView(boolean changed, int left, int top, int right, int bottom)
    {
        super.layoutView(changed, left, top, right, bottom);
        // Padding is recomputed only when the bounds changed. Example: a root at 0, 0, 1080, 1920
        // with a safe area at 24, 60, 1040, 1880 gives popup padding of 24, 60, 40, 40.
        if (changed)
        {
            // Inset the popup by the safe area's margins within the view
            popupView.setPopupPadding(safeRectView.getLeft() - rootView.getLeft(),
                                 safeRectView.getTop() - rootView.getTop(),
                               rootView.getRight() - safeRectView.getRight(),
                            rootView.getBottom() - safeRectView.getBottom());
        }
    }
    
    @Override
    public void setModel(Model model)
    {
        // The previous model's change listeners are removed before it is replaced.
        if (this.model != null)
        {
            this.model.removeModelChangedListeners();
        }
        this.model = model;
        // The same model also becomes this view's reader, so this view's own attributes are read
        // from it.
        setModelReader(model);
        // With a null model the popup is not given a new model.
        if (this.model != null)
        {
            // Each popup key is answered by the matching MAP_CONTEXT_POPUP_ attribute of this
            // view's model, eleven pairs in all. A new popup key needs a pair here to be mapped by
            // this filter.
            popupView.setModel(FilterModel.create(this.model, NavMapContextPopupView.MapContextPopupKey.class)
                                          .addFilter(NavMapContextPopupView.MapContextPopupKey.ACTIVE,
                                                     NavInstructionPreviewView.Attribute.MAP_CONTEXT_POPUP_ACTIVE)
                                          .addFilter(NavMapContextPopupView.MapContextPopupKey.SIZE_UPDATE_LISTENER,
                                                     NavInstructionPreviewView.Attribute.MAP_CONTEXT_POPUP_SIZE_UPDATE_LISTENER)
                                          .addFilter(NavMapContextPopupView.MapContextPopupKey.CLICK_LISTENER,
                                                     NavInstructionPreviewView.Attribute.MAP_CONTEXT_POPUP_CLICK_LISTENER)
                                          .addFilter(NavMapContextPopupView.MapContextPopupKey.FOCUS_POINT,
                                                     NavInstructionPreviewView.Attribute.MAP_CONTEXT_POPUP_FOCUS_POINT)
                                          .addFilter(NavMapContextPopupView.MapContextPopupKey.LABEL_TEXT,
                                                     NavInstructionPreviewView.Attribute.MAP_CONTEXT_POPUP_LABEL_TEXT)
                                          .addFilter(NavMapContextPopupView.MapContextPopupKey.SUB_LABEL_TYPE,
                                                     NavInstructionPreviewView.Attribute.MAP_CONTEXT_POPUP_SUB_LABEL_TYPE)
                                          .addFilter(NavMapContextPopupView.MapContextPopupKey.SUB_LABEL_TEXT,
                                                     NavInstructionPreviewView.Attribute.MAP_CONTEXT_POPUP_SUB_LABEL_TEXT)
                                          .addFilter(NavMapContextPopupView.MapContextPopupKey.ACTION_BUTTONS,
                                                     NavInstructionPreviewView.Attribute.MAP_CONTEXT_POPUP_ACTION_BUTTONS)
                                          .addFilter(NavMapContextPopupView.MapContextPopupKey.CONTEXT_MENU_LIST_ADAPTER,
                                                     NavInstructionPreviewView.Attribute.MAP_CONTEXT_POPUP_CONTEXT_MENU_LIST_ADAPTER)
                                          .addFilter(NavMapContextPopupView.MapContextPopupKey.CONTEXT_MENU_OPEN,
                                                     NavInstructionPreviewView.Attribute.MAP_CONTEXT_POPUP_CONTEXT_MENU_OPEN)
                                          .addFilter(NavMapContextPopupView.MapContextPopupKey.IMAGE_TYPE,
                                                     NavInstructionPreviewView.Attribute.MAP_CONTEXT_POPUP_IMAGE_TYPE));
        }
    }

    @Override
    public List<Focusable> getDefaultViews() {
        // Only the popup's default views are returned; none come from this view itself.
        FocusableViewList views = new FocusableViewList();
        views.addAll(this.popupView.getDefaultViews());
        return views;
    }
}
