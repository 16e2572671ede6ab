/*
 * Requires a parent that is Unloadable, plus categories, tags, shared cash settings and two
 * schedule flags.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

import java.util.List;

/**
 * Endpoint that receives dictionaries and sends sales.
 */
public interface Exchangeable extends IEndpoint, Categoriable {

    /**
     * Narrows IEndpoint's IServerObject return type, so callers get the Unloadable without a cast.
     */
    @Override
    Unloadable getParent();

    void setParent(Unloadable parent);

    void setCategories(List<Category> categories);

    List<Tag> getTags();

    CashCommon getCashCommon();

    boolean isScheduleActive();

    boolean isPutDictInQueueMode();
}
