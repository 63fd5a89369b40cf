/*
 * Reference-counted locale observable: registers a receiver for LOCALE_CHANGED and writes the
 * current "language-country" string into its model under LOCALE, both on register() and on each
 * broadcast. refCount starts at 1; refresh() drops a reference and, at zero, unregisters the
 * receiver and removes the SystemLocaleObservable entry from the owning SystemManager. attached
 * guards every unregisterReceiver call.
 */
package app.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.systemport.SystemLocaleObservable;

import app.util.DebugFlags;

import java.util.Locale;

public class SystemLocaleObserver extends ReferenceCountedBase implements SystemLocaleObservable {
	/**
	 * True only while the receiver is registered; Context.unregisterReceiver throws
	 * IllegalArgumentException for an unregistered receiver.
	 */
	public boolean attached;
	public final Context context;
	public final Model<LocaleAttribute> localeModel;
	public final NamedKeyProvider owner;
	/**
	 * An inner class, so each broadcast reaches updateLocale on this instance.
	 */
	public final BroadcastReceiver receiver = new LocaleChangeReceiver();

	public final class LocaleChangeReceiver extends BroadcastReceiver {
		@Override // android.content.BroadcastReceiver
		public void onReceive(Context context, Intent intent) {
			SystemLocaleObserver.this.updateLocale();
		}
	}

	public SystemLocaleObserver(Context context, NamedKeyProvider owner) {
		super();
		this.context = context;
		this.owner = owner;
		this.localeModel = new BaseModel<>(LocaleAttribute.class);
		// The creator holds the first reference.
		this.refCount = 1;
	}

	@Override
	public void refresh() {
		if (DebugFlags.DEBUG_UI) {
			System.identityHashCode(this);
		}
		release();
		if (this.refCount == 0) {
			if (this.attached) {
				this.context.unregisterReceiver(this.receiver);
				this.attached = false;
			}
			((SystemManager) this.owner).observables.remove(SystemLocaleObservable.class);
		}
	}

	@Override
	public void register() {
		this.context.registerReceiver(this.receiver, new IntentFilter("android.intent.action.LOCALE_CHANGED"));
		this.attached = true;
		// Published once right away so the model has a value before any broadcast arrives.
		updateLocale();
	}

	@Override
	public void unregister() {
		if (DebugFlags.DEBUG_UI) {
			System.identityHashCode(this);
		}
		// Unlike NetworkObserver.unregister, this ignores refCount.
		if (this.attached) {
			this.context.unregisterReceiver(this.receiver);
			this.attached = false;
		}
	}

	@Override // com.obsatro.navui.systemport.SystemLocaleObservable
	public Model<LocaleAttribute> getModel() {
		return this.localeModel;
	}

	public final void updateLocale() {
		// Configuration.locale is the primary locale; Locale("en", "US") yields "en-US", and a
		// locale with no country gives a trailing dash, as in "fr-".
		Locale locale = this.context.getResources().getConfiguration().locale;
		this.localeModel.putString(LocaleAttribute.LOCALE, locale.getLanguage() + "-" + locale.getCountry());
	}
}
