/*
 * Renders one suggestion row that can be tapped, or swiped right to be cleared. A tap goes to
 * every CONTAINER_CLICK_LISTENER callback. A horizontal drag moves the surface view and the bottom
 * buttons behind it together, and on release the row is cleared, parked with the clear button
 * showing, or snapped back. ButtonTouchListener and SwipeTouchListener share the
 * bottomButtonPressed flag, so a tap that began on the clear button clears the row instead of
 * clicking it. setModelReader gives each child a filtered reader over the item model and registers
 * binders for its changes, and dispatchDraw clips the children to a rounded rectangle.
 */
package com.obsatro.navui.sigviewkit;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavLinearLayout;
import com.obsatro.navui.controlport.NavQuantity;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavSuggestionListItemView;

import app.text.ClickListener;
import app.model.ModelReader;
import app.model.ModelReaders;
import app.navui.binding.StyleAttrIds;
import app.navui.binding.SuggestionInlineTimestampBinder;
import app.navui.binding.SuggestionTimestampBinder;
import app.navui.binding.SuggestionVisibilityListener2;
import app.navui.binding.SuggestionTitleVisibilityUpdater;
import app.navui.binding.SuggestionVisibilityUpdater;
import app.navui.binding.SuggestionOffsetVisibilityListener;
import app.navui.binding.SuggestionIconBinder;
import app.navui.binding.SuggestionItemIconBinder;
import app.ui.nip.Action;
import app.ui.nip.AnimatorEndRunner;
import app.navview.ViewAttachListener;
import app.navview.LayoutDirectionHelper;
import app.navview.ModelViewAccessors;
import app.navview.ViewHost;
import app.util.StateDrawables;

import java.util.Set;

/**
 * An implementation of the {@link NavSuggestionListItemView} interface.
 */
@SuppressLint("ViewConstructor")
public class SigSuggestionListItemView extends LinearLayout implements NavSuggestionListItemView {

    public ViewHost viewContext;
    /**
     * Null until setModelReader gets a non-null reader; click and clear callbacks do nothing while
     * it is null.
     */
    public ModelReader<SuggestionListItemProperty> modelReader;
    /**
     * Created once per view and registered for SUGGESTION_VISIBLE by setModelReader.
     */
    public final Model.Listener modelChangedListener = new SuggestionVisibilityUpdater(this);
    // views for image and text
    public View containerView;
    /**
     * Slides horizontally during a swipe; its X position is what every release decision reads.
     */
    public NavLinearLayout surfaceView;
    public NavImage iconImage;
    public NavImage subTextIconImage;
    public NavLabel titleLabel;
    public NavQuantity timestampQuantity;
    public NavQuantity inlineTimestampQuantity;
    public NavLabel inlineTimestampSeparatorLabel;
    public NavQuantity subTextQuantity;
    /**
     * Moves with the surface and is kept clearThreshold pixels to its left, so the clear button
     * shows in the gap the surface leaves.
     */
    public NavLinearLayout bottomButtons;
    public NavLinearLayout clearBottomButton;
    public NavLabel clearLabel;
    public NavLinearLayout subTextContainer;
    public NavLabel startOffsetLabel;

    /**
     * Read in pixels from index 3 of the list item style; 0 when unset, which gives square
     * corners.
     */
    public float cornerRadius;
    /**
     * Rebuilt on every draw from the current size.
     */
    public Path clipPath;

    /**
     * True from a swipe's touch-down until a tap is handled or the snap-back animation ends;
     * onWindowFocusChanged reapplies it.
     */
    public boolean surfacePressed = false;
    /**
     * Set by ButtonTouchListener on touch-down on the clear button and reset by SwipeTouchListener
     * on a tap or a release; it decides whether a tap clears the row.
     */
    public boolean bottomButtonPressed = false;
    /**
     * Rest and pressed colours of the clear button, read from the clear button style; both fall
     * back to 0 when missing.
     */
    public int defaultBackgroundColor;
    public int pressedBackgroundColor;

    /**
     * Built with TapGestureListener, so onTouchEvent reports true only for the finger lift that
     * ends a single tap.
     */
    public GestureDetector gestureDetector;
    public ContainerClickListener containerClickListener;

