/*
 * Serves stock-remain records keyed by a composite key. Generic create, read, update and search
 * are left to the base class, and this class adds a remains search plus sign handling for
 * quantities. The search first resolves a set of shops from the request filters, then a product
 * name from a barcode or code, then one remain row per shop and barcode, and can move shops from
 * the caller's locality to the front. Database routing is switched to a cluster and shop for
 * lookups and restored in a finally block. Quantities for the SUB change type are stored negative
 * and returned as absolute values.
 */
package su.obvaza.meldevex.rest.v2;

import com.google.common.collect.Multimap;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

import su.obvaza.artixinterchange.load.domain.RemainTmc;
import su.obvaza.meldevex.common.rest.BaseImplUtils;
import su.obvaza.meldevex.common.rest.Dictionary;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.Locality;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.DoubleFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.LongFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.core.cashregistry.repository.FilterBuilder;
import su.obvaza.meldevex.core.cashregistry.repository.LocalityRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.dao.BarcodesRepository;
import su.obvaza.meldevex.dao.RemaintmcRepository;
import su.obvaza.meldevex.dao.TmcRepository;
import su.obvaza.meldevex.dao.domain.Barcodes;
import su.obvaza.meldevex.dao.domain.Remaintmc;
import su.obvaza.meldevex.dao.domain.RemaintmcPK;
import su.obvaza.meldevex.dao.domain.RemaintmcResult;
import su.obvaza.meldevex.rest.exception.UnsupportedFilterFieldException;
import su.obvaza.meldevex.rest.v2.api.RemaintmcsApi;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.RemaintmcDto;
import su.obvaza.meldevex.rest.v2.api.models.RemaintmcResultDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleMapDto;
import su.obvaza.meldevex.rest.v2.converter.RemainTmcPKConverter;
import su.obvaza.meldevex.rest.v2.mapper.RemaintmcsMapper;
import su.obvaza.routing.connection.WrongAccountingClusterException;

/**
 * Plugs the remain entity, its DTO, its composite key and the map-shaped DTO key into the
 * dictionary base, whose CRUD flow calls the hooks overridden below.
 */
@Component
@Dictionary
public class RemaintmcsImpl extends DictionaryBasePKImpl<Remaintmc, RemaintmcDto, RemaintmcPK, SimpleMapDto> implements RemaintmcsApi.Interface {

    /**
     * Supplies both the per-shop remains query and single-record loads by key during updates.
     */
    @Autowired
    private RemaintmcRepository repository;

    /**
     * Resolves a product name from a code, used as the last step of the name lookup.
     */
    @Autowired
    private TmcRepository tmcRepository;

    /**
     * Maps a barcode to its name and code, and a code to all of its barcodes.
     */
    @Autowired
    private BarcodesRepository barcodesRepository;

    @Autowired
    private ObjectRepositoryCustom<Remaintmc, RemaintmcPK> customRepository;

    /**
     * The qualified bean is used both for the filtered shop query and for the direct lookup of the
     * caller's shop.
     */
    @Autowired
    @Qualifier("shopRepositoryService")
    private ShopRepository shopRepository;

    /**
     * Turns region ids into locality ids so shops can be filtered by locality.
     */
    @Autowired
    private LocalityRepository localityRepository;

    /**
     * Gives the base class its converter for the key, as required by the generic key type.
     */
    public RemaintmcsImpl() {
        super(new RemainTmcPKConverter());
    }

    @Override
    protected RemaintmcPK getId(Remaintmc obj) {
        return obj.getPk();
    }

    @Override
    public SimpleMapDto getIdForDTO(RemaintmcDto dtoObj) {
        return dtoObj.getPk();
    }

    @Override
    protected void setIdToDTO(RemaintmcDto dtoObj, SimpleMapDto id) {
        dtoObj.setPk(id);
    }

