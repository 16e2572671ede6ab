/*
 * Maps a list of config tag group ids onto a filter for the entity type being queried. Shops are
 * filtered directly on configTagsGroup. For cashes and virtual cashes it first collects the shops
 * that carry those groups, then gathers cash ids that either carry a group themselves or have none
 * and sit under such a shop. Any other DTO gets a reference filter on parent. Each branch records
 * its field in the thread-local before returning, so getCustomBaseFieldName must be read on the
 * same thread after the conversion.
 */
package su.obvaza.meldevex.rest.v2.converter.filter;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.BooleanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.FilterConverter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.IsNullFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.ReferenceIdFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.core.cashregistry.repository.CashRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.core.cashregistry.repository.VirtualCashRepository;
import su.obvaza.meldevex.rest.exception.UnsupportedFilterFieldException;
import su.obvaza.meldevex.rest.v2.api.models.CashDto;
import su.obvaza.meldevex.rest.v2.api.models.FilterObjectTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.ShopDto;
import su.obvaza.meldevex.rest.v2.api.models.VirtualCashDto;

/**
 * The filter shape depends on the DTO type. getCustomBaseFieldName reports the field chosen by the
 * most recent conversion on the calling thread.
 */
@Component
public class ConfigTagGroupIdsFilterConverter implements FilterConverter {

    private static final String CONFIG_TAGS_GROUP = "configTagsGroup";

    @Autowired
    @Qualifier("shopRepositoryService")
    private ShopRepository shopRepository;
    @Autowired
    @Qualifier("cashRepositoryService")
    private CashRepository cashRepository;
    @Autowired
    @Qualifier("virtualCashRepositoryService")
    private VirtualCashRepository virtualCashRepository;

    /**
     * Field chosen by the most recent convertToFilterFormat call on the current thread.
     */
    private final ThreadLocal<String> currentFieldName = new ThreadLocal<>();

    @Override
    public AbstractFilter convertToFilterFormat(Map<String, Object> filter,
                                                String dtoFieldName,
                                                Class<?> dtoClass,
                                                Class<?> baseClass) throws UnsupportedFilterFieldException {
        FilterObjectTypeDto filterType = FilterObjectTypeDto.fromValue(
            (String) filter.get("objectType"));
        if (filterType != FilterObjectTypeDto.STRING) {
            throw new UnsupportedFilterFieldException(
                String.format("For %s:%s support only StringFilter",
                    dtoClass.getSimpleName(),
                    dtoFieldName));
        }
        var configTagGroupFilter = new ReferenceIdFilter();
        configTagGroupFilter.setReferenceIds((List<String>) filter.get("values"));
        // A missing exclude counts as false.
        boolean filterIsExclude = BooleanUtils.toBoolean(((Boolean) filter.get("exclude")));

        // isAssignableFrom is true for ShopDto and its supertypes, so a dtoClass of Object takes
        // this branch before the cash checks are reached.
        if (dtoClass.isAssignableFrom(ShopDto.class)) {
            currentFieldName.set(CONFIG_TAGS_GROUP);
            // The exclude flag goes on the tag group filter only here. In the cash branches it is
            // applied to the returned string filter instead, and the parent branch does not use
            // it.
            configTagGroupFilter.setExclude(filterIsExclude);
            return configTagGroupFilter;
        }
        Multimap<String, AbstractFilter> internalFilter = ArrayListMultimap.create();
        internalFilter.put(CONFIG_TAGS_GROUP, configTagGroupFilter);
        // Looks up the shops whose configTagsGroup matches; their ids become the reference set for
        // the parent checks below.
        Set<String> shopIds = shopRepository.findIds(internalFilter);
        var shopFilter = new ReferenceIdFilter().referenceIds(shopIds);

        if (dtoClass.isAssignableFrom(CashDto.class)) {
            currentFieldName.set("code");
            return new StringFilter()
                .values(getCashIds(internalFilter, cashRepository, shopFilter))
                .exclude(filterIsExclude);
        }
        if (dtoClass.isAssignableFrom(VirtualCashDto.class)) {
            currentFieldName.set("code");
            return new StringFilter()
                .values(getCashIds(internalFilter, virtualCashRepository, shopFilter))
                .exclude(filterIsExclude);
        }
        currentFieldName.set("parent");
        return shopFilter;
    }

    /**
     * Unions two queries on the given repository. The first finds objects whose own
     * configTagsGroup matches; the second finds objects with no configTagsGroup whose parent is
     * one of the matching shops. The HashSet drops ids found by both. It clears and refills
     * internalFilter, so the caller must not reuse that multimap afterwards.
     */
    private static Set<String> getCashIds(
        Multimap<String, AbstractFilter> internalFilter,
        ObjectRepositoryCustom repository,
        ReferenceIdFilter shopFilter) {
        // Copied into a new HashSet so the second query's ids can be added to it.
        Set<String> cashIds = new HashSet<>(repository.findIds(internalFilter));
        internalFilter.clear();
        internalFilter.put(CONFIG_TAGS_GROUP, new IsNullFilter());
        internalFilter.put("parent", shopFilter);
        cashIds.addAll(repository.findIds(internalFilter));
        return cashIds;
    }

    @Override
    public String getCustomBaseFieldName() {
        // Returns null on a thread that has not run a conversion yet.
        return currentFieldName.get();
    }

}
