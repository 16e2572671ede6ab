package su.obvaza.meldevex.rest.domain;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A security object as the client sends it: its parent is given by id.
 */
@Data
@NoArgsConstructor
public class SecurityObjectInfo {
    private String id;
    private String title;
    private String clazz;
    private String parentId;
}