    /**
     * The raw cast makes the repository usable as the paging repository the base class expects; it
     * is unchecked, hence the suppression.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected PagingAndSortingRepository<Remaintmc, RemaintmcPK> getRepository() {
        return (PagingAndSortingRepository) repository;
    }

    @Override
    public ObjectRepositoryCustom<Remaintmc, RemaintmcPK> getCustomRepository() {
        return customRepository;
    }

    /**
     * Needs both a shop selection and a single barcode or code in the filters; otherwise it throws
     * IllegalArgumentException.
     */
    @Override
    public List<RemaintmcResultDto> findRemaintmcResult(FilteredRequestDto body, String shopId, String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        // The returned lookup is handed back to resetDataSource in the finally block, so routing
        // is restored however the method exits.
        String currentLookup = setDataSourse("All", clusterId);
        try {
            // Spring's Assert throws IllegalArgumentException here, so a missing body or filter
            // map fails the same way as missing filters.
            Assert.notNull(body, "Filter is empty.");
            Map<String, Object> filters = body.getFilter();
            Assert.notNull(filters, "Filter is empty.");
            Collection<Shop> requestShops = getShopCodes(filters, clusterId);
            String requestBarcode = getBarcode(filters);
            DoubleFilter filterCquant = getCquantFilter(filters);
            // getShopCodes always returns a list, so in practice this test depends on whether a
            // barcode or code value was found.
            if (requestShops != null && requestBarcode != null) {
                // Ищем наименование товара сначала в общем справочнике,
                // затем по магазинам, пока оно не будет найдено
                String nameTmc = getNameTmc("All", requestBarcode, clusterId, currentLookup, filters);
                // The shared dictionary is tried first, then each shop in turn, stopping at the
                // first non-empty name. If none is found, every row gets an empty name rather than
                // null.
                for (Shop shop :
                        requestShops) {
                    if (!nameTmc.isEmpty()) break;
                    nameTmc = getNameTmc(shop.getCode(), requestBarcode, clusterId, currentLookup, filters);
                }
                List<RemaintmcResultDto> result = new ArrayList<>();
                for (Shop shop :
                        requestShops) {
                    List<RemaintmcResult> remaintmcResults = new ArrayList<>();
                    // With a code filter this expands to every barcode of that code; otherwise it
                    // is just the requested barcode. The lookup is repeated for each shop.
                    List<String> barcodes = getBarcodes(requestBarcode, filters);
                    for (String barcode :
                            barcodes) {
                        // Shops are matched by display code, so placeholder shops built only from
                        // a requested code are queried too. A null answer just means that shop has
                        // no row.
                        RemaintmcResult remaintmcResult = repository.findRemains(shop.getDisplayCode(), barcode);
                        if (remaintmcResult != null)
                            remaintmcResults.add(remaintmcResult);
                    }
                    for (RemaintmcResult remTmcRes :
                            remaintmcResults) {
                        // Rows whose quantity is outside the cquant range are dropped, with
                        // inclusive bounds. For example, from 1 with no upper bound drops 0.5 and
                        // keeps 1.
                        if (filterCquant != null && (remTmcRes == null || !isEntersInRange(filterCquant, remTmcRes.getCquant().doubleValue())))
                            continue;
                        // The shop fields are copied from the resolved shop. For placeholder shops
                        // they stay null, and the address already carries the locality prefix
                        // added in getShopCodes.
                        RemaintmcResultDto dtoRemainResult = getMapper().map(remTmcRes, RemaintmcResultDto.class);
                        dtoRemainResult.setNameTmc(nameTmc);
                        dtoRemainResult.setAddressShop(shop.getAddress());
                        dtoRemainResult.setTitleShop(shop.getTitle());
                        dtoRemainResult.setOpeningTime(shop.getOpeningTime());
                        dtoRemainResult.setClosingTime(shop.getClosingTime());
                        result.add(dtoRemainResult);
                    }
                }
                // если в параметрах задан shopId, то нужно отсортировать
                // магазины так чтоб магазин расположенный в том же регионе что
                // и переданный магазин занимал первое место
                if (shopId != null && result.size() > 1) {
                    // Ищем в ранее найденных магазинах переданный
                    Optional<Shop> optionalUseShop = requestShops.stream().filter(e -> shopId.equals(e.getCode())).findFirst();
                    // The caller's shop is looked up first among the shops already loaded, and
                    // only when it is absent there is it fetched directly by code.
                    Shop useShop = null;
                    if (!optionalUseShop.isPresent()) {
                        // Если переданный магазин не найден ни один, найти его обращаясь напрямую к БД
                        optionalUseShop = shopRepository.findShortByIds(Arrays.asList(shopId)).stream().findFirst();
                    }
                    if (optionalUseShop.isPresent()) {
                        useShop = optionalUseShop.get();
                    }
                    // значит в БД магазина нет и результат сортировать не нужно
                    if (useShop != null) {
                        // Results are reordered only when the caller's shop is known and has a
                        // locality; otherwise the order of the shop loop is kept.
                        List<RemaintmcResultDto> sortedResult = new ArrayList<>();
                        Locality locality = useShop.getLocality();
                        // Если задан магазин, но не задан регион, то
                        // сортировать результаты не нужно
                        if (locality != null) {
                            // Получаем все магазины из региона переданного магазина
                            Set<String> codesInLocality = requestShops
                                    .stream()
                                    .filter(e -> locality.equals(e.getLocality()))
                                    .map(e -> e.getDisplayCode())
                                    .collect(Collectors.toSet());
                            // сортируем результаты так чтоб если
                            // магазин результата находится в регионе переданного магазина
                            // этот результат шел первым
                            result.forEach(e ->
                            {
                                // This is a stable partition. Rows from shops in the same locality
                                // keep their relative order and go first, and the rest follow. For
                                // example, A (other), B (same), C (same) becomes B, C, A.
                                if (codesInLocality.contains(e.getShopCode()))
                                    sortedResult.add(e);
                            });
                            // Removing the moved rows before appending the remainder keeps each
                            // row from appearing twice.
                            result.removeAll(sortedResult);
                            sortedResult.addAll(result);
                            result = sortedResult;
                        }
                    }
                }
                return result;
            } else
                throw new IllegalArgumentException("Request doesn't contain all necessary filters.");
        } finally {
            resetDataSource(currentLookup);
        }
    }

