/*
 * Maps a tmcscalegroup row keyed by the tmcscalegroupcode column; @Entity gives no name, so JPQL
 * uses the class name.
 */
package su.obvaza.meldevex.dao.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity
@Table(name = "tmcscalegroup")
public class TmcScaleGroup {
    @Id
    @Column(name = "tmcscalegroupcode")
    private String tmcScaleGroupCode;

    private String name;

    private String description;
}
