package su.obvaza.meldevex.core.cashregistry.domain;

import lombok.AccessLevel;
import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import org.springframework.data.annotation.Id;
import org.springframework.data.annotation.Transient;
import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;
import su.obvaza.meldevex.core.cashregistry.domain.annotation.McsInfoDiscovery;
import su.obvaza.meldevex.core.cashregistry.domain.exchange.ExchangeType;

import java.util.ArrayList;
import java.util.List;

/**
 * Middle server: a server of the hierarchy under the central one. It is a parent of shops, generates its own
 * dictionaries (so it is its own {@link Unloadable} parent as an exchangeable) and hangs under a group.
 */
@Data
@NoArgsConstructor
@Document
@McsInfoDiscovery(sendEntityAtMiddle = true, includeInFullTreeUnload = true, useMeldevexId = true,
        customCashregistryServiceInvocationHandler = McsHandlers.MIDDLE_SERVER)
public class MiddleServer implements IParentObject, Unloadable, Exchangeable, Configurable, IInitializable,
        IParentSetObject, Tagable {
    @Id
    private String code;
    private String displayCode;
    private String title;
    private String clusterId;
    private String meldevexId;
    private String ip;
    private String environmentId;
    private TreeObjectState state;
    private CompressMethod compressMethod;
    private CashCommon cashCommon;
    @DBRef
    private Group parentGroup;
    @DBRef
    private ConfigTagsGroup configTagsGroup;
    @DBRef
    private List<ExchangeType> exchangeTypes;
    @DBRef
    private List<Category> categories = new ArrayList<>();
    @DBRef
    private List<Tag> tags;
    /** Activated as a middle server (bound to the central one). */
    private Boolean inited;
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    private boolean isInitialized;
    @Transient
    private boolean hasChildren;

    public boolean isInited() {
        return Boolean.TRUE.equals(inited);
    }

    @Override
    public Unloadable getParent() {
        return this;
    }

    @Override
    public void setParent(Unloadable parent) {
        // a middle server is its own unloadable
    }

    @Override
    public void setParent(IParentObject parent) {
        this.parentGroup = (Group) parent;
    }

    @Override
    public boolean hasChildren() {
        return hasChildren;
    }

    @Override
    public boolean getIsInitialized() {
        return isInitialized;
    }

    @Override
    public void setIsInitialized(boolean isInitialized) {
        this.isInitialized = isInitialized;
    }

    @Override
    public boolean isScheduleActive() {
        return cashCommon != null && cashCommon.isScheduleActive();
    }

    @Override
    public boolean isPutDictInQueueMode() {
        return cashCommon != null && cashCommon.isPutDictInQueueMode();
    }
}
