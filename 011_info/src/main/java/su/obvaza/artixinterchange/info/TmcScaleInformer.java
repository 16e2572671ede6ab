/*
 * Queries scale-goods data. It returns TmcScale records, complex goods, current and discount
 * prices, and the dates of the next repricing or scale price change as maps keyed by string. Batch
 * reads take sets of barcodes, of tmc codes, or of string pairs, scoped to a shop code.
 */
package su.obvaza.artixinterchange.info;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.tuple.Pair;

import su.obvaza.artixinterchange.domain.ComplexTmc;
import su.obvaza.artixinterchange.domain.TmcScale;

/**
 * The id type is Object[], so findById takes an untyped array as its key.
 */
public interface TmcScaleInformer extends Informer<TmcScale, Object[]> {

	List<TmcScale> findAll();

	List<ComplexTmc> findComplexTmcByBarcode(Collection<String> barcode, boolean goods);

	Map<String, BigDecimal> findPricesByBarcodes(Collection<String> barcodes);

	Map<String, BigDecimal> findDiscountPricesByBarcodes(Collection<String> barcodes);

	Map<String, Date> findNextReprices(Collection<String> barcodes);

	Map<String, Date> findNextScalePrices(Collection<String> barcodes);

	Integer findUnitFlagByCode(Integer code);

	/**
	 * Each Pair holds two strings, and the Set cannot carry duplicate pairs into the query.
	 */
	List<TmcScale> readTmcScalesByBarcodesAndCodes(final Set<Pair<String, String>> barcodesAndCodes, String shopCode);

	List<TmcScale> readTmcScalesByBarcodes(final Set<String> barcodes, String shopCode);

	List<TmcScale> readTmcScalesByTmcCodes(final Set<String> tmcCodes, String shopCode);
}
