/*
 * Serves a dictionary of barcodes together with their nested tprice records, remain-barcode
 * records and one abnormal-quantity record. Reads enrich each barcode with its tprices, matched on
 * "pk.barcode", and its remain barcodes, matched on "barcode". Add, update and delete pass the
 * nested lists to TpricesImpl and RemainBarcodesImpl. postUpdate keeps the abnormal-quantity
 * record in step with the stored barcode.
 */
package su.obvaza.meldevex.rest.v2;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.Dictionary;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.dao.AbnormalQuantityRepository;
import su.obvaza.meldevex.dao.BarcodesRepository;
import su.obvaza.meldevex.dao.domain.AbnormalQuantity;
import su.obvaza.meldevex.dao.domain.Barcodes;
import su.obvaza.meldevex.rest.v2.api.BarcodessApi;
import su.obvaza.meldevex.rest.v2.api.models.BarcodesDto;
import su.obvaza.meldevex.rest.v2.api.models.RemainBarcodeDto;
import su.obvaza.meldevex.rest.v2.api.models.TpriceDto;
import su.obvaza.meldevex.rest.v2.converter.filter.BarcodesAdditionalFilter;
import su.obvaza.meldevex.rest.v2.mapper.BarcodessMapper;

@Component
@Dictionary
public class BarcodessImpl extends DictionaryBaseImpl<Barcodes, BarcodesDto, String, String> implements BarcodessApi.Interface {

    @Autowired
    private ObjectRepositoryCustom<Barcodes, String> api;

    @Autowired
    private BarcodesRepository crud;

    @Autowired
    private TpricesImpl tpricesImpl;

    @Autowired
    private BarcodesAdditionalFilter barcodesAdditionFilter;

    @Autowired
    private RemainBarcodesImpl remainBarcodesImpl;

    @Autowired
    private AbnormalQuantityRepository abnormalQuantityRepository;

    @Override
    @PostConstruct
    public void postConstruct() {
        super.postConstruct();

        // Filters on the "idAdditional" field are converted by barcodesAdditionFilter.
        addCustomFilterConverter("idAdditional", barcodesAdditionFilter);
    }

    @Override
    protected String getId(Barcodes obj) {
        return obj.getId();
    }

    @Override
    public String getIdForDTO(BarcodesDto dtoObj) {
        return dtoObj.getId();
    }

    @Override
    protected void setIdToDTO(BarcodesDto dtoObj, String id) {
        dtoObj.setId(id);
    }

    @Override
    protected PagingAndSortingRepository<Barcodes, String> getRepository() {
        return (PagingAndSortingRepository) crud;
    }

    @Override
    public ObjectRepositoryCustom<Barcodes, String> getCustomRepository() {
        return api;
    }

    private BarcodesDto enrichmentBarcodes(BarcodesDto result) {
        // tprices are always replaced by the lookup result. Remain barcodes are set only when the
        // lookup finds some, so otherwise the DTO keeps its existing value.
        result.setTprices((List) enrichmentObject(result.getId(), tpricesImpl, "pk.barcode"));
        List<RemainBarcodeDto> remainBarcodes = (List<RemainBarcodeDto>) enrichmentObject(result.getId(), remainBarcodesImpl, "barcode");

        if (CollectionUtils.isNotEmpty(remainBarcodes)) {
            result.setRemainBarcode(remainBarcodes);
        }

        return result;
    }

    @Override
    protected BarcodesDto prepareAfterFind(BarcodesDto dtoObj) {
        return enrichmentBarcodes(super.prepareAfterFind(dtoObj));
    }

    @Override
    protected BarcodesDto prepareBeforeSending(BarcodesDto dtoObj) {
        // Before sending, the DTO gets the base after-find preparation and the same enrichment as
        // after a find.
        return enrichmentBarcodes(super.prepareAfterFind(dtoObj));
    }

