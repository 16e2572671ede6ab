/*
 * Stores a named, dated snapshot document with an Environment and lists of its puppet classes,
 * params, global params, fact configs, config tags and config tag groups. None of these fields
 * carry @DBRef, so each is written inside the snapshot document itself, including the
 * environment's change maps as they stood.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

import java.util.Date;
import java.util.List;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Saved copy of an environment with all its puppet objects.
 */
@Data
@NoArgsConstructor
@Document
public class EnvironmentSnapshot {

    @Id
    private String id;
    private String name;
    private String description;
    private Date date;
    private Environment environment;
    private List<PuppetClass> puppetClasses;
    private List<PuppetParam> puppetParams;
    private List<PuppetGlobalParam> puppetGlobalParams;
    private List<PuppetFactConfig> puppetFactConfigs;
    private List<ConfigTag> configTags;
    private List<ConfigTagsGroup> configTagsGroups;
}
