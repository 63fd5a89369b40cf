/*
 * Owns a SubScreenController and always retains its instance. The intent constructor stores the
 * action under "fragment-sub-screen-name" and the extras under "screen-bundle", the keys the
 * controller reads in createScreen. getSubScreen throws until a sub-screen exists.
 */
package app.screen;

import android.content.Intent;
import android.os.Bundle;

import app.suggestion.SuggestionState;

import kotlin.jvm.internal.Intrinsics;

public class SubScreenFragment extends BaseScreenFragment2 {
	public final SubScreenController controller;

	public final SuggestionState getSubScreen() {
		SuggestionState subScreen = this.controller.subScreen;
		if(subScreen == null) {
			throw new IllegalArgumentException("tried to obtain sub-screen from not created fragment".toString());
		}
		return subScreen;
	}

	public SubScreenFragment(Intent intent) {
		this(new SubScreenController());
		Intrinsics.checkNotNullParameter(intent, "intent");
		Intrinsics.checkNotNullParameter(intent, "intent");
		Bundle bundle = new Bundle();
		bundle.putString("fragment-sub-screen-name", intent.getAction());
		Bundle extras = intent.getExtras();
		// An empty bundle keeps createScreen's missing-bundle check from failing when the intent
		// has no extras.
		if(extras == null) {
			extras = new Bundle();
		}
		bundle.putBundle("screen-bundle", extras);
		setArguments(bundle);
	}
	public SubScreenFragment() {
		this(new SubScreenController());
	}

	// the same controller instance is handed to the base class and kept here
	private SubScreenFragment(SubScreenController controller) {
		super(controller);
		Intrinsics.checkNotNullParameter(controller, "controller");
		this.controller = controller;
		setRetainInstance(true);
	}
}
