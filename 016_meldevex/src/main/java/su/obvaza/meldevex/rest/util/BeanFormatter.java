package su.obvaza.meldevex.rest.util;

/**
 * Turns a bean of type E into a string. Failures surface as a checked exception.
 */
public interface BeanFormatter<E> {
    /**
     * Форматирует входной объект
     * 
     * @param bean входной объект
     * @return результат форматирования
     * @throws BeanFormatterException если в процессе форматирования возникла ошибка
     */ 
    String format(E bean) throws BeanFormatterException;
}
