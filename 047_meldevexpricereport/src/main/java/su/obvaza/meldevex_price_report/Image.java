/*
 * Builds the JasperReports XML fragment for an image. It positions a reportElement and puts the
 * element's CData, written as a quoted Java string, into the image expression.
 */
package su.obvaza.meldevex_price_report;

public class Image extends ReportElement  {

    @Override
    String toJRNode() {
        StringBuilder xml = new StringBuilder();
        xml.append("<image>\n");
        xml.append(" <reportElement ");
        xml.append("x=\"" + getX() + "\" ");
        xml.append("y=\"" + getY() + "\" ");
        xml.append("height=\"" + getHeight() + "\" ");
        xml.append("width=\"" + getWidth() + "\" "   );
        xml.append("/>\n");
        xml.append(" <imageExpression><![CDATA[" );
        // With empty CData the expression is left empty, not set to an empty string literal.
        if(!getCData().isEmpty())
           xml.append("\"" + toStringLiteral(getCData()) + "\"");
        xml.append("]]></imageExpression>\n");
        xml.append("</image>");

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
