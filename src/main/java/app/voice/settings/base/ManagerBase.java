/*
 * Base for helpers that keep a final reference to their ManagerHost owner.
 */
package app.voice.settings.base;

public abstract class ManagerBase {
	public final ManagerHost host;
	public ManagerBase(ManagerHost owner) { host=owner; }
}
