/*
 * Empty MapInfoCallback that overrides nothing, so the interface's default methods apply.
 */
package app.screens2;

import app.screens.MapInfoManager;

public class NoOpCallback implements MapInfoManager.MapInfoCallback {}
