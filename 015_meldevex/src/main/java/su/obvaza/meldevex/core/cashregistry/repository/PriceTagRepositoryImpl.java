/*
 * Runs the custom MongoDB queries for price-tag records, each scoped to one price object through
 * the of criterion. Lookups go through findOne and return the first matching record or null.
 * findPriceInfoByPriceObjectIdAndBarcode builds a PriceInfo from one record, taking its current
 * repricing price from getPriceInfoReprice. Clear and delete operations go through update, which
 * first changes the matching records and then removes every record of the price object left with
 * no flag, no prices and no tprices. The removal only sees the state after the change, so the two
 * steps must stay in this order.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.bson.types.ObjectId;
import org.springframework.data.mongodb.core.FindAndModifyOptions;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;

import su.obvaza.meldevex.core.cashregistry.domain.PriceInfo;
import su.obvaza.meldevex.core.cashregistry.domain.PriceTag;
import su.obvaza.meldevex.core.cashregistry.domain.pricetaginfo.AdditionalPricesForPriceTag;
import su.obvaza.meldevex.core.cashregistry.domain.pricetaginfo.PriceForPriceTag;
import su.obvaza.meldevex.core.cashregistry.domain.pricetaginfo.PricesList;
import su.obvaza.meldevex.core.cashregistry.domain.pricetaginfo.ResultPriceInfo;

/**
 * Custom queries of PriceTagRepository. One record per price object (price checker or printer) and
 * barcode holds what the goods (tmc), barcode, price and additional-price dictionaries say of it; a
 * record that none of them fills any more is removed.
 */
public class PriceTagRepositoryImpl extends MongoObjectRepositoryCustomImpl<PriceTag, ObjectId> {

    private static final String PRICE_OBJECT_ID = "priceObjectId";
    private static final String BARCODE = "barcode";
    private static final String TMCCODE = "tmccode";
    /**
     * Dotted paths into the embedded pricesForPriceTag object. PRICES is the list of
     * price-document entries and TPRICES the list of indexed additional prices; queries on these
     * paths match a record when any list element matches.
     */
    private static final String PRICES = "pricesForPriceTag.prices";
    private static final String TPRICES = "pricesForPriceTag.tprices";

    /**
     * Every query in this class starts from this criterion, so no read or write reaches records of
     * another price object.
     */
    private static Criteria of(String priceObjectId) {
        return Criteria.where(PRICE_OBJECT_ID).is(priceObjectId);
    }

    /**
     * Matches a price entry by the document id and type in its pk. When barcode is null the pk
     * barcode is left out, so the entries of that document for every barcode match. Inside
     * elemMatch, id and type must hold on the same element; as a pull condition, the paths are
     * read relative to each array element.
     */
    private static Criteria priceKey(String barcode, String priceDocId, Integer priceDocType) {
        Criteria key = Criteria.where("pk.documentId").is(priceDocId).and("pk.doctype").is(priceDocType);
        return barcode == null ? key : key.and("pk.barcode").is(barcode);
    }

    /**
     * No sort is given, so when several records match, the one returned is whichever the database
     * yields first; null when none matches.
     */
    private PriceTag findOne(Criteria criteria) {
        return mongoOperations.findOne(Query.query(criteria), entityClass);
    }

    public PriceTag findByPriceObjectIdAndBarcodeAndPriceDocIdAndPriceDocType(String priceObjectId, String barcode, String priceDocId, Integer priceDocType) {
        // priceKey is called with a null barcode, so only the record's barcode is checked, not the
        // barcode inside the price entry.
        return findOne(of(priceObjectId).and(BARCODE).is(barcode).and(PRICES).elemMatch(priceKey(null, priceDocId, priceDocType)));
    }

    public PriceTag findByPriceObjectIdAndBarcodeAndTpriceIndex(String priceObjectId, String barcode, Integer tpriceIndex) {
        // Matches when any element of tprices carries the index.
        return findOne(of(priceObjectId).and(BARCODE).is(barcode).and(TPRICES + ".index").is(tpriceIndex));
    }

    /** A record of the goods with the code. */
    public PriceTag findTmcByPriceObjectIdAndTmccode(String priceObjectId, String tmccode) {
        // unsetTmc keeps tmccode but sets tmcIsSet to false, so this flag test keeps out records
        // whose goods data was cleared.
        return findOne(of(priceObjectId).and(TMCCODE).is(tmccode).and("tmcIsSet").is(true));
    }

