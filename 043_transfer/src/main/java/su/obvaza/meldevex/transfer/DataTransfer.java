/*
 * Copies a table for a given store and cluster, and locks or unlocks tables.
 */
package su.obvaza.meldevex.transfer;

import java.util.List;

public interface DataTransfer {

	List<TransferResult> transfer(String table, String storeId, String clusterId) throws TransferException;
	
	boolean lock(String[] tables);
	
	void unlock(String[] tables);
}
