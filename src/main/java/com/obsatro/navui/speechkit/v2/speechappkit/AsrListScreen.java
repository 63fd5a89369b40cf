/*
 * Marker interface that adds no members to SpeechScreen.
 */
package com.obsatro.navui.speechkit.v2.speechappkit;

public interface AsrListScreen extends SpeechScreen {
}
