/*
 * Builds a focusable item representing whatever currently owns touch and focus. The item is chosen
 * once at construction, and enablement, visibility, class and detach are then forwarded to it. A
 * showing dialog wins, then an active toast; otherwise the target comes from the navigator's
 * selected items or its current screen. The candidates list collects the chosen dialog or toast,
 * or else the active stack items, the current screen and, when allowed, the chrome.
 */
package app.navui.stock;

import app.data.ObservableSource;
import app.data.PubSubFilters;
import app.data.Result2;
import d.a.a.q0.functional.Lists;
import app.focus.FocusableDefaults;
import app.focus.FocusableItem;
import app.focus.FocusableListener;
import app.navigation.fragments.FragmentNavigator;
import d.a.a.g.u1.toast.ToastNotification;
import d.a.a.g.u1.toast.ToastPresenter;
import d.a.a.route.visibility.Visibility2;
import app.ui.dialog.DialogHost;
import app.ui.dialog.DialogInstance;
import app.ui.search.AppUtilsKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TouchTargetChain implements FocusableItem {
	public final FocusableItem target;
	public final List<FocusableItem> candidates = new ArrayList<>();
	public final int targetIndex;

	// The target is the showing dialog, else the active toast, else the current screen or stack entry.
	public TouchTargetChain(final DialogHost dlgs, final FragmentNavigator stack, final Visibility2 chrome, final ToastPresenter notifications) {
		final DialogInstance peekDialog = dlgs.peekDialog();
		if (peekDialog != null && peekDialog.showing) {
			this.target = peekDialog;
			this.candidates.add(peekDialog);
		}
		else {
			final ToastNotification toast = notifications.getToast();
			if (toast != null && toast.active) {
				this.target = toast;
				this.candidates.add(toast);
			}
			else {
				final Result2<FocusableItem> ofNullable = Result2.ofNullable(stack.getCurrentScreen()).map(FocusableItem.class::cast);
				// Only FocusableItem instances are kept and the list is reversed, so with selected
				// items [A, B, C] where B is not focusable the order becomes [C, A].
				final List focusableItems = Lists.filter(stack.getSelectedItems(), new ClassPredicate(FocusableItem.class));
				Collections.reverse(focusableItems);
				final List map = Lists.map(focusableItems, FocusableItem.class::cast);
				final ActiveStatePredicate instance = ActiveStatePredicate.INSTANCE;
				// Items passing ActiveStatePredicate are added in that reversed order; the current
				// screen is then offered to the same predicate.
				for (final Object touchTarget : map) {
					if (instance.test(touchTarget)) {
						this.candidates.add((FocusableItem) touchTarget);
					}
				}
				ofNullable.filter(instance, new ObservableSource(ofNullable)).ifPresent(item -> this.candidates.add((FocusableItem) item));
				// The target is the first reversed entry matching PubSubFilters.PREDICATE, falling
				// back to the current screen, or null when neither exists.
				final FocusableItem orElse = (FocusableItem) AppUtilsKt.findFirstMatching(map, PubSubFilters.PREDICATE).map(FocusableItem.class::cast).orElse(ofNullable.orNull());
				this.target = orElse;
				// Chrome joins the candidates when there is no target or the target is enabled,
				// and only if chrome is itself a FocusableItem.
				if ((orElse == null || orElse.isEnabled()) && chrome instanceof FocusableItem) {
					this.candidates.add((FocusableItem)chrome);
				}
			}
		}
		final FocusableItem target = this.target;
		int order;
		if (target != null) {
			order = target.getOrder();
		}
		else {
			// The order is fixed at construction, and -1 means there is no target.
			order = -1;
		}
		this.targetIndex = order;
	}

	@Override
	public void addListener(final FocusableListener focusableListener) {
	}

	@Override
	public Class getJavaClass() {
		final FocusableItem target = this.target;
		Class javaClass;
		if (target != null) {
			javaClass = target.getJavaClass();
		}
		else {
			// Without a target the chain reports the FocusableItem interface itself.
			javaClass = FocusableItem.class;
		}
		return javaClass;
	}

	@Override
	public int getOrder() {
		return this.targetIndex;
	}

	@Override
	public boolean isEnabled() {
		final FocusableItem target = this.target;
		return target != null && target.isEnabled();
	}

	@Override
	public boolean isEqualTo(final FocusableItem focusableItem) {
		return FocusableDefaults.isSameAs(this, focusableItem);
	}

	@Override
	public boolean isVisible() {
		final FocusableItem target = this.target;
		return target != null && target.isVisible();
	}

	@Override
	public void onDetach() {
		final FocusableItem target = this.target;
		if (target != null) {
			target.onDetach();
		}
	}
}
