/*
 * Lets a listener learn of interface lists published to InterfacePublisher.
 */
package d.a.h.publish;

public interface PublishCallback {
	/**
	 * Called after activations are reconciled, with the arrays as received.
	 */
	public void onPublishInterfaces(int[] primaryList, int[] secondaryList);
}
