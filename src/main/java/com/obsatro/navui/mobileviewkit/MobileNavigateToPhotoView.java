/*
 * Shows a photo preview screen with a title, a contents view holding an address label, four
 * buttons and a photo loaded through a Picasso instance owned by this view. setModel binds each
 * control through a FilterModel, resets the contents to hidden and hands PHOTO_URI changes to a
 * PhotoViewBinder. The static showPreview reveals the contents and fades them in. Picasso and its
 * LruCache are built in initViews, shut down on detach and rebuilt on the next attach, and
 * picassoReleased records which of these states holds. onMeasure drops the photo's layout weight
 * when the weighted height would exceed the photo's aspect-ratio height.
 */
package com.obsatro.navui.mobileviewkit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.squareup.picasso.Callback;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavNavigateToPhotoView;

import app.mobile.viewbinding.PhotoViewBinder;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.screen.NavUtils;

/**
 * View showing a photo preview with an address and action buttons.
 *
 */
public class MobileNavigateToPhotoView extends RelativeLayout implements NavNavigateToPhotoView {

    /**
     * This view's own Picasso instance, backed by memoryCache; a new pair replaces both after
     * every detach and reattach.
     */
    public Picasso picasso;
    public LruCache memoryCache;

    public ViewHost viewContext;

    public NavLabel titleLabel;

    public View contentsView;

    public NavLabel addressPreviewLabel;

    public NavImage photoImage;

    public NavButton changeButton;

    public NavButton cancelButton;

    public NavButton mapsButton;

    public NavButton navigateButton;


    public Model<NavigateToPhotoViewKey> model;


    public Context context;

    /**
     * True from the Picasso shutdown in onDetachedFromWindow until onAttachedToWindow builds a
     * replacement; a Picasso instance accepts no further requests after shutdown.
     */
    private boolean picassoReleased;

    public MobileNavigateToPhotoView(final ViewHost viewContext,
            final Context context, final AttributeSet attrs) {
        this(viewContext, context, attrs, 0);
    }

    public MobileNavigateToPhotoView(final ViewHost viewContext,
            final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(viewContext, context);
    }

    /**
     * Runs from the constructor, so every control field and the first Picasso instance exist
     * before any setModel or measure pass uses them.
     */
    public void initViews(final ViewHost viewContext, final Context context) {
        this.context = context;
        this.viewContext = viewContext;
        View mainView = inflate(context, R.layout.mobile_navigate_to_photo, this);

        titleLabel = NavUtils.findInterface(mainView, R.id.mobile_title);
        contentsView = mainView.findViewById(R.id.mobile_contents);
        addressPreviewLabel = NavUtils.getInterface(mainView.findViewById(R.id.mobile_address_preview));
        photoImage = NavUtils.getInterface(mainView.findViewById(R.id.mobile_photo));
        changeButton = NavUtils.getInterface(mainView.findViewById(R.id.mobile_change_button));
        cancelButton = NavUtils.getInterface(mainView.findViewById(R.id.mobile_cancel_button));
        mapsButton = NavUtils.getInterface(mainView.findViewById(R.id.mobile_maps_button));
        navigateButton = NavUtils.getInterface(mainView.findViewById(R.id.mobile_navigate_button));

        memoryCache = new LruCache(getContext());
        picasso = new Picasso.Builder(getContext()).memoryCache(memoryCache).build();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebuilds only after a detach released the previous pair, so the first attach keeps the
        // instance created in initViews.
        if (picassoReleased) {
            memoryCache = new LruCache(getContext());
            picasso = new Picasso.Builder(getContext()).memoryCache(memoryCache).build();
            picassoReleased = false;
        }
    }

    @Override
    public void onDetachedFromWindow() {

        // A pending load into the photo is cancelled before shutdown, so no result is delivered
        // into the detached ImageView. The cast requires the photo control's view to be an
        // ImageView.
        picasso.cancelRequest((ImageView) photoImage.getView());

        // free memory
        memoryCache.clear();
        picasso.shutdown();
        // Tells the next onAttachedToWindow that it must build a new cache and Picasso instance.
        picassoReleased = true;

        super.onDetachedFromWindow();
    }

