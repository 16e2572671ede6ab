/*
 * Turns off, in every stored extended role, each rule action whose URL is in the given collection,
 * including rules nested at any depth under child rules. All roles are loaded, each role's rules
 * are flattened into one stream, matching actions are set to false, and the whole loaded set is
 * saved back in one call.
 */
package su.obvaza.meldevex.extendedroles.service;

import java.util.Collection;
import java.util.stream.Stream;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

import su.obvaza.meldevex.core.cashregistry.domain.ViewUrls;
import su.obvaza.meldevex.core.cashregistry.domain.roles.ExtendedUserRole;
import su.obvaza.meldevex.core.cashregistry.domain.roles.ExtendedUserRule;
import su.obvaza.meldevex.core.cashregistry.repository.ExtendedUserRoleRepository;

@Service
public class ExtendedRolesUserServiceImpl implements ExtendedRolesUserService{

    @Autowired
    @Qualifier("extendedUserRoleRepositoryService")
    private ExtendedUserRoleRepository extendedUserRoleRepository;

    @Override
    public void switchOffExtendedRoleActions(Collection<ViewUrls> viewUrls) {

        Iterable<ExtendedUserRole> extendedUserRoles = extendedUserRoleRepository.findAll();

        // Actions are changed in place on the loaded entities; nothing is written until the save
        // below.
        extendedUserRoles.forEach(extendedUserRole -> {
            extendedUserRole.getExtendedRules().
                    stream().
                    flatMap(this::flatRules).
                    filter(extendedUserRule -> viewUrls.contains(extendedUserRule.getUrl())).
                    map(ExtendedUserRule::getAction).
                    forEach(extendedAction -> extendedAction.setValue(false));
        });

        // Saves every loaded role, whether or not any of its rules matched.
        extendedUserRoleRepository.save(extendedUserRoles);

    }

    /**
     * Depth-first with each parent before its children; a null child list ends the recursion, e.g.
     * A with child B with child C yields A, B, C.
     */
    private Stream<ExtendedUserRule> flatRules(ExtendedUserRule rule) {
        if (rule.getChildRules() != null) {
            return Stream.concat(
                    Stream.of(rule),
                    rule.getChildRules().stream().flatMap(this::flatRules)
            );
        }
        return Stream.of(rule);
    }
}
