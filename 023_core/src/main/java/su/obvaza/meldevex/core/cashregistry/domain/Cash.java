/*
 * Mongo document for a cash register in the tree, keyed by its code. It links to its shop and to
 * other documents through references. Its three setParent overloads all write the one Shop field.
 * Its exchange flags are read through its CashCommon.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

import java.util.ArrayList;
import java.util.List;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;

import lombok.AccessLevel;
import lombok.Builder;
import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.SuperBuilder;
import su.obvaza.meldevex.core.cashregistry.domain.annotation.EndPoint;
import su.obvaza.meldevex.core.cashregistry.domain.annotation.EndPointType;
import su.obvaza.meldevex.core.cashregistry.domain.annotation.McsInfoDiscovery;

/**
 * Cash register of a shop.
 */
@Data
@SuperBuilder
@NoArgsConstructor
@Document
@EndPoint(type = EndPointType.CASH)
@McsInfoDiscovery(sendEntityAtMiddle = true, allowEditRepositoryAtMiddle = true,
        includeInFullTreeUnload = true, useMeldevexId = true,
        customCashregistryServiceInvocationHandler = McsHandlers.CASH)
public class Cash implements Exchangeable, IChildObject, Configurable, IInitializable, IParentSetObject, Tagable {

    /**
     * The code is the document id, so two cashes with the same code map to one document.
     */
    @Id
    private String code;
    private String displayCode;
    private String title;
    private String clusterId;
    private String meldevexId;
    private String ip;
    private String terminalId;
    private String hardwareId;
    private String passwordSSH;
    private String passwordVNC;
    private String environmentId;
    private CashType type;
    private TreeObjectState state;
    private CashCommon cashCommon;
    /**
     * Stored as a reference to the shop's document rather than as a copy.
     */
    @DBRef
    private Shop parent;
    @DBRef
    private ConfigTagsGroup configTagsGroup;
    /**
     * The builder starts this as an empty list when no categories are given.
     */
    @DBRef
    @Builder.Default
    private List<Category> categories = new ArrayList<>();
    @DBRef
    private List<Tag> tags;
    /**
     * Lombok accessors are turned off so that the hand-written getIsInitialized and
     * setIsInitialized below are the only accessors.
     */
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    private boolean isInitialized;

    @Override
    public void setParent(Shop parent) {
        this.parent = parent;
    }

    /**
     * Casts to Shop, so passing any other Unloadable throws ClassCastException.
     */
    @Override
    public void setParent(Unloadable parent) {
        this.parent = (Shop) parent;
    }

    @Override
    public void setParent(IParentObject parent) {
        this.parent = (Shop) parent;
    }

    @Override
    public boolean getIsInitialized() {
        return isInitialized;
    }

    @Override
    public void setIsInitialized(boolean isInitialized) {
        this.isInitialized = isInitialized;
    }

    /**
     * Returns false when no CashCommon is set, instead of failing.
     */
    @Override
    public boolean isScheduleActive() {
        return cashCommon != null && cashCommon.isScheduleActive();
    }

    @Override
    public boolean isPutDictInQueueMode() {
        return cashCommon != null && cashCommon.isPutDictInQueueMode();
    }
}
