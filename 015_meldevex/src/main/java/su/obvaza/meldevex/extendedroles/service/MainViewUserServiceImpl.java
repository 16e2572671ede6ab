/*
 * Clears the stored main view of each web user whose main view ends with any of the given URL
 * values, then saves those users in one call.
 */
package su.obvaza.meldevex.extendedroles.service;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

import su.obvaza.meldevex.core.cashregistry.domain.ViewUrls;
import su.obvaza.meldevex.core.cashregistry.domain.WebUser;
import su.obvaza.meldevex.core.cashregistry.repository.WebUserRepository;

@Service
public class MainViewUserServiceImpl implements MainViewUserService {

    @Autowired
    @Qualifier("webUserRepositoryService")
    @Lazy
    private WebUserRepository webUserRepository;

    @Override
    public void dropUserMainView(Collection<ViewUrls> viewUrls) {
        List<WebUser> webUsers = new ArrayList<>();

        // Runs one repository query per URL, so a user matched by two URLs may appear twice in the
        // list; an empty collection leaves the list empty and saves nothing.
        viewUrls.forEach(viewUrl -> webUsers
                .addAll(webUserRepository.findByUserMainViewEndingWith(viewUrl.getValue())));

        // The null values are only set on the loaded objects here and reach storage through the
        // save below.
        webUsers.forEach(webUser -> webUser.setUserMainView(null));

        webUserRepository.save(webUsers);
    }
}
