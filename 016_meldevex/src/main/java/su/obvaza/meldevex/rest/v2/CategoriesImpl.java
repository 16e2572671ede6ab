/*
 * Serves categories through LocalBaseImpl, keyed by a String id, and adds checks around add,
 * delete and the uniqueness test. Adding is refused when the id already belongs to a shop or a
 * middle server, or when a non-empty clusterId names no known cluster. Deleting is refused while
 * any middle server, cash, virtual cash, scale, price checker or price printer refers to the
 * category. Export runs the base find and renders the result as CSV through CategoryCsvService,
 * and a converter for the "dictExchangeTypes" filter is registered at start-up.
 */
package su.obvaza.meldevex.rest.v2;

import com.google.common.collect.Multimap;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.Category;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.repository.CashRepository;
import su.obvaza.meldevex.core.cashregistry.repository.CategoryRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ClusterRepository;
import su.obvaza.meldevex.core.cashregistry.repository.FilterBuilder;
import su.obvaza.meldevex.core.cashregistry.repository.MiddleServerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectConverterType;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.core.cashregistry.repository.PriceCheckerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PricePrinterRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ScaleRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.core.cashregistry.repository.VirtualCashRepository;
import su.obvaza.meldevex.rest.csv.CategoryCSV;
import su.obvaza.meldevex.rest.csv.CategoryCsvService;
import su.obvaza.meldevex.rest.v2.api.CategoriesApi;
import su.obvaza.meldevex.rest.v2.api.models.CategoryDto;
import su.obvaza.meldevex.rest.v2.api.models.ExtendedFilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.InlineResponse200Dto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.converter.filter.ExchangeTypeFilterConverter;
import su.obvaza.meldevex.rest.v2.mapper.CategoriesMapper;

@Component
public class CategoriesImpl extends LocalBaseImpl<Category, CategoryDto, String, String> implements CategoriesApi.Interface {

    private final static Logger log = LoggerFactory.getLogger(CategoriesImpl.class);

    /**
     * The same bean acts as the paging repository and, through a cast, as the custom repository,
     * so it must also implement ObjectRepositoryCustom<Category, String>. Otherwise
     * getCustomRepository throws ClassCastException.
     */
    @Autowired
    @Qualifier("categoryRepositoryService")
    private CategoryRepository repository;

    @Autowired
    private ExchangeTypeFilterConverter exchangeTypeFilterConverter;

    /**
     * This repository and the others through pricePrinterRepository are only queried here. They
     * check ids on add, references on delete and shop codes in isUnique.
     */
    @Autowired
    @Qualifier("shopRepositoryService")
    private ShopRepository shopRepository;

    @Autowired
    @Qualifier("middleServerRepositoryService")
    private MiddleServerRepository middleServerRepository;

    @Autowired
    @Qualifier("clusterRepositoryService")
    private ClusterRepository clusterRepository;

    @Autowired
    @Qualifier("cashRepositoryService")
    private CashRepository cashRepository;

    @Autowired
    @Qualifier("virtualCashRepositoryService")
    private VirtualCashRepository virtualCashRepository;

    @Autowired
    @Qualifier("scaleRepositoryService")
    private ScaleRepository scaleRepository;

    @Autowired
    @Qualifier("priceCheckerRepositoryService")
    private PriceCheckerRepository priceCheckerRepository;

    @Autowired
    @Qualifier("pricePrinterRepositoryService")
    private PricePrinterRepository pricePrinterRepository;

    @Autowired
    private CategoryCsvService categoryCsv;

    @Override
    public void postConstruct() {
        // The converter for the "dictExchangeTypes" filter field is registered before the base
        // initialisation is called, so it is already present when that runs.
        addCustomFilterConverter("dictExchangeTypes", exchangeTypeFilterConverter);
        super.postConstruct();
    }

    @Override
    protected String getId(Category category) {
        return category.getId();
    }

    @Override
    public String getIdForDTO(CategoryDto dtoObj) {
        return dtoObj.getId();
    }

    @Override
    protected void setIdToDTO(CategoryDto dtoObj, String id) {
        dtoObj.setId(id);
    }

    @Override
    protected PagingAndSortingRepository<Category, String> getRepository() {
        return repository;
    }

    @Override
    public ObjectRepositoryCustom<Category, String> getCustomRepository() {
        return (ObjectRepositoryCustom<Category, String>) repository;
    }

