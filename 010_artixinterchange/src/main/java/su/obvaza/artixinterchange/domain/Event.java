/*
 * Plain data holder for an event record with name, description and macro code; Lombok generates
 * accessors, equality and toString.
 */
package su.obvaza.artixinterchange.domain;

import lombok.Data;
import su.obvaza.artixinterchange.domain.utils.CommandId;
import su.obvaza.artixinterchange.domain.utils.Table;

@Data
@Table("cmevent")
public class Event {

    @CommandId
    private String eventname;
    private String eventdescription;
    private Integer macrocode;

}
