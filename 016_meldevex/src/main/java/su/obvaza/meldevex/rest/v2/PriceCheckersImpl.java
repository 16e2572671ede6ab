/*
 * Serves the price checker REST endpoints on top of the generic BaseChildImpl CRUD logic, adding
 * custom filter converters, validation and enrichment. On startup each special filter field is
 * bound to its converter before the base class initializes. Reads through find can be extended
 * with dictionary upload status, last upload date and queue message counts, fetched in bulk for
 * the whole page. Add and update checks keep each non-empty IP unique and reject binding a price
 * checker to a shop that already has one. The export path reuses find and the enrichment step
 * before writing CSV.
 */
package su.obvaza.meldevex.rest.v2;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

import su.obvaza.meldevex.cache.frontoffice.messages.middleware.CashManagerCache;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.dao.CashInfoRepository;
import su.obvaza.meldevex.core.cashregistry.domain.ExchangeStatus;
import su.obvaza.meldevex.core.cashregistry.domain.PriceChecker;
import su.obvaza.meldevex.core.cashregistry.repository.FilterBuilder;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectConverterType;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.core.cashregistry.repository.PriceCheckerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.rest.csv.PriceCheckerCSV;
import su.obvaza.meldevex.rest.csv.PriceCheckerCsvService;
import su.obvaza.meldevex.rest.v2.api.PriceCheckersApi;
import su.obvaza.meldevex.rest.v2.api.models.EndpointDto;
import su.obvaza.meldevex.rest.v2.api.models.ExchangeStatusDto;
import su.obvaza.meldevex.rest.v2.api.models.ExtendedFilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.InlineResponse200Dto;
import su.obvaza.meldevex.rest.v2.api.models.PriceCheckerDto;
import su.obvaza.meldevex.rest.v2.converter.filter.ConfigTagGroupIdsFilterConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.CountMessagesInQueueFilterConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.DictLastUploadDateFilterConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.DictLastUploadFinalStatusFilterConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.DictLastUploadStatusFilterConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.PriceCheckerIpFilterConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.RegionOrLocalityIdsFilterConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.SeasonEndPointFilterConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.ShopParentIdFilterConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.StructuralTagIdsFilterConverter;
import su.obvaza.meldevex.rest.v2.mapper.PriceCheckersMapper;

@Component
public class PriceCheckersImpl extends BaseChildImpl<PriceChecker, PriceCheckerDto> implements PriceCheckersApi.Interface {
    private static final Logger log = LoggerFactory.getLogger(PriceCheckersImpl.class);

    /**
     * The same bean serves as both the paging repository and the custom repository through the two
     * casting getters below.
     */
    @Autowired
    @Qualifier("priceCheckerRepositoryService")
    private PriceCheckerRepository repository;

    @Autowired
    @Qualifier("shopRepositoryService")
    private ShopRepository shopRepository;

    /**
     * Source of the dictionary upload statuses and last load start dates used for extended
     * results.
     */
    @Autowired
    @Qualifier("cashInfoDictionaryRepository")
    private CashInfoRepository cashInfoDictionaryRepository;

    @Autowired
    private CashManagerCache cashManagerCache;

    @Autowired
    private ShopParentIdFilterConverter shopParentIdFilterConverter;

    @Autowired
    private SeasonEndPointFilterConverter seasonEndPointFilterConverter;

    @Autowired
    private RegionOrLocalityIdsFilterConverter regionOrLocalityIdsFilterConverter;

    @Autowired
    private PriceCheckerIpFilterConverter priceCheckerIpFilterConverter;

    @Autowired
    private ConfigTagGroupIdsFilterConverter configTagGroupIdsFilterConverter;

    @Autowired
    private StructuralTagIdsFilterConverter structuralTagIdsFilterConverter;

    @Autowired
    private DictLastUploadStatusFilterConverter dictLastUploadStatusFilterConverter;

    @Autowired
    private DictLastUploadFinalStatusFilterConverter dictLastUploadFinalStatusFilterConverter;

