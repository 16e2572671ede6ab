/*
 * JPA entity for table macro: a named macro whose integer code is the primary key.
 */
package su.obvaza.meldevex.dao.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Entity(name = "macro")
@Table(name = "macro")
public class Macro {

    /**
     * Not generated, so the caller must set the code before persisting.
     */
    @Id
    @Column(name = "macrocode")
    private Integer id;

    @Column(name = "macroname")
    private String macroName;


}
