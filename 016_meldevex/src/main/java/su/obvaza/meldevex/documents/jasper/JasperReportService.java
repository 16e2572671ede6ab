/*
 * Builds a PDF for one cash document with JasperReports. getPdfReceipt looks the document up by
 * identifier and store and copies the caller's parameters. It adds the document sum, then lets a
 * subclass add its own fields through enrichParameters. Finally it fills the template from
 * getResultReportInstance, using the document's invent positions as rows. The template is compiled
 * from source on every call before it is filled and exported.
 */
package su.obvaza.meldevex.documents.jasper;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.Resource;

import su.obvaza.artixinterchange.load.dbprovider.CashDocumentExtractor;
import su.obvaza.artixinterchange.load.domain.CashDocument;
import su.obvaza.artixinterchange.load.domain.DiscountPosition;
import su.obvaza.artixinterchange.load.domain.InventPosition;

public abstract class JasperReportService {
    private static final Logger log = LoggerFactory.getLogger(JasperReportService.class);

    @Autowired
    private CashDocumentExtractor cashDocumentExtractor;

    /**
     * Needs an identifier entry; if it is missing, or the lookup returns null, an
     * IllegalArgumentException is thrown. Only the first returned document is used, and an empty
     * list throws at get(0).
     */
    protected byte[] getPdfReceipt(final Map<String, Object> params) throws JRException, IOException {
        // A missing storeId falls back to the literal key All; a present but null value would
        // throw on toString.
        final String storeId = params.containsKey("storeId") ? params.get("storeId").toString() : "All";
        // The report gets a copy, so keys added below never reach the caller's map.
        final Map<String, Object> param = new HashMap<>(params);

        List<CashDocument> cashDocuments = null;
        String identifier = null;
        String error = null;
        if (params.containsKey("identifier")) {
            identifier = params.get("identifier").toString();
            cashDocuments = cashDocumentExtractor.getCashDocumentsByIdentifier(identifier, storeId, "");
        }
        if (cashDocuments == null) {
            error = String.format("Cash Document with identifier %s not found", identifier);
            log.error(error);
            throw new IllegalArgumentException(error);
        }

        CashDocument cashDocument = cashDocuments.get(0);
        BigDecimal sum = cashDocument.getDocSum();
        param.put("docSum", sum);

        BigDecimal bonusSum = BigDecimal.ZERO.setScale(2);
        BigDecimal totalDiscont = BigDecimal.ZERO.setScale(2);
        for (final InventPosition inventPosition : cashDocument.getInventPositions()) {
            for (final DiscountPosition discount : inventPosition.getDiscountPositions()) {
                bonusSum = bonusSum.add(discount.getDiscTypeInt() == 5 ? discount.getDiscSum() : BigDecimal.ZERO);
                totalDiscont = totalDiscont.add(discount.getDiscSum());
            }
        }
        // Runs after docSum is put, so a subclass can read that value or overwrite it.
        enrichParameters(cashDocument, param);

        // The invent position array is wrapped in a list, and each element becomes one bean row
        // for the template.
        return JasperExportManager
                .exportReportToPdf(getJasperPrint(getResultReportInstance(), new ArrayList<>(Arrays.asList(cashDocument
                        .getInventPositions())), param));
    }


    /**
     * The template stream is closed by try-with-resources even when compilation fails. The raw
     * cast lets a collection of any element type reach JRBeanCollectionDataSource, which reads the
     * rows' bean properties.
     */
    private static JasperPrint getJasperPrint(Resource reportjrxml, Collection<?> dataSource, Map<String, Object> param) throws JRException, IOException {
        JasperReport report;
        try (InputStream in = reportjrxml.getInputStream()) {
            report = JasperCompileManager.compileReport(in);
        }
        return JasperFillManager.fillReport(
                report,
                param,
                new JRBeanCollectionDataSource((Collection) dataSource) );
    }

    /**
     * Gets the merged, mutable parameter map after docSum is set; implementations put their report
     * fields into it.
     */
    protected abstract void enrichParameters(CashDocument cashDocument, Map<String, Object> params);

    /**
     * Supplies the jrxml source that getJasperPrint compiles on each call.
     */
    protected abstract Resource getResultReportInstance();
}
