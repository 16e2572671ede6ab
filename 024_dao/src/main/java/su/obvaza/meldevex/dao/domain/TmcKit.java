/*
 * Maps a tmckit row keyed by its barcode string and holding only a name.
 */
package su.obvaza.meldevex.dao.domain;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity(name = "tmckit")
@Table(name = "tmckit")
public class TmcKit {
    @Id
    private String barcode;

    private String name;
}
