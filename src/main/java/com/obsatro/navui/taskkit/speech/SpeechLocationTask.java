package com.obsatro.navui.taskkit.speech;

import com.obsatro.navui.taskkit.Task;

/**
 * Location-related dialogs access (speech)
 */
public interface SpeechLocationTask extends Task {
}
