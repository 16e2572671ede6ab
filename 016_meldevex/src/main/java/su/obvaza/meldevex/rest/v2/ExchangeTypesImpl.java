/*
 * Serves the exchange-type REST resource on top of the generic LocalBaseImpl base class. It
 * supplies the base with ID accessors, the repository, the mapper and two extra filter converters.
 * Before a delete it checks, in order, for shops, categories and cashes that still refer to the
 * exchange type, and refuses the delete with an IllegalArgumentException that names the users it
 * finds. Uniqueness checks are narrowed by the name and target type taken from the request body.
 */
package su.obvaza.meldevex.rest.v2;

import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.bson.types.ObjectId;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.Cash;
import su.obvaza.meldevex.core.cashregistry.domain.exchange.ExchangeType;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.repository.CashRepository;
import su.obvaza.meldevex.core.cashregistry.repository.CategoryRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ExchangeTypeRepository;
import su.obvaza.meldevex.core.cashregistry.repository.FilterBuilder;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.rest.v2.api.ExchangeTypesApi;
import su.obvaza.meldevex.rest.v2.api.models.ExchangeTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.TargetTypeDto;
import su.obvaza.meldevex.rest.v2.converter.filter.ExchangeTypeIdFilterConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.FieldNotSupportFilterConverter;
import su.obvaza.meldevex.rest.v2.mapper.ExchangeTypesMapper;

@Component
public class ExchangeTypesImpl extends LocalBaseImpl<ExchangeType, ExchangeTypeDto, String, String> implements ExchangeTypesApi.Interface {
    @Autowired
    @Qualifier("exchangeTypeRepositoryService")
    private ExchangeTypeRepository repository;

    @Autowired
    @Qualifier("shopRepositoryService")
    private ShopRepository shopRepository;

    @Autowired
    @Qualifier("cashRepositoryService")
    private CashRepository cashRepository;

    @Autowired
    @Qualifier("categoryRepositoryService")
    private CategoryRepository categoryRepository;

    @Autowired
    private FieldNotSupportFilterConverter fieldNotSupportFilterConverter;

    @Autowired
    private ExchangeTypeIdFilterConverter exchangeTypeIdFilterConverter;

    @Override
    @PostConstruct
    public void postConstruct() {
        // Both converters are registered before super.postConstruct(), so they are already added
        // when the base initialisation runs.
        addCustomFilterConverter("exchangeTypeId", this.exchangeTypeIdFilterConverter);
        addCustomFilterConverter("params", this.fieldNotSupportFilterConverter);
        super.postConstruct();
    }

    @Override
    protected void checkForDelete(String id, Authentication principal, HttpServletRequest request) {
        // One reference filter, matching 'exchangeTypes' against this id, is shared by the shop
        // lookup and the category lookup.
        Multimap<String, AbstractFilter> filters = new FilterBuilder().addRef("exchangeTypes", id).build();

        // The first check that finds users throws, so a later check runs only when every earlier
        // one found nothing.
        List<String> nameOfShops = this.shopRepository.getValues(filters, "title", false, true);
        if (!nameOfShops.isEmpty()) {
            throw new IllegalArgumentException("Удаление формата обмена возможно только в том случае, если ни один магазин его не использует" +
                    " (Магазины: " + StringUtils.join(nameOfShops, ", ") + ")");
        }

        List<String> nameOfCategories = this.categoryRepository.getValues(filters, "title", false, true);
        if (!nameOfCategories.isEmpty()) {
            throw new IllegalArgumentException("Удаление формата обмена возможно только в том случае, если ни одна категория его не использует" +
                    " (Категории: " + StringUtils.join(nameOfCategories, ", ") + ")");
        }

        // Cashes are looked up by ObjectId, so id must be a valid ObjectId hex string; otherwise
        // the ObjectId constructor throws IllegalArgumentException before any cash is read.
        List<Cash> cashesWithExchangeType = cashRepository.findByExchangeType(new ObjectId(id));
        // Groups cash titles by their parent's title. Cashes A and B under shop S and cash C under
        // shop T give 'S (A, B); T (C)', in HashMap iteration order, which is not fixed.
        Map<String, String> namesOfShopsAndCashes = new HashMap<>();
        if (!cashesWithExchangeType.isEmpty()) {
            for (Cash cash : cashesWithExchangeType) {
                // A later cash under a parent title already seen is appended after a comma, so two
                // parents with the same title merge into one entry.
                if (namesOfShopsAndCashes.containsKey(cash.getParent().getTitle())) {
                    String parentOfCash = namesOfShopsAndCashes.get(cash.getParent().getTitle());
                    namesOfShopsAndCashes.put(cash.getParent().getTitle(), parentOfCash + ", " + cash.getTitle());
                } else {
                    namesOfShopsAndCashes.put(cash.getParent().getTitle(), cash.getTitle());
                }
            }
            List<String> list = new ArrayList<>();
            for (Map.Entry<String, String> entry : namesOfShopsAndCashes.entrySet()) {
                list.add(entry.getKey() + " (" + entry.getValue() + ")");
            }
            throw new IllegalArgumentException("Удаление формата обмена возможно только в том случае, если ни одна касса его не использует" +
                    " (Магазин (кассы): " + StringUtils.join(list, "; ") + ")");
        }
    }

    @Override
    protected String getId(ExchangeType obj) {
        return obj.getId();
    }

    @Override
    public String getIdForDTO(ExchangeTypeDto dtoObj) {
        return dtoObj.getId();
    }

    @Override
    protected void setIdToDTO(ExchangeTypeDto dtoObj, String id) {
        dtoObj.setId(id);
    }

    /**
     * The one injected repository bean is returned as both the paging repository and the custom
     * repository through raw casts.
     */
    @Override
    protected PagingAndSortingRepository<ExchangeType, String> getRepository() {
        return (PagingAndSortingRepository)this.repository;
    }

    @Override
    public ObjectRepositoryCustom<ExchangeType, String> getCustomRepository() {
        return (ObjectRepositoryCustom) this.repository;
    }

    @Override
    protected void addAdditionalFiltersForUnique(FilterBuilder builder, ExchangeTypeDto body, String resolvedFieldName, String value) {
        super.addAdditionalFiltersForUnique(builder, body, resolvedFieldName, value);
        // Adds whichever of name and targetType is not the field being checked, on top of the base
        // filters. Checking 'name' adds only targetType, checking 'targetType' adds only name, and
        // any other field adds both.
        if (!"name".equals(resolvedFieldName)) {
            builder.add("name", body.getName());
        }
        if (!"targetType".equals(resolvedFieldName)) {
            TargetTypeDto targetType = body.getTargetType();
            // A missing target type is added as a null value rather than skipped; a present one is
            // matched by its enum constant name.
            builder.add("targetType", targetType == null ? null : targetType.name());
        }
    }

    @Override
    protected DtoMapper<ExchangeType, ExchangeTypeDto> getMapStructMapper() {
        return ExchangeTypesMapper.INSTANCE;
    }

}
