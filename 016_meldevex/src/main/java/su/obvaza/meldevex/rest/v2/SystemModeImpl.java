/*
 * Returns the current MeldeVexMode from its repository as a MeldeVexModeDto, converted with the
 * injected Dozer mapper.
 */
package su.obvaza.meldevex.rest.v2;

import javax.servlet.http.HttpServletRequest;

import org.dozer.Mapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.core.cashregistry.repository.MeldeVexModeExtendedRepository;
import su.obvaza.meldevex.rest.v2.api.SystemModeApi;
import su.obvaza.meldevex.rest.v2.api.models.MeldeVexModeDto;

@Component
public class SystemModeImpl implements SystemModeApi.Interface {
    /**
     * Dozer mapper bean; which fields are copied depends on its field matching and configuration.
     */
    @Autowired
    private Mapper mapper;

    @Autowired
    private MeldeVexModeExtendedRepository meldeVexModeExtendedRepository;

    @Override
    public MeldeVexModeDto find(Authentication principal, HttpServletRequest request) throws Exception {
        // Dozer copies the mode entity into a new MeldeVexModeDto instance, so the entity object
        // itself is never returned.
        return mapper.map(meldeVexModeExtendedRepository.getMeldeVexMode(), MeldeVexModeDto.class);
    }
}
