/*
 * A tree record for a category, with Lombok accessors and an empty constructor. Its parent is held
 * as a String in parentId, and its exchange types and compression method are stored alongside.
 */
package su.obvaza.meldevex.rest.domain;

import java.util.List;

import su.obvaza.meldevex.core.cashregistry.domain.CompressMethod;
import su.obvaza.meldevex.core.cashregistry.domain.TreeObjectState;
import su.obvaza.meldevex.core.cashregistry.domain.exchange.ExchangeType;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class CategoryInfo {
    private String id;
    private String displayCode;
    private String title;
    private String clusterId;
    private String meldevexId;
    private String parentId;
    private TreeObjectState state;
    private CompressMethod compressMethod;
    private List<ExchangeType> exchangeTypes;
}
