/*
 * Serves the REST API for price printers on top of the generic BaseChildImpl, which does the
 * lookup, paging, mapping and validation. At startup it registers custom converters for filter
 * fields that are not plain entity properties, then runs the base initialisation. After the base
 * find, results requested with the EXTENDED converter type get three extra columns from batch
 * lookups: dictionary upload status, dictionary upload start time and queue message count. The add
 * and update checks also require the IP address to be unique, and export reuses find plus the same
 * extension before writing CSV.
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
import su.obvaza.meldevex.core.cashregistry.domain.PricePrinter;
import su.obvaza.meldevex.core.cashregistry.repository.FilterBuilder;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectConverterType;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.core.cashregistry.repository.PricePrinterRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.rest.csv.PricePrinterCSV;
import su.obvaza.meldevex.rest.csv.PricePrinterCsvService;
import su.obvaza.meldevex.rest.v2.api.PricePrintersApi;
import su.obvaza.meldevex.rest.v2.api.models.ExchangeStatusDto;
import su.obvaza.meldevex.rest.v2.api.models.ExtendedFilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.InlineResponse200Dto;
import su.obvaza.meldevex.rest.v2.api.models.PricePrinterDto;
import su.obvaza.meldevex.rest.v2.converter.filter.ConfigTagGroupIdsFilterConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.CountMessagesInQueueFilterConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.DictLastUploadDateFilterConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.DictLastUploadFinalStatusFilterConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.DictLastUploadStatusFilterConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.RegionOrLocalityIdsFilterConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.SeasonEndPointFilterConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.ShopParentIdFilterConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.StructuralTagIdsFilterConverter;
import su.obvaza.meldevex.rest.v2.mapper.PricePrintersMapper;

@Component
public class PricePrintersImpl extends BaseChildImpl<PricePrinter, PricePrinterDto>
        implements PricePrintersApi.Interface {

    private static final Logger log = LoggerFactory.getLogger(PricePrintersImpl.class);

    /**
     * A single bean that is cast to both the paging repository and the custom repository below,
     * and is also queried directly by the IP check in checkForUpdate.
     */
    @Autowired
    @Qualifier("pricePrinterRepositoryService")
    private PricePrinterRepository repository;

    @Autowired
    @Qualifier("shopRepositoryService")
    private ShopRepository shopRepository;

    /**
     * Supplies the per-printer dictionary upload statuses and last load start times, keyed by
     * printer id.
     */
    @Autowired
    @Qualifier("cashInfoDictionaryRepository")
    private CashInfoRepository cashInfoDictionaryRepository;

    /**
     * Supplies the per-printer queue message counts, keyed by printer id.
     */
    @Autowired
    private CashManagerCache cashManagerCache;

    @Autowired
    private ShopParentIdFilterConverter shopParentIdFilterConverter;

    @Autowired
    private SeasonEndPointFilterConverter seasonEndPointFilterConverter;

    @Autowired
    private RegionOrLocalityIdsFilterConverter regionOrLocalityIdsFilterConverter;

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
    private PricePrinterCsvService pricePrinterCsv;

    /**
     * The converters are keyed by request filter field name and registered before delegating to
     * the base initialisation.
     */
    @PostConstruct
    @Override
    public void postConstruct() {
        addCustomFilterConverter("parentId", shopParentIdFilterConverter);
        addCustomFilterConverter("seasonOn", seasonEndPointFilterConverter);
        // The same converter serves both localityIds and regionIds, so both filter names share one
        // conversion rule.
        addCustomFilterConverter("localityIds", regionOrLocalityIdsFilterConverter);
        addCustomFilterConverter("regionIds", regionOrLocalityIdsFilterConverter);
        addCustomFilterConverter("configTagsGroupIds", configTagGroupIdsFilterConverter);
        addCustomFilterConverter("structuralTagIds", structuralTagIdsFilterConverter);
        addCustomFilterConverter("dictLastUploadStatus", dictLastUploadStatusFilterConverter);
        addCustomFilterConverter("dictLastUploadFinalStatus", dictLastUploadFinalStatusFilterConverter);
        addCustomFilterConverter("dictLastUploadDate", dictLastUploadDateFilterConverter);
        addCustomFilterConverter("countMessagesInQueue", countMessagesInQueueFilterConverter);
        super.postConstruct();
    }

    /**
     * Delegates fully to the base find, then fills the extended columns on the returned DTOs in
     * place when the converter type is EXTENDED.
     */
    @Override
    public List<PricePrinterDto> find(FilteredRequestDto body, Integer offset, Integer size, String converterType,
                                      Authentication principal, HttpServletRequest request) throws Exception {
        List<PricePrinterDto> result =
                super.find(body, offset, size, converterType, principal, request);
        extendPricePrinters(result, converterType);
        return result;
    }

    /**
     * Does nothing unless converterType resolves to EXTENDED. It makes three batch lookups for the
     * whole page instead of one per printer, then copies the values onto each DTO by id.
     */
    private void extendPricePrinters(List<PricePrinterDto> result, String converterType) {
        if (getObjectConverterTypeByName(converterType) == ObjectConverterType.EXTENDED) {
            //  Статус и время с последней загрузки слоя "Справочники"
            Set<String> ids = new HashSet<>(result.size());
            for (PricePrinterDto p : result) {
                ids.add(p.getId());
            }
            Map<String, ExchangeStatus> dictLastUploadStatuses = cashInfoDictionaryRepository.getStatuses(ids);
            Map<String, Date> dictLastUploadDates = cashInfoDictionaryRepository.getLastLoadStarts(ids);
            //  Количество сообщений очереди
            Map<String, Integer> messageCounts = cashManagerCache.getMessagesCounts(ids, true);
            for (PricePrinterDto p : result) {
                // A printer missing from the date or count map gets null here, which overwrites
                // any value the DTO already held.
                p.setDictLastUploadDate(dictLastUploadDates.get(p.getId()));
                // Status is set only when present, because the conversion dereferences it. A
                // printer with no status keeps whatever the mapper gave it, e.g. ids {a, b} with
                // statuses {a: X} updates only a.
                if (dictLastUploadStatuses.get(p.getId()) != null) {
                    // Maps the domain enum to the DTO enum through the constant name, so the two
                    // enums must share constant names or fromValue cannot match.
                    p.setDictLastUploadStatus(ExchangeStatusDto.fromValue(dictLastUploadStatuses.get(p.getId()).name()));
                }
                p.setCountMessagesInQueue(messageCounts.get(p.getId()));
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    protected PagingAndSortingRepository<PricePrinter, String> getRepository() {
        // The unchecked cast works only if the injected repository bean implements
        // PagingAndSortingRepository; otherwise it fails when this method is called.
        return (PagingAndSortingRepository<PricePrinter, String>) repository;
    }

    /** {@inheritDoc} */
    @Override
    public ObjectRepositoryCustom<PricePrinter, String> getCustomRepository() {
        return (ObjectRepositoryCustom<PricePrinter, String>) repository;
    }

    /**
     * Runs the base checks first. The IP check is skipped for a null or empty IP, and a failed
     * Assert throws IllegalArgumentException with the message shown.
     */
    @Override
    protected void checkForAdd(PricePrinterDto body) throws Exception {
        super.checkForAdd(body);
        if (StringUtils.isNotEmpty(body.getIp())) {
            //  ip уникален.
            Assert.isTrue(isUnique(body, "ip", body.getIp(), (Authentication) null, (HttpServletRequest) null).getValue(),
                    "ip " + body.getIp() + " is not unique");
        }
    }

    /**
     * A null field list means a full update, so the IP is checked then as well as when "ip" is
     * among the updated fields.
     */
    @Override
    protected void checkForUpdate(PricePrinterDto body, String id, List<String> fields) throws Exception {
        super.checkForUpdate(body, id, fields);
        if ((fields == null || fields.contains("ip")) && StringUtils.isNotEmpty(body.getIp())) {
            // Counts documents with this IP and this id. If the record already has the same IP,
            // the count is 1 and the uniqueness check is skipped, so saving a record unchanged
            // does not fail against itself; a changed IP gives 0 and is checked.
            if (repository.count(new FilterBuilder()
                    .add("ip", body.getIp())
                    .add("_id", id).build()) == 0) {
                //  ip уникален.
                Assert.isTrue(isUnique(body, "ip", body.getIp(), (Authentication) null, (HttpServletRequest) null).getValue(),
                        "ip " + body.getIp() + " is not unique");
            }
        }
    }

    /**
     * Exports CSV rows for every printer matched by the filter, including the extended columns.
     */
    @Override
    public InlineResponse200Dto export(ExtendedFilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception {
        // Queried with FULL, which find does not extend, so the next line adds the extended
        // columns explicitly with the EXTENDED name.
        List<PricePrinterDto> data = find(body, 0, 0, ObjectConverterType.FULL.name(), principal, request);
        extendPricePrinters(data, ObjectConverterType.EXTENDED.name());
        return pricePrinterCsv.export(PricePrinterDto.class, PricePrinterCSV.class, data);
    }

    @Override
    protected DtoMapper<PricePrinter, PricePrinterDto> getMapStructMapper() {
        // Uses the shared MapStruct singleton for entity/DTO conversion.
        return PricePrintersMapper.INSTANCE;
    }

}
