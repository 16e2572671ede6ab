/*
 * Maps a picklist row keyed by a string code; parent and tmccode are plain strings here, not
 * mapped relations, and itemorder is an integer.
 */
package su.obvaza.meldevex.dao.domain;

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
@Entity(name = "picklist")
@Table(name = "picklist")
public class Picklist {

    @Id
    private String code;

    private String name;

    private String image;

    private String parent;

    private String tmccode;

    private Integer itemorder;
}
