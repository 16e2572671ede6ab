/*
 * Lombok data holder for a row of the command table, with commandName mapped to the commandname
 * column.
 */
package su.obvaza.artixinterchange.domain;

import lombok.Data;
import su.obvaza.artixinterchange.domain.utils.Column;
import su.obvaza.artixinterchange.domain.utils.Table;

@Data
@Table("command")
public class CommandOperation {

    private Integer commandCode;
    @Column("commandname")
    private String commandName;
    private String description;
    private Integer logmode;

}
