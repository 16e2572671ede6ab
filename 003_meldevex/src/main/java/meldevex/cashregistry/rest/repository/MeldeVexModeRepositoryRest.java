/*
 * Satisfies the mode repository contract, keyed by ObjectId, without any backing store: every
 * method, reads and writes alike, throws NotImplementedException. The class has no fields and no
 * client, so Spring can create it without dependencies, but any call on it fails at run time.
 * MeldeVexModeExtendedRepositoryRest is the class in this package that reads the mode from the
 * server.
 */
package meldevex.cashregistry.rest.repository;

import org.apache.commons.lang3.NotImplementedException;
import org.bson.types.ObjectId;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode;
import su.obvaza.meldevex.core.cashregistry.repository.MeldeVexModeRepository;

/**
 * Не реализован
 */
@Repository
public class MeldeVexModeRepositoryRest implements MeldeVexModeRepository {

    /**
     * Reads throw rather than returning an empty result, so even a lookup cannot be used to test
     * whether any mode is stored.
     */
    @Override
    public Iterable<MeldeVexMode> findAll(Sort sort) {
        throw new NotImplementedException("");
    }

    @Override
    public Page<MeldeVexMode> findAll(Pageable pageable) {
        throw new NotImplementedException("");
    }

    @Override
    public <S extends MeldeVexMode> S save(S entity) {
        throw new NotImplementedException("");
    }

    @Override
    public <S extends MeldeVexMode> Iterable<S> save(Iterable<S> entities) {
        throw new NotImplementedException("");
    }

    @Override
    public MeldeVexMode findOne(ObjectId objectId) {
        throw new NotImplementedException("");
    }

    /**
     * exists() and count() throw instead of returning false or zero, so no call can probe for
     * data.
     */
    @Override
    public boolean exists(ObjectId objectId) {
        throw new NotImplementedException("");
    }

    @Override
    public Iterable<MeldeVexMode> findAll() {
        throw new NotImplementedException("");
    }

    @Override
    public Iterable<MeldeVexMode> findAll(Iterable<ObjectId> ids) {
        throw new NotImplementedException("");
    }

    @Override
    public long count() {
        throw new NotImplementedException("");
    }

    /**
     * Every delete overload and deleteAll throw as well, so no write through this repository can
     * succeed.
     */
    @Override
    public void delete(ObjectId id) {
        throw new NotImplementedException("");
    }

    @Override
    public void delete(MeldeVexMode entity) {
        throw new NotImplementedException("");
    }

    @Override
    public void delete(Iterable<? extends MeldeVexMode> entities) {
        throw new NotImplementedException("");
    }

    @Override
    public void deleteAll() {
        throw new NotImplementedException("");
    }
}
