/*
 * Main stock screen fragment that binds the layout's containers to shared dialog, toast and
 * visual-cue view models, installs the chrome view and keeps touch hit-area visibility in sync
 * with a stored setting. Binding happens in onBindFeatures and is undone in onPostDestroy, while
 * start and stop bracket the toast and visual-cue presenters and the settings listener. Showing a
 * dialog hides the fragment content and chrome and puts a touch blocker on the dialog container
 * until the dialog is hidden.
 */
package app.navui.stock;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.stocksystemport.TouchLayout;

import app.context.AppContext;
import app.focus.FocusableItem;
import app.nav.ui.ChromeButtonController;
import d.a.a.g.u1.toast.ToastPresenter;
import d.a.a.route.visibility.Visibility2;
import app.screen.NavUtils;
import app.settings.NavigationHost;
import app.settings.PreferenceStore;
import app.task2.TaskHandle;
import app.ui.binding.StockViewFactory;
import app.ui.dialog.DialogHost;
import app.ui.dialog.DialogInstance;
import app.navview.ViewHost;
import ui.brightness.VisualCueView;

public class StockFragment extends BaseStockFragment {
	public TouchLayout touchLayout;
	public View fragmentContainer;
	public ViewGroup dialogContainer;
	public ViewGroup notificationContainer;
	public ViewGroup visualCueContainer;
	public ViewGroup chromeContainer;
	public PreferenceStore settings;
	public DialogHost dialogs;
	public ToastPresenter toasts;
	public VisualCueView visualCues;
	public Visibility2 chrome;
	public final HitAreaVisibilityListener hitAreaListener = new HitAreaVisibilityListener();
	/**
	 * Touch listeners registered here receive every event the touch layout intercepts, via
	 * topLevelInterceptor; the same registry is also added as a callback on the session's traffic
	 * port.
	 */
	public final ListenerRegistry<ViewHost.TouchListener> topLevelListeners = new ListenerRegistry<>();
	public final ViewHost.TouchListener topLevelInterceptor = new TouchInterceptor(this);
	public final DialogVisibilityListener dialogListener = new DialogVisibilityListener();

	@Override
	public void onCreate(final Context context, final AppContext appContext, final Bundle savedInstanceState, final Object options) {
		// The settings must be set before super.onCreate, because onBindFeatures and onStart read them.
		this.settings = appContext.getSystemPort().getSettings("com.obsatro.navui.settings");
		super.onCreate(context, appContext, savedInstanceState, options);
		// Undone in onPostDestroy, not in onDestroy.
		this.session.getTrafficPort().addCallback(this.topLevelListeners);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.settings = null;
	}

	@Override
	public void onStart() {
		// Super runs first, then this class's additions; onStop tears them down in reverse before
		// calling super.
		super.onStart();
		this.settings.addListener(this.hitAreaListener, "com.obsatro.navui.setting.feature.hitareavisibility");
		this.toasts.start();
		this.visualCues.start();
	}

	@Override
	public void onStop() {
		this.toasts.stop();
		this.visualCues.stop();
		this.settings.removeListener(this.hitAreaListener, "com.obsatro.navui.setting.feature.hitareavisibility");
		super.onStop();
	}

	@Override
	public void onBindFeatures(final NavigationHost host) {
		this.fragmentContainer = this.findViewByResId(R.id.navui_stock_fragment_container);
		this.touchLayout = (TouchLayout)this.findViewByResId(R.id.navui_touch_layout);
		this.dialogContainer = (ViewGroup)this.findViewByResId(R.id.navui_stock_dialog_container);
		this.notificationContainer = (ViewGroup)this.findViewByResId(R.id.navui_stock_notification_container);
		this.visualCueContainer = (ViewGroup)this.findViewByResId(R.id.navui_stock_visual_cue_container);
		this.chromeContainer = (ViewGroup)this.findViewByResId(R.id.navui_stock_chrome_container);
		this.touchLayout.setOnInterceptedTouchEventListener(this.topLevelInterceptor);
		// Extended hit areas come from a theme attribute and default to off when it is not set.
		this.touchLayout.setExtendedHitAreasEnabled(NavUtils.getAttrBoolean(this.context, R.attr.navui_extendedHitAreasEnabled, false));
		((StockViewFactory)this.controlContext).fontSource = this.touchLayout;
		// Initial hit-area visibility comes from the stored setting, default false;
		// HitAreaVisibilityListener reapplies it once onStart registers it.
		this.touchLayout.setHitAreaVisible(this.settings.getBoolean("com.obsatro.navui.setting.feature.hitareavisibility", false));
		this.dialogs = host.getViewModel(DialogHost.class);
		this.dialogs.registerContainer(this.dialogContainer);
		this.dialogs.addListener(this.dialogListener);
		// A dialog already on the host when binding happens gets onShow replayed, so the content
		// is hidden as if the dialog had just appeared.
		final DialogInstance peekDialog = this.dialogs.peekDialog();
		if (peekDialog != null) {
			this.dialogListener.onShow(peekDialog);
		}
		this.toasts = host.getViewModel(ToastPresenter.class);
		this.toasts.attach(this.notificationContainer);
		this.visualCues = host.getViewModel(VisualCueView.class);
		this.visualCues.registerContainer(this.visualCueContainer);
		// The audio port must be a ChromeButtonController, since its view is created by casting;
		// the cast fails otherwise.
		this.chrome = this.session.getAudioPort();
		this.chromeContainer.addView(((ChromeButtonController)this.chrome).createView(this.context));
	}

