/*
 * Saves an online check and updates which row of its document counts as current, all inside one
 * transaction. Spring Data joins this class to the OnlineCheckRepository proxy by its Impl suffix,
 * and the class calls that proxy back for the lookup and the saves.
 */
package su.obvaza.meldevex.dao;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.util.Assert;

import su.obvaza.meldevex.dao.domain.OnlineCheck;

public class OnlineCheckRepositoryImpl implements OnlineCheckRepositoryCustom {

    @Autowired
    private OnlineCheckRepository onlineCheckRepository;

    @Autowired
    private PlatformTransactionManager transactionManager;
    private TransactionTemplate transactionTemplate;

    /**
     * Field injection is done by the time this runs, so the template is built here from the
     * injected transaction manager rather than in a constructor.
     */
    @PostConstruct
    public void postConstruct() {
        transactionTemplate = new TransactionTemplate(transactionManager);
    }

    @Override
    public OnlineCheck saveCustom(final OnlineCheck entity) {
        // Both values are read below; Spring's Assert throws IllegalArgumentException with this
        // message when one is null.
        Assert.notNull(entity.getDocumentid(), "Documentid property not set");
        Assert.notNull(entity.getChangeDate(), "ChangeDate property not set");

        // Clearing older flags and saving the new row commit or roll back together.
        return transactionTemplate.execute(transactionStatus -> {
            long maxStoredTime = 0;
            for (OnlineCheck pch : onlineCheckRepository.findByDocumentidAndLastState(entity.getDocumentid(), true)) {
                // Current rows not later than the new one, ties included, lose their flag; later
                // ones keep it. Example: stored 10:05, new 10:00 leaves the stored row current.
                if (!pch.getChangeDate().after(entity.getChangeDate())) {
                    pch.setLastState(false);
                    onlineCheckRepository.save(pch);
                }
                maxStoredTime = Math.max(maxStoredTime, pch.getChangeDate().getTime());
            }
            // The new row is flagged only when no stored current row is later; with none stored
            // the maximum stays 0. Otherwise its lastState is left as passed in.
            if (maxStoredTime <= entity.getChangeDate().getTime()) {
                entity.setLastState(true);
            }
            return onlineCheckRepository.save(entity);
        });
    }

}