    /**
     * If the code has no barcodes the list is empty, and that shop contributes no rows.
     */
    private List<String> getBarcodes(String requestBarcode, Map<String, Object> filters) {
        List<String> barcodes = new ArrayList<>();
        if (filters.containsKey("code"))
            barcodes = barcodesRepository.findBarcodesTmcByCode(requestBarcode);
        else {
            barcodes.add(requestBarcode);
        }
        return barcodes;
    }

    /**
     * Returns an empty string, never null, when the code is empty or no name is found. Routing is
     * switched to the given cluster and shop for the lookups and restored to the caller's lookup
     * before returning.
     */
    private String getNameTmc(String requestShopId, String requestCode, String clusterId, String currentLookup, Map<String, Object> filters) throws WrongAccountingClusterException {
        String nameTmc = "";
        // An empty cluster id is passed on as null.
        getDictionaryRoutingDataSource().setDataSourceLookup(StringUtils.defaultIfEmpty(clusterId, null), requestShopId);
        if (StringUtils.isNotEmpty(requestCode)) {
            // With a barcode filter, the barcode table is tried first. With a code filter, it is
            // skipped and the code goes straight to the product lookup.
            if (filters.containsKey("barcode")) {
                Barcodes barcode = barcodesRepository.findOne(requestCode);
                if (barcode != null && StringUtils.isNotEmpty(barcode.getName()))
                    nameTmc = barcode.getName();
                // если barcode найден, но name не задан, требуется найти код
                // а по коду уже найти имя товара
                if (barcode != null && nameTmc.isEmpty()) {
                    // A barcode row without a name swaps in its code, so the product lookup below
                    // searches by that code instead of the barcode.
                    requestCode = barcode.getCode();
                }
            }
            if (nameTmc.isEmpty()) {
                String name = tmcRepository.findNameTmcByBcode(requestCode);
                if (StringUtils.isNotEmpty(name))
                    nameTmc = name;
            }
        }
        resetDataSource(currentLookup);
        return nameTmc;
    }

    /**
     * The barcode filter is read in preference to the code filter. If neither is present, an empty
     * filter map is converted, and a non-string result gives null, which the caller rejects.
     */
    @SuppressWarnings("unchecked")
    protected String getBarcode(Map<String, Object> filters) throws UnsupportedFilterFieldException {
        String requestBarcode = null;
        Map<String, Object> filter = new HashMap<>();
        if (filters.containsKey("barcode"))
            filter = (Map<String, Object>) filters.get("barcode");
        else if (filters.containsKey("code"))
            filter = (Map<String, Object>) filters.get("code");
        AbstractFilter coverted = BaseImplUtils.prepareSingleFilter(filter, String.class, null, true);
        if (coverted.filterType() == AbstractFilter.FilterType.STRING) {
            StringFilter stringFilter = (StringFilter) coverted;
            // Exactly one value is accepted. For example, two barcodes or an empty list raise
            // IllegalArgumentException.
            if (stringFilter.getValues().isEmpty() || stringFilter.getValues().size() > 1) {
                throw new IllegalArgumentException("Allowed only one element for code or barcode.");
            }
            requestBarcode = stringFilter.getValues().iterator().next();
        }
        return requestBarcode;
    }

