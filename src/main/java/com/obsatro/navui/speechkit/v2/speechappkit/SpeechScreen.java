/*
 * Marker interface that adds no members to ScreenComponent.
 */
package com.obsatro.navui.speechkit.v2.speechappkit;

import app.context.ScreenComponent;

public interface SpeechScreen extends ScreenComponent {
}
