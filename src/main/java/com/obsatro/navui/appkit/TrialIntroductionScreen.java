package com.obsatro.navui.appkit;

/**
 * This screen gives the user information about the trial product, and how long the trial will run.
 */
public interface TrialIntroductionScreen extends GenericDialogScreen {
}
