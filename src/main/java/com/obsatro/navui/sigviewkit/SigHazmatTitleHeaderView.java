/*
 * A horizontal, focusable header row holding a title label and a switch button, bound to a parent
 * model reader. The whole row gets an accent-coloured focus background and a focus-mode tag. A
 * click on the row outside touch mode is forwarded as a click on the switch, and onTouch passes
 * touch events straight to the switch. setModelReader maps the title text, the switch's selected
 * state and its state-change listener onto the header's attributes through FilterModel. The
 * deprecated model accessors delegate to ModelViewAccessors and then throw, so they never return
 * normally.
 */
package com.obsatro.navui.sigviewkit;

import com.obsatro.navui.core.FilterModel;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavSwitchButton;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavHazmatTitleHeaderView;

import app.screen.NavUtils;
import app.model.ModelReader;
import app.navview.ModelViewAccessors;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.util.StateDrawables;
import d.a.a.j.focus.FocusMode;

@SuppressLint("ViewConstructor")
public final class SigHazmatTitleHeaderView extends LinearLayout implements NavHazmatTitleHeaderView {

    public final ViewHost viewContext;

    public final NavLabel titleLabel;

    public final NavSwitchButton switchButton;

    public SigHazmatTitleHeaderView(ViewHost viewContext, Context context, AttributeSet attrs) {
        this(viewContext, context, attrs, 0);
    }

    public SigHazmatTitleHeaderView(ViewHost viewContext, Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.viewContext = viewContext;

        // Inflating into this view must happen before the title and switch are looked up by id.
        inflate(context, R.layout.navui_sighazmattitleheaderview, this);

        setOrientation(LinearLayout.HORIZONTAL);

        this.titleLabel = NavUtils.requireInterfaceById(this, R.id.navui_hazmatHeaderViewTitle);
        this.switchButton = NavUtils.requireInterfaceById(this, R.id.navui_hazmatHeaderViewSwitchButton);

        // The switch's own view state is not saved or restored, so after a restore its selected
        // state comes only from the model binding.
        this.switchButton.getView().setSaveEnabled(false);

        // The tag marks the whole row, not the switch, as FOCUSABLE for the settings focus
        // handling.
        getView().setTag(R.id.navui_settings_focus_type_view_tag, FocusMode.FOCUSABLE);

        // The drawable is built from the accent colour attribute and used as the row background so
        // the focused row is visible.
        StateListDrawable drawable = StateDrawables.createFocusDrawable(context, R.attr.navui_colorAccent);

        getView().setBackground(drawable);

        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Outside touch mode (key or D-pad use), activating the focused row toggles the
                // switch. In touch mode the row click does nothing here.
                if (!getView().isInTouchMode()) {
                    switchButton.getView().performClick();
                }
            }
        });
    }

    @Override
    public ViewHost getViewContext() {
        return this.viewContext;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The switch handles the event, and its result tells the caller whether the event was
        // consumed.
        return this.switchButton.getView().onTouchEvent(motionEvent);
    }

    @Override
    public SigHazmatTitleHeaderView getView() {
        return this;
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public void setModelReader(ModelReader<HazmatTitleHeaderAttribute> parentModelReader) {
        // A null reader is ignored, leaving any earlier child bindings in place.
        if (parentModelReader != null) {
            this.titleLabel.setModel(FilterModel.create(parentModelReader, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR,
                    NavHazmatTitleHeaderView.HazmatTitleHeaderAttribute.TITLE));

            // Both the selected state and the state-change listener come from the parent reader,
            // so the switch shows and reports changes through the header's attributes.
            this.switchButton.setModel(FilterModel.create(parentModelReader, NavSwitchButton.Attribute.class).addFilter(NavSwitchButton.Attribute.SELECTED,
                    NavHazmatTitleHeaderView.HazmatTitleHeaderAttribute.SWITCH_BUTTON_SELECTED).addFilter
                    (NavSwitchButton.Attribute.STATE_CHANGE_LISTENER, NavHazmatTitleHeaderView.HazmatTitleHeaderAttribute.SWITCH_BUTTON_STATE_CHANGE_LISTENER));
        }
    }

    @Override
    @Deprecated
    public Model getModel() {
        ModelViewAccessors.getModel2(this);
        throw null;
    }

    @Deprecated
    public ModelReader getModelReader() {
        ModelViewAccessors.getModelReader2(this);
        throw null;
    }

    @Override
    @Deprecated
    public void setModel(Model model) {
        ModelViewAccessors.setModel2(this, model);
        throw null;
    }
}
