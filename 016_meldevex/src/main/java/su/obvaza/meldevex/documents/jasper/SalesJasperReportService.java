/*
 * Builds the parameter map for the sales receipt PDF. generatePdfDocument puts the store and
 * document identifiers into a map and hands it to the inherited getPdfReceipt. The overridden
 * hooks supply the receipt template and add fields taken from a CashDocument: the total discount,
 * the date, and the document sum split into spelled-out thousands, a spelled-out remainder and
 * kopeck digits.
 */
package su.obvaza.meldevex.documents.jasper;

import com.ibm.icu.text.RuleBasedNumberFormat;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.Resource;
import org.springframework.stereotype.Service;

import su.obvaza.artixinterchange.load.domain.CashDocument;
import su.obvaza.artixinterchange.load.domain.DiscountPosition;
import su.obvaza.artixinterchange.load.domain.InventPosition;

/**
 * Класс для генерации PDF документа для отчета "Чек Продажи"
 */
@Service
public class SalesJasperReportService extends JasperReportService {

    /**
     * ICU rule set 1 is the spell-out rule set, so numbers come out as Russian words. The instance
     * is shared, and getSaleReceipt is static synchronized, so uses through that method run one at
     * a time.
     */
    private static final RuleBasedNumberFormat NUMBER_FORMAT_TRANSLATOR = new RuleBasedNumberFormat(Locale.forLanguageTag("ru"), 1);

    @Value("classpath:reports/sales_receipt.jrxml")
    private Resource salesReceipt;

    /**
     * The keys "storeId" and "identifier" are the names the rest of the report pipeline reads the
     * two identifiers under.
     */
    public byte[] generatePdfDocument(final String documentId, final String shopId) throws JRException, IOException {

        final Map<String, Object> params = new HashMap<>();
        params.put("storeId", shopId);
        params.put("identifier", documentId);
        return getPdfReceipt(params);
    }

    @Override
    protected void enrichParameters(CashDocument cashDocument, Map<String, Object> params) {
        // Scale 2 means a document with no discounts still yields 0.00 rather than 0.
        BigDecimal totalDiscont = BigDecimal.ZERO.setScale(2);

        for (InventPosition inventPosition : cashDocument.getInventPositions()) {
            for (DiscountPosition discount : inventPosition.getDiscountPositions()) {
                totalDiscont = totalDiscont.add(discount.getDiscSum());
            }
        }

        params.putAll(getSaleReceipt(cashDocument));

        params.put("totalDiscont", totalDiscont);
    }

    /**
     * Зполнение полей чека
     *
     * @param cashDocument данные для чека
     * @return объект чека
     */
    private static synchronized Map<String, Object> getSaleReceipt(CashDocument cashDocument) {

        final Map<String, Object> param = new HashMap<>();
        final BigDecimal sum = cashDocument.getDocSum();
        final DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");

        param.put("time_beg", dateFormat.format(cashDocument.getTimeBeg()));
        // Strips whole thousands by rounding down at the thousands place. For 12345.67 this gives
        // 12000, leaving 345.67, spelled as 345. For 345.67 the thousands part is 0. A remainder
        // of zero gives an empty string.
        final BigDecimal summAfterThousand = sum.subtract(sum.setScale(-3, RoundingMode.DOWN));
        param.put("sumStrAfterThousand", (summAfterThousand.compareTo(BigDecimal.ZERO) > 0 ?
                NUMBER_FORMAT_TRANSLATOR.format(summAfterThousand.intValue()) : ""));

        // For 12345.67 this is 12000, spelled as the full number. Sums under 1000 give an empty
        // string.
        final BigDecimal summThousand = sum.setScale(-3, RoundingMode.DOWN);
        param.put("sumStrThousand", (summThousand.compareTo(BigDecimal.valueOf(1000)) >= 0 ?
                NUMBER_FORMAT_TRANSLATOR.format(summThousand) : ""));

        // Kopecks are truncated, not rounded. For 12345.678: 12345.67 − 12345 = 0.67, then ×100
        // gives "67". A sum ending in .05 gives "5".
        param.put("sumFractPart", sum.setScale(2, RoundingMode.DOWN)
                .subtract(sum.setScale(0, RoundingMode.DOWN))
                .multiply(BigDecimal.TEN)
                .multiply(BigDecimal.TEN)
                .setScale(0, RoundingMode.DOWN).toString());
        return param;
    }

    @Override
    protected Resource getResultReportInstance() {
        return salesReceipt;
    }
}
