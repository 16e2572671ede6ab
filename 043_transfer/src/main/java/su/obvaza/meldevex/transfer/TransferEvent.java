/*
 * Carries a store, a cluster and the per-table results of a transfer to listeners.
 */
package su.obvaza.meldevex.transfer;

import java.util.List;

public class TransferEvent {

	private String storeId;
	private String clusterId;
	private List<TransferResult> result;
	
	public String getStoreId() {
		return storeId;
	}
	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}
	public String getClusterId() {
		return clusterId;
	}
	public void setClusterId(String clusterId) {
		this.clusterId = clusterId;
	}
	/**
	 * Global only when storeId is exactly "All" (case-sensitive); a null storeId gives false.
	 */
	public boolean isGlobal(){
		return "All".equals(storeId);
	}
	public List<TransferResult> getResult() {
		return result;
	}
	public void setResult(List<TransferResult> result) {
		this.result = result;
	}
}
