/*
 * Groups discount effects: a list of EasyPureImpact entries, lists of EasyStructureImpact grouped
 * under an Integer key, and text lines for the screen and the receipt. All four collections start
 * empty rather than null, and the getters return the live collections, so callers add to them in
 * place instead of going through the setters.
 */
package su.obvaza.meldevex.dao.domain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscountImpacts {
	
	private List<EasyPureImpact> pureImpacts = new ArrayList<EasyPureImpact>();
	
	/**
	 * Each Integer key owns its own list, so the list must exist before the first entry for a new
	 * key is added, for example with computeIfAbsent.
	 */
	private Map<Integer, List<EasyStructureImpact>> structImpacts = new HashMap<>();
	
	private List<String> screenMessages = new ArrayList<String>();
	
	private List<String> receiptMessages = new ArrayList<String>();

	public List<EasyPureImpact> getPureImpacts() {
		return pureImpacts;
	}

	public Map<Integer, List<EasyStructureImpact>> getStructImpacts() {
		return structImpacts;
	}

	/**
	 * Setters replace the collection outright; passing null makes the matching getter return null
	 * and toString print null.
	 */
	public void setPureImpacts(List<EasyPureImpact> pureImpacts) {
		this.pureImpacts = pureImpacts;
	}

	public void setStructImpacts(Map<Integer, List<EasyStructureImpact>> structImpacts) {
		this.structImpacts = structImpacts;
	}

	/**
	 * Nested collections print through their elements' own toString methods.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("DiscountImpacts [pureImpacts=");
		builder.append(pureImpacts);
		builder.append(", structImpacts=");
		builder.append(structImpacts);
		builder.append(", screenMessages=");
		builder.append(screenMessages);
		builder.append(", receiptMessages=");
		builder.append(receiptMessages);
		builder.append("]");
		return builder.toString();
	}

	public List<String> getScreenMessages() {
		return screenMessages;
	}

	public void setScreenMessages(List<String> screenMessages) {
		this.screenMessages = screenMessages;
	}

	public List<String> getReceiptMessages() {
		return receiptMessages;
	}

	public void setReceiptMessages(List<String> receiptMessages) {
		this.receiptMessages = receiptMessages;
	}

}
