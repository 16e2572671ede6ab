/*
 * Pairs an inventory item with one of its additional barcodes, so each extra barcode travels with
 * its owning item; both references are set once in the constructor.
 */
package su.obvaza.artixinterchange.unload.goods;

import su.obvaza.artixinterchange.domain.InventItem;

/**
 * Класс-контейнер товара и его дополнительного штрихкода
 *
 *
 */

public class BCode {

	private final InventItem inventItem;
	private final InventItem.AdditionalBCode additionalBCode;
	
	public BCode(InventItem inventItem, InventItem.AdditionalBCode additionalBCode) {
		super();
		this.inventItem = inventItem;
		this.additionalBCode = additionalBCode;
	}

	public InventItem getInventItem() {
		return inventItem;
	}

	public InventItem.AdditionalBCode getAdditionalBCode() {
		return additionalBCode;
	}

}
