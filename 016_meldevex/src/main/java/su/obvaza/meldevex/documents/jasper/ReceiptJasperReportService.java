/*
 * Produces receipt PDFs from the receipt.jrxml template. generatePdfDocument packs the document,
 * shop and fiscal document ids into a map for the inherited lookup and export. The
 * enrichParameters hook then adds header, payment and fiscal fields to that map. documentTypes is
 * filled once after construction and turns numeric document types into the labels printed on the
 * receipt. For fiscal types, one fiscal document is chosen, and its numbers also feed a QR query
 * string.
 */
package su.obvaza.meldevex.documents.jasper;

import com.google.common.base.Objects;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;

import net.sf.jasperreports.engine.JRException;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.Resource;
import org.springframework.stereotype.Service;

import su.obvaza.artixinterchange.load.domain.CashDocument;
import su.obvaza.artixinterchange.load.domain.CertificatePosition;
import su.obvaza.artixinterchange.load.domain.DiscountPosition;
import su.obvaza.artixinterchange.load.domain.FiscalDocument;
import su.obvaza.artixinterchange.load.domain.InventPosition;

@Service
public class ReceiptJasperReportService extends JasperReportService{
    /**
     * Key shared by generatePdfDocument and the fiscal document choice in getBasicReceipt.
     */
    private static final String FISCAL_DOC_ID = "fiscalDocId";

    @Value("classpath:reports/receipt.jrxml")
    private Resource receiptReport;

    private Map<Integer, String> documentTypes;

    /**
     * Runs once after injection, before any call can reach getBasicReceipt, which reads
     * documentTypes.
     */
    @PostConstruct
    private void init() {
        documentTypes = new HashMap<>();
        documentTypes.put(1, "Продажа");
        documentTypes.put(2, "Возврат");
        documentTypes.put(3, "Внесение");
        documentTypes.put(4, "Выем");
        documentTypes.put(13, "Остаток денег на начало смены");
        documentTypes.put(16, "Документ инвентаризации");
        documentTypes.put(25, "Возврат по чеку продажи");
        documentTypes.put(26, "Коррекция прихода");
        documentTypes.put(27, "Коррекция расхода");
    }

    /**
     * With a null fiscalDocumentId, the first fiscal document is used even when several exist.
     */
    public byte[] generatePdfDocument(String documentId, String shopId, String fiscalDocumentId) throws JRException, IOException {
        final Map<String, Object> params = new HashMap<>();
        params.put("storeId", shopId);
        params.put("identifier", documentId);
        params.put(FISCAL_DOC_ID, fiscalDocumentId);
        return getPdfReceipt(params);
    }

    @Override
    protected void enrichParameters(final CashDocument cashDocument, final Map<String, Object> params) {
        // Sums the discounts whose type code is 5 and stores the total negated, so 50.00 appears
        // as -50.00.
        BigDecimal bonusSum = BigDecimal.ZERO.setScale(2);
        for (final InventPosition inventPosition : cashDocument.getInventPositions()) {
            for (final DiscountPosition discount : inventPosition.getDiscountPositions()) {
                bonusSum = bonusSum.add(discount.getDiscTypeInt() == 5 ? discount.getDiscSum() : BigDecimal.ZERO);
            }
        }
        params.putAll(getBasicReceipt(cashDocument, params));
        params.put("bonusSum", bonusSum.negate());
    }

    private Map<String, Object> getBasicReceipt(final CashDocument cashDocument, final Map<String, Object> params) {
        final Map<String, Object> param = new HashMap<>();
        // A local SimpleDateFormat per call avoids sharing a formatter that is not thread-safe
        // across calls on this singleton bean.
        DateFormat dateFormat = new SimpleDateFormat("dd.MM.yy HH:mm");
        param.put("time_beg", dateFormat.format(cashDocument.getTimeBeg()));
        param.put("shiftnum", cashDocument.getShift());
        int documentType = cashDocument.getDocType();
        // An unknown type code prints an empty label instead of failing.
        param.put("docType", documentTypes.getOrDefault(documentType, ""));
        param.put("cashCode", cashDocument.getCashCode());
        param.put("docNum", cashDocument.getDocNum());
        BigDecimal certSum = BigDecimal.ZERO.setScale(2);
        for (final CertificatePosition certificate : cashDocument.getCertificatePositions()) {
            certSum = certSum.add(certificate.getPaymentsum());
        }
        param.put("certSum", certSum);
        param.put("docSumCash", cashDocument.getSumcash());
        // The non-cash part is total minus cash minus certificates, each taken as an absolute
        // value so negative return sums still give a positive figure: a document sum of -1200.00,
        // cash of -500.00 and certificates of 200.00 give 1200 - 500 - 200 = 500.00.
        param.put("docSumNoCash", cashDocument.getDocSum().abs().subtract(cashDocument.getSumcash().abs()).subtract(certSum.abs()));
        // Fiscal fields appear only when at least one fiscal document exists and the type is one
        // of the six listed codes. Otherwise only isFiscal=false is set.
        if (cashDocument.getFiscaldocument().length > 0
                && (documentType == 1
                || documentType == 25
                || documentType == 2
                || documentType == 26
                || documentType == 27
                || documentType == 16)) {
            FiscalDocument fiscalDocument = null;
            // With several fiscal documents and a requested id, the last document matching that id
            // wins. With a single document, or no id, the first one is taken.
            if (cashDocument.getFiscaldocument().length > 1 && params.get(FISCAL_DOC_ID) != null) {
                for (final FiscalDocument fd : cashDocument.getFiscaldocument()) {
                    // Objects.equal handles a null on either side and otherwise delegates to
                    // equals.
                    if (Objects.equal(fd.getFiscaldocumentid(), params.get(FISCAL_DOC_ID))) {
                        fiscalDocument = fd;
                    }
                }
            } else {
                fiscalDocument = cashDocument.getFiscaldocument()[0];
            }

            // Reached only when several fiscal documents exist and none carries the requested id.
            if (fiscalDocument == null) {
                throw new IllegalArgumentException("Cash document doesn't have no one fiscal document");
            }
            param.put("fdnumber", fiscalDocument.getFdnumber());
            param.put("fnnumber", fiscalDocument.getFnnumber());
            param.put("fiscalsign", fiscalDocument.getFiscalsign());
            param.put("taxsystem", fiscalDocument.getTaxsystem());
            param.put("kkt", fiscalDocument.getSerialnum());
            param.put("isFiscal", true);
            // Type 16 gets the fiscal fields but no QR string.
            if (documentType != 16) {
                dateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
                final String strDate = dateFormat.format(cashDocument.getTimeBeg());
                // The QR text joins the start time, the document sum, the storage number, the
                // document number, the fiscal sign and the numeric document type as key=value
                // pairs separated by &.
                param.put("QR", String.format("t=%s&s=%s&fn=%s&i=%s&fp=%s&n=%s", strDate, cashDocument.getDocSum(),
                        fiscalDocument.getFnnumber(), fiscalDocument.getFdnumber(), fiscalDocument.getFiscalsign(), documentType));
            }
        } else {
            param.put("isFiscal", false);
        }

        return param;
    }

    @Override
    protected Resource getResultReportInstance() {
        return receiptReport;
    }

}
