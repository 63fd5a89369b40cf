/*
 * Controller that creates a fragment's sub-screen once. createScreen reads the screen name and the
 * "screen-bundle" arguments and requires tagged parent and child fragments. It then asks the
 * ScreenFactory for a SuggestionState and configures it. onScreenReleased drops the instance so
 * another can be created, and getScreenOrNull exposes it.
 */
package app.screen;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.context.ViewLifecycle;
import app.suggestion.SuggestionState;
import app.screens.ScreenFactory;
import app.util.DebugFlags;

import kotlin.jvm.internal.Intrinsics;

public final class SubScreenController extends ScreenController {
	/**
	 * Null until createScreen runs and again after onScreenReleased.
	 */
	public SuggestionState subScreen;
	public String lastCreatedSubScreenName;

	public SubScreenController() {
	}

	@Override
	public void createScreen(Fragment fragment, Bundle bundle) {
		Intrinsics.checkNotNullParameter(fragment, "fragment");
		SuggestionState suggestionState = this.subScreen;
		if(!(suggestionState == null)) {
			// A second createScreen without a release in between is rejected.
			throw new IllegalArgumentException("Screen was already created".toString());
		}
		this.lastCreatedSubScreenName = getScreenParameter(fragment);
		Intrinsics.checkNotNullParameter(fragment, "fragment");
		// SubScreenFragment's intent constructor always writes this bundle, using an empty one
		// when the intent has no extras.
		Bundle arguments = getArguments(fragment).getBundle("screen-bundle");
		if(arguments == null) {
			throw new IllegalArgumentException("missing screen argument bundle".toString());
		}
		Fragment parentFragment = fragment.getParentFragment();
		if(parentFragment == null) {
			// Sub-screens must be nested in a parent fragment, and both fragments need tags for
			// setLabels.
			throw new IllegalArgumentException("creating sub fragment without parent".toString());
		}
		String parentTag = parentFragment.getTag();
		if(parentTag == null) {
			throw new IllegalArgumentException("parent fragment is missing tag".toString());
		}
		String tag = fragment.getTag();
		if(tag == null) {
			throw new IllegalArgumentException("sub fragment is missing tag".toString());
		}
		if(DebugFlags.DEBUG_UI && this.lastCreatedSubScreenName == null) {
			Intrinsics.throwUninitializedPropertyAccessException("lastCreatedSubScreenName");
			throw null;
		}
		ScreenFactory screenFactory = getAppKit().getFeatures();
		String subScreenName = this.lastCreatedSubScreenName;
		if(subScreenName != null) {
			SuggestionState createSubScreen = screenFactory.createSubScreen(subScreenName);
			// A null result from the factory is stored as is, leaving no sub-screen to configure.
			if(createSubScreen != null) {
				createSubScreen.restoreState3(arguments);
				createSubScreen.setLabels(tag, parentTag);
				createSubScreen.setColor(fragment.getId());
				createSubScreen.restoreState(bundle);
			}
			this.subScreen = createSubScreen;
			return;
		}
		// A null name fails here in any build.
		Intrinsics.throwUninitializedPropertyAccessException("lastCreatedSubScreenName");
		throw null;
	}

	@Override
	public void onScreenReleased() {
		this.subScreen = null;
	}

	@Override
	public String getScreenKey() {
		return "fragment-sub-screen-name";
	}

	@Override
	public ViewLifecycle getScreenOrNull() {
		return this.subScreen;
	}
}
