package com.obsatro.navui.controlport;

import app.text.Control;
import app.text.ImageControl;
import app.text.TextStyleProvider;

/** Button control whose contents can be animated. */
public interface NavAnimatedButton extends Control<NavButton.ButtonProperty>, TextStyleProvider, ImageControl {

    /**
     * Starts the button's content animation with the given timing values.
     */
    void animate(float durationFraction, int startFraction);
}
