package su.obvaza.meldevex.rest.afterupdate;

import java.util.Arrays;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import su.obvaza.meldevex.core.cashregistry.domain.ViewUrls;
import su.obvaza.meldevex.extendedroles.service.ExtendedRolesUserService;
import su.obvaza.meldevex.extendedroles.service.MainViewUserService;
import su.obvaza.meldevex.rest.v2.api.models.PropertyDto;

/**
 * After the virtual POS property is updated to false, removes the virtual cash control and VPOS
 * cluster views from users' main views and switches off the extended-role actions tied to those
 * two views. Main views are dropped first, then role actions.
 */
@Service
public class VposPropertiesAfterUpdate implements UpdatePropertyService {

    @Autowired
    private ExtendedRolesUserService extendedRolesUserService;
    @Autowired
    private MainViewUserService mainViewUserService;

    @Override
    public void exec(PropertyDto body) {
        // Boolean.valueOf returns false for null or any text other than "true" in any case, so
        // such values also disable both views.
        if (Boolean.FALSE.equals(Boolean.valueOf(body.getValue()))) {
            mainViewUserService.dropUserMainView(Arrays.asList(ViewUrls.VIRTUALCASHCONTROL, ViewUrls.VPOSCLUSTER));
            extendedRolesUserService.switchOffExtendedRoleActions(Arrays.asList(ViewUrls.VIRTUALCASHCONTROL, ViewUrls.VPOSCLUSTER));
        }
    }
}
