/*
 * Builds the JasperReports XML fragment for a Code128 barcode. The element's position and size go
 * on a transparent reportElement, and the code value is read from the report field `barcode`.
 */
package su.obvaza.meldevex_price_report;

public class Barcode extends ReportElement{

    @Override
    String toJRNode() {
        StringBuilder xml = new StringBuilder();

        xml.append("<componentElement>\n");
        xml.append(" <reportElement mode=\"Transparent\" ");
        xml.append("x=\"" + getX() + "\" ");
        xml.append("y=\"" + getY() + "\" ");
        xml.append("height=\"" + getHeight() + "\" ");
        xml.append("width=\"" + getWidth() + "\" ");
        xml.append("/>\n");

        xml.append("<jr:barbecue ");
        xml.append("xmlns:jr=\"http://jasperreports.sourceforge.net/jasperreports/components\" ");
        xml.append("xsi:schemaLocation=\"http://jasperreports.sourceforge.net/jasperreports/components http://jasperreports.sourceforge.net/xsd/components.xsd\" ");
        xml.append("type=\"Code128\" ");
        // The bar height is the element's own height, so the bars fill the whole box and no room
        // is left for a separate text line.
        xml.append("barHeight=\"" + getHeight() + "\" " );
        xml.append(">\n");
        xml.append(" <jr:codeExpression><![CDATA[$F{barcode}]]></jr:codeExpression>\n");
        xml.append("</jr:barbecue>\n");
        xml.append("</componentElement>");


        return xml.toString();

    }
}
