/*
 * Cache key pairing a DTO class with a base class, carrying the Dozer mapper to use for them.
 * Equality and hash use only the two classes, so keys that differ only by mapper are equal, and a
 * cache keyed on this returns the entry built first.
 */
package su.obvaza.meldevex.common.rest;

import lombok.ToString;
import org.dozer.Mapper;

@ToString
public class DozerConverterKey {
    private Class<?> dtoClass;
    private Class<?> baseClass;
    /**
     * Carried for whoever loads the cache entry; it plays no part in equals or hashCode.
     */
    private Mapper mapper;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match is required, so subclass instances never equal this key.
        if (o == null || getClass() != o.getClass()) return false;

        DozerConverterKey that = (DozerConverterKey) o;

        if (dtoClass != null ? !dtoClass.equals(that.dtoClass) : that.dtoClass != null) return false;
        return baseClass != null ? baseClass.equals(that.baseClass) : that.baseClass == null;
    }

    @Override
    public int hashCode() {
        int result = dtoClass != null ? dtoClass.hashCode() : 0;
        // Uses the usual 31-multiplier combination, with 0 standing in for a null class.
        result = 31 * result + (baseClass != null ? baseClass.hashCode() : 0);
        return result;
    }
    @java.lang.SuppressWarnings("all")
    public Class<?> getDtoClass() {
        return this.dtoClass;
    }
    @java.lang.SuppressWarnings("all")
    public Class<?> getBaseClass() {
        return this.baseClass;
    }
    @java.lang.SuppressWarnings("all")
    public Mapper getMapper() {
        return this.mapper;
    }
    @java.lang.SuppressWarnings("all")
    public void setDtoClass(final Class<?> dtoClass) {
        this.dtoClass = dtoClass;
    }
    @java.lang.SuppressWarnings("all")
    public void setBaseClass(final Class<?> baseClass) {
        this.baseClass = baseClass;
    }
    @java.lang.SuppressWarnings("all")
    public void setMapper(final Mapper mapper) {
        this.mapper = mapper;
    }

    @java.lang.SuppressWarnings("all")
    public DozerConverterKey(final Class<?> dtoClass, final Class<?> baseClass, final Mapper mapper) {
        this.dtoClass = dtoClass;
        this.baseClass = baseClass;
        this.mapper = mapper;
    }
}
