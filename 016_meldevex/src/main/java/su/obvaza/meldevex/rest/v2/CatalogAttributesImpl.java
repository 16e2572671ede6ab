/*
 * Serves catalog attributes as a dictionary on DictionaryBaseImpl, keyed by catalog id, with the
 * injected CRUD and custom repositories and CatalogAttributesMapper. Its own step rewrites the
 * client filter before the base class parses it. An "attributes" entry holding AttributeEnum names
 * is taken out of the request, its values are converted to numeric codes with
 * CatalogAttributeConverter, and it is put back as an "attribute" string filter.
 */
package su.obvaza.meldevex.rest.v2;

import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.dozer.Mapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.BaseImplUtils;
import su.obvaza.meldevex.common.rest.Dictionary;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.dao.CatalogAttributeRepository;
import su.obvaza.meldevex.dao.domain.CatalogAttribute;
import su.obvaza.meldevex.rest.exception.ToBaseFieldNameConverterException;
import su.obvaza.meldevex.rest.exception.UnsupportedFilterFieldException;
import su.obvaza.meldevex.rest.v2.api.CatalogAttributesApi;
import su.obvaza.meldevex.rest.v2.api.models.CatalogAttributeDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.converter.CatalogAttributeConverter;
import su.obvaza.meldevex.rest.v2.mapper.CatalogAttributesMapper;

@Component
@Dictionary
public class CatalogAttributesImpl extends DictionaryBaseImpl<CatalogAttribute, CatalogAttributeDto, Integer, Integer> implements CatalogAttributesApi.Interface {

    @Autowired
    private ObjectRepositoryCustom<CatalogAttribute, Integer> api;

    @Autowired
    private CatalogAttributeRepository crud;

    @Autowired
    private Mapper mapper;

    // Название фильтра в запросе от клиента. Он заменяется фильтром "attribute"
    private String ATTRIBUTE_FILTER = "attributes";

    /**
     * Created here rather than injected, and used only to turn AttributeEnum constants into their
     * Integer codes.
     */
    private CatalogAttributeConverter attributeConverter = new CatalogAttributeConverter();

    /**
     * Both entities and DTOs are identified by their catalog id.
     */
    @Override
    protected Integer getId(CatalogAttribute obj) {
        return obj.getCatalogId();
    }

    @Override
    public Integer getIdForDTO(CatalogAttributeDto dtoObj) {
        return dtoObj.getCatalogId();
    }

    @Override
    protected void setIdToDTO(CatalogAttributeDto dtoObj, Integer id) {
        dtoObj.setCatalogId(id);
    }

    @Override
    protected PagingAndSortingRepository<CatalogAttribute, Integer> getRepository() {
        return crud;
    }

    @Override
    public ObjectRepositoryCustom<CatalogAttribute, Integer> getCustomRepository() {
        return api;
    }

    @Override
    protected Multimap<String, AbstractFilter> fromDtoFilterToInternalFilter(FilteredRequestDto filteredRequest, Authentication principal, HttpServletRequest request) throws UnsupportedFilterFieldException, ToBaseFieldNameConverterException {
        // Клиент передаёт значения атрибута как имена AttributeEnum, а фильтрация идёт по числовому коду,
        // поэтому фильтр "attributes" изымается и после конвертации вставляется как фильтр "attribute"
        if (filteredRequest != null && filteredRequest.getFilter() != null) {
            // remove both reads and deletes the "attributes" entry, so the base class never
            // receives it. The raw cast assumes the entry is itself a map describing a single
            // filter.
            Map<String, Object> filters = (Map) filteredRequest.getFilter().remove(ATTRIBUTE_FILTER);
            if (filters != null) {
                // The map is parsed as a String-typed filter, and the result is cast to
                // StringFilter.
                StringFilter customFilter = (StringFilter) BaseImplUtils.prepareSingleFilter(filters, String.class, null, false);
                StringFilter originalFilter = new StringFilter();
                // Keeps the client's exclude flag on the rebuilt filter and turns regex matching
                // off for the converted codes.
                originalFilter.exclude(customFilter.isExclude()).setUseRegex(false);
                // Имя значения перечисления конвертируется в его числовой код
                customFilter.getValues().forEach(e -> originalFilter.addValuesItem(
                        ((Integer)attributeConverter.convert(null, CatalogAttributeDto.AttributeEnum.valueOf(e), Integer.class, String.class)
                        ).toString()));
                // Dozer turns the rebuilt filter into a plain Map, the same form as the other
                // entries in the request's filter map.
                Map<String, Object> dtoOriginalFilter = mapper.map(originalFilter, Map.class);
                // When nothing was converted and values is null, a list holding one null is stored
                // instead, so the "values" key is present in both branches.
                if(originalFilter.getValues() == null){
                    List<String> values = new ArrayList<>();
                    values.add(null);
                    dtoOriginalFilter.put("values", values);
                }else{
                    dtoOriginalFilter.put("values", originalFilter.getValues());
                }
                // Marks the entry as a STRING filter, which matches the String codes placed in
                // values.
                dtoOriginalFilter.put("objectType", "STRING");
                filteredRequest.getFilter().put("attribute", dtoOriginalFilter);
          }
      }

        // The base conversion runs on the modified request, which now holds "attribute" in place
        // of "attributes".
        return super.fromDtoFilterToInternalFilter(filteredRequest, principal, request);
    }

    @Override
    protected DtoMapper<CatalogAttribute, CatalogAttributeDto> getMapStructMapper() {
        return CatalogAttributesMapper.INSTANCE;
    }

}
