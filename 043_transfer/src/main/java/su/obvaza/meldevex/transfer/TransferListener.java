/*
 * Callback that receives a TransferEvent describing transfer results.
 */
package su.obvaza.meldevex.transfer;

public interface TransferListener {

	void transfer(TransferEvent event);
}
