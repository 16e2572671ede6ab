package su.obvaza.artixinterchange.unload;

import java.util.List;
import java.util.Set;

import su.obvaza.netscales.TmcScaleImageInfo;

/**
 * Интерфейс по работе с изображениями тмц
 *
 */
public interface TmcScaleImageDictionaryPort {

	/**Получить список изображений
	 * @param tmcIds ключи изображений
	 * @param shopIndex индекс магазина
	 * @param deviceTypeID id типа устройства
	 */
	List<TmcScaleImageInfo> findByPKList(Set<TmcScaleImageInfo> tmcIds, String shopIndex, String deviceTypeID);
}
