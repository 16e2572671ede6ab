/*
 * Mongo document keyed by shop and task together. Equality uses that id only, so two records for
 * the same pair are equal whatever their dates.
 */
package su.obvaza.meldevex.core.cashregistry.domain.info;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import su.obvaza.meldevex.core.cashregistry.domain.annotation.McsInfoDiscovery;

import java.util.Date;

/**
 * Time a shop last completed an unload element (task); one document per shop and task.
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode(of = "id")
@Document
@McsInfoDiscovery(sendEntityAtCentral = true)
public class ShopLastCompletedTaskDate {
    @Id
    private String id;
    private String shop;
    private String task;
    private Date date;

    public ShopLastCompletedTaskDate(String shop, String task, Date date) {
        // The id joins shop and task with no separator, the same string TaskId.toString returns;
        // for example, shop "12" and task "A" give "12A".
        this.id = shop + task;
        this.shop = shop;
        this.task = task;
        this.date = date;
    }

    /**
     * Builds a new TaskId on each call; its toString equals id when this object was built by the
     * constructor above.
     */
    public TaskId getTaskId() {
        return new TaskId(shop, task);
    }
}
