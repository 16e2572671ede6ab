/*
 * Repository of PriceTag objects keyed by a Mongo ObjectId, with the shared filter API. Each
 * custom method except getPriceInfoReprice takes a priceObjectId first. Reads find one tag by
 * barcode, optionally narrowed by price document or tprice index, or tags by tmccode. Writes cover
 * five clearPriceTagsFrom methods taking only priceObjectId, deletes by invent code or tmccode,
 * removal or update of one price entry, and unsetting a barcode.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.bson.types.ObjectId;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;
import su.obvaza.meldevex.core.cashregistry.domain.PriceInfo;
import su.obvaza.meldevex.core.cashregistry.domain.PriceTag;
import su.obvaza.meldevex.core.cashregistry.domain.pricetaginfo.PriceForPriceTag;
import su.obvaza.meldevex.core.cashregistry.domain.pricetaginfo.ResultPriceInfo;

@Repository("priceTagRepositoryOriginal")
public interface PriceTagRepository extends PagingAndSortingRepository<PriceTag, ObjectId>, ObjectRepositoryCustom<PriceTag, ObjectId> {

    PriceTag findByPriceObjectIdAndBarcode(String priceObjectId, String barcode);

    /**
     * Narrows the barcode lookup by price document id and type; removePriceForPriceTag and
     * updatePriceForPriceTagByTmccode take the same four keys.
     */
    PriceTag findByPriceObjectIdAndBarcodeAndPriceDocIdAndPriceDocType(String priceObjectId, String barcode, String priceDocId, Integer priceDocType);

    PriceTag findByPriceObjectIdAndBarcodeAndTpriceIndex(String priceObjectId, String barcode, Integer tpriceIndex);

    List<PriceTag> findByPriceObjectIdAndTmccode(String priceObjectId, String tmccode);

    /**
     * Returns a PriceInfo rather than the PriceTag for the same two keys.
     */
    PriceInfo findPriceInfoByPriceObjectIdAndBarcode(String priceObjectId, String barcode);

    PriceTag findTmcByPriceObjectIdAndTmccode(String priceObjectId, String tmccode);

    PriceTag findTmcByPriceObjectIdAndTmccodeAndObjectWithoutBarcodeAndTmccode(String priceObjectId, String tmccode);

    void clearPriceTagsFromAdditionalPrice(String priceObjectId);

    void clearPriceTagsFromBarcode(String priceObjectId);

    void clearPriceTagsFromInventItem(String priceObjectId);

    void clearPriceTagsFromPrice(String priceObjectId);

    void clearPriceTagsFromTmc(String priceObjectId);

    void deletePriceTagsFromInventItem(String priceObjectId, String inventCode);

    void deletePriceTagsFromTmc(String priceObjectId, String tmccode);

    /**
     * The only method without a priceObjectId; it takes the barcode and a PriceTag object.
     */
    ResultPriceInfo.PriceInfoReprice getPriceInfoReprice(String barcode, PriceTag priceTag);

    void removePriceForPriceTag(String priceObjectId, String barcode, String priceDocId, Integer priceDocType);

    /**
     * Returns a PriceTag, while the other writes return nothing or an int.
     */
    PriceTag unsetBarcode(String priceObjectId, String barcode);

    /**
     * Takes the same four keys as removePriceForPriceTag plus the PriceForPriceTag to write, and
     * returns an int.
     */
    int updatePriceForPriceTagByTmccode(String priceObjectId, String barcode, String priceDocId, Integer priceDocType, PriceForPriceTag priceForPriceTag);
}