    /**
     * Builds one repository query from the shop filters, loads the matching shops, prefixes
     * addresses with the locality name, and then applies the address filter in memory because it
     * must match the composed address. Explicitly requested shop codes that were not found are
     * added back as placeholder shops carrying only the code.
     */
    @SuppressWarnings("unchecked")
    protected Collection<Shop> getShopCodes(Map<String, Object> filters, String clusterId) throws UnsupportedFilterFieldException {
        Collection<Shop> requestShops = new ArrayList<>();
        // Each filter entry is cast to a map without checks, so a malformed entry fails with
        // ClassCastException.
        Map<String, Object> filterIds = (Map<String, Object>) filters.get("shopCode");
        Map<String, Object> filterRegions = (Map<String, Object>) filters.get("regionIds");
        Map<String, Object> filterLocalities = (Map<String, Object>) filters.get("localityIds");
        Map<String, Object> filterTitle = (Map<String, Object>) filters.get("titleShop");
        Map<String, Object> filterAddress = (Map<String, Object>) filters.get("addressShop");
        Map<String, Object> filterOpeningTime = (Map<String, Object>) filters.get("openingTime");
        Map<String, Object> filterClosingTime = (Map<String, Object>) filters.get("closingTime");
        Set<String> notFoundStores = new HashSet<>();
        // A non-empty cluster id always restricts the shop query to that cluster.
        FilterBuilder fb = new FilterBuilder();
        if (StringUtils.isNotEmpty(clusterId))
            fb.add("clusterId", clusterId);
        if (filterIds != null) {
            AbstractFilter coverted = BaseImplUtils.prepareSingleFilter(filterIds, String.class, null, false);
            if (coverted.filterType() == AbstractFilter.FilterType.STRING) {
                StringFilter stringFilter = (StringFilter) coverted;
                // An empty value list is marked as an exclusion instead of an inclusion of
                // nothing.
                if (stringFilter.getValues().isEmpty()) {
                    stringFilter.setExclude(true);
                } else {
                    if (!stringFilter.isExclude())
                        notFoundStores.addAll(stringFilter.getValues());
                }
                // Only included codes are remembered as expected shops; excluded codes never
                // become placeholders.
                fb.add("displayCode", stringFilter.getValues(), false, stringFilter.isExclude());
            }
        }
        if (filterRegions != null) {
            AbstractFilter coverted = BaseImplUtils.prepareSingleFilter(filterRegions, String.class, null, false);
            if (coverted.filterType() == AbstractFilter.FilterType.STRING) {
                StringFilter stringFilter = (StringFilter) coverted;
                // Region ids are first resolved to locality ids, because shops are filtered by
                // their locality reference.
                Multimap<String, AbstractFilter> internalFilter = new FilterBuilder()
                        .add("regionId", stringFilter.getValues())
                        .build();
                Set<String> localityIds = localityRepository.findIds(internalFilter);
                // Both the region and the locality filters write to the same locality field, so
                // both entries go into the builder.
                fb.add("locality.$id", localityIds, false, stringFilter.isExclude());
            }
        }

        if (filterLocalities != null) {
            AbstractFilter coverted = BaseImplUtils.prepareSingleFilter(filterLocalities, String.class, null, false);
            if (coverted.filterType() == AbstractFilter.FilterType.STRING) {
                StringFilter stringFilter = (StringFilter) coverted;
                fb.add("locality.$id", stringFilter.getValues(), false, stringFilter.isExclude());
            }
        }

        // Title matching honours the request's regex flag; shop code and locality values are added
        // without it.
        if (filterTitle != null) {
            AbstractFilter coverted = BaseImplUtils.prepareSingleFilter(filterTitle, String.class, null, false);
            if (coverted.filterType() == AbstractFilter.FilterType.STRING) {
                StringFilter stringFilter = (StringFilter) coverted;
                fb.add("title", stringFilter.getValues(), stringFilter.isUseRegex(), stringFilter.isExclude());
            }
        }
        // Opening and closing times are passed on as long ranges, using the from and to values of
        // the filter.
        if (filterOpeningTime != null) {
            AbstractFilter coverted = BaseImplUtils.prepareSingleFilter(filterOpeningTime, Long.class, null, false);
            if (coverted.filterType() == AbstractFilter.FilterType.LONG) {
                LongFilter longFilter = (LongFilter) coverted;
                fb.add("openingTime", longFilter.getFrom(), longFilter.getTo());
            }
        }

        if (filterClosingTime != null) {
            AbstractFilter coverted = BaseImplUtils.prepareSingleFilter(filterClosingTime, Long.class, null, false);
            if (coverted.filterType() == AbstractFilter.FilterType.LONG) {
                LongFilter longFilter = (LongFilter) coverted;
                fb.add("closingTime", longFilter.getFrom(), longFilter.getTo());
            }
        }
        // Only the values of the returned map are kept.
        requestShops.addAll(shopRepository.findMapFull(fb.build()).values());
        // преобразуем полученные Shop-ы так что бы адрес магазина содержал информацию о местоположении
        // формат адреса: "<населённый пункт>, <адрес>"
        requestShops.forEach(e -> e.setAddress(buildAddress(e.getLocality()==null?null:e.getLocality().getName(), e.getAddress())));
        // Address filtering runs after the addresses are rewritten, so a locality name can match
        // too.
        if (filterAddress != null) {
            AbstractFilter coverted = BaseImplUtils.prepareSingleFilter(filterAddress, String.class, null, false);
            if (coverted.filterType() == AbstractFilter.FilterType.STRING) {
                StringFilter stringFilter = (StringFilter) coverted;
                // Values are upper-cased, quoted and joined into one literal, and addresses are
                // upper-cased too, which makes matching case-insensitive. Several values must
                // therefore appear adjacent in order; for example, A and B require the text AB.
                StringBuilder regexBuilder = new StringBuilder();
                if (!stringFilter.getValues().isEmpty()) {
                    stringFilter.getValues().forEach(e -> regexBuilder.append(Pattern.quote(e.toUpperCase())));
                }
                String regex = regexBuilder.toString();
                // A shop is kept when its match result differs from the exclude flag. With no
                // values the pattern matches every address, so every shop is kept, or every shop
                // is dropped when excluding.
                List<Shop> sortedShops = requestShops.stream().filter(e -> !stringFilter.isExclude() == Pattern.matches(".*" + regex + ".*", StringUtils.defaultString(e.getAddress()).toUpperCase())).collect(Collectors.toList());
                requestShops.clear();
                requestShops.addAll(sortedShops);
            }
        }
        // Codes that were found are removed, leaving only the requested codes with no shop.
        requestShops.forEach(e -> notFoundStores.remove(e.getDisplayCode()));
        // Placeholders are added only when no region, locality, title or address filter could
        // explain a code's absence. Time filters are not part of this check.
        if (notFoundStores != null && !notFoundStores.isEmpty() && filterRegions == null && filterAddress == null && filterLocalities == null&& filterTitle == null) {
            notFoundStores.forEach(e -> {
                Shop shop = new Shop();
                shop.setDisplayCode(e);
                requestShops.add(shop);
            });
        }
        return requestShops;
    }

