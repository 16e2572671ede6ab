package su.obvaza.meldevex.rest.v2.converter.filter;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.BaseImplUtils;
import su.obvaza.meldevex.common.rest.FilterConverter;
import su.obvaza.meldevex.core.cashregistry.domain.SimpleMap;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.SimpleMapFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.core.cashregistry.repository.FilterBuilder;
import su.obvaza.meldevex.core.cashregistry.repository.PuppetClassRepository;
import su.obvaza.meldevex.rest.exception.UnsupportedFilterFieldException;
import su.obvaza.meldevex.rest.v2.api.models.FilterObjectTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleMapDto;

/**
 * Turns one section/parameter pair into the ids of puppet classes whose template body contains
 * them; the ids are matched against "id".
 */
@Component
public class PuppetTemplateConvertor implements FilterConverter {

    @Autowired
    @Qualifier("puppetClassRepositoryService")
    private PuppetClassRepository repository;

    @Autowired
    private ObjectMapper objectMapper;

    @Override
    public AbstractFilter convertToFilterFormat(Map<String, Object> filter, String dtoFieldName, Class<?> dtoClass, Class<?> baseClass) throws UnsupportedFilterFieldException {
        // для данного типа поля поддерживается только тип фильтра simpleMap
        FilterObjectTypeDto filterType = FilterObjectTypeDto.fromValue((String) filter.get("objectType"));
        if(filterType != FilterObjectTypeDto.SIMPLE_MAP) {
            throw new UnsupportedFilterFieldException(String.format("For %s:%s support only SIMPLE_MAP", dtoClass.getSimpleName(), dtoFieldName));
        }

        SimpleMapFilter coverted = (SimpleMapFilter) BaseImplUtils.prepareSingleFilter(filter, SimpleMapDto.class, objectMapper, false);
        // Exactly one map value is accepted; zero or several go to the exception below.
        if(!coverted.getValues().isEmpty() && coverted.getValues().size() <= 1) {

            SimpleMap value = coverted.getValues().iterator().next();
            String findingParamName = (String) value.getValue().get("param_name");
            String findingSectionName = (String) value.getValue().get("section_name");
            String regexTemplate = "";
            Set<String> finalIds = new HashSet<>();
            // фильтрация в два этапа:
            //  а) если задано имя секции, ищем ид темплейтов (templates.body), где такая секция есть
            //  б) если задано имя параметра, ищем ид темплейтов с таким параметром;
            //     если задано и имя секции, то только среди найденных на первом этапе

            // первый этап
            if(!StringUtils.isEmpty(findingSectionName)) {
                // Matches a "[...name...]" header on one line that starts the body or whose
                // preceding character is not ';'.
                regexTemplate = "(^|[^;])\\[[^\\n]*" + escapeRegex(findingSectionName) + "[^\\n]*]";
                // On its own this result is returned only when no parameter name is given;
                // otherwise it just narrows the second stage.
                finalIds = repository.findIds(new FilterBuilder().add("templates.body", regexTemplate, true).build());
            }

            // второй этап
            if(!StringUtils.isEmpty(findingParamName)) {
                // Matches the name followed, before any newline, '=' or ';', by '='. For example,
                // "timeout = 5" matches for "timeout".
                regexTemplate = "\\n?[^;]*" + escapeRegex(findingParamName) + "[^\\n=;]*=";

                FilterBuilder fb = new FilterBuilder();
                if(!StringUtils.isEmpty(findingSectionName)) {
                    if(!CollectionUtils.isNotEmpty(finalIds)) { // если фильтр по имени секции не дал результатов, результат будет пустым
                        return new StringFilter().values(finalIds).exclude(false);
                    }
                    fb.add("id", finalIds); // если результат первого этапа не пуст, то ищем только среди его ид
                }
                finalIds = repository.findIds(fb.add("templates.body", regexTemplate, true).build());
            }

            // With neither name set, finalIds stays empty and the filter carries no ids.
            return new StringFilter().values(finalIds).exclude(false);
        } else {
            throw new UnsupportedFilterFieldException(String.format("For %s:%s support only single value for template body", dtoClass.getSimpleName(), dtoFieldName));
        }
    }

    @Override
    public String getCustomBaseFieldName() {
        return "id";
    }

    private static String escapeRegex(String s) {
        return s.replaceAll("[\\\\^$.|?*+()\\[\\]{}]", "\\\\$0");
    }
}
