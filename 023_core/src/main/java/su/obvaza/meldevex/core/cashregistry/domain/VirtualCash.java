package su.obvaza.meldevex.core.cashregistry.domain;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.SuperBuilder;
import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;
import su.obvaza.meldevex.core.cashregistry.domain.annotation.EndPoint;
import su.obvaza.meldevex.core.cashregistry.domain.annotation.EndPointType;
import su.obvaza.meldevex.core.cashregistry.domain.annotation.McsInfoDiscovery;

/**
 * Cash run as a container on a docker engine.
 */
@Data
@SuperBuilder
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Document
@EndPoint(type = EndPointType.VIRTUAL_CASH)
@McsInfoDiscovery(sendEntityAtMiddle = true, allowEditRepositoryAtMiddle = true, includeInFullTreeUnload = true,
        useMeldevexId = true, customCashregistryServiceInvocationHandler = McsHandlers.VIRTUAL_CASH)
public class VirtualCash extends Cash {

    /**
     * Database scope, ALL or SHOP; getValue returns the constant's name, the same text as name().
     */
    public enum TypeDBVpos {
        ALL, SHOP;

        public String getValue() {
            return name();
        }
    }

    /**
     * Adds to Cash the id of its container, the DockerEngine it runs on, four port numbers, a load
     * weight, two flags and the database scope for discount and catalog factory.
     */
    private String containerId;
    /**
     * A DBRef, so the engine is a document of its own and is loaded by reference.
     */
    @DBRef
    private DockerEngine dockerEngine;
    private Integer syncPort;
    private Integer sshPort;
    private Integer restPort;
    private Integer discountUnloadPort;
    private Integer loadWeight;
    private Boolean onlyForLoyaltyCheck;
    private Boolean serverDb;
    private TypeDBVpos discountDb;
    private TypeDBVpos catalogFactoryDb;
}