    @Override
    public void postAdd(BarcodesDto body, String baseId, Authentication principal, HttpServletRequest request) throws Exception {
        super.postAdd(body, baseId, principal, request);

        // tprices are added exactly as supplied, while each remain barcode is first stamped with
        // the new barcode id.
        List<TpriceDto> tprices = body.getTprices();
        if (CollectionUtils.isNotEmpty(tprices)) {
            addNestedObject(tpricesImpl, tprices, principal, request);
        }

        List<RemainBarcodeDto> remainBarcodes = body.getRemainBarcode();
        if (CollectionUtils.isNotEmpty(remainBarcodes)) {
            remainBarcodes.forEach(e -> e.setBarcode(baseId));
            addNestedObject(remainBarcodesImpl, remainBarcodes, principal, request);
        }
    }

    @Override
    public void prepareBeforeUpdate(BarcodesDto body, String id, Authentication principal, HttpServletRequest request) throws Exception {
        super.prepareBeforeUpdate(body, principal, request);

        // tprices are validated before any nested record is written.
        TpricesImpl.validateTprices(body.getTprices());

        String barcodeId = body.getId();
        List<TpriceDto> tpriceList = body.getTprices();
        // A null list leaves the stored tprices untouched. Otherwise each tprice key gets
        // "barcode" set to the body's id before the nested records under this id are synchronised.
        if (tpriceList != null) {
            tpricesImpl.correctEffectiveDate(tpriceList);
            tpriceList.forEach(i -> i.getPk().getValue().put("barcode", barcodeId));
            updatingNestedObjects(tpricesImpl, id, tpriceList, "pk.barcode", principal, request);
        }

        List<RemainBarcodeDto> remainBarcodes = body.getRemainBarcode();
        // Remain barcodes follow the same rule: null skips the update, and an empty list is still
        // passed on.
        if (remainBarcodes != null) {
            remainBarcodes.forEach(e -> e.setBarcode(barcodeId));
            updatingNestedObjects(remainBarcodesImpl, id, remainBarcodes, "barcode", principal, request);
        }
    }

    @Override
    protected void postUpdate(Barcodes sourceEntry) {
        super.postUpdate(sourceEntry);
        // With no abnormal quantity on the barcode, any stored record with the barcode's id is
        // deleted; otherwise the record is saved.
        if (sourceEntry.getAbnormalQuantity() == null) {
            AbnormalQuantity abnormalQuantity = abnormalQuantityRepository.findOne(sourceEntry.getId());
            if (abnormalQuantity != null) {
                abnormalQuantityRepository.delete(abnormalQuantity);
            }
        } else {
            abnormalQuantityRepository.save(sourceEntry.getAbnormalQuantity());
        }
    }

    @Override
    protected void checkForDelete(String barcodeId, Authentication principal, HttpServletRequest request) {
        super.checkForDelete(barcodeId, principal, request);

        // The base check runs first, then every tprice and remain barcode linked to this barcode
        // is looked up and deleted.
        List<TpriceDto> tprices = (List<TpriceDto>) enrichmentObject(barcodeId, tpricesImpl, "pk.barcode");
        deleteNestedObject(tpricesImpl, tprices, principal, request);

        List<RemainBarcodeDto> remainBarcodes = (List<RemainBarcodeDto>) enrichmentObject(barcodeId, remainBarcodesImpl, "barcode");
        deleteNestedObject(remainBarcodesImpl, remainBarcodes, principal, request);
    }

    @Override
    protected String getDefaultValueIfBodyNull() {
        return "";
    }

    @Override
    protected void checkForAdd(BarcodesDto body) throws Exception {
        super.checkForAdd(body);
        // Adding a barcode validates its tprices with the same rule as an update.
        TpricesImpl.validateTprices(body.getTprices());
    }

    @Override
    protected DtoMapper<Barcodes, BarcodesDto> getMapStructMapper() {
        return BarcodessMapper.INSTANCE;
    }
}
