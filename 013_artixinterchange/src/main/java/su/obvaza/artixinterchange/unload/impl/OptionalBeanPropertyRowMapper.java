package su.obvaza.artixinterchange.unload.impl;

import java.util.Map;

import org.springframework.jdbc.core.BeanPropertyRowMapper;

/**
 * RowMapper по свойствам бина, где часть колонок названа иначе, чем свойства (колонка -> свойство).
 * Колонки без свойства и свойства без колонки пропускаются.
 */
public class OptionalBeanPropertyRowMapper<T> extends BeanPropertyRowMapper<T> {

    private final Map<String, String> columnAliases;

    public OptionalBeanPropertyRowMapper(Class<T> mappedClass, Map<String, String> columnAliases) {
        super(mappedClass);
        this.columnAliases = columnAliases;
    }

    @Override
    protected String lowerCaseName(String name) {
        String lowerCaseName = super.lowerCaseName(name);
        // null while the superclass constructor reads the bean's properties
        if (columnAliases == null) {
            return lowerCaseName;
        }
        String alias = columnAliases.get(lowerCaseName);
        return alias != null ? alias : lowerCaseName;
    }
}