    @Autowired
    private DictLastUploadDateFilterConverter dictLastUploadDateFilterConverter;

    @Autowired
    private CountMessagesInQueueFilterConverter countMessagesInQueueFilterConverter;

    @Autowired
    private PriceCheckerCsvService priceCheckerCsv;

    @Override
    @PostConstruct
    public void postConstruct() {
        // Keys are filter field names; localityIds and regionIds share one converter instance.
        addCustomFilterConverter("parentId", shopParentIdFilterConverter);
        addCustomFilterConverter("seasonOn", seasonEndPointFilterConverter);
        addCustomFilterConverter("localityIds", regionOrLocalityIdsFilterConverter);
        addCustomFilterConverter("regionIds", regionOrLocalityIdsFilterConverter);
        addCustomFilterConverter("configTagsGroupIds", configTagGroupIdsFilterConverter);
        addCustomFilterConverter("structuralTagIds", structuralTagIdsFilterConverter);
        addCustomFilterConverter("ip", priceCheckerIpFilterConverter);
        addCustomFilterConverter("dictLastUploadStatus", dictLastUploadStatusFilterConverter);
        addCustomFilterConverter("dictLastUploadFinalStatus", dictLastUploadFinalStatusFilterConverter);
        addCustomFilterConverter("dictLastUploadDate", dictLastUploadDateFilterConverter);
        addCustomFilterConverter("countMessagesInQueue", countMessagesInQueueFilterConverter);

        super.postConstruct();
    }


    @Override
    public List<PriceCheckerDto> find(FilteredRequestDto body, Integer offset, Integer size, String converterType,
                                      Authentication principal, HttpServletRequest request) throws Exception {
        // The base find handles filtering and paging, and the returned list is then enriched in
        // place.
        List<PriceCheckerDto> result = super.find(body, offset, size, converterType, principal, request);
        extendPriceCheckers(result, converterType);
        return result;
    }

    private void extendPriceCheckers(List<PriceCheckerDto> result, String converterType) {
        // Only the EXTENDED converter type triggers the extra lookups; for other types the base
        // result is returned unchanged.
        if (getObjectConverterTypeByName(converterType) == ObjectConverterType.EXTENDED) {
            // Ids are gathered into a set so each of the three lookups runs once for the whole
            // page rather than once per price checker.
            Set<String> ids = new HashSet<>(result.size());
            for (PriceCheckerDto p : result) {
                ids.add(p.getId());
            }
            Map<String, ExchangeStatus> dictLastUploadStatuses = cashInfoDictionaryRepository.getStatuses(ids);
            Map<String, Date> dictLastUploadDates = cashInfoDictionaryRepository.getLastLoadStarts(ids);
            Map<String, Integer> messageCounts = cashManagerCache.getMessagesCounts(ids, true);

            for (PriceCheckerDto p : result) {
                // Map.get yields null for ids absent from a map, so such a DTO gets a null date or
                // count. The status is left unset instead, because it is converted by enum name
                // through ExchangeStatusDto.fromValue only when present.
                p.setDictLastUploadDate(dictLastUploadDates.get(p.getId()));
                if (dictLastUploadStatuses.get(p.getId()) != null) {
                    p.setDictLastUploadStatus(ExchangeStatusDto.fromValue(dictLastUploadStatuses.get(p.getId()).name()));
                }
                p.setCountMessagesInQueue(messageCounts.get(p.getId()));
            }
        }
    }

    @Override
    protected PagingAndSortingRepository<PriceChecker, String> getRepository() {
        // Raw casts expose the one injected repository under the two interfaces the base class
        // asks for.
        return (PagingAndSortingRepository) repository;
    }

    @Override
    public ObjectRepositoryCustom<PriceChecker, String> getCustomRepository() {
        return (ObjectRepositoryCustom) repository;
    }

