/*
 * One button on an action panel grid: position and span, colours, name, icon and font, plus
 * actionpanelcode linking it to its panel.
 */
package su.obvaza.artixinterchange.domain;

import lombok.Data;
import lombok.EqualsAndHashCode;
import su.obvaza.artixinterchange.domain.utils.Column;
import su.obvaza.artixinterchange.domain.utils.Ref;
import su.obvaza.artixinterchange.domain.utils.Table;

@Data
@Table("actionpanelitem")
public class ActionPanelItem {
    private Integer actionpanelitemcode;
    // transient fields are skipped by default, but this one takes part in equality
    @Ref
    @EqualsAndHashCode.Include
    private transient Integer actionpanelcode;
    private Integer actioncode;
    /**
     * Backticks make the database read row as a column name rather than a keyword.
     */
    @Column("`row`")
    private Integer row;
    /**
     * Quoted for the same reason as row.
     */
    @Column("`column`")
    private Integer column;
    private Integer rowspan;
    private Integer columnspan;
    private String color;
    private String name;
    private String icon;
    @Column("colorpressed")
    private String colorPressed;
    private String font;
}
