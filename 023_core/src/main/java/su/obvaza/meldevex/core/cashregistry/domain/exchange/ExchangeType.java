/*
 * Mongo document for a way of exchange, sent down to middle servers and copied by the full tree
 * unload. Its parameters are stored inline, and restId is a DBRef to an ExchangeTypeId.
 */
package su.obvaza.meldevex.core.cashregistry.domain.exchange;

import lombok.Data;
import lombok.NoArgsConstructor;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;
import su.obvaza.meldevex.core.cashregistry.domain.annotation.McsInfoDiscovery;

import java.util.List;

/**
 * Way of exchange with a cash or a shop, with its parameters.
 */
@Data
@NoArgsConstructor
@Document
@McsInfoDiscovery(sendEntityAtMiddle = true, includeInFullTreeUnload = true)
public class ExchangeType {

    public enum TargetType {
        CASH, SHOP
    }

    @Id
    private String id;
    private String name;
    private String description;
    private TargetType targetType;
    @DBRef
    private ExchangeTypeId restId;
    /**
     * May be null; ExchangeFactoryImpl turns a null list into an empty one.
     */
    private List<ExchangeParam> params;
}
