/*
 * Builds a toast-style notification view whose children follow a ModelReader of Attribute values.
 * setModel binds each model attribute to one of the Model.Listener fields, which toggle
 * visibility, padding, colours or text of child views found in the inflated layout. It also binds
 * the cancel button, message label, progress bar and action button back to the model through
 * filter objects. updateMessage joins the primary and secondary messages and styles the secondary
 * part with FocusHighlightSpan. Touches on the notification container fire the model's click
 * listeners, and onLayout widens the cancel button's touch area to the toast's right edge.
 */
package com.obsatro.navui.stockcontrolport;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavProgressBar;
import com.obsatro.navui.controlport.NavSpinner;
import com.obsatro.navui.controlport.NavToast;
import com.obsatro.navui.core.Model;

import app.ui.binding.ToastActionFilterMapper;
import app.ui.binding.ToastCancelFilter;
import app.ui.binding.ToastClickFilter;
import app.ui.binding.ToastFocusListener;
import app.ui.binding.ToastProgressFilterMapper;
import app.ui.binding.StockViewFactory;
import app.screen.NavUtils;
import app.text.ControlTag;
import app.text.ControlUtils;
import app.text.ClickListener;
import app.model.ModelReader;
import app.model.ModelBindings;
import app.focus.Focusable;
import app.focus.FocusableViewList;
import app.focus.FocusableViewSet;
import app.util.TouchDrawableHelper;
import app.navview.CompletionCallback;
import app.navview.ViewStateHelper;
import app.navui.binding.StyleAttrIds;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class StockToast extends FrameLayout implements NavToast, View.OnTouchListener {
	public static final int UNSET_ID = 0;

	public ControlTag controlContext;
	public ModelReader<Attribute> model;
	public final ModelBindings<Attribute> modelBinder = new ModelBindings<>();
	public int backgroundColor;
	public int criticalColor;
	public int focusColor;
	public NavImage icon;
	/**
	 * Intrinsic width of the cancel button's drawable, used as equal start and end padding on the
	 * container so a centred message stays clear of the cancel button.
	 */
	public int     iconWidth;
	/**
	 * Read once in the constructor; picks the layout and disables the padding changes that the
	 * callbacks below apply only to the normal layout.
	 */
	public boolean condensed;
	public NavButton actionButton;
	public NavButton cancelButton;
	public NavLabel messageLabel;
	public NavSpinner spinner;
	public NavProgressBar progressBar;
	/**
	 * Allocated once and refilled by onLayout on every pass.
	 */
	public final Rect touchBounds;
	public TouchDrawableHelper touchDrawableHelper;
	public View notificationView;
	public View notificationContainer;

	public final Model.Listener iconCallback = new Model.Listener() {
		@Override
		public void onChanged() {
			// A null resource means no icon; the icon view is then removed from layout with GONE
			// rather than left as an empty slot.
			Integer iconResource = model.getInt(Attribute.ICON);
			if (iconResource == null) {
				icon.setImageDrawable(null);
				icon.getView().setVisibility(View.GONE);
			} else {
				icon.setImageResource(iconResource.intValue());
				icon.getView().setVisibility(View.VISIBLE);
			}
		}
	};

	public final Model.Listener cancelableCallback = new Model.Listener() {
		@Override
		public void onChanged() {
			// A null CANCELABLE value counts as false.
			if(Boolean.TRUE.equals(model.getBoolean(Attribute.CANCELABLE))){
				// Padding is only added when no action button is shown, since the action-button
				// layout clears the container's horizontal padding itself.
				if(!condensed && !Boolean.TRUE.equals(model.getBoolean(Attribute.SHOW_ACTION_BUTTON))){
					// Top and bottom padding are kept; only start and end change.
					notificationContainer.setPaddingRelative(iconWidth, notificationContainer.getPaddingTop(), iconWidth, notificationContainer.getPaddingBottom());
				}
				cancelButton.getView().setVisibility(View.VISIBLE);
			} else {
				if(!condensed){
					notificationContainer.setPaddingRelative(0, notificationContainer.getPaddingTop(), 0, notificationContainer.getPaddingBottom());	
				}
				cancelButton.getView().setVisibility(View.GONE);					
			}
		}
	};

	public final Model.Listener typeCallback = new Model.Listener() {
		@Override
		public void onChanged() {
			// Any level other than CRITICAL, including null, falls back to the normal background
			// colour.
			MessageLevel messageLevel = (MessageLevel) model.getEnum(Attribute.TYPE);
			if(MessageLevel.CRITICAL.equals(messageLevel)){
				setBackgroundColor(criticalColor);
			} else {
				setBackgroundColor(backgroundColor);
			}
		}
	};

	public final Model.Listener progressCallback = new Model.Listener() {
		@Override
		public void onChanged() {
			if(Boolean.TRUE.equals(model.getBoolean(Attribute.SHOW_PROGRESS))){
				spinner.getView().setVisibility(View.VISIBLE);
			} else {
				spinner.getView().setVisibility(View.GONE);					
			}
		}
	};

	public final Model.Listener progressBarCallback = new Model.Listener() {
		@Override
		public void onChanged() {
			if(Boolean.TRUE.equals(model.getBoolean(Attribute.SHOW_PROGRESS_BAR))){
				progressBar.getView().setVisibility(View.VISIBLE);
			} else {
				progressBar.getView().setVisibility(View.GONE);					
			}
		}
	};

	public final Model.Listener messageCallback = new Model.Listener() {

		@Override
		public void onChanged() {
			updateMessage();
		}
	};

	public final Model.Listener actionButtonCallback = new Model.Listener() {

		@Override
		public void onChanged() {
			// Showing the action button clears the side padding, left-aligns the message and,
			// under RelativeLayout parameters, places the container before the right-hand
			// container.
			if (Boolean.TRUE.equals(model.getBoolean(Attribute.SHOW_ACTION_BUTTON))) {
				actionButton.getView().setVisibility(View.VISIBLE);
				notificationView.setPaddingRelative(0, 0, 0, 0);
				notificationContainer.setPaddingRelative(0, notificationContainer.getPaddingTop(), 0, notificationContainer.getPaddingBottom());
				((TextView)messageLabel.getView()).setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
				if (notificationContainer.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
					((RelativeLayout.LayoutParams) notificationContainer.getLayoutParams()).addRule(RelativeLayout.START_OF, R.id.navui_notificationRightContainer);
				}
			} else {
				// The restore steps only run on a change from shown to hidden, so a first hide on
				// a button that was never visible leaves the padding alone.
				if (actionButton.getView().getVisibility() == View.VISIBLE) {
					if (!condensed) {
						applyActionPadding();
					}
					// Re-applies the cancel button's side padding, which the shown branch cleared.
					cancelableCallback.onChanged();
					((TextView)messageLabel.getView()).setGravity(Gravity.CENTER);
					if (notificationContainer.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
						((RelativeLayout.LayoutParams) notificationContainer.getLayoutParams()).removeRule(RelativeLayout.START_OF);
					}
				}
				actionButton.getView().setVisibility(View.GONE);
			}
		}	
	};

	public final Model.Listener actionButtonDrawableCallback = new Model.Listener() {
		@Override
		public void onChanged() {
			int defaultPadding = NavUtils.getDimensionAttr(getContext(), R.attr.navui_commonMargin, 0);
			int doublePadding = NavUtils.getDimensionAttr(getContext(), R.attr.navui_doubleCommonMargin, 0);
			// With a drawable the start side gets the single margin; without one both sides get
			// the double margin.
			if (model.getDrawable(Attribute.ACTION_BUTTON_DRAWABLE, getContext()) != null) {
				actionButton.getView().setPaddingRelative(defaultPadding, 0, doublePadding, 0);
			} else {
				actionButton.getView().setPaddingRelative(doublePadding, 0, doublePadding, 0);
			}
		}
	};

	public StockToast(ControlTag control, Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchBounds = new Rect();
		this.controlContext = control;

		int alpha;
		// Attribute values are read by index from StyleAttrIds.STOCK_TOAST.
		TypedArray a = context.obtainStyledAttributes(attrs, StyleAttrIds.STOCK_TOAST, defStyle, 0);
		condensed = (a.getInt(3, 0) != 0);
		
		// Inflate normal or condensed
		if (condensed) {
			FrameLayout.inflate(context, R.layout.stocknotificationtoast_condensed, this);
		} else {
			FrameLayout.inflate(context, R.layout.stocknotificationtoast, this);
		}
		this.notificationContainer = this.findViewById(R.id.navui_notificationContainer);

		// Set the control's fields
		icon = (NavImage) this.findViewById(R.id.navui_notificationToastIcon);
		// The icon, spinner, cancel button and progress bar start hidden until a bound model shows
		// them.
		icon.getView().setVisibility(View.GONE);

		spinner = (NavSpinner) this.findViewById(R.id.navui_notificationToastSpinner);
		spinner.getView().setVisibility(View.GONE);

		messageLabel = (NavLabel) this.findViewById(R.id.navui_notificationToastMessage);

		cancelButton = (NavButton) this.findViewById(R.id.navui_notificationToastButton);
		cancelButton.getView().setVisibility(View.GONE);
		
		progressBar = (NavProgressBar) this.findViewById(R.id.navui_notificationToastProgressBar);
		progressBar.getView().setVisibility(View.GONE);
		
		this.notificationView = this.findViewById(R.id.navui_notification);
		this.actionButton = (NavButton) this.findViewById(R.id.navui_notificationToastActionButton);

		// Set backgroundColor attributes
		this.backgroundColor = a.getColor(0, 0);
		this.criticalColor = a.getColor(2, 0);

		// Transparency
		alpha = a.getInteger(1, 0);
		this.focusColor = a.getColor(11, 0);

		// Set Drawable attributes
		touchDrawableHelper = new TouchDrawableHelper(this.getId(), ((StockViewFactory)this.getControlContext()).fontSource);
		int[] attributesMap = new int[] {6, 10, 8, 7, 9, 5, 4};
		touchDrawableHelper.loadAttributes(a, attributesMap);

		// Release the TypedArray
		a.recycle();

		// Done loading attributes, now setting properties

		// Make the buttons drawable transparent
		Drawable buttonDrawable = cancelButton.getImageDrawable().mutate();
		buttonDrawable.setAlpha(alpha);

		// The cancel button's width is used as side padding of the container
		this.iconWidth = buttonDrawable.getIntrinsicWidth();

		// Taps on the container go to onTouch, which forwards them to the model's CLICK_LISTENER
		// callbacks.
		notificationContainer.setOnTouchListener(this);

		// Set the correct background colours
		this.setBackgroundColor(this.backgroundColor);

		// The condensed layout keeps its own padding.
		if (!condensed) {
			// Default padding for the notification view
			applyActionPadding();
		}
		
		// Set the focus for the label
		messageLabel.getView().setFocusable(true);
		
		// Add a focus change listener to the message label
		messageLabel.getView().setOnFocusChangeListener(new ToastFocusListener(this));
	}

	/**
	 * Draws the secondary message in the focus colour and, while the given view is focused,
	 * a highlight drawable behind it.
	 */
	public static final class FocusHighlightSpan extends ReplacementSpan {
		public final TouchDrawableHelper highlightStyle;
		public final View focusView;

		public final int color;


		/**
		 * Private, so spans are only made by updateMessage.
		 */
		private FocusHighlightSpan(TouchDrawableHelper highlightStyle, View focusView, int color) {
			this.color = color;
			this.focusView = focusView;
			this.highlightStyle = highlightStyle;
		}

		@Override
		public void draw(Canvas canvas, CharSequence text, int start, int end,
				float x, int top, int y, int bottom, Paint paint) {
			if (paint != null) {
				int round = Math.round(x);

				// The highlight drawable spans the measured text widened by the four insets,
				// matching the width reported by getSize.
				if (this.focusView.isFocused()) {
					Drawable tempDrawable = highlightStyle.icon;
					tempDrawable.setBounds(round - highlightStyle.insetLeft, top - highlightStyle.insetTop, round + Math.round(paint.measureText(text, start, end)) + highlightStyle.insetRight, bottom + highlightStyle.insetBottom);
					tempDrawable.draw(canvas);
				} 
				// Sets the colour on the paint it is given before drawing the span's text.
				paint.setColor(color);
				canvas.drawText(text, start, end, x, y, paint);
			}
		}

		@Override
		public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
			int round = Math.round(paint.measureText(text, start, end));
			// Measured text width plus the left and right insets, for example 80 px of text with
			// insets 6 and 6 gives 92.
			return round + highlightStyle.insetLeft + highlightStyle.insetRight;
		}
	}

	public final void updateMessage() {
		String messsage = model.getString(Attribute.MESSAGE, getContext());
		String secondaryMessage = model.getString(Attribute.SECONDARY_MESSAGE, getContext());
		// Null and empty secondary messages both take the plain-text path.
		boolean showSecondaryMessage = TextUtils.isEmpty(secondaryMessage) ? false : true;

		if(!showSecondaryMessage){
			messageLabel.getModel().putCharSequence(NavLabel.Attribute.TEXT, messsage);
		}else{
			// Two spaces separate the parts; the span covers only the trailing secondary text,
			// e.g. "Route" and "Undo" give "Route  Undo" of length 11 and a span from 7 to 11.
			String toastMessage = messsage + "  " + secondaryMessage ;
			SpannableString span = new SpannableString(toastMessage);
			span.setSpan(new StockToast.FocusHighlightSpan(this.touchDrawableHelper, this.messageLabel.getView(), focusColor), span.length() - secondaryMessage.length() , span.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

			messageLabel.getModel().putCharSequence(NavLabel.Attribute.TEXT, span);
		}
	}

	@Override
	public ControlTag getControlContext() {
		return this.controlContext;
	}
	@Override
	public List<app.focus.Focusable> getDefaultViews() {
		// Order is action button, cancel button, then message label.
		FocusableViewList defaultViews = new FocusableViewList();
		if(actionButton != null){
			defaultViews.addView(actionButton.getView());
		}
		if(cancelButton != null){
			defaultViews.addView(cancelButton.getView());
		}
		if(messageLabel !=null){
			defaultViews.addView(messageLabel.getView());
		}
		return defaultViews;
	}
	@Override
	public Set<app.focus.Focusable> getFocusableViews() {
		FocusableViewSet focusableViews = new FocusableViewSet();
		// A control is only focusable when the model has click callbacks for it, so a button
		// without listeners is skipped in focus navigation.
		if (actionButton != null && !NavUtils.isEmptyCollection(this.model.getModelCallbacks(Attribute.ACTION_BUTTON_CLICK_LISTENER))) {
			focusableViews.addView(actionButton.getView());
		}
		if(messageLabel !=null && !NavUtils.isEmptyCollection(this.model.getModelCallbacks(Attribute.CLICK_LISTENER))){
			focusableViews.addView(messageLabel.getView());
		}
		if (cancelButton != null && !NavUtils.isEmptyCollection(this.model.getModelCallbacks(Attribute.CANCEL_CLICK_LISTENER))) {
			focusableViews.addView(cancelButton.getView());
		}
		return focusableViews;
	}

	@Override
	public Model<Attribute> getModel() {
		// First access creates a model and binds it through setModel, so all listeners are
		// attached before the caller sees it.
		if (this.model == null) {
			this.setModel(Model.getModel(Attribute.class));
		}

		return this.model.getModel();
	}

	public final void applyActionPadding(){
		int moveLeft = NavUtils.getDimensionAttr(getContext(), R.attr.navui_chromeBackButtonMarginToEdge, 0);
		int moveRight = NavUtils.getDimensionAttr(getContext(), R.attr.navui_chromeMapButtonMarginToEdge, 0);
		
		// Top and bottom padding are set to zero as well.
		this.notificationView.setPaddingRelative(moveLeft, 0, moveRight, 0);
	}
	
	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Rebuilt on every layout pass because the cancel button's position and the toast's size
		// may change.
		View touchView = this.cancelButton.getView();
		touchView.getHitRect(this.touchBounds);
		// The touch strip runs from one button width before the cancel button to the toast's right
		// edge at full height, e.g. hit rect left 900, button width 60, toast 1000 by 120 gives
		// bounds 840, 0, 1000, 120.
		this.touchBounds.left  = this.touchBounds.left - touchView.getWidth();
		this.touchBounds.right = this.getWidth();
		this.touchBounds.top = 0;
		this.touchBounds.bottom = this.getHeight();
		TouchDelegate touchDelegate = new TouchDelegate(this.touchBounds, touchView);
		setTouchDelegate(touchDelegate);
	}


	
	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		// With no model the touch is still consumed but nothing fires.
		if (this.model == null) {
			return true;
		} else {
			if (ev.getAction() == MotionEvent.ACTION_UP) {
				Collection listeners = this.model.getModelCallbacks(NavToast.Attribute.CLICK_LISTENER);
				// The click sound plays once per release, however many listeners there are, and
				// not at all when there are none.
				if (!listeners.isEmpty()) {
					NavUtils.playClickSound(v);
					Iterator iterator = listeners.iterator();

					while (iterator.hasNext()) {
						ClickListener listener = (ClickListener) iterator.next();
						listener.onClick(v);
					}
				}
			}
			// Every event is consumed, so the container's own touch handling never runs.
			return true;
		}
	}

	@Override
	public void setModel(final ModelReader<Attribute> model) {
		// Runs before the new model is stored, so it happens even when the new model is null and
		// no new bindings follow.
		this.modelBinder.execute();
		this.model = model;
		if (model == null) {
			return;
		}

		// Bind the model -> view calls
		ModelBindings<Attribute>.FilterScope scope = this.modelBinder.createFilterScope(model);

		scope.bindListener(Attribute.ICON, iconCallback);
		scope.bindListener(Attribute.CANCELABLE, cancelableCallback);
		scope.bindListener(Attribute.TYPE, typeCallback);
		scope.bindListener(Attribute.SHOW_PROGRESS, progressCallback);		
		scope.bindListener(Attribute.SHOW_PROGRESS_BAR, progressBarCallback);		
		scope.bindListener(Attribute.MESSAGE, messageCallback);
		// Both message attributes share one callback because updateMessage always rebuilds the
		// text from both.
		scope.bindListener(Attribute.SECONDARY_MESSAGE, messageCallback);	
		scope.bindListener(Attribute.SHOW_ACTION_BUTTON, actionButtonCallback);
		scope.bindListener(Attribute.ACTION_BUTTON_DRAWABLE, actionButtonDrawableCallback);

		// Bind the view -> model calls
		scope.bindFilteredControl(this.cancelButton, NavButton.ButtonProperty.class, ToastCancelFilter.INSTANCE);
		scope.bindFilteredControl(this.messageLabel, NavLabel.Attribute.class, ToastClickFilter.INSTANCE);
		scope.bindFilteredControl(this.progressBar, NavProgressBar.Attribute.class, ToastProgressFilterMapper.INSTANCE);
		scope.bindFilteredControl(this.actionButton, NavButton.ButtonProperty.class, ToastActionFilterMapper.INSTANCE);
		
		// Fills the label from the new model straight away.
		updateMessage();
	}

	@Override
	public void onFocusChanged2(CompletionCallback callback) {
		ViewStateHelper.apply(this, callback);
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public boolean isEnabled2() {
		return ControlUtils.isLayoutRtl(this);
	}

	@Override
	public boolean isFocused() {
		return ViewStateHelper.isEnabled(this);
	}

	@Override
	public void onFocusLost(CompletionCallback callback) {
		ViewStateHelper.reset(this, callback);
	}
}
