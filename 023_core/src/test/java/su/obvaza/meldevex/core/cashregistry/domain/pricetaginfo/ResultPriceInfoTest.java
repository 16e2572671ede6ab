/*
 * Checks ResultPriceInfo.calculatePriceInfo with a goods price of 100, a minimum retail price of
 * 90 and a barcode price of 80.
 */
package su.obvaza.meldevex.core.cashregistry.domain.pricetaginfo;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;

import org.junit.Test;

/**
 * Price printed on a price tag (016 PriceTagsImpl).
 */
public class ResultPriceInfoTest {

    private static final ResultPriceInfo.PriceInfoFromTmc TMC = ResultPriceInfo.PriceInfoFromTmc.builder()
            .price(new BigDecimal("100")).minRetailPrice(new BigDecimal("90")).build();
    private static final ResultPriceInfo.PriceInfoFromBarcode BARCODE = ResultPriceInfo.PriceInfoFromBarcode.builder()
            .price(new BigDecimal("80")).build();

    @Test
    public void repriceWinsOverBarcodeAndGoodsPrice() {
        // A reprice price of 95 is returned as is, although both the barcode price and the goods
        // price differ from it.
        assertEquals(new BigDecimal("95"), ResultPriceInfo.calculatePriceInfo(
                ResultPriceInfo.PriceInfoReprice.builder().price(new BigDecimal("95")).build(), TMC, BARCODE));
    }

    @Test
    public void barcodePriceIsRaisedToTheMinimumRetailPrice() {
        // With no reprice, the barcode price 80 is below the minimum of 90, so the expected result
        // is 90.
        assertEquals(new BigDecimal("90"), ResultPriceInfo.calculatePriceInfo(null, TMC, BARCODE));
    }
}