    /**
     * Returns null when the cquant filter is missing or empty; callers treat null as no quantity
     * restriction.
     */
    @SuppressWarnings("unchecked")
    protected DoubleFilter getCquantFilter(Map<String, Object> filters) throws UnsupportedFilterFieldException {
        DoubleFilter doubleFilter;
        Map<String, Object> filter = (Map<String, Object>) filters.get("cquant");
        if (filter == null || filter.isEmpty()) {
            return null;
        }
        doubleFilter = (DoubleFilter) BaseImplUtils.prepareSingleFilter(filter, Double.class, null, false);
        return doubleFilter;
    }

    /**
     * Returns not-antecedent or consequent. The consequent supplier runs only when the antecedent
     * holds, so a null bound is never unboxed.
     */
    private static boolean implication(Supplier<Boolean> antecedent, Supplier<Boolean> consequent) {
        if (!antecedent.get()) {
            return true;
        }
        if (consequent.get()) {
            return true;
        }
        return false;
    }

    /**
     * Each bound applies only when set, and both bounds are inclusive. For example, from 2 and to
     * 5 accept 2 and 5 but reject 5.1.
     */
    private static boolean isEntersInRange(DoubleFilter filter, Double value) {
        return implication(() -> filter.getTo() != null, () -> filter.getTo() >= value)
                && implication(() -> filter.getFrom() != null, () -> filter.getFrom() <= value);
    }

    /**
     * Joins a city and an address with a comma. For example, City and Street 1 give "City, Street
     * 1"; with no city only the address is returned, and with no address only the city.
     */
    private static String buildAddress(String city, String address) {
        if(city == null || city.isEmpty()) return address;
        if(address == null || address.isEmpty()) return city;
        return city+", "+address;
    }

