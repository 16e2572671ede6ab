/*
 * Serves the Translation dictionary, whose composite TranslationPK key travels through the API as
 * a SimpleMapDto. Unlike TpricesImpl, it extends DictionaryBaseImpl and converts keys itself
 * through the mapper's pkToDomain and pkToDto methods, for single ids and lists alike.
 */
package su.obvaza.meldevex.rest.v2;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.Dictionary;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.dao.TranslationRepository;
import su.obvaza.meldevex.dao.domain.Translation;
import su.obvaza.meldevex.dao.domain.TranslationPK;
import su.obvaza.meldevex.rest.v2.api.TranslationsApi;
import su.obvaza.meldevex.rest.v2.api.models.SimpleMapDto;
import su.obvaza.meldevex.rest.v2.api.models.TranslationDto;
import su.obvaza.meldevex.rest.v2.mapper.TranslationsMapper;

@Component
@Dictionary
public class TranslationsImpl extends DictionaryBaseImpl<Translation, TranslationDto, TranslationPK, SimpleMapDto>
        implements TranslationsApi.Interface {

    /**
     * The qualifier selects the translationCustomRepository bean for this dictionary's custom
     * queries.
     */
    @Autowired
    @Qualifier("translationCustomRepository")
    private ObjectRepositoryCustom<Translation, TranslationPK> customRepository;

    @Autowired
    private TranslationRepository repository;

    /**
     * One mapper instance handles both entity-to-DTO mapping and key conversion, so a change to
     * its key mapping affects both.
     */
    private TranslationsMapper mapper = TranslationsMapper.INSTANCE;

    @PostConstruct
    @Override
    public void postConstruct() {
        super.postConstruct();
    }

    @Override
    protected DtoMapper<Translation, TranslationDto> getMapStructMapper() {
        return mapper;
    }

    @Override
    protected TranslationPK getId(Translation obj) {
        return obj.getPk();
    }

    @Override
    public SimpleMapDto getIdForDTO(TranslationDto dtoObj) {
        return dtoObj.getPk();
    }

    @Override
    protected void setIdToDTO(TranslationDto dtoObj, SimpleMapDto id) {
        dtoObj.setPk(id);
    }

    @Override
    protected PagingAndSortingRepository<Translation, TranslationPK> getRepository() {
        return repository;
    }

    @Override
    public ObjectRepositoryCustom<Translation, TranslationPK> getCustomRepository() {
        return customRepository;
    }

    /**
     * Key conversion in both directions delegates to the mapper.
     */
    @Override
    public TranslationPK convertId(SimpleMapDto id) {
        return mapper.pkToDomain(id);
    }

    @Override
    public SimpleMapDto convertDbId(TranslationPK id) {
        return mapper.pkToDto(id);
    }

    /**
     * The list forms map each element in order and return a new list.
     */
    @Override
    public List<TranslationPK> convertId(List<SimpleMapDto> ids) {
        return ids.stream().map(mapper::pkToDomain).collect(Collectors.toList());
    }

    @Override
    public List<SimpleMapDto> convertDbId(List<TranslationPK> ids) {
        return ids.stream().map(mapper::pkToDto).collect(Collectors.toList());
    }
}
