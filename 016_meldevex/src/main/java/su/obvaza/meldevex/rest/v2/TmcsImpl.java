/*
 * Exposes the TmcForCC dictionary over REST, keyed by the bcode string, and keeps its child
 * records in step with each item: tprices, barcodes, sale restrictions and prices. On reads,
 * prepareAfterFind and prepareBeforeSending pass each DTO through enrichmentTmc, which loads the
 * children from the sibling dictionary services. On writes, postAdd and prepareBeforeUpdate stamp
 * each child with the parent key it must carry and hand the lists to the nested add or replace
 * helpers, and checkForDelete removes the children. Barcodes are tied to the item through bcode,
 * while sale restrictions and prices are tied through the separate code field.
 */
package su.obvaza.meldevex.rest.v2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.Dictionary;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.dao.TmcForCCRepository;
import su.obvaza.meldevex.dao.domain.TmcForCC;
import su.obvaza.meldevex.rest.util.inn.InnValidator;
import su.obvaza.meldevex.rest.v2.api.TmcsApi;
import su.obvaza.meldevex.rest.v2.api.models.BarcodesDto;
import su.obvaza.meldevex.rest.v2.api.models.PricesDto;
import su.obvaza.meldevex.rest.v2.api.models.TmcDto;
import su.obvaza.meldevex.rest.v2.api.models.TmcSaleRestrictDto;
import su.obvaza.meldevex.rest.v2.api.models.TpriceDto;
import su.obvaza.meldevex.rest.v2.mapper.TmcsMapper;

@Component
@Dictionary
public class TmcsImpl extends DictionaryBaseImpl<TmcForCC, TmcDto, String, String> implements TmcsApi.Interface {
    /**
     * api and crud are what getCustomRepository and getRepository return, so the base class reads
     * and writes this dictionary through them.
     */
    @Autowired
    private ObjectRepositoryCustom<TmcForCC, String> api;
    @Autowired
    private TmcForCCRepository crud;
    /**
     * The sibling dictionary services that read, add, replace and delete the child rows of an
     * item.
     */
    @Autowired
    private BarcodessImpl barcodessImpl;
    @Autowired
    private TmcSaleRestrictsImpl tmcSaleRestrictsImpl;
    @Autowired
    private TpricesImpl tpricesImpl;
    @Autowired
    private PricessImpl pricessImpl;
    @Autowired
    private InnValidator innValidator;

    @PostConstruct
    @Override
    public void postConstruct() {
        super.postConstruct();
    }

    /**
     * bcode is the key on both the entity and the DTO, so getId, getIdForDTO and setIdToDTO must
     * all use the same field.
     */
    @Override
    protected String getId(TmcForCC obj) {
        return obj.getBcode();
    }

    @Override
    public String getIdForDTO(TmcDto dtoObj) {
        return dtoObj.getBcode();
    }

    @Override
    protected void setIdToDTO(TmcDto dtoObj, String id) {
        dtoObj.setBcode(id);
    }

    @Override
    protected PagingAndSortingRepository<TmcForCC, String> getRepository() {
        return crud;
    }

    @Override
    public ObjectRepositoryCustom<TmcForCC, String> getCustomRepository() {
        return api;
    }

    /**
     * Each child list is filled by enrichmentObject(key value, service, child field to match). For
     * code X and bcode Y, tprices are those whose pk.barcode equals X, barcodes those whose code
     * equals Y, and sale restrictions those whose tmccode equals X.
     */
    private TmcDto enrichmentTmc(TmcDto result) {
        result.setTprices((List<TpriceDto>) enrichmentObject(result.getCode(), tpricesImpl, "pk.barcode"));
        result.setBarcodes((List<BarcodesDto>) enrichmentObject(result.getBcode(), barcodessImpl, "code"));
        result.setTmcSaleRestrict((List<TmcSaleRestrictDto>) enrichmentObject(result.getCode(), tmcSaleRestrictsImpl, "tmccode"));

        // prices are looked up both by the item code and by each of its barcodes
        List<PricesDto> pricesByCodeDtos = new ArrayList<>();
        // Prices keyed directly by code come first, then prices keyed by the barcode ids loaded
        // just above, so this step depends on setBarcodes having run. For example, code X with
        // barcodes B1 and B2 yields the prices for X followed by those for B1 and B2.
        pricesByCodeDtos.addAll((Collection<PricesDto>) Optional.of(enrichmentObject(result.getCode(), pricessImpl, "pk.barcode")).orElse(Collections.emptyList()));
        pricesByCodeDtos.addAll((Collection<PricesDto>) Optional.of(enrichmentObject(Optional.of(result.getBarcodes()).orElse(Collections.emptyList()).stream()
                .map(BarcodesDto::getId).collect(Collectors.toList()), pricessImpl, "pk.barcode")).orElse(Collections.emptyList()));

        result.setPrices(pricesByCodeDtos);
        return result;
    }

    @Override
    protected TmcDto prepareAfterFind(TmcDto dtoObj) {
        TmcDto result = super.prepareAfterFind(dtoObj);
        return enrichmentTmc(result);
    }

    /**
     * Outgoing DTOs get the same child lists as DTOs produced by a find.
     */
    @Override
    protected TmcDto prepareBeforeSending(TmcDto dtoObj) {
        TmcDto result = super.prepareAfterFind(dtoObj);
        return enrichmentTmc(result);
    }