    @Override
    public Model<NavigateToPhotoViewKey> getModel() {
        // Lazily creates an empty BaseModel through setModel, so the controls are wired even when
        // no model was supplied; later calls return the same instance.
        if (model == null) {
            setModel(new BaseModel<NavigateToPhotoViewKey>(NavigateToPhotoViewKey.class));
        }
        return model;
    }

    @Override
    public ViewHost getViewContext() {
        return viewContext;
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The first pass measures the photo under its layout weight. A second pass runs only when
        // the photo has a drawable whose weighted height is too tall.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // keep the photo's aspect ratio: drop its layout weight when it would be stretched vertically

        if (getModel().getObject(NavigateToPhotoViewKey.PHOTO_URI) == null) {
            return;
        }

        View photoImageView = photoImage.getView();
        // The cast requires the photo's parent to be a LinearLayout, since only its layout params
        // carry a weight.
        LinearLayout.LayoutParams imageLayoutParams = (LinearLayout.LayoutParams) photoImageView.getLayoutParams();

        final Drawable d = ((ImageView) photoImageView).getDrawable();
        // With no drawable loaded yet the aspect ratio is unknown, so the children are measured
        // again with their layout params unchanged.
        if (d == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int dwidth = d.getIntrinsicWidth();
        int dheight = d.getIntrinsicHeight();
        int width = photoImageView.getMeasuredWidth();

        // The natural height is the drawable's height scaled to the measured width. Example: a
        // 400x300 drawable at 800 px wide gives 300*800/400 = 600; a weighted height of 700
        // exceeds 600, so the weight is dropped and the children are measured again. An intrinsic
        // width of -1 means the drawable has no intrinsic width.
        if (photoImageView.getMeasuredHeight() > dheight * width / dwidth || dwidth == -1) {
            // Nothing in this class sets the weight back, so later measure passes keep the photo
            // at its content height.
            imageLayoutParams.weight = 0;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setModel(final Model<NavigateToPhotoViewKey> newModel) {
        // Assigned before the null check, so null clears the model; the controls keep their
        // previous filter models and getModel later builds a fresh one.
        model = newModel;
        if (newModel == null) {
            return;
        }

        FilterModel<NavLabel.Attribute, NavigateToPhotoViewKey> titleLabelModel = new FilterModel<NavLabel.Attribute, NavigateToPhotoViewKey>(newModel, NavLabel.Attribute.class);
        titleLabelModel.addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, NavigateToPhotoViewKey.TITLE);
        titleLabel.setModel(titleLabelModel);

        // reset the preview: hide the contents, show the photo
        contentsView.setVisibility(View.GONE);
        photoImage.getView().setVisibility(View.VISIBLE);

        FilterModel<NavLabel.Attribute, NavigateToPhotoViewKey> addressPreviewLabelModel = new FilterModel<NavLabel.Attribute, NavigateToPhotoViewKey>(newModel, NavLabel.Attribute.class);
        addressPreviewLabelModel.addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, NavigateToPhotoViewKey.ADDRESS_PREVIEW_TEXT);
        addressPreviewLabel.setModel(addressPreviewLabelModel);

        FilterModel<NavButton.ButtonProperty, NavigateToPhotoViewKey> changeButtonModel = new FilterModel<NavButton.ButtonProperty, NavigateToPhotoViewKey>(newModel, NavButton.ButtonProperty.class);
        changeButtonModel.addFilter(NavButton.ButtonProperty.TEXT_DESCRIPTOR, NavigateToPhotoViewKey.CHANGE_BUTTON_TEXT);
        changeButtonModel.addFilter(NavButton.ButtonProperty.CLICK_LISTENER, NavigateToPhotoViewKey.CHANGE_BUTTON_CLICK_LISTENER);
        changeButton.setModel(changeButtonModel);

        // Cancel, maps and navigate each also map VISIBILITY, so the model can hide each of them;
        // the change button has no visibility entry.
        FilterModel<NavButton.ButtonProperty, NavigateToPhotoViewKey> cancelButtonModel = new FilterModel<NavButton.ButtonProperty, NavigateToPhotoViewKey>(newModel, NavButton.ButtonProperty.class);
        cancelButtonModel.addFilter(NavButton.ButtonProperty.TEXT_DESCRIPTOR, NavigateToPhotoViewKey.CANCEL_BUTTON_TEXT);
        cancelButtonModel.addFilter(NavButton.ButtonProperty.CLICK_LISTENER, NavigateToPhotoViewKey.CANCEL_BUTTON_CLICK_LISTENER);
        cancelButtonModel.addFilter(NavButton.ButtonProperty.VISIBILITY, NavigateToPhotoViewKey.CANCEL_BUTTON_VISIBILITY);
        cancelButton.setModel(cancelButtonModel);

        FilterModel<NavButton.ButtonProperty, NavigateToPhotoViewKey> mapButtonModel = new FilterModel<NavButton.ButtonProperty, NavigateToPhotoViewKey>(newModel, NavButton.ButtonProperty.class);
        mapButtonModel.addFilter(NavButton.ButtonProperty.TEXT_DESCRIPTOR, NavigateToPhotoViewKey.MAPS_BUTTON_TEXT);
        mapButtonModel.addFilter(NavButton.ButtonProperty.CLICK_LISTENER, NavigateToPhotoViewKey.MAPS_BUTTON_CLICK_LISTENER);
        mapButtonModel.addFilter(NavButton.ButtonProperty.VISIBILITY, NavigateToPhotoViewKey.MAPS_BUTTON_VISIBILITY);
        mapsButton.setModel(mapButtonModel);

        FilterModel<NavButton.ButtonProperty, NavigateToPhotoViewKey> navigateButtonModel = new FilterModel<NavButton.ButtonProperty, NavigateToPhotoViewKey>(newModel, NavButton.ButtonProperty.class);
        navigateButtonModel.addFilter(NavButton.ButtonProperty.TEXT_DESCRIPTOR, NavigateToPhotoViewKey.NAVIGATE_BUTTON_TEXT);
        navigateButtonModel.addFilter(NavButton.ButtonProperty.CLICK_LISTENER, NavigateToPhotoViewKey.NAVIGATE_BUTTON_CLICK_LISTENER);
        navigateButtonModel.addFilter(NavButton.ButtonProperty.VISIBILITY, NavigateToPhotoViewKey.NAVIGATE_BUTTON_VISIBILITY);
        navigateButton.setModel(navigateButtonModel);

        // react to changes of the photo
        newModel.addModelChangedListener(NavigateToPhotoViewKey.PHOTO_URI, new PhotoViewBinder(this));
    }

    /**
     * Reverses the reset done in setModel: the contents become visible, and the photo stays
     * visible only when storeDownloadAllowed is true (GONE otherwise, freeing its space). Static,
     * so callers pass the view explicitly.
     */
    public static void showPreview(final MobileNavigateToPhotoView view, final boolean storeDownloadAllowed) {
        view.contentsView.setVisibility(View.VISIBLE);

        view.photoImage.getView().setVisibility(storeDownloadAllowed ? View.VISIBLE : View.GONE);

        // fade in the contents
        Animation fadeInAnimation = AnimationUtils.loadAnimation(view.getContext(), R.anim.navigate_to_photo_preview_fade_in);
        // The animation runs on the contents view only, after it has been made visible, so the
        // fade is seen.
        view.contentsView.startAnimation(fadeInAnimation);
    }

    @Override
    public View getView() {
        return this;
    }
    
    /**
     * A Picasso Callback whose success and error handlers both do nothing, for loads where the
     * result needs no reaction.
     */
    public final Callback noopCallback = new Callback() {
        
        @Override
        public void onSuccess() {
            
        }
        
        @Override
        public void onError(final Exception e) {
            
        }
    };
}
