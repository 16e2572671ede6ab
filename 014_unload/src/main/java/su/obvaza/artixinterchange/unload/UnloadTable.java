/*
 * Describes one table of a dictionary unload by name, a global flag and an optional column list;
 * both factory methods build non-global tables only.
 */
package su.obvaza.artixinterchange.unload;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Таблица, заполняемая при выгрузке справочника. Пустой список колонок означает все колонки.
 */
@Data
@NoArgsConstructor
public class UnloadTable {
	private String name;
	private boolean global;
	/**
	 * Left null by the two-argument constructor and by the varargs factory.
	 */
	private List<String> columns;

	public UnloadTable(String name, boolean global) {
		this.name = name;
		this.global = global;
	}

	/**
	 * Returns one non-global table per name, in argument order; no names give an empty array.
	 */
	public static UnloadTable[] createLocalUnloadTables(String... names) {
		UnloadTable[] tables = new UnloadTable[names.length];
		for (int i = 0; i < names.length; i++) {
			tables[i] = new UnloadTable(names[i], false);
		}
		return tables;
	}

	/**
	 * Returns a one-element array holding a single non-global table limited to the given columns.
	 */
	public static UnloadTable[] createLocalUnloadTables(String name, List<String> columns) {
		UnloadTable table = new UnloadTable(name, false);
		table.setColumns(columns);
		return new UnloadTable[]{table};
	}
}
