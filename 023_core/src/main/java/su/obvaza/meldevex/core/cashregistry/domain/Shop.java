/*
 * Mongo document for a shop node of the tree: its parent can be any IParentObject, and the shop is
 * itself a parent and an unloadable node. Labels, structural tags, metro stations, exchange types,
 * locality, vendor and excise organization are held as DBRefs, next to address, coordinates,
 * phones and opening hours. hasChildren is not stored and only reports what a caller set before.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.springframework.data.annotation.Id;
import org.springframework.data.annotation.Transient;
import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;
import su.obvaza.meldevex.core.cashregistry.domain.annotation.McsInfoDiscovery;
import su.obvaza.meldevex.core.cashregistry.domain.exchange.ExchangeType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Document
@McsInfoDiscovery(sendEntityAtMiddle = true, includeInFullTreeUnload = true, useMeldevexId = true,
        customCashregistryServiceInvocationHandler = McsHandlers.SHOP)
public class Shop implements IParentObject, Unloadable, IParentSetObject {
    @Id
    private String code;
    private String displayCode;
    private String title;
    private String clusterId;
    private String meldevexId;
    private String environmentId;
    private TreeObjectState state;
    private CompressMethod compressMethod;
    /**
     * Typed by interface, so a parent of any IParentObject class can be stored here.
     */
    @DBRef
    private IParentObject parent;
    @DBRef
    private ConfigTagsGroup configTagsGroup;
    @DBRef
    private List<ExchangeType> exchangeTypes;
    @DBRef
    @Builder.Default
    private List<ShopLabel> shopLabels = new ArrayList<>();
    @DBRef
    @Builder.Default
    private List<StructuralTag> structuralTags = new ArrayList<>();
    @DBRef
    private List<StructuralTag> metroStations;
    @DBRef
    private StructuralTag type;
    @DBRef
    private Locality locality;
    @DBRef
    private Vendor vendor;
    @DBRef
    private Organization organizationExcise;
    private String kppExcise;
    private String fsrarIdExcise;
    private String address;
    private Double latitude;
    private Double longitude;
    private Map<String, String> phones;
    private String schedule;
    private Long openingTime;
    private Long closingTime;
    private String extendedOptions;
    /**
     * Transient: never written to Mongo, so a loaded shop has false here until a caller sets it.
     */
    @Transient
    private boolean hasChildren;

    @Override
    public boolean hasChildren() {
        return hasChildren;
    }
}