    @Override
    protected void checkForAdd(PriceCheckerDto body) throws Exception {
        // Base checks run first; each non-empty IP must then pass isUnique, and Spring's
        // Assert.isTrue throws IllegalArgumentException with the given message on failure.
        super.checkForAdd(body);
        // проверка IP на уникальность
        for (String ip : body.getIp()) {
            if (StringUtils.isNotEmpty(ip)) {
                Assert.isTrue(this.isUnique(body, "ip", ip, null, null).getValue(),
                        "ip " + ip + " is not unique");
            }
        }
        // проверка на прайсчекер для данного магазина
        boolean isExist = repository.existsPriceCheckerByParentCode(body.getParentId());
        Assert.isTrue(!isExist, "pricechecker for shop " + body.getParentId() + " already exists");
    }

    @Override
    protected void checkForUpdate(PriceCheckerDto body, String id, List<String> fields) throws Exception {
        super.checkForUpdate(body, id, fields);
        // проверка IP на уникальность
        for (String ip : body.getIp()) {
            // The check applies only when ip is being updated (a null fields list means all
            // fields) and when this record does not already hold that IP. For example, re-saving
            // record pc1 with its own IP gives a count of 1, which skips isUnique.
            if ((fields == null || fields.contains("ip"))
                    && StringUtils.isNotEmpty(ip) &&
                    repository.count(new FilterBuilder()
                            .add("ip", ip)
                            .add("_id", id)
                            .build()) == 0) {
                Assert.isTrue(this.isUnique(body, "ip", ip, null, null).getValue(),
                        "ip " + ip + " is not unique");
            }
        }
        // проверка на логику привязки к магазинам
        if (fields == null || fields.contains("parentId")) {
            // The shop check runs only when the checker is being moved: if it is already bound to
            // that parentId the query is true and nothing more is checked. The lookup uses the
            // body's id rather than the id parameter.
            boolean isPriceCheckerShopUpdate = !repository.existsPriceCheckersByCodeAndParentCode(body.getId(),
                    body.getParentId());
            if (isPriceCheckerShopUpdate) {
                // A different target shop must not have a price checker yet.
                boolean isShopContainsPriceCheckers = repository.existsPriceCheckerByParentCode(body.getParentId());
                Assert.isTrue(!isShopContainsPriceCheckers, "pricechecker for shop " + body.getParentId() +
                        " already exists");
            }
        }
    }

    @Override
    protected void checkForMultiUpdate(PriceCheckerDto body, List<String> ids, List<String> fields) {
        super.checkForMultiUpdate(body, ids, fields);
        // проверка на логику привязки к магазинам, менять магазин можно только для одного прайсчекера
        // FIXME привязка к другому магазину попадает в параметр fields, иначе нужно делать по Code запрос из базы
        if (fields == null || fields.contains("parentId")) {
            // An empty id list also fails this size check.
            if (ids.size() != 1) {
                throw new IllegalArgumentException("cannot change shop for more than one price\u0441hecker");
            }

            // Applies the same binding rule as checkForUpdate to the single id.
            boolean isPriceCheckerShopUpdate = !repository.existsPriceCheckersByCodeAndParentCode(ids.get(0),
                    body.getParentId());
            if (isPriceCheckerShopUpdate) {
                boolean isShopContainsPriceCheckers = repository.existsPriceCheckerByParentCode(body.getParentId());
                Assert.isTrue(!isShopContainsPriceCheckers, "pricechecker for shop " + body.getParentId() +
                        " already exists");
            }
        }
    }

    @Override
    public InlineResponse200Dto export(ExtendedFilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception {
        // This overridden find runs first with the FULL type; the extended status, date and
        // queue-count fields are then added by calling extendPriceCheckers with EXTENDED before
        // the rows are written through the CSV service.
        List<PriceCheckerDto> data = find(body, 0, 0, ObjectConverterType.FULL.name(), principal, request);
        extendPriceCheckers(data, ObjectConverterType.EXTENDED.name());
        return priceCheckerCsv.export(PriceCheckerDto.class, PriceCheckerCSV.class, data);
    }

    @Override
    protected DtoMapper<PriceChecker, PriceCheckerDto> getMapStructMapper() {
        // Returns the shared MapStruct mapper instance used for entity and DTO conversion.
        return PriceCheckersMapper.INSTANCE;
    }
}
