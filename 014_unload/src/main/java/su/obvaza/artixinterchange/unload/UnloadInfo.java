/*
 * Immutable pair of flags choosing full or incremental unload and whether a clear command is sent;
 * Lombok generates equality, hash code and string from both fields.
 */
package su.obvaza.artixinterchange.unload;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Информация о вариации выгрузки
 * 
 *
 */
@ToString
@EqualsAndHashCode
public class UnloadInfo {
	/**
	 * Полная?
	 */
	private final boolean full;
	/**
	 * Отправить ли команду на очистку
	 */
	private final boolean sendClear;

	
	public UnloadInfo(boolean full, boolean sendClear) {
		this.full = full;
		this.sendClear = sendClear;
	}

	private UnloadInfo(){
		this.full = false;
		this.sendClear = false;
	}
	
	
	public boolean isFull() {
		return full;
	}

	public boolean isSendClear() {
		return sendClear;
	}

}
