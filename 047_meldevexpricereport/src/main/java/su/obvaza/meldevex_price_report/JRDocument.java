/*
 * Writes a JasperReports JRXML document as text. The page is a fixed A4 portrait sheet of 595 x
 * 842 pt with the three String fields. One detail band takes the tag height and holds the added
 * elements' nodes in the order they were added. columnCount and the tag width set the column
 * layout, and printOrder Horizontal fills a row of columns before moving down.
 */
package su.obvaza.meldevex_price_report;

import java.util.ArrayList;
import java.util.List;

/**
 * A JRXML report that prints one price tag per record (fields name, barcode and price) in
 * columnCount columns across an A4 page with 20 pt margins.
 */
public class JRDocument {

    private final Double height;
    private final Double width;
    private final int columnCount;
    private final List<ReportElement> elements = new ArrayList<>();

    public JRDocument(Double height, Double width, int columnCount) {
        this.height = height;
        this.width = width;
        this.columnCount = columnCount;
    }

    public void addElement(ReportElement element) {
        elements.add(element);
    }

    @Override
    public String toString() {
        StringBuilder xml = new StringBuilder();
        xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        xml.append("<jasperReport xmlns=\"http://jasperreports.sourceforge.net/jasperreports\" ");
        xml.append("xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" ");
        xml.append("xsi:schemaLocation=\"http://jasperreports.sourceforge.net/jasperreports http://jasperreports.sourceforge.net/xsd/jasperreport.xsd\" ");
        xml.append("name=\"priceTag\" columnCount=\"" + columnCount + "\" printOrder=\"Horizontal\" ");
        // width and height are cut by intValue, so 185.9 becomes 185; a null value throws
        // NullPointerException here. Between the 20 pt margins, 595 - 40 = 555 pt remain, which is
        // exactly three columns of 185.
        xml.append("pageWidth=\"595\" pageHeight=\"842\" columnWidth=\"" + width.intValue() + "\" ");
        xml.append("leftMargin=\"20\" rightMargin=\"20\" topMargin=\"20\" bottomMargin=\"20\">\n");
        xml.append("<field name=\"name\" class=\"java.lang.String\"/>\n");
        xml.append("<field name=\"barcode\" class=\"java.lang.String\"/>\n");
        xml.append("<field name=\"price\" class=\"java.lang.String\"/>\n");
        xml.append("<detail>\n<band height=\"" + height.intValue() + "\">\n");
        for (ReportElement element : elements) {
            xml.append(element.toJRNode()).append('\n');
        }
        xml.append("</band>\n</detail>\n</jasperReport>\n");
        return xml.toString();
    }
}
