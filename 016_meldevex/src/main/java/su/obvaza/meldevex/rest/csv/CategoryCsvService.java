/*
 * Exports CategoryDto objects as CategoryCSV rows through TreeObjectExportServiceImpl, with no
 * mapping of its own.
 */
package su.obvaza.meldevex.rest.csv;

import org.springframework.stereotype.Component;

import su.obvaza.meldevex.rest.v2.api.models.CategoryDto;

@Component
public class CategoryCsvService extends TreeObjectExportServiceImpl<CategoryDto, CategoryCSV> {

}
