package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavAboutView;

import app.navui.binding.AboutTextVisibilityUpdater;
import app.navui.binding.ModelBackedComponent;
import app.model.ModelReaders;
import app.screen.NavUtils;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;

/**
 * SigAboutView displays information about this version of the application (map version etc.).
 */
public class SigAboutView extends ModelBackedComponent<NavAboutView.AboutField> implements NavAboutView
{
    public SigAboutView(ViewHost viewContext, Context context, AttributeSet attrs)
    {
        // Delegates with a default style attribute of 0, so only attrs and the layout's own
        // styling apply.
        this(viewContext, context, attrs, 0);
    }

    public SigAboutView(ViewHost viewContext, Context context, AttributeSet attrs, int defStyle)
    {
        super(viewContext, context, AboutField.class);
        // The layout is inflated into a RelativeLayout, and the bind methods later look up their
        // label ids inside it.
        inflateView(RelativeLayout.class, attrs, defStyle, 0, R.layout.navui_sigaboutview);
    }

    /**
     * Wraps the current model in a reader that exposes only this field, as the label's TEXT
     * attribute. It reads the model field at call time, so setModel assigns the model before
     * binding.
     */
    public final void bindLabelText(int id, AboutField attribute)
    {
        NavLabel control = (NavLabel) NavUtils.requireNotNull(rootView.findViewById(id));
        control.setModel(ModelReaders.createReader(model, NavLabel.Attribute.class)
                .addFilter(NavLabel.Attribute.TEXT, attribute));
    }

    /**
     * Does the same text binding, then adds a listener for this field on the model so later
     * changes reach the label. Each call adds another listener, even for the same model and field.
     */
    public final void bindLabelTextLive(int id, AboutField attribute)
    {
        bindLabelText(id, attribute);
        NavLabel control = (NavLabel) NavUtils.requireNotNull(rootView.findViewById(id));
        model.addModelChangedListener(attribute,
                new AboutTextVisibilityUpdater(this, attribute, control));
    }

    /**
     * Works like bindLabelText, except the field is mapped to TEXT_DESCRIPTOR, so the label
     * receives a descriptor rather than plain text.
     */
    public final void bindLabelDescriptor(int id, AboutField attribute)
    {
        NavLabel control = (NavLabel) NavUtils.requireNotNull(rootView.findViewById(id));
        control.setModel(ModelReaders.createReader(model, NavLabel.Attribute.class)
                .addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, attribute));
    }

    @Override
    public void setModel(Model<AboutField> newModel)
    {
        // The model is stored before the null check, so a null model clears the reference but
        // leaves the labels bound as they were.
        this.model = newModel;
        if (newModel == null) {
            return;
        }
        bindLabelDescriptor(R.id.navui_currentMapName, AboutField.CURRENT_MAP_NAME);
        bindLabelDescriptor(R.id.navui_currentMapVersion, AboutField.CURRENT_MAP_VERSION);
        bindLabelDescriptor(R.id.navui_currentBranchIdentifier, AboutField.CURRENT_BRANCH_IDENTIFIER);
        bindLabelDescriptor(R.id.navui_currentChangeIdentifier, AboutField.CURRENT_COMMIT);
        bindLabelDescriptor(R.id.navui_currentVersion, AboutField.CURRENT_VERSION);
        bindLabelDescriptor(R.id.navui_currentWelneNixVersion, AboutField.CURRENT_WELNENIX_VERSION);
        bindLabelDescriptor(R.id.navui_currentNavClVersion, AboutField.CURRENT_NAVCL_VERSION);
        bindLabelDescriptor(R.id.navui_currentMichiVersion, AboutField.CURRENT_MICHI_VERSION);
        bindLabelDescriptor(R.id.navui_currentScreenDensity, AboutField.CURRENT_SCREEN_DENSITY);
        bindLabelDescriptor(R.id.navui_currentScreenResolution, AboutField.CURRENT_SCREEN_RESOLUTION);
        bindLabelDescriptor(R.id.navui_currentBuildDate, AboutField.CURRENT_BUILD_DATE);
        // These last two fields use the live binding, so changes to them after setModel reach
        // their labels through the registered listener.
        bindLabelTextLive(R.id.navui_currentMapCopyright, AboutField.CURRENT_MAP_COPYRIGHT);
        bindLabelTextLive(R.id.navui_currentMapPublishingNumber, AboutField.CURRENT_MAP_PUBLISHING_NUMBER);
    }

    /**
     * Returns whether the layout direction of this view is right-to-left.
     * @return {@code true} indicates that the layout direction of this view is right-to-left,
     *         {@code false} that it is a left-to-right layout.
     */
    @Override
    public boolean isVisible()
    {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

}
