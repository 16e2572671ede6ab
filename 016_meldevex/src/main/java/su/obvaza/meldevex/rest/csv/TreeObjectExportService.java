package su.obvaza.meldevex.rest.csv;

import java.util.List;

import su.obvaza.meldevex.rest.v2.api.models.InlineResponse200Dto;

/**
 * Экспорт объектов дерева.
 * @param <T> - тип DTO объекта
 * @param <C> - CSV объект
 */
public interface TreeObjectExportService<T, C> {

    /**
     * The Class objects are passed explicitly because T and C are erased at runtime.
     */
    InlineResponse200Dto export(Class<T> clazz, Class<C> csvClass, List<T> elements);
    
}
