package su.obvaza.meldevex.core.cashregistry.domain;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Last propagated version of a config tags group, keyed by the group id.
 */
@Data
@NoArgsConstructor
@Document
public class ConfigTagsGroupVersion {

    @Id
    private String configTagGroupId;
    private String version;
}
