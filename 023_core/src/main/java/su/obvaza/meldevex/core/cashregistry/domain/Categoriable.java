/*
 * Contract for types that expose a list of categories.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

import java.util.List;

public interface Categoriable {

    List<Category> getCategories();
}
