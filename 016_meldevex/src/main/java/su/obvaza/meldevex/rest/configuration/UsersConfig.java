/*
 * Recomputes which shops each web user may access when the context starts, unless the hierarchy
 * mode is MIDDLE. It loads all users and all access-control rules, turns each rule's attributes
 * into a shop filter, and stores the matching shop codes on the rule. It then copies that list
 * into every user rule with the same id. Finally UsersImpl derives each user's shop ids, and the
 * rules are saved before the users.
 */
package su.obvaza.meldevex.rest.configuration;

import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Configuration;

import su.obvaza.meldevex.core.cashregistry.domain.AttributeBasedAccessControl;
import su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.core.cashregistry.domain.WebUser;
import su.obvaza.meldevex.core.cashregistry.repository.AttributeBasedAccessControlRepository;
import su.obvaza.meldevex.core.cashregistry.repository.MeldeVexModeExtendedRepository;
import su.obvaza.meldevex.core.cashregistry.repository.FilterBuilder;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectConverterType;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.core.cashregistry.repository.WebUserRepository;
import su.obvaza.meldevex.rest.v2.AttributeBasedAccessControlsImpl;
import su.obvaza.meldevex.rest.v2.UsersImpl;

@Configuration
public class UsersConfig {

    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;
    @Autowired
    @Qualifier("attributeBasedAccessControlRepositoryService")
    private AttributeBasedAccessControlRepository accessRepository;
    @Autowired
    @Qualifier("shopRepositoryService")
    private ShopRepository shopRepository;

    @Autowired
    @Qualifier("meldeVexModeRepositoryImpl")
    private MeldeVexModeExtendedRepository meldeVexModeExtendedRepository;

    @Autowired
    private AttributeBasedAccessControlsImpl accessImpl;

    /**
     * Runs once, after all five fields are injected. Any exception from the repositories
     * propagates out of init and makes creation of this bean fail.
     */
    @PostConstruct
    public void init() throws Exception {
        // In MIDDLE mode the method returns before anything is loaded, computed or saved.
        if(meldeVexModeExtendedRepository.getHierarhyMode() == MeldeVexMode.HierarhyMode.MIDDLE)
            return;
        {
            // The HashSet drops users that are equal under WebUser's equals and hashCode.
            Set<WebUser> users = new HashSet<>();
            users.addAll(webUserRepository.findAll());
            // calculateRules is called on every user before the loop below reads each user's rules
            // through getRulesAccessControl.
            users.forEach(UsersImpl::calculateRules);

            //поиск магазинов по атрибутам каждого правила доступа
            Set<AttributeBasedAccessControl> accessControls = new HashSet<>();
            accessControls.addAll(accessRepository.findAll());

            for (AttributeBasedAccessControl accessControl: accessControls){
                // The filter is built from this rule's attributes only. Shops matching it are
                // fetched in the SHORT form and reduced to their codes.
                FilterBuilder fb = accessImpl.buildFiltersFormAttributes(accessControl.getAttributes());
                accessControl.setListAccessObject(
                        shopRepository
                        .findByFiltersWithPagingAndSorting(fb.build(), null, null, null, null, ObjectConverterType.SHORT).stream()
                        .map(Shop::getCode).collect(Collectors.toList())
                );
                //назначение списков магазинов каждому пользователю
                users.forEach(m -> m.getRulesAccessControl()
                        .forEach(n -> {
                            // Rules are matched by id, so a user's rule receives the list even
                            // when it is a different instance from accessControl.
                            if(n.getId().equals(accessControl.getId()))
                                n.setListAccessObject(accessControl.getListAccessObject());
                        }));

            }
            //шаг общего расчета магазинов для пользователей
            users.forEach(UsersImpl::calculateShopIds);
            // Both sets are written back in full, rules first and then users.
            accessRepository.save(accessControls);
            webUserRepository.save(users);
        }
    }
}
