/*
 * Carries a saved environment snapshot over the REST API as a Lombok bean. @Data supplies getters,
 * setters, equals, hashCode and toString, and the no-argument constructor leaves every property
 * null until it is set. Static sets name which properties count as fields, updatable and
 * multi-updatable.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import java.util.Date;
import java.util.List;
import java.util.Set;
import lombok.Data;
import lombok.NoArgsConstructor;
import su.obvaza.meldevex.common.rest.ObjectWithId;

/**
 * Saved copy of a puppet environment with its objects.
 */
@Data
@NoArgsConstructor
public class EnvironmentSnapshotDto implements ObjectWithId {

    private String id = null;
    private Date date = null;
    private String name = null;
    private String description = null;
    private EnvironmentDto environment = null;
    private List<PuppetParamDto> puppetParams = null;
    private List<PuppetParamDto> puppetClasses = null;
    private List<PuppetParamDto> puppetGlobalParams = null;
    private List<PuppetParamDto> configTags = null;
    private List<PuppetParamDto> configTagsGroups = null;
    private List<PuppetFactConfigDto> puppetFactConfigs = null;

    /**
     * Each string matches a declared property name, but the set is written out by hand, so
     * renaming a property leaves its old name here.
     */
    public static final Set<String> fields = ImmutableSet.of("id", "date", "name", "description", "environment", "puppetParams", "puppetClasses", "puppetGlobalParams", "configTags", "configTagsGroups", "puppetFactConfigs");
    public static final Set<String> updatedFields = fields;
    public static final Set<String> multiUpdatedFields = fields;
    /**
     * Empty, so no property of the snapshot is listed as a reference.
     */
    public static final Set<String> referencedFields = ImmutableSet.of();

    @Override
    public Object getIdentifier() {
        return id;
    }
}
