/*
 * Displays a spinner with a numeric progress value and a postfix label, driven by a model keyed by
 * SpinnerProgressKey. setModel registers progressListener on PROGRESS_VALUE and POSTFIX and
 * displayTextListener on DISPLAY_TEXT_PROGRESS; these push text and visibility into the child
 * labels. onMeasure reports every measure pass to callbacks stored under MEASURE_CALLBACK.
 * Instance state is saved as a Bundle holding the superclass state under the class name plus the
 * model attributes, and restored in the same shape.
 */
package com.obsatro.navui.mobileviewkit;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavAnimatedSpinner;
import com.obsatro.navui.viewkit.NavSpinnerProgressBar;

import app.text.ViewClickListener;
import app.navui.binding.ViewHelpers;
import app.navview.ViewHost;
import app.navview.LayoutDirectionHelper;

public class MobileSpinnerProgressBar extends RelativeLayout implements NavSpinnerProgressBar
{

    /**
     * The model.
     */
    public Model<SpinnerProgressKey> model;

    /**
     * The view context.
     */
    public ViewHost viewContext;

    /**
     * The spinner.
     */
    public NavAnimatedSpinner spinner;

    /**
     * The label for the progress value.
     */
    public NavLabel valueLabel;

    /**
     * The label for the progress postfix.
     */
    public NavLabel postfixLabel;

    /**
     * The default.
     */
    public static final int defaultValue = 0;

    /**
     * Listener for changes in the progress property.
     */
    public Model.Listener progressListener = new Model.Listener()
    {
        @Override
        public void onChanged() {

            // Accepted range is 0 to 100 inclusive: 0 and 100 pass, while -1 or 101 throw
            // IllegalArgumentException from inside the listener before any label is changed.
            final int newProgressValue = getModel().getInt(SpinnerProgressKey.PROGRESS_VALUE);
            if (newProgressValue > 100 || newProgressValue < 0) {
                throw new IllegalArgumentException("Progress outside of the bounds");
            }

            final String postFix = getModel().getString(SpinnerProgressKey.POSTFIX);

            // The value is shown as its decimal string, so 42 becomes "42", and the postfix goes
            // to its own label. Both labels are rewritten whenever either key changes.
            valueLabel.getModel().putString(NavLabel.Attribute.TEXT, String.valueOf(newProgressValue));
            postfixLabel.getModel().putString(NavLabel.Attribute.TEXT, postFix);
        }
    };

    /**
     * Listener for the display text change while loading.
     */
    public Model.Listener displayTextListener = new Model.Listener()
    {

        @Override
        public void onChanged() {
            // True shows the value label; false uses GONE, so the label takes no space in the
            // layout. The postfix label is not touched here.
            final boolean value = getModel().getBoolean(SpinnerProgressKey.DISPLAY_TEXT_PROGRESS);
            valueLabel.getView().setVisibility(value ? View.VISIBLE : View.GONE);

        }
    };

    /**
     * @param viewContext
     *            The view context.
     * @param context
     *            The context.
     * @param attrs
     *            The attributes.
     */
    public MobileSpinnerProgressBar(final ViewHost viewContext, final Context context, final AttributeSet attrs)
    {
        // Passes defaultValue, which is 0, as the style argument.
        this(viewContext, context, attrs, defaultValue);
    }

    @Override
    public Model<SpinnerProgressKey> getModel() {
        // Created through setModel so the three listeners are registered on the new model.
        if (model == null) {
            setModel(new BaseModel<SpinnerProgressKey>(SpinnerProgressKey.class));
        }
        return model;
    }

    @Override
    public ViewHost getViewContext()
    {
        return viewContext;
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)
    {
        // The full spec sizes are set first; RelativeLayout.onMeasure then measures the children
        // and sets its own measured size in their place.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Reads the field rather than calling getModel, so measuring never creates a model; with
        // no model no callbacks run. Each MEASURE_CALLBACK entry is called as a ViewClickListener
        // with this view after every pass.
        final Model<SpinnerProgressKey> currentModel = this.model;
        if (currentModel != null) {
            for (final ViewClickListener listener : currentModel.<ViewClickListener>getModelCallbacks(SpinnerProgressKey.MEASURE_CALLBACK)) {
                listener.onViewClicked(
                    this.getView());
            }
        }
    }

    @Override
    public void onRestoreInstanceState(final Parcelable state)
    {
        // Only a Bundle is unpacked: the superclass state is taken from under the class-name key
        // and the other entries are dispatched into the model, which getModel creates if needed.
        // Any other Parcelable goes straight to the superclass.
        if (state instanceof Bundle) {
            final Bundle bundle = (Bundle) state;

            super.onRestoreInstanceState(bundle.getParcelable(getClass().toString()));
            ViewHelpers.dispatchAttributes(getModel(), bundle, SpinnerProgressKey.values());
        } else {
            super.onRestoreInstanceState(state);
        }

    }

    @Override
    public Parcelable onSaveInstanceState()
    {
        final Bundle bundle = new Bundle();
        // The class name string is the key that onRestoreInstanceState reads back, so both must
        // use the same key.
        bundle.putParcelable(getClass().toString(), super.onSaveInstanceState());

        // With no model only the superclass state is saved, and no model is created just for
        // saving.
        if (model != null) {
            ViewHelpers.dispatchAttributesQuiet(model, bundle, SpinnerProgressKey.values());
        }

        return bundle;
    }

    @Override
    public void setModel(Model<SpinnerProgressKey> model)
    {
        this.model = model;
        if (this.model != null) {
            // progressListener is registered on two keys because it renders both labels together;
            // a change to either key refreshes both.
            this.model.addModelChangedListener(SpinnerProgressKey.PROGRESS_VALUE, progressListener);
            this.model.addModelChangedListener(SpinnerProgressKey.POSTFIX, progressListener);
            this.model.addModelChangedListener(SpinnerProgressKey.DISPLAY_TEXT_PROGRESS, displayTextListener);
        }
    }

    @Override
    public boolean isVisible()
    {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    /**
     * @param viewContext
     *            The view context.
     * @param context
     *            The context.
     * @param attrs
     *            The attributes.
     * @param defStyle
     *            The style.
     */
    public MobileSpinnerProgressBar(final ViewHost viewContext, final Context context, final AttributeSet attrs,
        final int defStyle)
    {
        super(context, attrs);
        // Children are inflated and looked up here, before any model is set, because the listeners
        // write into valueLabel and postfixLabel.
        initView(viewContext, context);
    }

    /**
     * Init the views.
     *
     * @param viewContextArg
     *            The view context.
     * @param context
     *            The context.
     */
    public void initView(final ViewHost viewContextArg, final Context context)
    {
        this.viewContext = viewContextArg;
        final LayoutInflater inflater = LayoutInflater.from(context);

        // attachToRoot is true, so the layout's views become children of this RelativeLayout and
        // the findViewById calls below can reach them.
        inflater.inflate(R.layout.mobile_sigspinnerprogressbar, this, true);

        // These lookups have no null check; an id missing from the layout leaves the field null.
        spinner = this.findViewById(R.id.mobile_progressspinner);
        valueLabel = this.findViewById(R.id.mobile_progressvalue);
        postfixLabel = this.findViewById(R.id.mobile_progresspostfix);
    }

    @Override
    public View getView()
    {
        return this;
    }

}
