/*
 * Shows a title label above an action menu and a button for ending edit mode, all fed from one
 * SubMenuKey model. setModel hands each child a filtered view of that model that maps the sub
 * menu's keys onto the child's own, so TITLE, the menu keys and the editing-done text and listener
 * reach their children directly. A listener on EDIT_MODE shows the done button only while the mode
 * reports editing, and focus handling is passed to the action menu, with the done button added to
 * the focus set only while shown.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigLinearLayout;
import com.obsatro.navui.viewkit.NavActionMenuView;
import com.obsatro.navui.viewkit.NavSubMenuView;

import java.util.Set;

import app.focus.Focusable;
import app.focus.FocusableViewSet;
import app.navui.binding.ModelBackedComponent;
import app.navview.CompletionCallback;
import app.navview.ViewHost;

/**
 * A titled sub menu: an action menu under a title label, with an editing-done button that shows
 * while the menu is being edited.
 */
public class SigSubMenuView extends ModelBackedComponent<NavSubMenuView.SubMenuKey> implements NavSubMenuView {
    public final NavLabel titleLabel;
    public final NavActionMenuView actionMenu;
    public final NavButton editingDoneButton;

    /**
     * Reads the model field, the one it is registered on; a null EDIT_MODE counts as not editing,
     * and GONE takes the button out of the layout rather than leaving a gap.
     */
    public final Model.Listener editModeListener = new Model.Listener() {
        @Override
        public void onChanged() {
            Object mode = model.getEnum(SubMenuKey.EDIT_MODE);
            boolean editing = mode != null && ((NavActionMenuView.MenuEditMode) mode).isEditing();
            editingDoneButton.getView().setVisibility(editing ? View.VISIBLE : View.GONE);
        }
    };

    public SigSubMenuView(final ViewHost viewHost, final Context context, final AttributeSet attrs) {
        this(viewHost, context, attrs, 0);
    }

    public SigSubMenuView(final ViewHost viewHost, final Context context, final AttributeSet attrs, final int defStyle) {
        super(viewHost, context, SubMenuKey.class);
        inflateView(SigLinearLayout.class, attrs, defStyle, R.attr.navui_subMenuStyle, R.layout.navui_sigsubmenuview);
        titleLabel = (NavLabel) findViewTyped(R.id.navui_subMenuTitle);
        actionMenu = (NavActionMenuView) findViewTyped(R.id.navui_subMenuActionMenu);
        editingDoneButton = (NavButton) findViewTyped(R.id.navui_subMenuEditingDoneButton);
        // Hidden from the start, since no model yet says the menu is editing.
        editingDoneButton.getView().setVisibility(View.GONE);
    }

    @Override
    public NavActionMenuView getActionMenuView() {
        return actionMenu;
    }

    @Override
    public void setModel(final Model<SubMenuKey> model) {
        // Removes the listener from the previous model so its EDIT_MODE no longer drives this
        // button.
        if (this.model != null) {
            this.model.removeModelChangedListener(SubMenuKey.EDIT_MODE, editModeListener);
        }
        this.model = model;
        if (model == null) {
            return;
        }
        titleLabel.setModel(FilterModel.create(model, NavLabel.Attribute.class)
                .addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, SubMenuKey.TITLE));
        // EDIT_MODE goes to the action menu as well as to the listener below, so the menu and the
        // done button follow the same value.
        actionMenu.setModel(FilterModel.create(model, NavActionMenuView.MenuField.class)
                .addFilter(NavActionMenuView.MenuField.MENU_LISTENER, SubMenuKey.MENU_LISTENER)
                .addFilter(NavActionMenuView.MenuField.PAGING_BUTTONS, SubMenuKey.PAGING_BUTTONS)
                .addFilter(NavActionMenuView.MenuField.FOCUS_MODE, SubMenuKey.FOCUS_MODE)
                .addFilter(NavActionMenuView.MenuField.EDIT_MODE, SubMenuKey.EDIT_MODE));
        editingDoneButton.setModel(FilterModel.create(model, NavButton.ButtonProperty.class)
                .addFilter(NavButton.ButtonProperty.TEXT_DESCRIPTOR, SubMenuKey.EDITING_DONE_TEXT)
                .addFilter(NavButton.ButtonProperty.CLICK_LISTENER, SubMenuKey.EDITING_DONE_LISTENER));
        model.addModelChangedListener(SubMenuKey.EDIT_MODE, editModeListener);
    }

    @Override
    public void onFocusChanged2(final CompletionCallback callback) {
        // Focus changes go straight to the action menu; the title and the done button are not
        // told.
        actionMenu.onFocusChanged2(callback);
    }

    @Override
    public void onFocusLost(final CompletionCallback callback) {
        actionMenu.onFocusLost(callback);
    }

    @Override
    public boolean isFocused() {
        return actionMenu.isFocused();
    }

    @Override
    public Set<Focusable> getFocusableViews() {
        FocusableViewSet views = new FocusableViewSet(actionMenu.getFocusableViews());
        // Checked at call time, so the result follows the edit mode when focus is gathered and a
        // hidden button cannot be reached.
        if (editingDoneButton.getView().getVisibility() == View.VISIBLE) {
            views.addView(editingDoneButton.getView());
        }
        return views;
    }

    @Override
    public boolean isVisible() {
        return getView().getVisibility() == View.VISIBLE;
    }
}
