package su.obvaza.meldevex_price_report;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * One element of a price-tag template. Converter fills it through the public setters (by name);
 * each subclass writes itself as a JRXML node.
 */
@Getter
@Setter
@ToString
public abstract class ReportElement {

    private String x = "0";
    private String y = "0";
    private String height = "0";
    private String width = "0";
    /** the element's own text (label); empty when the template gives none */
    private String cData = "";
    private String fontFamily = "SansSerif";
    private String fontColor = "#000000";
    private String fontSize = "10";
    private boolean italic;
    private boolean bold;

    abstract String toJRNode();
}
