/*
 * Shows one road shield with a direction label, driven by a PrilaRiaViewKey model. The constructor
 * inflates the layout and finds the shield label and the direction label. setModel fills in
 * default visibility and enabled values, then attaches a binder for each of four keys: shield,
 * visibility, direction text color and maximum shield height. SigMohawkRoadSectionView in this
 * document creates these views, writes their model keys and asks them for the label's size
 * calculator.
 */
package com.obsatro.navui.sigviewkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavPrilaRiaLabel;
import com.obsatro.navui.controlport.NavPrilaRiaLabel.SizeCalculator;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavMohawkPrilaRiaView;
import com.obsatro.navui.viewkit.NavMohawkPrilaRiaView.PrilaRiaViewKey;

import app.navui.binding.ModelBackedComponent;
import app.navui.binding.MohawkPrilaRiaBinder;
import app.navui.binding.MohawkShieldHeightBinder;
import app.navui.binding.PrilaRiaColorUpdater;
import app.navui.binding.PrilaRiaVisibilityBinder;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.navview.Visibility2;

@SuppressLint({"ViewConstructor"})
public class SigMohawkPrilaRiaView extends ModelBackedComponent<PrilaRiaViewKey> implements NavMohawkPrilaRiaView {
    public static final int UNSET_VALUE = 0;
    public final NavLabel directionLabel;
    public final NavPrilaRiaLabel prilaRiaLabel;

    public SigMohawkPrilaRiaView(ViewHost viewHost, Context context, AttributeSet attributeSet) {
        this(viewHost, context, attributeSet, 0);
    }

    @Override
    public void setModel(Model<PrilaRiaViewKey> model) {
        // Defaults are written only for keys that have no value yet, so a VISIBILITY or ENABLED
        // value already in the model is kept. Listeners are then added per key, so later writes to
        // those four keys reach their binders.
        this.model = model;
        if (this.model != null) {
            if (this.model.getEnum(PrilaRiaViewKey.VISIBILITY) == null) {
                this.model.putEnum(PrilaRiaViewKey.VISIBILITY, Visibility2.VISIBLE);
            }
            if (this.model.getBoolean(PrilaRiaViewKey.ENABLED) == null) {
                this.model.putBoolean(PrilaRiaViewKey.ENABLED, true);
            }
            this.model.addModelChangedListener(PrilaRiaViewKey.ROAD_SHIELD, new MohawkPrilaRiaBinder(this));
            this.model.addModelChangedListener(PrilaRiaViewKey.VISIBILITY, new PrilaRiaVisibilityBinder(this));
            this.model.addModelChangedListener(PrilaRiaViewKey.DIRECTION_TEXT_COLOR, new PrilaRiaColorUpdater(this));
            this.model.addModelChangedListener(PrilaRiaViewKey.MAX_AVAILABLE_ROAD_SHIELD_HEIGHT, new MohawkShieldHeightBinder(this));
        }
    }

    // Inflates the layout under a ConstraintLayout root and then looks up the two labels by id;
    // both lookups need the inflated tree, so they must follow inflateView.
    public SigMohawkPrilaRiaView(ViewHost viewHost, Context context, AttributeSet attributeSet, int defStyle) {
        super(viewHost, context, PrilaRiaViewKey.class);
        inflateView(ConstraintLayout.class, attributeSet, defStyle, 0, R.layout.navui_sigmohawkroadshieldview);
        this.prilaRiaLabel = (NavPrilaRiaLabel) findViewTyped(R.id.navui_prilaRiaLabel);
        this.directionLabel = (NavLabel) findViewTyped(R.id.navui_prilaRiaDirection);
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public SizeCalculator getPrilaRiaLabelSizeCalculator() {
        return this.prilaRiaLabel.getSizeCalculator();
    }
}
