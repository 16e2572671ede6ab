/*
 * Spring REST component that serves Puppet environments through the generic LocalBaseImpl base
 * class, supplying it with the repository, a static mapper instance and the way ids are read from
 * and written to entities and DTOs. At startup it registers FieldNotSupportFilterConverter for
 * four puppet-object id list fields before running the base class initialisation.
 */
package su.obvaza.meldevex.rest.v2;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.Environment;
import su.obvaza.meldevex.core.cashregistry.repository.EnvironmentRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.rest.v2.api.EnvironmentsApi;
import su.obvaza.meldevex.rest.v2.api.models.EnvironmentDto;
import su.obvaza.meldevex.rest.v2.converter.filter.FieldNotSupportFilterConverter;
import su.obvaza.meldevex.rest.v2.mapper.EnvironmentsMapper;

/**
 * REST интерфейс для работы с Puppet окружениями.
 */
@Component
public class EnvironmentsImpl extends LocalBaseImpl<Environment, EnvironmentDto, String, String>
        implements EnvironmentsApi.Interface {

    @Autowired
    private EnvironmentRepository repository;
    @Autowired
    private FieldNotSupportFilterConverter fieldNotSupportFilterConverter;

    //Отложенная инициализация
    @Override
    @PostConstruct
    public void postConstruct() {
        // All four field names are bound to the same converter, and the registration comes before
        // super.postConstruct so the base initialisation runs with them already in place.
        addCustomFilterConverter("propagatedPuppetObjectIds", fieldNotSupportFilterConverter);
        addCustomFilterConverter("changedPuppetObjectIds", fieldNotSupportFilterConverter);
        addCustomFilterConverter("deletedPuppetObjectIds", fieldNotSupportFilterConverter);
        addCustomFilterConverter("newPuppetObjectIds", fieldNotSupportFilterConverter);
        super.postConstruct();
    }

    @Override
    protected String getId(Environment obj) {
        return obj.getId();
    }

    @Override
    public String getIdForDTO(EnvironmentDto dtoObj) {
        return dtoObj.getId();
    }

    @Override
    protected void setIdToDTO(EnvironmentDto dtoObj, String id) {
        dtoObj.setId(id);
    }

    @Override
    protected PagingAndSortingRepository<Environment, String> getRepository() {
        // The one EnvironmentRepository bean backs both this and getCustomRepository; the raw cast
        // throws ClassCastException at call time if the bean does not implement the interface, and
        // its type arguments are not checked.
        return (PagingAndSortingRepository) repository;
    }

    @Override
    public ObjectRepositoryCustom<Environment, String> getCustomRepository() {
        return (ObjectRepositoryCustom) repository;
    }

    @Override
    protected DtoMapper<Environment, EnvironmentDto> getMapStructMapper() {
        // Returns the shared static mapper instance rather than an injected bean.
        return EnvironmentsMapper.INSTANCE;
    }
}
