/*
 * Mongo document for an endpoint category, used as an Unloadable. Its parent is held as a plain id
 * string, and its exchange types are held as document references.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

import java.util.List;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import su.obvaza.meldevex.core.cashregistry.domain.annotation.McsInfoDiscovery;
import su.obvaza.meldevex.core.cashregistry.domain.exchange.ExchangeType;

/**
 * Category of endpoints that gets its own dictionary; its code is its id.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Document
@McsInfoDiscovery(sendEntityAtMiddle = true, includeInFullTreeUnload = true,
        customCashregistryServiceInvocationHandler = McsHandlers.CATEGORY)
public class Category implements Unloadable {

    @Id
    private String id;
    private String displayCode;
    private String title;
    private String clusterId;
    private String meldevexId;
    private String parentId;
    private TreeObjectState state;
    private CompressMethod compressMethod;
    @DBRef
    private List<ExchangeType> exchangeTypes;

    /**
     * Returns the id, so the code and the id can never differ.
     */
    @Override
    public String getCode() {
        return id;
    }

    /**
     * Writing the code changes the document id, so a later save targets a different document.
     */
    @Override
    public void setCode(String code) {
        this.id = code;
    }
}
