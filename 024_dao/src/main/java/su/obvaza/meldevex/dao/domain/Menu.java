/*
 * Maps a menu row keyed by its string code; the fields menuCode and menuName are bound to the
 * lowercase columns menucode and menuname.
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
@Entity(name = "menu")
@Table(name = "menu")
public class Menu {

    @Id
    @Column(name = "menucode")
    private String menuCode;

    @Column(name = "menuname")
    private String menuName;
}
