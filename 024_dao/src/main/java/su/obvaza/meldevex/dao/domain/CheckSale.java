/*
 * Maps a checksale row keyed by a Long id; only the update time is held, read from the updatetime
 * column.
 */
package su.obvaza.meldevex.dao.domain;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity(name = "CheckSale")
@Table(name = "checksale")
public class CheckSale {
    @Id
    private Long id;

    @Column(name = "updatetime")
    private Date updateTime;
}
