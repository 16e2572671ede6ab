package su.obvaza.meldevex.lock;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.Date;

/**
 * Lock state of one exchange. The serialVersionUID is fixed, so field changes affect compatibility
 * with already serialized instances.
 */
public class LockInfo implements Serializable {
	private static final long serialVersionUID = 1l;

	/**
	 * Defaults to false, so a new instance reports unlocked until setLocked(true) is called.
	 */
	private boolean locked;
	private LockedBy lockedBy;
	private Date lockDate;
	private String storeId;

	/**
	 * Leaves lockedBy null, so getLockedByString throws NullPointerException until setLockedBy is
	 * called.
	 */
	public LockInfo() {}

	public LockInfo(LockedBy lockedBy) {
		this.lockedBy = lockedBy;
	}

	/**
	 * Дата блокировки
	 * 
	 * @return дата блокировки
	 */
	public Date getLockDate() {
		return lockDate;
	}

	/**
	 * Дата блокировки
	 * 
	 * @param lockDate дата блокировки
	 */
	public void setLockDate(Date lockDate) {
		this.lockDate = lockDate;
	}

	/**
	 * Код торговой точки
	 * 
	 * @return код торговой точки
	 */
	public String getStoreId() {
		return storeId;
	}

	/**
	 * Код торговой точки
	 * 
	 * @param storeId код торговой точки
	 */
	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	/**
	 * Источник блокировки
	 * 
	 * @return источник блокировки
	 */
	public LockedBy getLockedBy() {
		return lockedBy;
	}

	/**
	 * Источник блокировки в виде строки
	 * 
	 * @return имя источника блокировки
	 */
	@JsonIgnore
	public String getLockedByString() {
		// Kept out of JSON, so serialized output carries only lockedBy.
		return lockedBy.toString();
	}

	public void setLockedBy(LockedBy lockedBy) {
		this.lockedBy = lockedBy;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("LockInfo [locked=");
		builder.append(locked);
		builder.append(", storeId=");
		builder.append(storeId);
		builder.append(", lockedBy=");
		builder.append(lockedBy);
		builder.append(", lockDate=");
		builder.append(lockDate);
		builder.append("]");
		return builder.toString();
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

}
