/*
 * Maps a note row keyed by an integer id; triggerType and saveResult read the triggertype and
 * saveresult columns. Only @Data is present, so there is no builder.
 */
package su.obvaza.meldevex.dao.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity(name = "note")
@Table(name = "note")
public class Note {
    @Id
    private Integer id;

    private String name;

    private Integer type;

    @Column(name = "triggertype")
    private Integer triggerType;

    @Column(name = "saveresult")
    private Boolean saveResult;

    private String template;
}
