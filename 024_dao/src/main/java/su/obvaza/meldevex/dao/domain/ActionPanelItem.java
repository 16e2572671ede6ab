/*
 * Maps each actionpanelitem row to one action (actionCode) placed on a panel (actionPanelCode) as
 * a grid cell with row, column and spans, plus its colours, name, icon and font; Lombok supplies
 * accessors, a builder and constructors.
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

@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
@Entity(name = "actionpanelitem")
@Table(name = "actionpanelitem")
/**
 * Элемент панели с действиями
 */
public class ActionPanelItem {

    /**
     * Left null by the builder; the database identity column assigns it on insert.
     */
    @Id
    @Column(name = "actionpanelitemcode")
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer code;

    @Column(name = "actionpanelcode")
    private Integer actionPanelCode;

    @Column(name = "actioncode")
    private Integer actionCode;

    private Integer row;

    /**
     * Backticks make the JPA provider quote the name, because column is a reserved SQL word.
     */
    @Column(name = "`column`")
    private Integer column;

    @Column(name = "rowspan")
    private Integer rowSpan;

    @Column(name = "columnspan")
    private Integer columnSpan;

    private String color;

    private String name;

    private String icon;

    @Column(name = "colorpressed")
    private String colorPressed;

    private String font;
}
