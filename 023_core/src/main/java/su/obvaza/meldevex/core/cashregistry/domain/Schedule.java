/*
 * Mongo document for a scheduled unload: a cron expression and the unload elements, tags and shop
 * labels it targets, with optional action, terminal and campaign sets. The target lists are
 * DBRefs, so each target is its own document.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;
import su.obvaza.meldevex.core.cashregistry.domain.annotation.McsInfoDiscovery;

import java.util.List;
import java.util.Set;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Document
@McsInfoDiscovery(customCashregistryServiceInvocationHandler = McsHandlers.GENERATE_UNLOAD, sendEntityAtMiddle = true,
        includeInFullTreeUnload = true)
public class Schedule {
    @Id
    private String id;
    private ScheduleType type;
    /** Cron expression. */
    private String expression;
    /**
     * For this Boolean field Lombok names the accessors getIsFullUnload and setIsFullUnload; the
     * value may be null.
     */
    private Boolean isFullUnload;
    @DBRef
    private List<UnloadElement> elements;
    @DBRef
    private List<Tag> tags;
    @DBRef
    private List<ShopLabel> shopLabels;
    private String actionId;
    private String terminalId;
    private Set<String> campaignIds;
    private Set<String> campaignCodes;
}