    @Override
    public void postAdd(TmcDto body, String tmcId, Authentication principal, HttpServletRequest request) throws Exception {
        // The base add runs first, and the children are then written with the new item's keys.
        // Barcodes take the path id tmcId and sale restrictions take the body's code; both lists
        // are required here because they are iterated directly.
        super.postAdd(body, tmcId, principal, request);
        List<BarcodesDto> barcodes = body.getBarcodes();
        List<TmcSaleRestrictDto> salesRestricts = body.getTmcSaleRestrict();
        barcodes.forEach(e -> e.setCode(tmcId));
        salesRestricts.forEach(e -> e.setTmccode(body.getCode()));
        addNestedObject(barcodessImpl, barcodes, principal, request);
        addNestedObject(tmcSaleRestrictsImpl, salesRestricts, principal, request);
        List<TpriceDto> tprices = body.getTprices();
        addNestedObject(tpricesImpl, tprices, principal, request);
        List<PricesDto> prices = body.getPrices();
        addNestedObject(pricessImpl, prices, principal, request);
    }

    @Override
    public void prepareBeforeUpdate(TmcDto body, String id, Authentication principal, HttpServletRequest request) throws Exception {
        // The tprice dates are checked before anything is written, so a zero year, month or day
        // aborts the whole update.
        super.prepareBeforeUpdate(body, principal, request);
        TpricesImpl.validateTprices(body.getTprices());
        String tmcId = body.getBcode();
        // The restrictions are stamped with the body's code now but are only written further down,
        // once the stored code is known.
        if (body.getTmcSaleRestrict() != null) {
            body.getTmcSaleRestrict().forEach(e -> e.setTmccode(body.getCode()));
        }

        List<BarcodesDto> barcodes = body.getBarcodes();
        // A null list leaves the stored barcodes alone. Otherwise each barcode gets the bcode, and
        // the list is handed to updatingNestedObjects, scoped to this id on the field code.
        if (barcodes != null) {
            barcodes.forEach(e -> e.setCode(tmcId));
            updatingNestedObjects(barcodessImpl, id, barcodes, "code", principal, request);
        }

        List<TpriceDto> tpriceList = body.getTprices();
        if (tpriceList != null) {
            // Effective dates given as empty strings become null first. The LinkedHashSet then
            // drops entries that are equal to an earlier one, keeping first-seen order, before the
            // list is applied under this id.
            tpricesImpl.correctEffectiveDate(tpriceList);
            updatingNestedObjects(tpricesImpl, id, new ArrayList<>(new LinkedHashSet<>(tpriceList)), "pk.barcode", principal, request);
        }

        // The code is read from storage for this id, not taken from the body, so sale restrictions
        // and prices are scoped by the code already saved.
        List<String> ids = new ArrayList<>();
        ids.add(id);
        Map<String, Object> codes = api.findFieldMapByIds(ids,  "code");
        if (body.getTmcSaleRestrict() != null) {
            updatingNestedObjects(tmcSaleRestrictsImpl, codes.get(id).toString(), body.getTmcSaleRestrict(), "tmccode", principal, request);
        }
        // Prices are replaced across the body's distinct barcodes plus the stored item code. For
        // example, barcodes B1, B1, B2 under code X give [B1, B2, X].
        List<String> barcodesForPrices = barcodes == null ? new ArrayList<>()
                : barcodes.stream().map(BarcodesDto::getId).distinct().collect(Collectors.toList());
        barcodesForPrices.add(codes.get(id).toString());
        // This call is made even when the body's prices are null; it is given the combined key
        // list built above.
        updatingNestedObjects(pricessImpl, barcodesForPrices, body.getPrices(), "pk.barcode", principal, request);
    }

    @Override
    protected void checkForAdd(TmcDto body) throws Exception {
        super.checkForAdd(body);
        // Adds run the same effective-date check that updates do.
        TpricesImpl.validateTprices(body.getTprices());
    }

    @Override
    protected void checkForDelete(String id, Authentication principal, HttpServletRequest request) {
        // Children are looked up and deleted during the check step. Tprices and barcodes are
        // matched on the id itself; the entity is then loaded to get its code, which matches the
        // sale restrictions and prices.
        super.checkForDelete(id, principal, request);
        List<TpriceDto> tprices = (List<TpriceDto>) enrichmentObject(id, tpricesImpl, "pk.barcode");
        deleteNestedObject(tpricesImpl, tprices, principal, request);
        List<BarcodesDto> barcodes = (List<BarcodesDto>) enrichmentObject(id, barcodessImpl, "code");
        deleteNestedObject(barcodessImpl, barcodes, principal, request);
        String code = getRepository().findOne(id).getCode();
        List<TmcSaleRestrictDto> saleRestricts = (List<TmcSaleRestrictDto>) enrichmentObject(code, tmcSaleRestrictsImpl, "tmccode");
        deleteNestedObject(tmcSaleRestrictsImpl, saleRestricts, principal, request);
        List<PricesDto> prices = (List<PricesDto>) enrichmentObject(code, pricessImpl, "pk.barcode");
        deleteNestedObject(pricessImpl, prices, principal, request);
    }

    @Override
    protected DtoMapper<TmcForCC, TmcDto> getMapStructMapper() {
        return TmcsMapper.INSTANCE;
    }

    @Override
    protected void validateFields(TmcDto body, List<String> fieldNames) throws NoSuchFieldException, IllegalAccessException {
        super.validateFields(body, fieldNames);
        // Besides the base field checks, the body's inn value is passed to innValidator.
        innValidator.isValid(body.getInn());
    }
}
