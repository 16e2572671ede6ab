/*
 * One note row: Integer id, type and triggerType, a name, a Boolean saveResult that may be null,
 * and a template string.
 */
package su.obvaza.artixinterchange.domain;

import lombok.Data;
import su.obvaza.artixinterchange.domain.utils.Table;

@Data
@Table("note")
public class Note {
    private Integer id;
    private String name;
    private Integer type;
    private Integer triggerType;
    private Boolean saveResult;
    private String template;
}
