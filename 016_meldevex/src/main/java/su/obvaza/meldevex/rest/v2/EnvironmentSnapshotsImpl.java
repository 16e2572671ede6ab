/*
 * Provides REST access to environment snapshots on top of LocalBaseImpl, which gets id accessors,
 * repository views and the mapper from the overrides here. At startup, postConstruct registers
 * FieldNotSupportFilterConverter for several filter field names before the base setup runs.
 * findAll skips request-driven filtering and asks the repository for a plain, unfiltered list.
 */
package su.obvaza.meldevex.rest.v2;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.EnvironmentSnapshot;
import su.obvaza.meldevex.core.cashregistry.repository.EnvironmentSnapshotRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectConverterType;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.rest.v2.api.EnvironmentSnapshotsApi;
import su.obvaza.meldevex.rest.v2.api.models.EnvironmentSnapshotDto;
import su.obvaza.meldevex.rest.v2.converter.filter.FieldNotSupportFilterConverter;
import su.obvaza.meldevex.rest.v2.mapper.EnvironmentSnapshotsMapper;

@Component
public class EnvironmentSnapshotsImpl extends LocalBaseImpl<EnvironmentSnapshot, EnvironmentSnapshotDto, String, String> implements EnvironmentSnapshotsApi.Interface {

    private static final Logger log = LoggerFactory.getLogger(EnvironmentSnapshotsImpl.class);

    @Autowired
    private EnvironmentSnapshotRepository repository;
    
    @Autowired
	private FieldNotSupportFilterConverter fieldNotSupportFilterConverter;


    /**
     * The six listed fields share the injected converter. 'environment' gets its own instance
     * whose message points callers to environment.code or environment.name. All registrations are
     * made before super.postConstruct() is called.
     */
    @Override
    @PostConstruct
    public void postConstruct() {
    	addCustomFilterConverter("puppetParams", fieldNotSupportFilterConverter);
    	addCustomFilterConverter("puppetClasses", fieldNotSupportFilterConverter);
    	addCustomFilterConverter("puppetGlobalParams", fieldNotSupportFilterConverter);
    	addCustomFilterConverter("configTags", fieldNotSupportFilterConverter);
    	addCustomFilterConverter("configTagsGroups", fieldNotSupportFilterConverter);
    	addCustomFilterConverter("puppetFactConfigs", fieldNotSupportFilterConverter);
    	addCustomFilterConverter("environment", new FieldNotSupportFilterConverter("'environment' field not supporting, please use instead it 'environment.code' or 'environment.name'"));
    	super.postConstruct();
    }
    
    /**
     * These accessors let LocalBaseImpl read and write the snapshot's String id on both the entity
     * and the DTO.
     */
    @Override
    protected String getId(EnvironmentSnapshot obj) {
        return obj.getId();
    }

    @Override
    public String getIdForDTO(EnvironmentSnapshotDto dtoObj) {
        return dtoObj.getId();
    }

    @Override
    protected void setIdToDTO(EnvironmentSnapshotDto dtoObj, String id) {
        dtoObj.setId(id);
    }

    @Override
    protected PagingAndSortingRepository<EnvironmentSnapshot, String> getRepository() {
        return repository;
    }

    @Override
	public List<EnvironmentSnapshotDto> findAll(Authentication principal, HttpServletRequest request) throws Exception {
		// All five leading arguments are null, and nothing from the request is used.
		// ObjectConverterType.PLAIN selects the plain conversion mode, and toDto maps the
		// resulting snapshots to DTOs.
		return toDto(repository.findByFiltersWithPagingAndSorting(null, null, null, null, null, ObjectConverterType.PLAIN));
	}

	@Override
	public EnvironmentSnapshotDto get(String id, Authentication principal, HttpServletRequest request) throws Exception {
		return null;
	}
    
    /**
     * The same repository bean serves as both the paging repository and the custom filtering
     * repository.
     */
    @Override
    public ObjectRepositoryCustom<EnvironmentSnapshot, String> getCustomRepository() {
		return repository;
	}

    /**
     * Supplies the mapper singleton that toDto and the base class conversions rely on.
     */
    @Override
    protected DtoMapper<EnvironmentSnapshot, EnvironmentSnapshotDto> getMapStructMapper() {
        return EnvironmentSnapshotsMapper.INSTANCE;
    }
}
