/*
 * Reference-counted network observable that forwards Wi-Fi state and the model to a stock
 * delegate. The count starts at one; refresh() drops a reference and, at zero, stops the delegate
 * if monitoring had begun and removes the SystemNetworkObservable entry from the owner's
 * observables. register() starts monitoring, and unregister() stops it early without touching the
 * count. The owner must be a SystemManager, since both removal paths cast it.
 */
package app.screen;

import android.content.Context;

import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stocksystemport.systemnetworkobservable.StockSystemNetworkObservableDelegate;
import com.obsatro.navui.stocksystemport.systemnetworkobservable.SystemNetworkObservableDelegate;
import com.obsatro.navui.systemport.SystemNetworkObservable;

import app.util.DebugFlags;

public class NetworkObserver extends ReferenceCountedBase implements SystemNetworkObservable {
	public final Context context;
	public SystemNetworkObservableDelegate delegate;
	/**
	 * Handed to the delegate at construction; getModel returns the delegate's model rather than
	 * reading this field.
	 */
	public final BaseModel<NetworkAttribute> model;
	public final NamedKeyProvider owner;
	/**
	 * True between register() and a stop, so the delegate is never stopped twice.
	 */
	private boolean registered;

	public NetworkObserver(Context context, NamedKeyProvider owner) {
		super();
		this.context = context;
		this.model = new BaseModel<>(NetworkAttribute.class);
		this.owner = owner;
		// The creator holds the first reference.
		this.refCount = 1;
		this.delegate = new StockSystemNetworkObservableDelegate(context, this.model);
	}

	@Override
	public void refresh() {
		if (DebugFlags.DEBUG_UI) {
			System.identityHashCode(this);
		}
		release();
		// Only the call that brings the count to exactly zero tears down.
		if (this.refCount == 0) {
			// An unregister() before this has already stopped the delegate.
			if (this.registered) {
				((StockSystemNetworkObservableDelegate) this.delegate).refresh();
				this.registered = false;
			}
			((SystemManager) this.owner).observables.remove(SystemNetworkObservable.class);
		}
	}

	@Override
	public void register() {
		this.delegate.startMonitoring();
		this.registered = true;
	}

	@Override // com.obsatro.navui.systemport.SystemNetworkObservable
	public boolean isWifiActive() {
		return this.delegate.isWifiActive();
	}

	@Override
	public void unregister() {
		if (DebugFlags.DEBUG_UI) {
			System.identityHashCode(this);
		}
		int count = this.refCount;
		// Stops only while references remain and monitoring is on; at count zero teardown is left
		// to refresh.
		if (count > 0 && this.registered) {
			((StockSystemNetworkObservableDelegate) this.delegate).refresh();
			this.registered = false;
			((SystemManager) this.owner).observables.remove(SystemNetworkObservable.class);
		}
	}

	@Override // com.obsatro.navui.systemport.SystemNetworkObservable
	public Model<NetworkAttribute> getModel() {
		return this.delegate.getModel();
	}
}
