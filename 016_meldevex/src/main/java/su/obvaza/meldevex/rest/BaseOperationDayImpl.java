/*
 * Converts between domain objects T and DTOs E in both directions, one at a time or as lists,
 * through the DtoMapper a subclass supplies.
 */
package su.obvaza.meldevex.rest;

import java.util.List;
import java.util.stream.Collectors;

import su.obvaza.meldevex.common.rest.DtoMapper;

public abstract class BaseOperationDayImpl<T,E> {

    protected abstract DtoMapper<T, E> getMapper();

    protected E convert2Dto(T domainObject) {
        return getMapper().convert2Dto(domainObject);
    }

    protected T convert2Domain(E dto) {
        return getMapper().convert2Domain(dto);
    }

    protected List<E> convertAll2Dto(List<T> list) {
        // Keeps the list order. An empty list gives an empty list, and a null list throws
        // NullPointerException.
        return list.stream().map(this::convert2Dto).collect(Collectors.toList());
    }

    protected List<T> convertAll2Domain(List<E> body) {
        return body.stream().map(this::convert2Domain).collect(Collectors.toList());
    }
}
