/*
 * Task that can run as a Runnable or be called for an UnloadResult. It exposes descriptive text,
 * its cashes, its owner, a creation date and a sequence number, plus a priority that it can lower
 * itself.
 */
package su.obvaza.meldevex.core;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import su.obvaza.meldevex.core.cashregistry.domain.Exchangeable;

public interface ExecutorTaskInfo extends Runnable, Callable<UnloadResult> {

    String getInfo();

    String getCashCodes();

    String getClusteredStoreId();

    Integer getPriority();

    Date getCreateDate();

    Owner getOwner();

    long getSeqNum();

    void decrementPriority();

    List<? extends Exchangeable> getCashes();
}
