/*
 * Builds a centered JasperReports text field that prints the report field `name`, using the
 * element's position, foreground color and font name, size, bold and italic settings.
 */
package su.obvaza.meldevex_price_report;

public class TmcName extends ReportElement {

	@Override
	String toJRNode() {
		StringBuilder xml = new StringBuilder();
		xml.append("<textField>\n");
		xml.append("<reportElement ");
        xml.append("x=\"" + getX() + "\" ");
        xml.append("y=\"" + getY() + "\" ");
        xml.append("height=\"" + getHeight() + "\" ");
        xml.append("width=\"" + getWidth() + "\" ");
        xml.append("forecolor=\"" + getFontColor() + "\" ");
		xml.append("/>\n");
		xml.append("<textElement textAlignment=\"Center\">\n");
		xml.append("<font fontName=\"" + getFontFamily() + "\" size=\"" + getFontSize() + "\" isItalic=\"" + isItalic() + "\" isBold=\"" + isBold() + "\"/>\n");
		xml.append("</textElement>\n");
		// Unlike TextField, the element's CData is ignored, and the text always comes from the
		// data source field.
		xml.append(" <textFieldExpression><![CDATA[$F{name}]]></textFieldExpression>\n");
		xml.append("</textField>");
		return xml.toString();
	}

}
