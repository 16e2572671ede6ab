package su.obvaza.meldevex.core.cashregistry.domain;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Puppet environment of a cluster and node type, with the puppet objects changed since its last
 * propagation (object id to object type).
 */
@Data
@NoArgsConstructor
@Document
public class Environment {

    @Id
    private String id;
    private String name;
    private String title;
    private String clusterId;
    private PuppetNodeType nodeType;
    private Integer order;
    private Date snapshotDate;
    private boolean restored;
    private Map<String, PuppetObjectType> newPuppetObjectIds = new HashMap<>();
    private Map<String, PuppetObjectType> changedPuppetObjectIds = new HashMap<>();
    private Map<String, PuppetObjectType> deletedPuppetObjectIds = new HashMap<>();
    private Map<String, PuppetObjectType> propagatedPuppetObjectIds = new HashMap<>();
}