    /** The record kept under the code that neither a barcode nor the goods fill (it holds prices only). */
    public PriceTag findTmcByPriceObjectIdAndTmccodeAndObjectWithoutBarcodeAndTmccode(String priceObjectId, String tmccode) {
        // ne(true) also matches records where the flag field is missing, not only those where it
        // is false.
        return findOne(of(priceObjectId).and(BARCODE).is(tmccode).and("barcodeIsSet").ne(true).and("tmcIsSet").ne(true));
    }

    public PriceInfo findPriceInfoByPriceObjectIdAndBarcode(String priceObjectId, String barcode) {
        PriceTag priceTag = findOne(of(priceObjectId).and(BARCODE).is(barcode));
        if (priceTag == null) {
            return null;
        }
        // A record without pricesForPriceTag gets an empty PricesList, so the getters below are
        // called on an object rather than on null.
        PricesList prices = priceTag.getPricesForPriceTag() == null ? new PricesList() : priceTag.getPricesForPriceTag();
        PriceInfo info = new PriceInfo();
        info.setBarcode(barcode);
        info.setArticul(priceTag.getArticul());
        // The name from the barcode dictionary wins over the name from the goods whenever it is
        // present.
        info.setName(priceTag.getNameFromBarcode() != null ? priceTag.getNameFromBarcode() : priceTag.getNameFromTmc());
        // The three sources go to calculatePriceInfo: the repricing price in force now, then the
        // goods prices, then the barcode prices. The repricing argument is null when no entry
        // applies.
        info.setPrice(ResultPriceInfo.calculatePriceInfo(getPriceInfoReprice(barcode, priceTag),
                new ResultPriceInfo.PriceInfoFromTmc(prices.getPriceFromTmc(), prices.getMinPriceFromTmc(), prices.getMinRetailPriceFromTmc()),
                new ResultPriceInfo.PriceInfoFromBarcode(prices.getPriceFromBarcode(), prices.getMinPriceFromBarcode(), prices.getMinRetailPriceFromBarcode())));
        info.setDiscountPrice(prices.getDiscountPrice());
        // Maps each additional price to its index, skipping null entries and entries without an
        // index. A repeated index keeps the last one in list order: entries (1,10), (2,20), (1,15)
        // give {1=15, 2=20}.
        Map<Integer, BigDecimal> indexed = new HashMap<>();
        if (prices.getTprices() != null) {
            for (AdditionalPricesForPriceTag tprice : prices.getTprices()) {
                if (tprice != null && tprice.getIndex() != null) {
                    indexed.put(tprice.getIndex(), tprice.getPrice());
                }
            }
        }
        info.setIndexedPrices(indexed);
        return info;
    }

    /** The price of the latest repricing document of the barcode in force now; null when none is. */
    public ResultPriceInfo.PriceInfoReprice getPriceInfoReprice(String barcode, PriceTag priceTag) {
        // Null when there is no record or the record has no price list.
        if (priceTag == null || priceTag.getPricesForPriceTag() == null || priceTag.getPricesForPriceTag().getPrices() == null) {
            return null;
        }
        // Taken once, so both date filters compare against the same instant.
        Date now = new Date();
        // An entry applies when its pk or pk barcode is absent, or when its pk barcode equals the
        // asked barcode or the record's tmccode. Its window is inclusive, effectivedate <= now <=
        // effectivedateend, and a null date leaves that end open. Among the applicable entries,
        // the one with the latest effectivedate wins, and an undated start sorts lowest. Example:
        // open-ended entries from day 1 and day 5, with now on day 7, give the day-5 price.
        return priceTag.getPricesForPriceTag().getPrices().stream()
                .filter(Objects::nonNull)
                .filter(p -> p.getPk() == null || p.getPk().getBarcode() == null || p.getPk().getBarcode().equals(barcode)
                        || p.getPk().getBarcode().equals(priceTag.getTmccode()))
                .filter(p -> p.getEffectivedate() == null || !p.getEffectivedate().after(now))
                .filter(p -> p.getEffectivedateend() == null || !p.getEffectivedateend().before(now))
                .max(Comparator.comparing(PriceForPriceTag::getEffectivedate, Comparator.nullsFirst(Comparator.naturalOrder())))
                .map(p -> new ResultPriceInfo.PriceInfoReprice(p.getPrice()))
                .orElse(null);
    }

    /** Changes the records of the price object that match, then removes those that no dictionary fills any more. */
    private void update(String priceObjectId, Criteria criteria, Update update) {
        // The caller's criteria is ANDed with the price object; an empty Criteria, as the clear
        // methods pass, changes every record of the object.
        mongoOperations.updateMulti(Query.query(new Criteria().andOperator(of(priceObjectId), criteria)), update, entityClass);
        // The removal covers the whole price object, not just the records just updated. is(null)
        // also matches missing lists, and size(0) matches empty ones. Example: after
        // clearPriceTagsFromBarcode, a record filled only by a barcode and holding no prices is
        // deleted, while one still holding a price entry stays.
        mongoOperations.remove(Query.query(new Criteria().andOperator(of(priceObjectId),
                Criteria.where("barcodeIsSet").ne(true).and("tmcIsSet").ne(true),
                new Criteria().orOperator(Criteria.where(PRICES).is(null), Criteria.where(PRICES).size(0)),
                new Criteria().orOperator(Criteria.where(TPRICES).is(null), Criteria.where(TPRICES).size(0)))), entityClass);
    }

