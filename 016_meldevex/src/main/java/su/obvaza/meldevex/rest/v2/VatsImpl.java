/*
 * Serves the VAT dictionary over REST on top of DictionaryBaseImpl, keyed by the integer code. The
 * class only supplies the base class hooks, namely id access on entity and DTO, the two
 * repositories and the mapper, and adds no validation or nested objects of its own.
 */
package su.obvaza.meldevex.rest.v2;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.Dictionary;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.dao.VatRepository;
import su.obvaza.meldevex.dao.domain.Vat;
import su.obvaza.meldevex.rest.v2.api.VatsApi;
import su.obvaza.meldevex.rest.v2.api.models.VatDto;
import su.obvaza.meldevex.rest.v2.mapper.VatsMapper;

@Component
@Dictionary
public class VatsImpl extends DictionaryBaseImpl<Vat, VatDto, Integer, Integer> implements VatsApi.Interface {

    @PostConstruct
	@Override
    public void postConstruct() {
        super.postConstruct();
    }

	@Autowired
	private ObjectRepositoryCustom<Vat, Integer> api;
	
	@Autowired
	private VatRepository crud;

    /**
     * The code is the id on both entity and DTO.
     */
    @Override
    protected Integer getId(Vat obj) {
        return obj.getCode();
    }

    @Override
    public Integer getIdForDTO(VatDto dtoObj) {
        return dtoObj.getCode();
    }

    @Override
    protected void setIdToDTO(VatDto dtoObj, Integer id) {
	    dtoObj.setCode(id);
    }


    @Override
    protected PagingAndSortingRepository<Vat, Integer> getRepository() {
        // Raw cast of the repository to the paging type the base class expects.
        return (PagingAndSortingRepository) crud;
    }

	@Override
    public ObjectRepositoryCustom<Vat, Integer> getCustomRepository() {
		return api;
	}

    @Override
    protected DtoMapper<Vat, VatDto> getMapStructMapper() {
        return VatsMapper.INSTANCE;
    }
}
