/*
 * Builds a text input screen from the navui_sigtextinputview layout on a relative layout root,
 * adding a done button, a keyboard button and a second input field to the base text input view.
 * The 4-argument constructor inflates the layout, and the overridden inflateView looks up the
 * three extra controls right after the base inflation, so they exist before setModel is called.
 * setModel then gives both buttons click callbacks that receive this view and sets the done
 * button's text from the theme. Focus navigation offers the inherited input field and both
 * buttons, with the input field as the default.
 */
package com.obsatro.navui.sigviewkit;

import java.util.List;
import app.focus.FocusableViewList;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigRelativeLayout;
import com.obsatro.navui.viewkit.NavTextInputView;

import app.focus.Focusable;
import app.focus.FocusableViewSet;
import app.screen.NavUtils;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.navui.binding.AbstractTextInputView;
import app.navui.binding.TextInputClickListener;
import app.navui.binding.TextInputClickListener2;

import java.util.Set;

public class SigTextInputView extends AbstractTextInputView<NavTextInputView.TextInputProperty> implements NavTextInputView, AbstractTextInputView.TextInputKeys {
    public NavButton doneButton;
    public NavButton keyboardButton;
    public NavInputField inputField2;

    /**
     * Delegates with theme 0, leaving styling to the default style attribute and the attrs.
     */
    public SigTextInputView(ViewHost viewContext, Context context, AttributeSet attrs) {
        this(viewContext, context, attrs, 0);
    }

    @Override
    public void inflateView(Class<? extends ViewGroup> renderClass, AttributeSet attrs, int theme, int defaultStyle, int layoutId) {
        // The base inflation runs first because the findViewTyped lookups below need the inflated
        // hierarchy; an id that resolves to another view type makes the cast throw
        // ClassCastException.
        super.inflateView(renderClass, attrs, theme, defaultStyle, layoutId);
        this.doneButton = (NavButton) findViewTyped(R.id.navui_textInputDoneButton);
        this.keyboardButton = (NavButton) findViewTyped(R.id.navui_textInputKeyboardButton);
        this.inputField2 = (NavInputField) findViewTyped(R.id.navui_textInputInputField);
    }

    @Override
    public Set<Focusable> getFocusableViews() {
        // Null controls are skipped, so a layout missing one of these ids still yields a set with
        // the remaining views.
        FocusableViewSet focusableViewSet = new FocusableViewSet();
        if (this.inputField != null) {
            focusableViewSet.addView(this.inputField.getView());
        }
        if (this.doneButton != null) {
            focusableViewSet.addView(this.doneButton.getView());
        }
        if (this.keyboardButton != null) {
            focusableViewSet.addView(this.keyboardButton.getView());
        }
        return focusableViewSet;
    }

    @Override
    public boolean isVisible() {
        // Returns the layout direction check from LayoutDirectionHelper for this view.
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public void setModel(Model<TextInputProperty> model) {
        // The base binding runs first; the lines below use keyboardButton and doneButton without
        // null checks, so both ids must be present in the layout before a model is set.
        super.setModel(model);
        this.keyboardButton.getModel().addModelCallback(NavButton.ButtonProperty.CLICK_LISTENER, new TextInputClickListener(this));
        this.doneButton.getModel().addModelCallback(NavButton.ButtonProperty.CLICK_LISTENER, new TextInputClickListener2(this));
        // The done label comes from the navui_text_input_done_button theme attribute, with an
        // empty string passed as the default.
        this.doneButton.getModel().putString(NavButton.ButtonProperty.TEXT, NavUtils.getAttrStringOrDefault(this.context, R.attr.navui_text_input_done_button, ""));
    }

    public SigTextInputView(ViewHost viewContext, Context context, AttributeSet attrs, int theme) {
        super(viewContext, context, TextInputProperty.class);
        inflateView(SigRelativeLayout.class, attrs, theme, R.attr.navui_textInputViewStyle, R.layout.navui_sigtextinputview);
        // -1 is View.NO_ID, so the root gets the fixed navui_sigtextinputview id only when neither
        // the layout nor the attrs gave it one.
        if (rootView.getId() == -1) {
            rootView.setId(R.id.navui_sigtextinputview);
        }
    }

    @Override
    public List<Focusable> getDefaultViews() {
        // Only the inherited input field is a default focus target; when it is null the list comes
        // back empty.
        FocusableViewList views = new FocusableViewList();
        if (this.inputField != null) {
            views.addView(this.inputField.getView());
        }
        return views;
    }
}
