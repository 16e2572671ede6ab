/*
 * Maps a command table row; JPQL names this entity command rather than CommandOperation.
 */
package su.obvaza.meldevex.dao.domain;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Entity(name = "command")
@Table(name = "command")
public class CommandOperation {

    /**
     * The id field is the commandcode column, so lookups by id match the code.
     */
    @Id
    @Column(name = "commandcode")
    private Integer id;

    @Column(name = "commandname")
    private String commandName;

    private String description;

    private Integer logmode;
}
