/*
 * Excludes shops that have price checkers. It loads the parentId field of every price checker and
 * gathers the shop ids those DBRefs point to. It returns a StringFilter that excludes those ids on
 * the "code" field. Any failure along the way becomes UnsupportedFilterFieldException.
 */
package su.obvaza.meldevex.rest.v2.converter.filter;

import com.mongodb.DBRef;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.FilterConverter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.rest.exception.UnsupportedFilterFieldException;
import su.obvaza.meldevex.rest.v2.PriceCheckersImpl;
import su.obvaza.meldevex.rest.v2.api.models.ComplexMapObjectDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;

@Component
public class ExcludeShopsWithPriceCheckers implements FilterConverter {
    @Autowired
    private PriceCheckersImpl priceCheckersImpl;

    @Override
    public StringFilter convertToFilterFormat(Map<String, Object> filter, String dtoFieldName, Class<?> dtoClass, Class<?> baseClass) throws UnsupportedFilterFieldException {
        try {
            // An empty request with range 0 to Integer.MAX_VALUE loads all price checkers. Only
            // their "parentId" field is mapped, so each entry's value is the parent reference.
            List<ComplexMapObjectDto> priceCheckers = priceCheckersImpl.findFieldMap(new FilteredRequestDto(), 0, Integer.MAX_VALUE, "parentId", null, null);
            // A set removes duplicates, so a shop with three price checkers is listed once.
            Set<String> shopsWithPriceCheckers = new HashSet<>();
            priceCheckers.forEach(priceChecker -> {
                // A value that is not a DBRef, or an id that is not a String, throws
                // ClassCastException, which the catch below wraps.
                DBRef dbRef = (DBRef) priceChecker.getValue();
                shopsWithPriceCheckers.add((String) dbRef.getId());
            });

            StringFilter stringFilter = new StringFilter();
            for(String shopWithPriceChecker : shopsWithPriceCheckers) {
                stringFilter.addValuesItem(shopWithPriceChecker);
            }
            // With no price checkers, the filter has no values but is still marked exclude.
            return stringFilter.exclude(true);
        }
        catch (Exception e) {
            throw new UnsupportedFilterFieldException("Can't find priceCheckers", e);
        }
    }

    @Override
    public String getCustomBaseFieldName() {
        return "code";
    }
}
