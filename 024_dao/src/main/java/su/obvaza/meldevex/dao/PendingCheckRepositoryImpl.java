/*
 * Saves a pending check and updates which row of its document counts as current, all inside one
 * transaction. Spring Data joins this class to the PendingCheckRepository proxy by its Impl
 * suffix, and the class calls that proxy back for the lookup and the saves.
 */
package su.obvaza.meldevex.dao;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.util.Assert;

import su.obvaza.meldevex.dao.domain.PendingCheck;

public class PendingCheckRepositoryImpl implements PendingCheckRepositoryCustom {

    @Autowired
    private PendingCheckRepository pendingCheckRepository;

    @Autowired
    private PlatformTransactionManager transactionManager;
    private TransactionTemplate transactionTemplate;

    @PostConstruct
    public void postConstruct() {
        // Field injection is done by the time this runs, so the template is built here from the
        // injected transaction manager.
        transactionTemplate = new TransactionTemplate(transactionManager);
    }

    @Override
    public PendingCheck saveCustom(final PendingCheck entity) {
        // Both values are read below; Spring's Assert throws IllegalArgumentException with this
        // message when one is null.
        Assert.notNull(entity.getDocumentid(), "Documentid property not set");
        Assert.notNull(entity.getChangeDate(), "ChangeDate property not set");

        // Clearing older flags and saving the new row commit or roll back together.
        return transactionTemplate.execute(transactionStatus -> {
            long maxStoredTime = 0;
            for (PendingCheck pch : pendingCheckRepository.findByDocumentidAndLastState(entity.getDocumentid(), true)) {
                // Current rows at or before the new change date lose their flag; later ones keep
                // it. Example: stored 10:00, new 10:00 clears the stored row, so ties go to the
                // new row.
                if (!pch.getChangeDate().after(entity.getChangeDate())) {
                    pch.setLastState(false);
                    pendingCheckRepository.save(pch);
                }
                maxStoredTime = Math.max(maxStoredTime, pch.getChangeDate().getTime());
            }
            // The new row is flagged only when no stored current row is later; with none stored
            // the maximum stays 0. Otherwise its lastState is left as passed in.
            if (maxStoredTime <= entity.getChangeDate().getTime()) {
                entity.setLastState(true);
            }
            return pendingCheckRepository.save(entity);
        });
    }

}
