package su.obvaza.meldevex.core.cashregistry.domain.info;

import lombok.Value;

/**
 * Key of a shop's task record: the shop code and the task (unload element). As a string it is the
 * two joined, the form the in-memory maps of ShopInfoRepositorySimple use.
 */
@Value
public class TaskId {
    String code;
    String task;

    @Override
    public String toString() {
        return code + task;
    }
}
