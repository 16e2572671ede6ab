/*
 * Common state for prioritized exchange tasks: shop, cashes, owner, payload element, priority,
 * sequence number and creation time. Subclasses supply execute. run discards its status, while
 * call wraps the status with this task in an UnloadResult. init must be called after setShop to
 * build the clustered store id. compareTo puts higher priority first and breaks ties by the lower
 * seqNum. equals and hashCode compare shop, owner identity and element, and they compare cashes
 * only when an element is set.
 */
package su.obvaza.meldevex.dictionary.impl;

import java.util.Date;
import java.util.List;

import su.obvaza.meldevex.core.ExecutorTaskInfo;
import su.obvaza.meldevex.core.Owner;
import su.obvaza.meldevex.core.UnloadResult;
import su.obvaza.meldevex.core.UnloadStatus;
import su.obvaza.meldevex.core.cashregistry.domain.Exchangeable;
import su.obvaza.meldevex.core.cashregistry.domain.Unloadable;

public abstract class BaseTask<T> implements ExecutorTaskInfo, Comparable<ExecutorTaskInfo> {

    private Unloadable shop;
    private List<? extends Exchangeable> cashes;
    private int priority;
    private Owner owner;
    private final Date createDate;
    private long seqNum;
    private String clusteredStoreId;
    private T element;

    protected BaseTask() {
        createDate = new Date();
        // Tasks start at priority 5, and decrementPriority can only move them down from there.
        priority = 5;
    }

    public void init() {
        // A null cluster id counts as empty: cluster "C1" with code "42" gives "C142", and no
        // cluster gives "42".
        String notNullClusterId = shop.getClusterId() == null ? "" : shop.getClusterId();
        clusteredStoreId = notNullClusterId + shop.getCode();
    }

    public void run() {
        execute();
    }

    @Override
    public UnloadResult call() throws Exception {
        return new UnloadResult(this, execute());
    }

    protected abstract UnloadStatus execute();

    public void setShop(Unloadable shop) {
        this.shop = shop;
    }

    public void setCashes(List<? extends Exchangeable> cashes) {
        this.cashes = cashes;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setOwner(Owner owner) {
        this.owner = owner;
    }

    /**
     * Codes 1 and 2 give "[1, 2]", and an empty list gives "[]".
     */
    public String getCashCodes() {
        StringBuilder res = new StringBuilder();
        res.append('[');
        for (Exchangeable cash : cashes) {
            res.append(cash.getCode());
            res.append(", ");
        }
        // drop the trailing separator
        if (!cashes.isEmpty()) {
            res.delete(res.length() - 2, res.length());
        }
        res.append(']');
        return res.toString();
    }

    @Override
    public String getClusteredStoreId() {
        return clusteredStoreId;
    }

    @Override
    public Integer getPriority() {
        return priority;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public Owner getOwner() {
        return owner;
    }

    @Override
    public long getSeqNum() {
        return seqNum;
    }

    @Override
    public void decrementPriority() {
        // A lowered priority ranks this task after tasks it used to tie with in compareTo.
        priority--;
    }

    public void setSeqNum(long seqNum) {
        this.seqNum = seqNum;
    }

    @Override
    public int compareTo(ExecutorTaskInfo o) {
        // The sign is flipped so that the larger priority sorts first: 7 against 5 gives 1,
        // negated to -1, so the 7 task comes first.
        int res = getPriority().compareTo(o.getPriority()) * -1;
        if (res == 0 && this != o) {
            // When priorities are equal, the earlier seqNum comes first. Distinct tasks never
            // compare as 0, even if their seqNums are equal.
            res = (getSeqNum() < o.getSeqNum()) ? -1 : 1;
        }
        return res;
    }

    public void setElement(T element) {
        this.element = element;
    }

    @SuppressWarnings("all")
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((shop == null) ? 0 : shop.hashCode());
        result = prime * result + ((owner == null) ? 0 : owner.hashCode());
        result = prime * result + ((element == null) ? 0 : element.hashCode());
        // cashes count only when an element is present, matching equals, so equal tasks always
        // hash alike.
        if (element != null) {
            result = prime * result + cashes.hashCode();
        }
        return result;
    }

    @SuppressWarnings("all")
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        BaseTask<?> other = (BaseTask<?>) obj;
        if (shop == null) {
            if (other.shop != null) {
                return false;
            }
        } else if (!shop.equals(other.shop)) {
            return false;
        }
        // Owners are compared by reference, not by equals.
        if (owner != other.owner) {
            return false;
        }
        if (element == null) {
            if (other.element != null) {
                return false;
            }
        } else if (!element.equals(other.element)) {
            return false;
        }
        // Without an element, tasks for the same shop and owner are equal whatever their cashes
        // are.
        if (element != null) {
            return cashes.equals(other.cashes);
        } else {
            return true;
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(getClass().getSimpleName());
        builder.append(" [clusteredStoreId=");
        builder.append(clusteredStoreId);
        builder.append(", priority=");
        builder.append(priority);
        builder.append(", createDate=");
        builder.append(createDate);
        builder.append(", owner=");
        builder.append(owner);
        builder.append(", seqNum=");
        builder.append(seqNum);
        builder.append("]");
        return builder.toString();
    }

    public T getElement() {
        return element;
    }

    @Override
    public List<? extends Exchangeable> getCashes() {
        return cashes;
    }

    public Unloadable getShop() {
        return shop;
    }
}
