/*
 * Maps each kind of balance change to the integer code it is stored under, and back.
 */
package su.obvaza.meldevex.transfer.accounting.data.domain;

public enum ChangeBalanceType {
	PUT(0),
	ADD(1),
	SUB(2),
	SET_BALANCE(3),
	SET_BALANCE_FORCE(4),
	UNKNOWN(-1);
	
	private final int value;
	
	private ChangeBalanceType(int v) {
		this.value = v;
	}
	
	public int getValue() {
		return value;
	}
	
	/**
	 * Any code without a case, such as 7, or UNKNOWN's own -1, returns UNKNOWN instead of
	 * throwing.
	 */
	public static ChangeBalanceType findByValue(int v) {
		switch (v) {
			case 0: return PUT;
			case 1: return ADD;
			case 2: return SUB;
			case 3: return SET_BALANCE;
			case 4: return SET_BALANCE_FORCE;
		}	
		return UNKNOWN;
	}
}
