/*
 * Serves the REST API for puppet params on top of BasePuppetImpl. get, find and findAll pass
 * straight to the base class, so reads behave as there. The class adds a filter converter for
 * defaultValue, checks names on validation, and hands the base class its repository views and
 * mapper.
 */
package su.obvaza.meldevex.rest.v2;

import java.util.List;
import java.util.regex.Pattern;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetParam;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.core.cashregistry.repository.PuppetObjectVisibilityRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PuppetParamRepository;
import su.obvaza.meldevex.rest.v2.api.PuppetParamsApi;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetParamDto;
import su.obvaza.meldevex.rest.v2.converter.filter.FieldNotSupportFilterConverter;
import su.obvaza.meldevex.rest.v2.mapper.PuppetParamsMapper;

@Component
public class PuppetParamsImpl extends BasePuppetImpl<PuppetParam, PuppetParamDto> implements PuppetParamsApi.Interface {

    /**
     * The same bean is cast below to both PagingAndSortingRepository and ObjectRepositoryCustom,
     * so it must implement both.
     */
    @Autowired
    @Qualifier("puppetParamRepositoryService")
    private PuppetParamRepository repository;

    @Autowired
    private PuppetObjectVisibilityRepository puppetObjectVisibilityRepository;

    /**
     * Registered below for defaultValue, so filters on that field are routed to this converter.
     */
    @Autowired
    private FieldNotSupportFilterConverter fieldNotSupportFilterConverter;

    @PostConstruct
    @Override
    public void postConstruct() {
        // Added before super.postConstruct() runs.
        addCustomFilterConverter("defaultValue", fieldNotSupportFilterConverter);
        super.postConstruct();
    }

    @Override
    public PuppetParamDto get(String id, Authentication principal, HttpServletRequest req) throws Exception {
        return super.get(id, principal, req);
    }

    @Override
    public List<PuppetParamDto> find(FilteredRequestDto body,
                                     Integer offset,
                                     Integer size,
                                     String converterType,
                                     Authentication principal,
                                     HttpServletRequest req) throws Exception {
        return super.find(body, offset, size, converterType, principal, req);
    }

    @Override
    public List<PuppetParamDto> findAll(Authentication principal, HttpServletRequest req) throws Exception {
        return super.findAll(principal, req);
    }

    @Override
    protected PagingAndSortingRepository<PuppetParam, String> getRepository() {
        // Raw cast; a bean lacking this interface gives a ClassCastException here.
        return (PagingAndSortingRepository) repository;
    }

    @Override
    public ObjectRepositoryCustom<PuppetParam, String> getCustomRepository() {
        return (ObjectRepositoryCustom) repository;
    }

    @Override
    protected void validateFields(PuppetParamDto body) throws NoSuchFieldException, IllegalAccessException {
        super.validateFields(body);
        String name = body.getName();
        // isBlank rejects null, empty and whitespace-only names, and the regex rejects names
        // starting with a digit; e.g. "9x" fails, "x9" passes.
        if (StringUtils.isBlank(name) || Pattern.compile("^\\d.*").matcher(name).matches())
            throw new IllegalArgumentException("The parameter name must not start with a number");
    }

    @Override
    protected DtoMapper<PuppetParam, PuppetParamDto> getMapStructMapper() {
        // Shared static mapper instance used for entity and DTO conversion.
        return PuppetParamsMapper.INSTANCE;
    }
}
