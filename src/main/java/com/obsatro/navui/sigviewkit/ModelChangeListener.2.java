package com.obsatro.navui.sigviewkit;

import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavPassengerHomeView.PassengerHomeAttribute;

import app.model.ModelReader;

import kotlin.jvm.internal.Intrinsics;

/**
 * Dispatches model changes back to a SigPassengerHomeView according to mode. 0 updates the gray
 * overlay and 1 updates the animated panel. The target must be a SigPassengerHomeView.
 */
public final class ModelChangeListener implements Model.Listener {
	public final int mode;
	public final Object target;

	@Override
	public final void onChanged() {
		Boolean grayOverlayVisible;
		boolean shouldBeVisible;
		int i = this.mode;
		// The overlay is shown only for an explicit true, and a null reader or null value hides
		// it.
		if (i == 0) {
			ModelReader<PassengerHomeAttribute> modelReader = ((SigPassengerHomeView) this.target).modelReader2;
			if (modelReader != null) {
				grayOverlayVisible = modelReader.getBoolean(PassengerHomeAttribute.SHOW_GRAY_OVERLAY);
			} else {
				grayOverlayVisible = null;
			}
			((SigPassengerHomeView) this.target).grayOverlay.setVisibility(Intrinsics.areEqual(grayOverlayVisible, true) ? View.VISIBLE : View.GONE);
		} else if (i == 1) {
			shouldBeVisible = SigPassengerHomeView.shouldAnimatedPanelBeVisible((SigPassengerHomeView) this.target);
			View panelView = ((SigPassengerHomeView) this.target).animatedPanel.getView();
			Intrinsics.checkNotNullExpressionValue(panelView, "animatedPanel.view");
			// Nothing runs when the panel is already in the state the model asks for, which avoids
			// repeating transitions.
			if ((panelView.getVisibility() == View.VISIBLE) != shouldBeVisible) {
				((SigPassengerHomeView) this.target).animatedPanelController.runTransitions();
				// Also set the visibility directly instead of relying on the transition alone
				View panelView2 = ((SigPassengerHomeView) this.target).animatedPanel.getView();
				Intrinsics.checkNotNullExpressionValue(panelView2, "animatedPanel.view");
				panelView2.setVisibility(SigPassengerHomeView.shouldAnimatedPanelBeVisible((SigPassengerHomeView) this.target) ? View.VISIBLE : View.GONE);
			}
		} else {
			// Any mode other than 0 or 1 fails with a NullPointerException.
			throw null;
		}
	}

	public ModelChangeListener(int i, Object obj) {
		this.mode = i;
		this.target = obj;
	}
}
