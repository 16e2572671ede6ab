/*
 * Serves vendors over REST on top of LocalBaseImpl, with string ids taken from the id field. One
 * injected repository bean is returned both as the paging repository and as the custom repository.
 * Deletion is refused while any shop references the vendor, and field validation adds an INN check
 * after the base validation.
 */
package su.obvaza.meldevex.rest.v2;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.Vendor;
import su.obvaza.meldevex.core.cashregistry.repository.FilterBuilder;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.core.cashregistry.repository.VendorRepository;
import su.obvaza.meldevex.rest.util.inn.InnValidator;
import su.obvaza.meldevex.rest.v2.api.VendorsApi;
import su.obvaza.meldevex.rest.v2.api.models.VendorDto;
import su.obvaza.meldevex.rest.v2.mapper.VendorsMapper;

@Component
public class VendorsImpl extends LocalBaseImpl<Vendor, VendorDto, String, String> implements VendorsApi.Interface {

	private static final Logger log = LoggerFactory.getLogger(VendorsImpl.class);

	/**
	 * The qualifier selects the "vendorRepositoryService" bean, which the getters below cast to
	 * both repository types.
	 */
	@Autowired
	@Qualifier("vendorRepositoryService")
	private VendorRepository repository;

    @Autowired
    @Qualifier("shopRepositoryService")
    private ShopRepository shopRepository;

    @Autowired
	private InnValidator innValidator;

    @Override
    protected String getId(Vendor obj) {
        return obj.getId();
    }

    @Override
    public String getIdForDTO(VendorDto dtoObj) {
        return dtoObj.getId();
    }

    @Override
    protected void setIdToDTO(VendorDto dtoObj, String id) {
        dtoObj.setId(id);
    }

    @Override
    protected PagingAndSortingRepository<Vendor, String> getRepository() {
        return (PagingAndSortingRepository) repository;
    }

    @Override
    public ObjectRepositoryCustom<Vendor, String> getCustomRepository() {
        // Same bean as getRepository, cast to the custom query interface.
        return (ObjectRepositoryCustom) repository;
    }

    @Override
    protected void checkForDelete(String id, Authentication principal, HttpServletRequest request) {
        super.checkForDelete(id, principal, request);

        // проверяем что ни один магазин не ссылается на удаляемого вендора
        List<String> nameOfShops = shopRepository.getValues(
            new FilterBuilder().addRef("vendor", id).build(), "title", false, true);
        // An empty list lets deletion proceed; otherwise the titles are joined, for example shops
        // "A" and "B" appear as "A, B" in the message.
        if (!nameOfShops.isEmpty())
            throw new IllegalArgumentException("Удаление вендора возможно только в том случае, " +
                "если ни один магазин ее не использует (Магазины: " + StringUtils.join(nameOfShops, ", ") + ")");

    }

    @Override
    protected DtoMapper<Vendor, VendorDto> getMapStructMapper() {
        return VendorsMapper.INSTANCE;
    }

	@Override
	protected void validateFields(VendorDto body, List<String> fieldNames) throws NoSuchFieldException, IllegalAccessException {
		super.validateFields(body, fieldNames);
		// The INN check runs only after base field validation has returned without throwing.
		innValidator.isValid(body.getVendorInn());
	}
}
