package su.obvaza.artixinterchange.unload;

import lombok.Getter;
import lombok.ToString;

/**
 * Информация о получателе выгрузки: магазин и кластер
 */
@Getter
@ToString
public class TargetInfo {
	private final String storeId;
	private final String clusterId;

	public TargetInfo(String storeId, String clusterId) {
		this.storeId = storeId;
		this.clusterId = clusterId;
	}
}
