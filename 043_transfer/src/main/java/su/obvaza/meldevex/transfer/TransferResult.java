/*
 * Holds the outcome of transferring one table: an error flag, a record count and an elapsed time.
 */
package su.obvaza.meldevex.transfer;

public class TransferResult {

	/**
	 * Defaults to false, so a result counts as successful unless setError(true) is called.
	 */
	private boolean error;
	private String table;
	private long recordProcessed;
	private long deltaTime;
	
	public boolean isError() {
		return error;
	}
	public void setError(boolean error) {
		this.error = error;
	}
	public String getTable() {
		return table;
	}
	public void setTable(String table) {
		this.table = table;
	}
	public long getRecordProcessed() {
		return recordProcessed;
	}
	public void setRecordProcessed(long recordProcessed) {
		this.recordProcessed = recordProcessed;
	}
	public long getDeltaTime() {
		return deltaTime;
	}
	public void setDeltaTime(long deltaTime) {
		this.deltaTime = deltaTime;
	}
}