    /**
     * Shared by the goods clear and delete methods. tmccode itself is kept, so the record stays
     * matchable by code while tmcIsSet marks it as no longer filled by the goods.
     */
    private static Update unsetTmc() {
        return new Update().set("tmcIsSet", false).unset("nameFromTmc").unset("pricesForPriceTag.priceFromTmc")
                .unset("pricesForPriceTag.minPriceFromTmc").unset("pricesForPriceTag.minRetailPriceFromTmc");
    }

    /**
     * Sets an empty list rather than unsetting the field; the removal step in update treats an
     * empty list the same as a missing one.
     */
    public void clearPriceTagsFromAdditionalPrice(String priceObjectId) {
        update(priceObjectId, new Criteria(), Update.update(TPRICES, new ArrayList<>()));
    }

    /**
     * Only the barcode-sourced fields and flag are cleared; the barcode field the records are
     * keyed by stays.
     */
    public void clearPriceTagsFromBarcode(String priceObjectId) {
        update(priceObjectId, new Criteria(), new Update().set("barcodeIsSet", false).unset("nameFromBarcode").unset("pricesForPriceTag.priceFromBarcode")
                .unset("pricesForPriceTag.minPriceFromBarcode").unset("pricesForPriceTag.minRetailPriceFromBarcode"));
    }

    public void clearPriceTagsFromInventItem(String priceObjectId) {
        // Applies the same unsetTmc update as clearPriceTagsFromTmc to every record of the object.
        update(priceObjectId, new Criteria(), unsetTmc());
    }

    public void clearPriceTagsFromTmc(String priceObjectId) {
        update(priceObjectId, new Criteria(), unsetTmc());
    }

    public void clearPriceTagsFromPrice(String priceObjectId) {
        // Empties the price-document entries of every record, so records kept only by prices are
        // then removed.
        update(priceObjectId, new Criteria(), Update.update(PRICES, new ArrayList<>()));
    }

    public void deletePriceTagsFromInventItem(String priceObjectId, String inventCode) {
        // Records are matched where tmccode equals inventCode.
        update(priceObjectId, Criteria.where(TMCCODE).is(inventCode), unsetTmc());
    }

    public void deletePriceTagsFromTmc(String priceObjectId, String tmccode) {
        update(priceObjectId, Criteria.where(TMCCODE).is(tmccode), unsetTmc());
    }

    public void removePriceForPriceTag(String priceObjectId, String barcode, String priceDocId, Integer priceDocType) {
        // Only records holding a matching entry are updated. The pull then removes every matching
        // entry from the array, which with a null barcode means all entries of the document. A
        // record left empty is removed by the cleanup step.
        update(priceObjectId, Criteria.where(PRICES).elemMatch(priceKey(barcode, priceDocId, priceDocType)),
                new Update().pull(PRICES, Query.query(priceKey(barcode, priceDocId, priceDocType)).getQueryObject()));
    }

    /** Takes the barcode off the record of the barcode and returns the record as it is then. */
    public PriceTag unsetBarcode(String priceObjectId, String barcode) {
        // Bypasses update, so no cleanup removal runs here. returnNew(true) returns the record
        // after the unset, or null when no record has the barcode.
        return mongoOperations.findAndModify(Query.query(of(priceObjectId).and(BARCODE).is(barcode)), new Update().unset(BARCODE),
                FindAndModifyOptions.options().returnNew(true), entityClass);
    }

    /** Sets the price of the document on every record of the goods that holds it; the count of records changed. */
    public int updatePriceForPriceTagByTmccode(String priceObjectId, String barcode, String priceDocId, Integer priceDocType, PriceForPriceTag priceForPriceTag) {
        // Records are matched where tmccode equals the barcode argument. The positional $ refers
        // to the first prices element matched by the elemMatch in the query, and replaces that
        // whole element with priceForPriceTag.
        return mongoOperations.updateMulti(Query.query(of(priceObjectId).and(TMCCODE).is(barcode).and(PRICES).elemMatch(priceKey(barcode, priceDocId, priceDocType))),
                Update.update(PRICES + ".$", priceForPriceTag), entityClass).getN();
    }
}
