/*
 * A plain mutable holder for an error dialog's texts, icon, listeners, background colour and
 * button visibility. Screen code writes the public fields directly after construction.
 */
package app.screens2;

import d.a.a.route.viewstate.ViewState;
import app.text.ClickListener;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.ui.descriptor.string.StringDescriptor;

/**
 * Mutable state for the error screen. visible is kept separate from the map and back button
 * modes.
 */
public final class ErrorScreenModel {

    public StringDescriptor title;
    public StringDescriptor message;
    public StringDescriptor buttonText;
    public ClickListener onRetry;
    public StringDescriptor neutralText;
    public ClickListener neutralListener;
    public StringDescriptor subtitle;
    public ClickListener subtitleClickListener;
    public DrawableDescriptor icon;
    public int backgroundColor;
    public ViewState.State mapButtonMode;
    public ViewState.State backButtonMode;
    public boolean visible;

    /**
     * Both constructors give the same starting state: map and back buttons GONE and visible false.
     */
    public ErrorScreenModel() {
        ViewState.State state = ViewState.State.GONE;
        this.mapButtonMode = state;
        this.backButtonMode = state;
        // state is GONE here, so this comparison yields false.
        this.visible = state == ViewState.State.SHOWN;
    }

    public ErrorScreenModel(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this.mapButtonMode = ViewState.State.GONE;
        this.backButtonMode = ViewState.State.GONE;
        this.visible = false;
    }

}
