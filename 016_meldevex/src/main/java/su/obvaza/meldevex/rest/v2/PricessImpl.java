/*
 * Serves price dictionary entries, which are keyed by a composite primary key. It plugs the Prices
 * entity, its PricesDto and a PricesPK/SimpleMapDto key pair into the generic
 * DictionaryBasePKImpl, giving that base a PricesPkConverter at construction. The base drives the
 * operations and calls back here for ids, repositories and the MapStruct mapper. On the DTO side
 * the key is a map with barcode, documentid and doctype entries. validateFields adds a strict
 * check of that map after the base field validation.
 */
package su.obvaza.meldevex.rest.v2;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.Dictionary;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.dao.PricesRepository;
import su.obvaza.meldevex.dao.custom.PricesCustomRepository;
import su.obvaza.meldevex.dao.domain.Prices;
import su.obvaza.meldevex.dao.domain.PricesPK;
import su.obvaza.meldevex.rest.v2.api.PricessApi;
import su.obvaza.meldevex.rest.v2.api.models.PricesDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleMapDto;
import su.obvaza.meldevex.rest.v2.converter.PricesPkConverter;
import su.obvaza.meldevex.rest.v2.mapper.PricessMapper;

@Component
@Dictionary
public class PricessImpl
        extends DictionaryBasePKImpl<Prices, PricesDto, PricesPK, SimpleMapDto>
        implements PricessApi.Interface {

    /**
     * Custom repository that getCustomRepository hands to the base.
     */
    @Autowired
    private ObjectRepositoryCustom<Prices, PricesPK> api;
    /**
     * Spring Data repository that getRepository hands to the base for paging, sorting and CRUD.
     */
    @Autowired
    private PricesRepository crud;
    @Autowired
    private PricesCustomRepository pricesRepository;

    /**
     * The converter is created here and passed to the base, so every instance gets its own
     * converter without injection.
     */
    public PricessImpl() {
        super(new PricesPkConverter());
    }

    @Override
    protected PricesPK getId(Prices obj) {
        return obj.getPk();
    }

    @Override
    public SimpleMapDto getIdForDTO(PricesDto dtoObj) {
        return dtoObj.getPk();
    }

    @Override
    protected void setIdToDTO(PricesDto dtoObj, SimpleMapDto id) {
        dtoObj.setPk(id);
    }

    @Override
    protected PagingAndSortingRepository<Prices, PricesPK> getRepository() {
        // Raw cast so the injected repository fits the paging repository type the base expects.
        return (PagingAndSortingRepository) crud;
    }

    @Override
    public ObjectRepositoryCustom<Prices, PricesPK> getCustomRepository() {
        return api;
    }

    @Override
    protected void validateFields(PricesDto body) throws  NoSuchFieldException, IllegalAccessException {
        super.validateFields(body);
        validatePrimaryKey(body);
    }

    /**
     * Checks run in order: the key and its map must exist, then all three entries must be present,
     * then each is type- and size-checked. For example, a 101-character barcode fails, and so does
     * a doctype of 5, while 4 passes. A doctype given as a Long 3 also fails, because only Integer
     * is accepted.
     */
    private void validatePrimaryKey(PricesDto pricesDto) throws IllegalArgumentException {
        if (pricesDto.getPk() == null || pricesDto.getPk().getValue() == null) {
            throw new IllegalArgumentException("Primary key must not be null!");
        }
        final Map<String, Object> pk = pricesDto.getPk().getValue();
        final Object barcode = pk.get("barcode");
        final Object documentid = pk.get("documentid");
        final Object doctype = pk.get("doctype");
        if (barcode == null || documentid == null || doctype == null) {
            throw new IllegalArgumentException("The barcode, documentid, and doctype fields in the primary key are required");
        }
        // instanceof is false for null, but nulls were already rejected above, so this only
        // catches the wrong type or a length over 100.
        if (!(barcode instanceof String && ((String)barcode).length() <= 100)) {
            throw new IllegalArgumentException("The barcode field must be a string no longer than 100 characters");
        }
        if (!(documentid instanceof String && ((String)documentid).length() <= 100)) {
            throw new IllegalArgumentException("The documentid field must be a string no longer than 100 characters");
        }
        if (!(doctype instanceof Integer && ((Integer)doctype) <= 4)) {
            throw new IllegalArgumentException("The doctype field must be a number of no more than 4");
        }
    }

    @Override
    protected DtoMapper<Prices, PricesDto> getMapStructMapper() {
        return PricessMapper.INSTANCE;
    }
}
