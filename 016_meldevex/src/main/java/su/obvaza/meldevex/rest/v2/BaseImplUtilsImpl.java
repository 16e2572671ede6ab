/*
 * Adds reference filtering to the generic filter translation. When a filtered field's type is a
 * server object DTO, the filter map is run against that DTO's handler as an id filter, a name
 * filter and, for tree objects, a code filter. The ids of all matches become one
 * ReferenceIdFilter, optionally inverted. Other field types go to prepareSingleFilter.
 */
package su.obvaza.meldevex.rest.v2;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Function;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.BooleanUtils;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.BaseImpl;
import su.obvaza.meldevex.common.rest.BaseImplUtils;
import su.obvaza.meldevex.common.rest.ModelUtils;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.ReferenceIdFilter;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectConverterType;
import su.obvaza.meldevex.rest.exception.UnsupportedFilterFieldException;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.ServerObjectDto;
import su.obvaza.meldevex.rest.v2.api.models.TreeObjectDto;

@Component("baseImplUtilsTree")
public class BaseImplUtilsImpl extends BaseImplUtils {

    private static final String EXCLUDE = "exclude";

    public BaseImplUtilsImpl(@Qualifier("modelUtilsTree") ModelUtils modelUtils) {
        super(modelUtils);
    }


    @Override
    protected AbstractFilter getSpecific(final ObjectMapper objectMapper, Authentication principal, HttpServletRequest request, Map.Entry<String, Object> filter, Class<?> baseFieldType, Class<?> base) throws UnsupportedFilterFieldException {
        final AbstractFilter curFilter;
        // A field whose type is a server object DTO is resolved through that DTO's own handler
        // instead of being compared directly.
        if (ServerObjectDto.class.isAssignableFrom(baseFieldType)) {
            // добавляем фильтрацию по другим таблицам
            final BaseImpl implForDto = modelUtils.getDtoImplFromRegistry(baseFieldType.getSimpleName());
            List internalFilterObjects = Lists.newArrayList();
            Map<String, Object> filterForRef = (Map) filter.getValue();
            // Removes the exclude flag from the caller's map, so it is not passed on as a filter
            // value; a missing flag counts as false.
            boolean filterIsExclude = BooleanUtils.toBoolean((Boolean) filterForRef.remove(EXCLUDE));
            try {
                // The same map is matched against id, then name, fetching every match from page 0
                // with a size of Integer.MAX_VALUE in SHORT form; an object matching several
                // fields appears once per match.
                internalFilterObjects.addAll(implForDto.find(new FilteredRequestDto().putFilterItem("id", filterForRef),
                        0, Integer.MAX_VALUE, ObjectConverterType.SHORT.name(), principal, request));
                internalFilterObjects.addAll(implForDto.find(new FilteredRequestDto().putFilterItem("name", filterForRef),
                        0, Integer.MAX_VALUE, ObjectConverterType.SHORT.name(), principal, request));
                // Only tree objects are also matched on code.
                if (TreeObjectDto.class.isAssignableFrom(baseFieldType)) {
                    internalFilterObjects.addAll(implForDto.find(new FilteredRequestDto().putFilterItem("code", filterForRef),
                            0, Integer.MAX_VALUE, ObjectConverterType.SHORT.name(), principal, request));
                }
            } catch (Exception e) {
                // Any failure in the lookups, checked or not, is turned into
                // UnsupportedFilterFieldException with the same message.
                throw new UnsupportedFilterFieldException(e.getMessage());
            }

            ReferenceIdFilter referenceIdFilter = new ReferenceIdFilter().exclude(filterIsExclude);
            // Lists.transform returns a lazy view, so getIdForDTO runs each time an element is
            // read, not once here.
            referenceIdFilter.setReferenceIds(Lists.transform(internalFilterObjects, new Function() {
                @Nullable
                @Override
                public Object apply(@Nullable Object input) {
                    if (input != null) {
                        return implForDto.getIdForDTO(input);
                    }
                    // A null result entry becomes a null reference id.
                    return null;
                }
            }));

            curFilter = referenceIdFilter;
        } else {
            // Plain field types get a single-field filter built from the raw map.
            curFilter = prepareSingleFilter((Map) filter.getValue(), baseFieldType, objectMapper, base);
        }
        return curFilter;
    }
}
