package su.obvaza.meldevex.system;

/**
 * Команда уровня операционной системы, требующая системного вызова.
 */
public interface SystemCommand {
	/**
	 * Выполняет команду и возвращает её вывод.
	 */
	String execute();
}
