/*
 * After the password-expiration property is updated, a positive value restarts the password age of
 * the users returned by findIds(null) by setting their last password change to now. A blank
 * WebUser carries only that field, and the field list limits the bulk update to it.
 */
package su.obvaza.meldevex.rest.afterupdate;

import com.google.common.collect.ImmutableList;

import java.util.Date;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

import su.obvaza.meldevex.core.cashregistry.domain.WebUser;
import su.obvaza.meldevex.core.cashregistry.repository.WebUserRepository;
import su.obvaza.meldevex.rest.v2.api.models.PropertyDto;

@Service
public class PasswordExpirationDateAfterUpdate implements UpdatePropertyService {

    @Autowired
    @Qualifier("webUserRepositoryService")
    private WebUserRepository webUserRepository;

    @Override
    public void exec(PropertyDto body) {
        // A value that is not an integer throws NumberFormatException. Zero or a negative value
        // leaves users untouched.
        if (Integer.parseInt(body.getValue()) > 0) {
            Set<String> usersNames = webUserRepository.findIds(null);
            WebUser user = new WebUser();
            user.setLastPasswordChange(new Date());
            // Only lastPasswordChange is copied from the template user; the other fields of the
            // stored users keep their values.
            webUserRepository.update(usersNames, user, ImmutableList.of("lastPasswordChange"));
        }
    }
}
