/*
 * Mongo document with the generation status of one shop task. It is keyed and compared by the
 * joined shop and task, and changes go up to the central server.
 */
package su.obvaza.meldevex.core.cashregistry.domain.info;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import su.obvaza.meldevex.core.cashregistry.domain.GenerationStatus;
import su.obvaza.meldevex.core.cashregistry.domain.annotation.McsInfoDiscovery;

import java.util.Date;

/**
 * Generation status of one unload element (task) of a shop; one document per shop and task, equal by them.
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode(of = "id")
@Document
@McsInfoDiscovery(sendEntityAtCentral = true)
public class ShopStatus {
    @Id
    private String id;
    private String shop;
    private String task;
    private GenerationStatus status;
    private Date date;

    public ShopStatus(String shop, String task, GenerationStatus status) {
        // Same joining as TaskId.toString, so getTaskId().toString() equals id for records built
        // here.
        this.id = shop + task;
        this.shop = shop;
        this.task = task;
        this.status = status;
        // Stamped with the construction time; the no-args constructor leaves date null.
        this.date = new Date();
    }

    public TaskId getTaskId() {
        return new TaskId(shop, task);
    }
}
