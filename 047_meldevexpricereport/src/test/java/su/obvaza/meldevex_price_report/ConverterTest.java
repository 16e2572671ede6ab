/*
 * Checks that Converter turns a 185 x 100 mxGraph template with three vertex cells (name, barcode,
 * price) into JRXML that JasperReports compiles and fills. Converter's no-argument constructor is
 * reached through reflection with setAccessible. A single Tag bean feeds the fill, and the printed
 * page is inspected for its text. A second test expects a non-numeric fontStyle to be refused with
 * IllegalArgumentException.
 */
package su.obvaza.meldevex_price_report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.junit.Test;

public class ConverterTest {

    /**
     * Each vertex cell's style starts with its element kind, followed by semicolon-separated
     * key=value options; cell 0 has neither a vertex attribute nor a geometry.
     */
    private static final String TEMPLATE = "<mxGraphModel width=\"185\" height=\"100\"><root>"
            + "<mxCell id=\"0\"/>"
            + "<mxCell id=\"1\" style=\"tmcname;fontSize=12;fontStyle=1\" vertex=\"1\">"
            + "<mxGeometry x=\"5\" y=\"0\" width=\"175\" height=\"20\" as=\"geometry\"/></mxCell>"
            + "<mxCell id=\"2\" style=\"barcode\" vertex=\"1\">"
            + "<mxGeometry x=\"10\" y=\"25\" width=\"160\" height=\"40\" as=\"geometry\"/></mxCell>"
            + "<mxCell id=\"3\" style=\"price;fontSize=14\" vertex=\"1\">"
            + "<mxGeometry x=\"5\" y=\"70\" width=\"175\" height=\"25\" as=\"geometry\"/></mxCell>"
            + "</root></mxGraphModel>";

    /** Bean with the fields the generated report reads. */
    public static class Tag {
        public String getName() {
            return "Milk";
        }

        public String getBarcode() {
            return "4600000000017";
        }

        public String getPrice() {
            return "59.90";
        }
    }

    @Test
    public void templateBecomesReportThatPrintsOnePriceTag() throws Exception {
        Constructor<Converter> constructor = Converter.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        String jrxml = constructor.newInstance().getJrxml(TEMPLATE);

        JasperReport report = JasperCompileManager.compileReport(
                new ByteArrayInputStream(jrxml.getBytes(StandardCharsets.UTF_8)));
        // For this 185-wide template, Converter must produce three columns.
        assertEquals(3, report.getColumnCount());
        Map<String, Object> parameters = new HashMap<>();
        // An empty parameter map and a one-bean source give one record, and so one printed tag.
        JasperPrint print = JasperFillManager.fillReport(report, parameters,
                new JRBeanCollectionDataSource(Collections.singletonList(new Tag())));

        assertEquals(1, print.getPages().size());
        StringBuilder texts = new StringBuilder();
        // Only text elements are collected, each followed by '|', so a contains check on "Milk|"
        // matches a text that ends in Milk.
        print.getPages().get(0).getElements().stream()
                .filter(JRPrintText.class::isInstance)
                .forEach(e -> texts.append(((JRPrintText) e).getFullText()).append('|'));
        assertTrue(texts.toString(), texts.toString().contains("Milk|"));
        // The expected price text is the field value with .руб appended, so the price element
        // prints more than the bare field.
        assertTrue(texts.toString(), texts.toString().contains("59.90.руб|"));
        // The page holds three printed elements in all, the same number as the template's vertex
        // cells.
        assertEquals(3, print.getPages().get(0).getElements().size());
    }

    @Test(expected = IllegalArgumentException.class)
    public void styleWithNonNumericFontStyleIsRefusedInsteadOfPrintingAHalfFilledElement() throws Exception {
        Constructor<Converter> constructor = Converter.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        // Only fontStyle changes here; the expected exception shows that an unreadable value stops
        // the whole conversion instead of producing an element with a default style.
        constructor.newInstance().getJrxml(TEMPLATE.replace("fontStyle=1", "fontStyle=bold"));
    }
}