    @Override
    protected void checkForAdd(RemaintmcDto body) throws Exception {
        // The base checks run before the quantity sign is adjusted.
        super.checkForAdd(body);
        // On add, a SUB quantity is stored negative, so "5" becomes "-5". Reads turn
        // it back with abs().
        if (body.getChangetype() != null && body.getChangetype() == RemainTmc.ChangeType.SUB.getValue())
            body.setCquant(new BigDecimal(body.getCquant()).abs().negate().toString());
    }

    /**
     * For partial updates, it fills in whichever of quantity or change type is missing from the
     * stored record, so the sign rule still sees both values.
     */
    @Override
    protected void checkForUpdate(RemaintmcDto body, RemaintmcPK id, List<String> fields) throws Exception {
        super.checkForUpdate(body, id, fields);
        // A null field list means a full update, which goes straight to the sign rule.
        if (fields != null) {
            //Пустое значение не сериализуется и выпадает из filed. Получаем обновляемую запись.
            RemaintmcDto remaintmc = toDto(repository.findOne(id));
            // When only the quantity changes, the stored change type decides its sign.
            if (fields.contains("cquant") && !fields.contains("changetype"))
                body.setChangetype(remaintmc.getChangetype());
            else if (fields.contains("changetype") && !fields.contains("cquant")) {
                // When only the change type changes, the stored absolute quantity is reused. For
                // example, stored -5 becomes 5, and then -5 again if the new type is SUB.
                body.setCquant(remaintmc.getCquant() == null ? null : new BigDecimal(remaintmc.getCquant()).abs().toString());
                // Adding cquant to the field list makes the re-signed quantity part of the write,
                // so the list must be mutable.
                fields.add("cquant");
            }
        }
        // This runs for full and partial updates alike.
        setNegateCquant(body);
    }

    /**
     * Quantities are returned unsigned, so the direction is carried only by the change type. A
     * null quantity is left as it is.
     */
    @Override
    public List<RemaintmcDto> find(FilteredRequestDto body, String shopId, String clusterId, Integer offset, Integer size, String converterType, Authentication principal, HttpServletRequest request) throws Exception {
        List<RemaintmcDto> remains = super.find(body, shopId, clusterId, offset, size, converterType, principal, request);
        remains.forEach(rem -> {
            //Если в бд количество меньше 0, то был расход
            if (rem.getCquant() != null)
                rem.setCquant(new BigDecimal(rem.getCquant()).abs().toString());
        });
        return remains;
    }

    @Override
    public RemaintmcDto get(SimpleMapDto body, String shopId, String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        // The single-record read returns the same unsigned form as the search.
        RemaintmcDto remaintmc = super.get(body, shopId, clusterId, principal, request);
        if (remaintmc.getCquant() != null)
            remaintmc.setCquant(new BigDecimal(remaintmc.getCquant()).abs().toString());
        return remaintmc;
    }

    /**
     * Taking the absolute value before negating makes this idempotent: 5 and -5 both become -5.
     * Other change types are left untouched.
     */
    private void setNegateCquant(RemaintmcDto body){
        if (body.getChangetype() != null && body.getChangetype() == RemainTmc.ChangeType.SUB.getValue())
            body.setCquant(new BigDecimal(body.getCquant()).abs().negate().toString());
    }

    /**
     * The key map must hold identifier and barcode as strings of at most 255 characters. Other
     * keys in the map are not checked.
     */
    @Override
    protected void validateFields(RemaintmcDto body) throws NoSuchFieldException, IllegalAccessException {
        super.validateFields(body);
        if (body.getPk() == null || body.getPk().getValue() == null)
            throw new IllegalArgumentException("Primary key must not be null!");
        Map<String, Object> pk = body.getPk().getValue();
        Object identifier = pk.get("identifier");
        Object barcode = pk.get("barcode");
        if(identifier == null || barcode == null)
            throw new IllegalArgumentException("The identifier and barcode fields in the primary key are required");
        // A non-string value, such as a number, is rejected just like a string of 256 characters.
        if(!(identifier instanceof String) || ((String) identifier).length() > 255)
            throw new IllegalArgumentException("The identifier field must be a string no longer 255 characters");
        if(!(barcode instanceof String) || ((String) barcode).length() > 255)
            throw new IllegalArgumentException("The barcode field must be a string no longer 255 characters");
    }

    /**
     * Returns the shared mapper instance that the base class uses to convert between entities and
     * DTOs.
     */
    @Override
    protected DtoMapper<Remaintmc, RemaintmcDto> getMapStructMapper() {
        return RemaintmcsMapper.INSTANCE;
    }

}
