/*
 * Holds the parameters of one repository operation: an entity id, an operation type, the ids and
 * field names of an update, and an entity class. Equality and hashing cover all six fields,
 * including the deprecated delete flag, so two keys match only when every field matches.
 * getTypeOfOperation lets that flag, when set, override the stored operation type.
 */
package su.obvaza.meldevex.service;

import com.mchange.v2.lang.ObjectUtils;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

import lombok.Data;
import su.obvaza.exchange.preinit.RepositoryQueueAndMigrationKeeper;

/**
 * Lombok generates accessors and toString here; the explicit equals, hashCode and
 * getTypeOfOperation take the place of the generated ones.
 */
@Data
public class StatusCacheKey {
    private String id;
    /**
     * The constructor never sets this, so it stays null unless its setter is called.
     */
    @Deprecated
    private Boolean isDeleteMessage;
    private RepositoryQueueAndMigrationKeeper.TypeOfOperation typeOfOperation;

    private Collection<String> idsForUpdate;
    private List<String> updateFields;
    private Class<?> typeCollection;


    public StatusCacheKey(String id, RepositoryQueueAndMigrationKeeper.TypeOfOperation typeOfOperation, Collection<String> idsForUpdate,
                          List<String> updateFields, Class<?> typeCollection) {
        this.id = id;
        this.typeOfOperation = typeOfOperation;
        this.idsForUpdate = idsForUpdate;
        this.updateFields = updateFields;
        this.typeCollection = typeCollection;
    }

    /**
     * Если задан устаревший флаг удаления, тип операции определяется по нему
     */
    public RepositoryQueueAndMigrationKeeper.TypeOfOperation getTypeOfOperation() {
        // For example, with the flag TRUE this returns DELETE even when typeOfOperation is SAVE,
        // and with FALSE it returns SAVE.
        if (isDeleteMessage == null) {
                return typeOfOperation;
        }
        else
            return isDeleteMessage ? RepositoryQueueAndMigrationKeeper.TypeOfOperation.DELETE : RepositoryQueueAndMigrationKeeper.TypeOfOperation.SAVE;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StatusCacheKey that = (StatusCacheKey) o;
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (isDeleteMessage != null ? !isDeleteMessage.equals(that.isDeleteMessage) : that.isDeleteMessage != null)
            return false;
        // Compares the raw field, not getTypeOfOperation, so a key with flag TRUE and type SAVE
        // differs from one with a null flag and type DELETE.
        if (typeOfOperation != that.typeOfOperation) return false;
        if (idsForUpdate != null ? !idsForUpdate.equals(that.idsForUpdate) : that.idsForUpdate != null) return false;
        if (!ObjectUtils.eqOrBothNull(typeCollection, that.getTypeCollection())) return false;
        return updateFields != null ? updateFields.equals(that.updateFields) : that.updateFields == null;
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal keys get equal hashes;
        // collections hash by content, so changing them alters the hash.
        return Objects.hash(  id, isDeleteMessage, typeOfOperation, idsForUpdate, updateFields, typeCollection);
    }
}
