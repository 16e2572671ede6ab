/*
 * Builds a centered JasperReports text field that prints the element's CData as a fixed string. It
 * uses the element's position, foreground color and font settings, and its escaping lets label
 * text sit inside a CDATA Java expression.
 */
package su.obvaza.meldevex_price_report;

public class TextField extends  ReportElement {

    @Override
    String toJRNode() {
        StringBuilder xml = new StringBuilder();
        xml.append("<textField>\n");
        xml.append(" <reportElement "); 
        xml.append("x=\"" + getX() + "\" ");
        xml.append("y=\"" + getY() + "\" ");
        xml.append("height=\"" + getHeight() + "\" ");
        xml.append("width=\"" + getWidth() + "\" ");
        xml.append("forecolor=\"" + getFontColor() + "\" ");
        xml.append("/>\n");
        xml.append("<textElement textAlignment=\"Center\">\n");
        xml.append("<font fontName=\"" + getFontFamily() + "\" size=\"" + getFontSize() + "\" isItalic=\"" + isItalic() + "\" isBold=\"" + isBold() + "\"/>\n");
        xml.append("</textElement>\n");
        xml.append(" <textFieldExpression><![CDATA["  );
        // Empty CData leaves the expression empty, not set to an empty literal.
        if(!getCData().isEmpty())
           xml.append("\"" + toStringLiteral(getCData()) + "\"");
        xml.append("]]></textFieldExpression>\n");
        xml.append("</textField>");



        return xml.toString();

    }

    private static String toStringLiteral(String value) {
        StringBuilder sb = new StringBuilder();
        for (char c : value.toCharArray()) {
            if (c == '\\' || c == '"') {
                sb.append('\\').append(c);
            } else if (c < 0x20 || c == '$' || c == '>' || c == '<' || c == '&') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
