package su.obvaza.artixinterchange.unload;

import java.io.Writer;

/**
 * Интерфейс-описатель выгрузки данных справочника
 * 
 *
 */
public interface Dictionary {
	/**
	 * Выгружает данные.
	 * @param writer поток для записи
	 * @return результат выгрузки с количеством команд очистки, удаления и добавления
	 */
	DictionaryResult unload(Writer writer) throws DictionaryException;

	/**
	 * Returns the tables that this dictionary's unload writes data to.
	 */
	UnloadTable[] getUnloadedTableNames();
}