    /**
     * Callback for classes which are interested to know that the ContainerView is receiving click
     */
    public final class ContainerClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            // Does nothing without a model reader; otherwise each registered callback gets the
            // clicked view, in the reader's iteration order.
            if (modelReader != null) {
                Iterable<ClickListener> l = modelReader.getModelCallbacks(SuggestionListItemProperty.CONTAINER_CLICK_LISTENER);

                for (ClickListener listener : l) {
                    listener.onClick(view);
                }
            }
        }
    }

    /**
     * Listener for clear bottom button touch-down event to avoid gesture detection while
     * touching bottom button
     */
    public final class ButtonTouchListener implements OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent motion) {
            // Only touch-down matters here; all later events pass through untouched.
            if (motion.getAction() != MotionEvent.ACTION_DOWN) {
                return false;
            }

            // The listener always returns false so the event still reaches other handlers;
            // SwipeTouchListener reads this flag when the tap completes.
            bottomButtonPressed = true;
            clearBottomButton.getView().setBackgroundColor(pressedBackgroundColor);
            return false;

        }
    }

    /**
     * TapGestureListener class which accept only tap motion.
     */
    public static class TapGestureListener extends android.view.GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            // Only this callback returns true, and the other SimpleOnGestureListener callbacks
            // return false, so the detector reports a tap only on its ACTION_UP.
            return true;
        }
    }

    /**
     * Listener container view swipe and detect click motion
     */
    public final class SwipeTouchListener implements OnTouchListener {

        /**
         * Surface X when the finger went down, refreshed on release to the surface X at that
         * moment.
         */
        public int startX;
        /**
         * Raw screen X of the touch-down. Moves are measured from it, so the surface's own motion
         * does not skew the drag.
         */
        public int downX;
        public int lastX;
        public int deltaX;
        /**
         * Width of the clear button in pixels, as given by the constructor. The surface parks at
         * this offset, and the bottom buttons hide at its negative.
         */
        public final int clearThreshold;

        /**
         * Constructor
         * 
         * @param threshold the width of the clear button.
         */
        public SwipeTouchListener(int threshold) {
            this.clearThreshold = threshold;
        }

        public final void completeClear() {
            // Slides the surface off to the right, to its width plus clearThreshold, and the
            // buttons to the surface width; for example, width 1000 and threshold 200 give targets
            // 1200 and 1000. Only after that, or at once without animation, do the CLEAR_LISTENER
            // callbacks get the container view.
            animateSwipe(SigSuggestionListItemView.this, surfaceView.getView().getWidth() + clearThreshold, surfaceView.getView().getWidth(),
                    new Action() {

                        @Override
                        public void perform() {
                            // Read when the action runs, so the reader current at that moment is
                            // the one notified.
                            if (modelReader != null) {
                                final Iterable<ViewAttachListener> listeners = modelReader
                                        .getModelCallbacks(SuggestionListItemProperty.CLEAR_LISTENER);
                                for (ViewAttachListener listener : listeners) {
                                    listener.onViewAttached(containerView);
                                }
                            }
                        }
                    });

        }

        @Override
        public boolean onTouch(View v, MotionEvent motionEvent) {
            // Checked first, so on the lift that ends a tap the tap wins over swipe handling and
            // every pressed state is reset.
            if (gestureDetector.onTouchEvent(motionEvent)) {
                // A tap that began on the clear button clears the row; any other tap acts as a
                // container click.
                if (bottomButtonPressed) {
                    completeClear();
                } else {
                    containerClickListener.onClick(v);
                }
                bottomButtonPressed = false;
                clearBottomButton.getView().setBackgroundColor(defaultBackgroundColor);
                containerView.setPressed(false);
                surfaceView.getView().setPressed(false);
                surfacePressed = false;
                return true;
            }
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Remembering the surface position lets a drag resume from a parked row
                    // instead of from 0.
                    startX = (int) surfaceView.getView().getX();
                    downX = (int) motionEvent.getRawX();
                    containerView.setPressed(true);
                    surfaceView.getView().setPressed(true);
                    surfacePressed = true;
                    // Returning true claims the gesture, so the move and up events that follow
                    // reach this listener.
                    return true;
                case MotionEvent.ACTION_MOVE:

                    lastX = (int) motionEvent.getRawX();
                    deltaX = lastX - downX;

                    // For example, with the surface at 0 and a finger that went down at 100 and is
                    // now at 160, newX is 60. The surface moves to 60 and the buttons to 60 minus
                    // clearThreshold.
                    int newX = startX + deltaX;
                    if (newX > 0) {
                        surfaceView.getView().setX(newX);
                        bottomButtons.getView().setX(newX - clearThreshold);
                        // The buttons are made visible only here, on a rightward drag; this
                        // listener never hides them again.
                        bottomButtons.getView().setVisibility(View.VISIBLE);
                    } else {
                        // Leftward drags are clamped: the surface stops at 0 and the buttons at
                        // -clearThreshold.
                        surfaceView.getView().setX(0);
                        bottomButtons.getView().setX(-clearThreshold);
                    }

                    return true;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:

                    // Reset so that a drag which began on the clear button does not leave the flag
                    // set for the next gesture.
                    bottomButtonPressed = false;
                    clearBottomButton.getView().setBackgroundColor(defaultBackgroundColor);

                    // The release position picks one of three outcomes. With a width of 1000 and
                    // clearThreshold 200, a surface past 500 clears the row and one below 200
                    // snaps back closed. Anywhere from 200 to 500, the surface parks at 200 with
                    // the clear button showing.
                    startX = (int) surfaceView.getView().getX();
                    if (startX > (v.getWidth() / 2)) {
                        completeClear();
                    } else {
                        if (startX < clearThreshold) {
                            Action action = new Action() {
                                @Override
                                public void perform() {
                                    // startX is read again when the animation ends. If a new
                                    // touch-down in the meantime moved it to clearThreshold or
                                    // beyond, the pressed state is left as it is.
                                    if (startX < clearThreshold) {
                                        SigSuggestionListItemView.this.containerView.setPressed(false);
                                        SigSuggestionListItemView.this.surfaceView.getView().setPressed(false);
                                        SigSuggestionListItemView.this.surfacePressed = false;
                                    }
                                }
                            };
                            animateSwipe(SigSuggestionListItemView.this, 0, -clearThreshold, action);
                        } else {
                            animateSwipe(SigSuggestionListItemView.this, clearThreshold, 0, null);
                        }
                    }
                    return true;
                // Any other action is not handled by this listener.
                default:
                    return false;
            }
        }
    }

    /**
     * this routine used to animate the clear surface view and bottom button, determines if
     * animation is needed and what the corresponding animation properties need to be
     * 
     * @param view view on which the animation is taken
     * @param surfaceViewTo target x position of the surface view
     * @param bottomButtonTo target x position of the bottom button
     * @param action callback to be fired when animation is completed
     */
    public static void animateSwipe(SigSuggestionListItemView view, float surfaceViewTo, float bottomButtonTo, final Action action) {
        // When the host disables animations, the views jump to their targets and the action runs
        // synchronously within this call.
        boolean needAnimation = view.viewContext
                .isAnimationEnabled();

        if (needAnimation) {
            ObjectAnimator surfaceAnimator = ObjectAnimator.ofFloat(view.surfaceView.getView(), View.X, surfaceViewTo);
            ObjectAnimator bottomButtonAnimator = ObjectAnimator.ofFloat(view.bottomButtons.getView(), View.X, bottomButtonTo);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(surfaceAnimator, bottomButtonAnimator);
            // The set's duration applies to both animators, so the two views move in step over 300
            // ms.
            set.setDuration(300L);
            if (action != null) {
                // The action hangs on the surface animator alone; with equal durations it fires as
                // the set finishes.
                surfaceAnimator.addListener(new AnimatorEndRunner(action));
            }
            set.start();
        } else {
            view.surfaceView.getView().setX(surfaceViewTo);
            view.bottomButtons.getView().setX(bottomButtonTo);
            if (action != null) {
                action.perform();
            }
        }
    }

    /**
     * Implicit call used for instantiation from a layout xml file. Called from layout primitive.
     * 
     * @param viewContext The context of this view.
     * @param context The context to use.
     * @param attrs The attribute set to apply to this view.
     */
    @SuppressWarnings("unused")
    public SigSuggestionListItemView(ViewHost viewContext, Context context, AttributeSet attrs) {
        // Uses the suggestion list item style attribute as the default, and that attribute also
        // supplies the container background below.
        this(viewContext, context, attrs, R.attr.navui_suggestionListItemStyle);
    }

    /**
     * Creates the view for the suggestion list item.
     * 
     * @param viewContext The context of this view.
     * @param context The context to use.
     * @param attrs The attribute set to apply to this view.
     * @param defStyleAttr style Attribute
     */
    public SigSuggestionListItemView(ViewHost viewContext, Context context, AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr is not passed to the superclass; it is used only for the styled attributes
        // read below.
        super(context, attrs);

        this.viewContext = viewContext;

        // inflate returns the root it is given, so containerView is this view itself, and the
        // children are then found with findViewById.
        containerView = LinearLayout.inflate(context, R.layout.navui_sigsuggestionlistitemview, this);

        containerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        clipPath = new Path();

        // Values come from attrs first, then from the style referenced by defStyleAttr; the array
        // is recycled as soon as it has been read.
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleAttrIds.suggestionListItem, defStyleAttr, 0);
        final int indexBackgroundCornerRadius = 3;
        // A missing value gives 0, which means no rounding.
        int corner = ta.getDimensionPixelSize(indexBackgroundCornerRadius, 0);
        cornerRadius = corner;
        ta.recycle();

        /* Discover all views. */
        subTextContainer = (NavLinearLayout) findViewById(R.id.navui_suggestionListItemSubTextContainer);
        iconImage = (NavImage) findViewById(R.id.navui_suggestionListItemIcon);
        subTextIconImage = (NavImage) findViewById(R.id.navui_suggestionListItemSubTextIcon);
        titleLabel = (NavLabel) findViewById(R.id.navui_suggestionListItemTitle);
        timestampQuantity = (NavQuantity) findViewById(R.id.navui_suggestionListItemTimestamp);
        inlineTimestampQuantity = (NavQuantity) findViewById(R.id.navui_suggestionListItemInlineTimestamp);
        inlineTimestampSeparatorLabel = (NavLabel) findViewById(R.id.navui_suggestionListItemInlineTimestampSeparator);
        subTextQuantity = (NavQuantity) findViewById(R.id.navui_suggestionListItemSubText);
        bottomButtons = (NavLinearLayout) findViewById(R.id.navui_suggestionListItemBottomButtons);
        clearBottomButton = (NavLinearLayout) findViewById(R.id.navui_suggestionListItemClearBottomButton);
        surfaceView = (NavLinearLayout) findViewById(R.id.navui_suggestionListItemSurfaceView);
        clearLabel = (NavLabel) findViewById(R.id.navui_suggestionListItemClearLabel);
        containerClickListener = new ContainerClickListener();
        containerView.setClickable(true);
        containerView.setOnClickListener(containerClickListener);
        gestureDetector = new GestureDetector(SigSuggestionListItemView.this.getView().getContext(), new TapGestureListener());
        startOffsetLabel = (NavLabel) findViewById(R.id.navui_suggestionListItemStartOffset);

        // The container takes its background from defStyleAttr and the surface from its own style
        // attribute; both read the same attribute array.
        applyStyleBackground(context, attrs, defStyleAttr, containerView);
        applyStyleBackground(context, attrs, R.attr.navui_suggestionListItemSurfaceViewStyle, surfaceView.getView());

        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleAttrIds.suggestionListItemClearButton,
                R.attr.navui_suggestionListItemBottomClearBottomButtonStyle, 0);
        // Index 0 holds the rest colour and index 1 the pressed colour of the clear button
        // attribute array.
        defaultBackgroundColor = typedArray.getColor(0, 0);
        pressedBackgroundColor = typedArray.getColor(1, 0);
        typedArray.recycle();

        // The threshold is the clear button's layout width, so that width must be a fixed pixel
        // size; MATCH_PARENT or WRAP_CONTENT would give -1 or -2 here.
        containerView.setOnTouchListener(new SwipeTouchListener(clearBottomButton.getView().getLayoutParams().width));

        clearBottomButton.getView().setOnTouchListener(new ButtonTouchListener());
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public ViewHost getViewContext() {
        return viewContext;
    }

    /**
     * Set background style of a view.
     *
     * @param context a context for the view used to get the style.
     * @param attrs to specify attributes.
     * @param defStyle the id for the default style.
     * @param targetView the view that will get the background style.
     */
    public final void applyStyleBackground(android.content.Context context, AttributeSet attrs, int defStyle, View targetView) {
        // Index 1 holds state flags, index 2 a drawable style resource, and index 0 a default
        // colour that falls back to -1, opaque white.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleAttrIds.suggestionListItem, defStyle, 0);

        Set<Integer> state = StateDrawables.stateFlagsToSet(typedArray.getInteger(1, 0));
        int drawableStyleId = typedArray.getResourceId(2, 0);
        int defaultColor = typedArray.getColor(0, -1);

        typedArray.recycle();

        // Without a drawable style, the view keeps whatever background it already has.
        if (drawableStyleId != 0) {
            targetView.setBackground(StateDrawables.createStateDrawableFromArray(context, context.getResources(), drawableStyleId,
                    state, defaultColor, -1));
        }

    }

    /**
    * Sets the focused state of the view
    * @param hasFocus
    */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // When the window regains focus, the container and surface get back the pressed look
        // recorded in surfacePressed; losing focus changes nothing here.
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            containerView.setPressed(surfacePressed);
            surfaceView.getView().setPressed(surfacePressed);
        }
    }

    /**
     * Adds any listeners to the modelReader.
     *
     * @param modelReader a model aggregating the required attributes.
     */
    @Override
    public void setModelReader(ModelReader<SuggestionListItemProperty> modelReader) {
        // A null reader is ignored, so the previous reader and every listener added for it stay in
        // place.
        if (modelReader == null) {
            return;
        }
        this.modelReader = modelReader;
        this.modelReader.addModelChangedListener(SuggestionListItemProperty.SUGGESTION_VISIBLE, modelChangedListener);
        // Each child gets a reader that maps one of its own attributes onto an item property, for
        // example the title's TEXT onto TITLE_TEXT.
        titleLabel.setModel(ModelReaders.createReader(modelReader, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT,
                SuggestionListItemProperty.TITLE_TEXT));
        modelReader.addModelChangedListener(SuggestionListItemProperty.TITLE_TEXT, new SuggestionTitleVisibilityUpdater(this));
        timestampQuantity.setModel(ModelReaders.createReader(modelReader, NavQuantity.Attribute.class).addFilter(NavQuantity.Attribute.QUANTITY,
                SuggestionListItemProperty.TIMESTAMP_VALUE));
        inlineTimestampQuantity.setModel(ModelReaders.createReader(modelReader, NavQuantity.Attribute.class).addFilter(NavQuantity.Attribute.QUANTITY,
                SuggestionListItemProperty.INLINE_TIMESTAMP_VALUE));
        inlineTimestampSeparatorLabel.setModel(ModelReaders.createReader(modelReader, NavLabel.Attribute.class).addFilter(
                NavLabel.Attribute.TEXT_DESCRIPTOR, SuggestionListItemProperty.INLINE_TIMESTAMP_SEPARATOR));
        // The sub text reads two properties, unit and value, through one reader.
        subTextQuantity.setModel(ModelReaders.createReader(modelReader, NavQuantity.Attribute.class)
                .addFilter(NavQuantity.Attribute.UNIT, SuggestionListItemProperty.SUB_TEXT_UNIT)
                .addFilter(NavQuantity.Attribute.VALUE, SuggestionListItemProperty.SUB_TEXT_VALUE));
        clearLabel.setModel(ModelReaders.createReader(modelReader, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR,
                SuggestionListItemProperty.CLEAR_LABEL_TEXT));
        startOffsetLabel.setModel(ModelReaders.createReader(modelReader, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR,
                SuggestionListItemProperty.SUGGESTION_START_OFFSET));
        // Once the children are bound, binders for the timestamps, icons, sub text and start
        // offset are registered. Each of the two sub text properties gets its own
        // SuggestionVisibilityListener2.
        this.modelReader.addModelChangedListener(SuggestionListItemProperty.TIMESTAMP_VALUE, new SuggestionTimestampBinder(this));
        this.modelReader.addModelChangedListener(SuggestionListItemProperty.INLINE_TIMESTAMP_VALUE, new SuggestionInlineTimestampBinder(this));
        this.modelReader.addModelChangedListener(SuggestionListItemProperty.NOTIFICATION_ICON, new SuggestionIconBinder(this));
        this.modelReader.addModelChangedListener(SuggestionListItemProperty.SUB_TEXT_ICON, new SuggestionItemIconBinder(this));
        this.modelReader.addModelChangedListener(SuggestionListItemProperty.SUB_TEXT_UNIT, new SuggestionVisibilityListener2(this));
        this.modelReader.addModelChangedListener(SuggestionListItemProperty.SUB_TEXT_VALUE, new SuggestionVisibilityListener2(this));
        this.modelReader.addModelChangedListener(SuggestionListItemProperty.SUGGESTION_START_OFFSET, new SuggestionOffsetVisibilityListener(this));
    }

    /**
     * Masks the view so it has clipping for corners.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        // Clipping before super.dispatchDraw masks every child to the rounded rectangle, and
        // rebuilding the path on each draw keeps it in step with size changes.
        if (clipPath != null) {
            RectF rect = new RectF(0, 0, getWidth(), getHeight());
            clipPath.reset();
            clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        super.dispatchDraw(canvas);
    }

    @SuppressWarnings("deprecation")
    @Deprecated
    @Override
    public void setModel(final Model model) {
        ModelViewAccessors.setModel2(this, model);
        // the accessor above does not return
        throw null;
    }

    @SuppressWarnings("deprecation")
    @Deprecated
    public ModelReader getModelReader() {
        ModelViewAccessors.getModelReader2(this);
        // the accessor above does not return
        throw null;
    }

    @SuppressWarnings("deprecation")
    @Deprecated
    @Override
    public Model getModel() {
        ModelViewAccessors.getModel2(this);
        // the accessor above does not return
        throw null;
    }

}
