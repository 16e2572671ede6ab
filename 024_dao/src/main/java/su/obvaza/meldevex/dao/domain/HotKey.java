/*
 * Maps a row of the hotkey table: a numeric code, a name and a flag. The Lombok annotations supply
 * the builder, both constructors, accessors and value-based equality.
 */
package su.obvaza.meldevex.dao.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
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
@Entity(name = "hotkey")
@Table(name = "hotkey")
public class HotKey {

    /**
     * The code is both the primary key and database-generated, so it stays null until the row is
     * inserted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "hotkeycode")
    private Integer hotKeyCode;

    @Column(name = "hotkeyname")
    private String hotKeyName;

    @Column(name = "bybarcode")
    private Boolean byBarCode;
}
