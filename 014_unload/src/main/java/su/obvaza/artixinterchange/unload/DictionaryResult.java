/*
 * Tallies the clear, delete, add and total command counts of one dictionary unload, plus a flag
 * fixed at construction that says whether the unload was full. Results are combined through add,
 * which builds a new object and leaves both operands unchanged. isNotEmpty and isEmptyDictionary
 * then judge the summed tallies.
 */
package su.obvaza.artixinterchange.unload;

public class DictionaryResult {

	private int clearCommandCount;
	private int delCommandCount;
	private int addCommandCount;
	private int totalCommandCount;
	private final boolean fullUnload;

	public DictionaryResult(boolean fullUnload) {
		this.fullUnload = fullUnload;
	}

	public int getDelCommandCount() {
		return delCommandCount;
	}

	public void setDelCommandCount(int delCommandCount) {
		this.delCommandCount = delCommandCount;
	}

	public int getAddCommandCount() {
		return addCommandCount;
	}

	public void setAddCommandCount(int addCommandCount) {
		this.addCommandCount = addCommandCount;
	}

	public boolean isNotEmpty() {
		return this.clearCommandCount > 0 || this.delCommandCount > 0 || this.addCommandCount > 0;
	}

	public DictionaryResult add(DictionaryResult val) {
		// The sum keeps this object's fullUnload flag; the argument's flag is not consulted.
		DictionaryResult result = new DictionaryResult(fullUnload);
		result.setAddCommandCount(addCommandCount + val.getAddCommandCount());
		result.setDelCommandCount(delCommandCount + val.getDelCommandCount());
		result.setClearCommandCount(clearCommandCount + val.getClearCommandCount());
		result.setTotalCommandCount(totalCommandCount + val.getTotalCommandCount());
		return result;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("DictionaryResult [clearCommandCount=");
		builder.append(clearCommandCount);
		builder.append(", addCommandCount=");
		builder.append(addCommandCount);
		builder.append(", delCommandCount=");
		builder.append(delCommandCount);
		builder.append(", totalCommandCount=");
		builder.append(totalCommandCount);
		builder.append(", fullUnload=");
		builder.append(fullUnload);
		builder.append("]");
		return builder.toString();
	}

	public boolean isEmptyDictionary() {
		boolean empty;
		if(fullUnload){
			// Full case: empty means nothing was added, whatever was cleared or deleted.
			empty = addCommandCount == 0;
		}else{
			// Incremental case: empty when deletes cover every command, e.g. total 5 with 5
			// deletes gives true, total 5 with 3 deletes gives false.
			empty = delCommandCount >= totalCommandCount;
		}
		return empty;
	}

	public int getTotalCommandCount() {
		return totalCommandCount;
	}

	public void setTotalCommandCount(int totalCommandCount) {
		this.totalCommandCount = totalCommandCount;
	}

	public int getClearCommandCount() {
		return clearCommandCount;
	}

	public void setClearCommandCount(int clearCommandCount) {
		this.clearCommandCount = clearCommandCount;
	}
	
}