    @Override
    protected void checkForAdd(CategoryDto category) throws Exception {
        // The id clash checks run whenever the category has an id; the cluster check runs only when
        // the category has a non-empty clusterId.
        super.checkForAdd(category);
        // Проверка на дублирование идентификатора категории с идентификатором одной из организаций
        if (StringUtils.isNotEmpty(category.getId()) && shopRepository.exists(category.getId())) {
            // Category ids must not clash with shop or middle-server ids. For example, adding a
            // category "S01" fails while a shop "S01" exists, and a null or empty id skips both
            // clash checks.
            throw new IllegalArgumentException("Can not create category with id = " + category.getId() + ". Because shop with id = " + category.getId() + " already exist");
        }

        // Проверка на дублирование идентификатора категории с идентификатором одного из МКС
        if (StringUtils.isNotEmpty(category.getId()) && middleServerRepository.exists(category.getId())) {
            throw new IllegalArgumentException("Can not create category with id = " + category.getId() + ". Because middle with id = " + category.getId() + " already exist");
        }

        // A null or empty clusterId passes this check, while a non-empty one must exist. For
        // example, "C9" with no such cluster gives "clusterId = C9 not found".
        if (StringUtils.isNotEmpty(category.getClusterId()) && !clusterRepository.exists(category.getClusterId())) {
            throw new IllegalArgumentException("clusterId = " + category.getClusterId() + " not found");
        }
    }

    @Override
    protected void checkForDelete(String id, Authentication principal, HttpServletRequest request) {
        // Удаление запрещено, если категорию использует хотя бы один объект
        super.checkForDelete(id, principal, request);

        // One reference filter, "categories" = id, is reused for all six repositories, and each
        // query returns the "title" values of the objects that match it.
        Multimap<String, AbstractFilter> filters = new FilterBuilder().addRef("categories", id).build();
        List<String> middleNames = middleServerRepository.getValues(filters, "title", false, true);
        List<String> cashNames = cashRepository.getValues(filters, "title", false, true);
        List<String> scaleNames = scaleRepository.getValues(filters, "title", false, true);
        List<String> priceCheckerNames = priceCheckerRepository.getValues(filters, "title", false, true);
        List<String> pricePrinterNames = pricePrinterRepository.getValues(filters, "title", false, true);
        List<String> virtualCashes = virtualCashRepository.getValues(filters, "title", false, true);
        // Any non-empty list refuses the delete, and the message groups titles by kind. For
        // example, two cashes K1 and K2 produce a message ending in "(Кассы: K1, K2)".
        if (!middleNames.isEmpty() || !cashNames.isEmpty() || !scaleNames.isEmpty() || !priceCheckerNames.isEmpty() || !pricePrinterNames.isEmpty() || !virtualCashes.isEmpty()) {
            throw new IllegalArgumentException("Удаление категории возможно только в том случае, если ни один объект ее не использует (" +
                    (middleNames.isEmpty() ? "" : "МКСы: " + StringUtils.join(middleNames, ", ")) +
                    (cashNames.isEmpty() ? "" : "Кассы: " + StringUtils.join(cashNames, ", ")) +
                    (scaleNames.isEmpty() ? "" : "Весы: " + StringUtils.join(scaleNames, ", ")) +
                    (priceCheckerNames.isEmpty() ? "" : "Прайсчекеры: " + StringUtils.join(priceCheckerNames, ", ")) +
                    (pricePrinterNames.isEmpty() ? "" : "Прайспринтеры: " + StringUtils.join(pricePrinterNames, ", ")) +
                    (virtualCashes.isEmpty() ? "" : "Виртуальные кассы: " + StringUtils.join(virtualCashes, ", ")) +
                    ")");
        }
    }

    @Override
    public InlineResponse200Dto export(ExtendedFilteredRequestDto extendedFilteredRequest, Authentication principal, HttpServletRequest request) throws Exception {

        // Calls the base find with the SHORT converter type and page arguments 0 and 0, then
        // passes the DTO list to CategoryCsvService to render as CategoryCSV rows.
        List<CategoryDto> data = find(extendedFilteredRequest, 0, 0, ObjectConverterType.SHORT.name(), principal, request);
        return categoryCsv.export(CategoryDto.class, CategoryCSV.class, data);
    }

    @Override
    public SimpleBooleanDto isUnique(CategoryDto category, String fieldName, String value, Authentication principal, HttpServletRequest request) throws Exception {
        // The base answer comes first. Only when it is true and the field is "code" is the value
        // also looked up among shop codes, so a code such as "100" that is free among categories
        // but used by a shop yields false. Other fields keep the base answer.
        boolean isUnique = super.isUnique(category, fieldName, value, principal, request).getValue();
        if (isUnique && "code".equals(fieldName)) {
            List<Shop> shops = shopRepository.findByCode(value);
            isUnique = shops.isEmpty();
        }
        // A new SimpleBooleanDto is built because the shop check may have changed the base result.
        SimpleBooleanDto result = new SimpleBooleanDto();
        result.value(isUnique);
        return result;
    }

    @Override
    protected DtoMapper<Category, CategoryDto> getMapStructMapper() {
        return CategoriesMapper.INSTANCE;
    }
}
