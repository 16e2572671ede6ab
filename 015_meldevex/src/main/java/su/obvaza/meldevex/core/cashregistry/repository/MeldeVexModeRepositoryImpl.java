/*
 * Reads and writes the server's mode document through MongoOperations and treats the collection as
 * holding one document: reads take whatever findOne returns, and every write goes through
 * updateMeldeVexMode(MeldeVexMode). That method copies the stored document's id onto the argument,
 * so save replaces the stored document. The overloads that set fields start from getMeldeVexMode,
 * change some fields and the changing user, then save the whole object through that method.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Primary;
import org.springframework.data.mongodb.core.MongoOperations;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode;
import su.obvaza.meldevex.core.cashregistry.domain.WebUser;

/**
 * The work mode of this server, kept as the single MeldeVexMode document. Until a mode is stored
 * the server works in SINGLE mode. The one bean that callers get by the type
 * MeldeVexModeExtendedRepository; the Spring Data repository also carries the type.
 */
@Primary
@Repository
public class MeldeVexModeRepositoryImpl implements MeldeVexModeExtendedRepository {

    @Autowired
    private MongoOperations mongoOperations;

    @Override
    public MeldeVexMode getMeldeVexMode() {
        // The SINGLE default built when nothing is stored is not saved here; it reaches the
        // database only through a later update.
        MeldeVexMode mode = mongoOperations.findOne(new Query(), MeldeVexMode.class);
        if (mode == null) {
            mode = new MeldeVexMode();
            mode.setHierarhyMode(MeldeVexMode.HierarhyMode.SINGLE);
        }
        return mode;
    }

    @Override
    public MeldeVexMode.HierarhyMode getHierarhyMode() {
        return getMeldeVexMode().getHierarhyMode();
    }

    @Override
    public MeldeVexMode updateMeldeVexMode(MeldeVexMode meldeVexMode) {
        // Without the stored id, save would insert a second document. With it, save overwrites the
        // stored document as a whole, so fields left null on the argument become null in the
        // database.
        MeldeVexMode stored = mongoOperations.findOne(new Query(), MeldeVexMode.class);
        if (stored != null) {
            meldeVexMode.setId(stored.getId());
        }
        mongoOperations.save(meldeVexMode);
        return meldeVexMode;
    }

    @Override
    public MeldeVexMode updateMeldeVexMode(String meldevexId, String centralMeldevexId, String meldevexName,
                                           MeldeVexMode.MiddleServerState middleServerState, String centralServerNetHostname,
                                           WebUser webUser) {
        // Fields that are not passed keep their stored values, because the update starts from the
        // current document or from the SINGLE default.
        MeldeVexMode mode = getMeldeVexMode();
        mode.setMeldevexId(meldevexId);
        mode.setCentralMeldevexId(centralMeldevexId);
        mode.setMeldevexName(meldevexName);
        mode.setMiddleServerState(middleServerState);
        mode.setCentralServerNetHostname(centralServerNetHostname);
        mode.setChangedUser(webUser);
        return updateMeldeVexMode(mode);
    }

    @Override
    public MeldeVexMode updateStateDescription(String stateDescription, WebUser webUser) {
        // Only the description and the changing user change; every other field is written back as
        // read.
        MeldeVexMode mode = getMeldeVexMode();
        mode.setStateDescription(stateDescription);
        mode.setChangedUser(webUser);
        return updateMeldeVexMode(mode);
    }
}
