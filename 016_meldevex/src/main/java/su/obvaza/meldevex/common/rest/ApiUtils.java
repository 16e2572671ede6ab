package su.obvaza.meldevex.common.rest;

import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Sort;
import org.springframework.security.core.Authentication;

import su.obvaza.meldevex.core.cashregistry.domain.WebUser;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectConverterType;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.rest.exception.ToBaseFieldNameConverterException;
import su.obvaza.meldevex.rest.exception.UnsupportedFilterFieldException;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.OrderDto;
import su.obvaza.meldevex.rights.PropertiesUserRight;
import su.obvaza.meldevex.rights.UserRights;
import su.obvaza.meldevex.service.RestAuth;

public class ApiUtils
{
    private static final Logger log = LoggerFactory.getLogger(ApiUtils.class);
    private static final Map<String, PropertiesUserRight> roles = Maps.newHashMap();

    static {
        // заполним роли
        for (Field field : UserRights.class.getDeclaredFields()) {
            // берём все статические поля типа PropertiesUserRight
            if (PropertiesUserRight.class == field.getType()) {
                try {
                    PropertiesUserRight propertiesUser = null;
                    // Passing null as the instance reads the static value; if access fails, the
                    // error is logged and that field is simply left out of the map.
                    propertiesUser = (PropertiesUserRight) field.get(propertiesUser);
                    // Keys are the declared field names of UserRights, so renaming a field changes
                    // its key.
                    roles.put(field.getName(), propertiesUser);
                } catch (IllegalArgumentException | IllegalAccessException e) {
                    log.error(e.getMessage(), e);
                }
            }
        }
    }

    private ApiUtils(){}

    /**
     * преобразуем запрашиваемую сортировку и направление сортировки
     * в понятную для базы
     * @param body запрос с сортировкой
     * @param apiImpl класс, преобразующий имена полей в имена полей базы
     * @return сортировка или null, если она не задана
     * @throws ToBaseFieldNameConverterException
     */
    public static org.springframework.data.domain.Sort convertToSort(FilteredRequestDto body, BaseImpl<?, ?, ?, ?> apiImpl) throws ToBaseFieldNameConverterException {
        List<Sort.Order> orders = new ArrayList<>();
        org.springframework.data.domain.Sort sort = null;
        // A null body, a null sort list or an empty one all yield null rather than an empty Sort.
        if (body != null && body.getSort() != null && !body.getSort().isEmpty()) {
            log.trace("make sort:{}", body.getSort());
            for (OrderDto o : body.getSort()) {
                // если направление не задано, то ставим ASC по умолчанию
                orders.add(new Sort.Order(ApiUtils.getNotNullDirection(o), apiImpl.getBaseFieldName(o.getProperty())));
            }
            // Entries keep request order, so the first one is the primary sort key.
            sort = new org.springframework.data.domain.Sort(orders);
        }
        return sort;
    }

    private static Sort.Direction getNotNullDirection(OrderDto o) {
        if (o.getDirection() == null) {
            return Sort.Direction.ASC;
        } else {
            // The name must match ASC or DESC exactly; anything else makes valueOf throw
            // IllegalArgumentException.
            return Sort.Direction.valueOf(o.getDirection().toString());
        }
    }

    /**
     * унверсальный медот для получения результатномр запроса с преобразованием в dto
     * @param body
     * @param offset
     * @param size
     * @param converterType
     * @param repository
     * @param apiImpl - класс где реализованы методы fromDtoFilterToInternalFilter() и toDto()
     * @param principal - инф-я об аутентифицированном пользователе
     * @param request - текущий запрос
     * @return
     * @throws UnsupportedFilterFieldException
     * @throws ToBaseFieldNameConverterException
     */
    public static <T> List<T> find(FilteredRequestDto body, Integer offset, Integer size, ObjectConverterType converterType, ObjectRepositoryCustom repository, BaseImpl<?, ?, ?, ?> apiImpl, Authentication principal, HttpServletRequest request) throws UnsupportedFilterFieldException, ToBaseFieldNameConverterException {
        // The filter is built before the sort, so filter errors surface first.
        Multimap<String, AbstractFilter> filter = apiImpl.fromDtoFilterToInternalFilter(body, principal, request);
        org.springframework.data.domain.Sort sort = ApiUtils.convertToSort(body, apiImpl);
        // Unchecked cast: the element type is whatever the caller asks for, and a mismatch shows
        // up only when elements are read.
        return (List<T>) apiImpl.toDto(repository.findByFiltersWithPagingAndSorting(filter, null, offset, size, sort, converterType));
    }

    public static Map<String, PropertiesUserRight> getRoles()
    {
        // Returns the map itself, so any change a caller makes is seen by every later caller.
        return roles;
    }

    /**
     * установим аутентификационные данные в локальное хранилище потока
     * @param user
     */
    public static void setRestAuth(WebUser user)
    {
        RestAuth.setThreadWebUser(user);
    }

}
