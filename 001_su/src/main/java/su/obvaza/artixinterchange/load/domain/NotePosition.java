/*
 * Mutable six-field record whose accessors, equality and toString are generated by Lombok's @Data.
 */
package su.obvaza.artixinterchange.load.domain;

import lombok.Data;

@Data
public class NotePosition {
    private Long id;
    private Integer noteid;
    private Long documentid;
    private String triggerid;
    private Integer triggertype;
    private String data;
}
