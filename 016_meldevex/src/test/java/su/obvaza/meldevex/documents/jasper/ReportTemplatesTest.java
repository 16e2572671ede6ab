/*
 * Checks the JasperReports templates on the classpath and the receipt and sales report services
 * that fill them. Two tests build one sale as a hand-made CashDocument graph and put it behind a
 * dynamic proxy of CashDocumentExtractor. They register that proxy in a small Spring context
 * before refresh, then render through the services: one checks the result only by its PDF header
 * and size, the other reads the parameters a recording subclass kept. A third test compiles every
 * template and requires that seven named files are among them.
 */
package su.obvaza.meldevex.documents.jasper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.sf.jasperreports.engine.JasperCompileManager;

import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

import su.obvaza.artixinterchange.load.dbprovider.CashDocumentExtractor;
import su.obvaza.artixinterchange.load.domain.CashDocument;
import su.obvaza.artixinterchange.load.domain.CertificatePosition;
import su.obvaza.artixinterchange.load.domain.DiscountPosition;
import su.obvaza.artixinterchange.load.domain.FiscalDocument;
import su.obvaza.artixinterchange.load.domain.InventPosition;

/**
 * The report templates under classpath:reports/ against the code that fills them.
 */
public class ReportTemplatesTest {

    @Test
    public void receiptsOfOneSaleArePrintedAsPdf() throws Exception {
        // The figures agree with one another: 2 × 660.00 gives the 1320.00 position sum, less the
        // 20.00 bonus that is the 1300.00 document sum set on the sale, of which 1000.00 is paid
        // in cash.
        DiscountPosition bonus = new DiscountPosition();
        bonus.setDiscType("bonus");
        bonus.setDiscSum(new BigDecimal("20.00"));
        InventPosition position = new InventPosition();
        position.setName("Milk");
        position.setQuant(new BigDecimal("2"));
        position.setPrice(new BigDecimal("660.00"));
        position.setPosSum(new BigDecimal("1320.00"));
        position.setDiscountPositions(new DiscountPosition[]{bonus});
        FiscalDocument fiscal = new FiscalDocument();
        fiscal.setFnnumber("9999078900001234");
        fiscal.setFdnumber(15);
        fiscal.setFiscalsign("123456789");
        fiscal.setSerialnum("0001");
        CashDocument sale = new CashDocument();
        sale.setTimeBeg(new Date());
        sale.setShift(3);
        sale.setDocType(1);
        sale.setCashCode("1");
        sale.setDocNum(42);
        sale.setDocSum(new BigDecimal("1300.00"));
        sale.setSumcash(new BigDecimal("1000.00"));
        sale.setInventPositions(new InventPosition[]{position});
        sale.setCertificatePositions(new CertificatePosition[0]);
        sale.setFiscaldocument(new FiscalDocument[]{fiscal});
        // The proxy answers every method of the interface the same way. When the first argument
        // equals "42" it returns a one-element list holding the sale, and otherwise null, so the
        // services find the sale only when they pass "42" first.
        CashDocumentExtractor extractor = (CashDocumentExtractor) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{CashDocumentExtractor.class},
                (proxy, method, args) -> "42".equals(args[0]) ? Collections.singletonList(sale) : null);

        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext()) {
            // The extractor is registered as a ready singleton under this name before refresh, so
            // it is already in the context when refresh creates the two registered services.
            context.getBeanFactory().registerSingleton("cashDocumentExtractor", extractor);
            context.register(ReceiptJasperReportService.class, SalesJasperReportService.class);
            context.refresh();

            // Both services are asked for document "42" of cash "1"; the receipt's third argument,
            // the fiscal document id, is null here, while the next test passes one.
            assertPdf(context.getBean(ReceiptJasperReportService.class).generatePdfDocument("42", "1", null));
            assertPdf(context.getBean(SalesJasperReportService.class).generatePdfDocument("42", "1"));
        }
    }

    @Test
    public void receiptOfTheRequestedFiscalDocumentIsPrinted() throws Exception {
        FiscalDocument first = new FiscalDocument();
        first.setFiscaldocumentid("fd-1");
        first.setFdnumber(15);
        FiscalDocument second = new FiscalDocument();
        second.setFiscaldocumentid("fd-2");
        second.setFdnumber(16);
        CashDocument sale = new CashDocument();
        sale.setTimeBeg(new Date());
        sale.setDocType(1);
        sale.setDocSum(new BigDecimal("10.00"));
        sale.setSumcash(new BigDecimal("10.00"));
        sale.setInventPositions(new InventPosition[0]);
        sale.setCertificatePositions(new CertificatePosition[0]);
        sale.setFiscaldocument(new FiscalDocument[]{first, second});
        // This proxy returns the sale for any arguments, so which fiscal document is printed
        // depends only on the id passed as the third argument.
        CashDocumentExtractor extractor = (CashDocumentExtractor) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{CashDocumentExtractor.class}, (proxy, method, args) -> Collections.singletonList(sale));

        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext()) {
            context.getBeanFactory().registerSingleton("cashDocumentExtractor", extractor);
            context.register(PrintedReceipt.class);
            context.refresh();

            PrintedReceipt service = context.getBean(PrintedReceipt.class);
            service.generatePdfDocument("42", "1", "fd-2");
            // "fd-2" is the second of the two fiscal documents and has fdnumber 16; getting 16
            // rather than 15 shows the requested document was used, not simply the first in the
            // array.
            assertEquals(16, service.printed.get("fdnumber"));
        }
    }

    /** Keeps the parameters the receipt was printed with. */
    static class PrintedReceipt extends ReceiptJasperReportService {
        /**
         * One map per bean instance, filled each time enrichParameters runs; keys from earlier
         * calls stay unless overwritten.
         */
        final Map<String, Object> printed = new HashMap<>();

        @Override
        protected void enrichParameters(CashDocument cashDocument, Map<String, Object> params) {
            // The superclass runs first, so the map already holds the service's own entries when
            // it is copied.
            super.enrichParameters(cashDocument, params);
            printed.putAll(params);
        }
    }

    @Test
    public void everyTemplateTheServerLoadsCompiles() throws Exception {
        Set<String> names = new HashSet<>();
        // Every .jrxml directly under reports/ is compiled, so a template that fails to compile
        // throws here even if it is not in the list below; the file names are collected for that
        // list.
        for (Resource template : new PathMatchingResourcePatternResolver().getResources("classpath:reports/*.jrxml")) {
            JasperCompileManager.compileReport(template.getInputStream());
            names.add(template.getFilename());
        }
        // The compile loop alone would pass if one of these seven templates were absent, so each
        // name must also have been found.
        for (String name : new String[]{"receipt.jrxml", "sales_receipt.jrxml", "rko.jrxml", "pko.jrxml",
                "collect.jrxml", "cashbook.jrxml", "cashierbadge.jrxml"}) {
            assertTrue(name, names.contains(name));
        }
    }

    /**
     * The length test comes first, so the five-byte read never runs on an array shorter than 1000
     * bytes; a PDF file starts with "%PDF-".
     */
    private static void assertPdf(byte[] pdf) {
        assertTrue(pdf.length > 1000 && new String(pdf, 0, 5, StandardCharsets.US_ASCII).equals("%PDF-"));
    }
}