	@Override
	public void onPostDestroy() {
		// Undoes every binding from onBindFeatures and nulls the references, so methods that use
		// them, such as getHitTarget, must not run afterwards.
		this.session.getTrafficPort().removeCallback(this.topLevelListeners);
		this.dialogs.unregisterContainer(this.dialogContainer);
		this.dialogs.removeListener(this.dialogListener);
		this.dialogs = null;
		this.toasts.stop();
		this.toasts.detach(this.notificationContainer);
		this.toasts = null;
		this.visualCues.stop();
		this.visualCues.unregisterContainer(this.visualCueContainer);
		this.visualCues = null;
		this.touchLayout = null;
		this.dialogContainer = null;
		this.notificationContainer = null;
		this.visualCueContainer = null;
		this.chromeContainer = null;
		this.fragmentContainer = null;
	}

	@Override
	public void releaseMapResources() {
		super.releaseMapResources();
		// After the superclass releases map resources, the chrome view is replaced with a freshly
		// created one.
		this.chromeContainer.removeAllViews();
		this.chromeContainer.addView(
			((ChromeButtonController)this.chrome).createView(this.context)
		);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.navui_stock_main;
	}

	@Override
	public void focusContent() {
		((LinearLayout)this.findViewByResId(R.id.navui_dummy_focusable_view)).requestFocus();
	}

	@Override
	public boolean shouldShowOverlay() {
		// Calling this after onPostDestroy fails, because dialogs is null by then.
		return this.dialogs.peekDialog() != null;
	}

	@Override
	public FocusableItem getHitTarget() {
		// Each call builds a new chain, a snapshot of which dialog, toast or screen is current at
		// that moment.
		return new TouchTargetChain(this.dialogs, this.fragmentPresenter, this.chrome, this.toasts);
	}

	public class HitAreaVisibilityListener implements PreferenceStore.PreferenceChangeListener {
		@Override
		public void onSettingChanged(final PreferenceStore store, final String key) {
			// Ignores the key argument and rereads the hit-area setting, default false.
			StockFragment.this.touchLayout.setHitAreaVisible(StockFragment.this.settings.getBoolean("com.obsatro.navui.setting.feature.hitareavisibility", false));
		}
	}

	public class DialogVisibilityListener implements DialogHost.DialogListener {
		@Override
		public void onShow(final TaskHandle handle) {
			// Alpha 0 hides the content while keeping its layout, GONE removes the chrome from
			// layout, and the dialog container gets a TouchBlocker as its touch listener.
			StockFragment.this.fragmentContainer.setAlpha(0.0f);
			StockFragment.this.chromeContainer.setVisibility(View.GONE);
			StockFragment.this.dialogContainer.setOnTouchListener(new BaseStockFragment.TouchBlocker());
			StockFragment.this.updateOverlayVisibility(0L);
		}

		@Override
		public void onHidden() {
			// Reverses onShow: content opaque, chrome visible, dialog container touch listener
			// removed, overlay updated with 0.
			StockFragment.this.fragmentContainer.setAlpha(1.0f);
			StockFragment.this.chromeContainer.setVisibility(View.VISIBLE);
			StockFragment.this.dialogContainer.setOnTouchListener(null);
			StockFragment.this.updateOverlayVisibility(0L);
		}
	}
}
