package app.screens2;

import d.a.a.route.viewstate.ViewState;
import app.text.ClickListener;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.ui.descriptor.string.StringDescriptor;

/**
 * Mutable state for the error screen. visible is kept separate from the current and pending view
 * states.
 */
public final class ErrorScreenModel {

    public StringDescriptor title;
    public StringDescriptor message;
    public StringDescriptor buttonText;
    public ClickListener onRetry;
    public StringDescriptor subtitle;
    public ClickListener subtitleClickListener;
    public DrawableDescriptor icon;
    public int backgroundColor;
    public ViewState.State currentState;
    public ViewState.State pendingState;
    public boolean visible;

    public ErrorScreenModel() {
        ViewState.State state = ViewState.State.GONE;
        this.currentState = state;
        this.pendingState = state;
        // Always false here, because the state starts as GONE.
        this.visible = state == ViewState.State.SHOWN;
    }

    /**
     * The marker is ignored; this gives the same initial state as the default constructor.
     */
    public ErrorScreenModel(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this.currentState = ViewState.State.GONE;
        this.pendingState = ViewState.State.GONE;
        this.visible = false;
    }

}
