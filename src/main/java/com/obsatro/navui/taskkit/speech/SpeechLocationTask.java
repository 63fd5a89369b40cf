package com.obsatro.navui.taskkit.speech;

import app.core.MscContext;

/**
 * Location-related dialogs access (speech)
 */
public interface SpeechLocationTask extends MscContext {
}
