/*
 * Maps this server's hierarchy role as a Mongo document. It stores the role, the middle-server
 * activation state, the central server's id and host names, and a reference to the user who last
 * changed it.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

import lombok.Data;
import lombok.NoArgsConstructor;
import org.bson.types.ObjectId;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * Mode of this server: single, central or middle server of a hierarchy; one document.
 */
@Data
@NoArgsConstructor
@Document
public class MeldeVexMode {

    public enum HierarhyMode {
        SINGLE, CENTRAL, MIDDLE
    }

    public enum MiddleServerState {
        NON_ACTIVATE, ACTIVE_WITHOUT_INITED_TREE, ACTIVE
    }

    /**
     * An ObjectId id is assigned by Spring Data Mongo on insert when it is null.
     */
    @Id
    private ObjectId id;
    private String meldevexId;
    private String meldevexName;
    private String clusterMode;
    private HierarhyMode hierarhyMode;
    /**
     * Used for a middle server's activation state, from not activated to active.
     */
    private MiddleServerState middleServerState;
    private String stateDescription;
    private String centralMeldevexId;
    private String centralServerNetHostname;
    private String csNetHostname;
    /**
     * Stored as a reference to a WebUser document, not as a copy of it.
     */
    @DBRef
    private WebUser changedUser;
}
