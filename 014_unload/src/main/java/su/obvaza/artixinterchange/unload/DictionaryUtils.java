package su.obvaza.artixinterchange.unload;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import su.obvaza.meldevex.core.cashregistry.domain.Schedule;

/**
 * Интерфейс по работе со справочниками
 * 
 *
 */
public interface DictionaryUtils {

	/**
	 * Список выгруженных таблиц в данном справочнике
	 * 
	 * @param tableName
	 */
	UnloadTable[] getUnloadedTableNames(String tableName) throws ClassNotFoundException;

	/**
	 * Создание экземпляра справочника
	 * 
	 * @param tableName
	 * @param targetInfo
	 * @param unloadInfo
	 *            - вариант выгрузки (полная/инкрементальная)
	 */
	Dictionary createDictionary(String tableName, TargetInfo targetInfo, UnloadInfo unloadInfo) throws ClassNotFoundException;
	
	/**
	 * Создание экземпляра справочника
	 * 
	 * @param dictionaryClazz
	 *            - класс справочника
	 * @param targetInfo
	 * @param unloadInfo
	 *            - вариант выгрузки (полная/инкрементальная)
	 */
	<T> T createDictionary(Class<T> dictionaryClazz, TargetInfo targetInfo, UnloadInfo unloadInfo)
			throws ClassNotFoundException;

	List<String> findDictionaries();
	List<String> findMongoDictionaries();

	/**
	 * Names of the dictionaries that unload the given table. It returns a Set, so each name
	 * appears once.
	 */
	Set<String> findDictionariesByTableName(String tableName);

	/**
	 * The same lookup for several tables at once. A dictionary that matches more than one table is
	 * still listed only once.
	 */
	Set<String> findDictionariesByTableNames(Collection<String> tableNames);

	List<String> findDictionariesByAifObjects(List<String> aifObjects);

	Long countUnloadEndPoints(String tableName, Schedule schedule);

}
