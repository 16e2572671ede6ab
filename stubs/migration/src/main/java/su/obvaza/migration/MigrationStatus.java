// Stand-in for the outside migration library su.obvaza.migration (no registry serves it): only the members the project calls.
package su.obvaza.migration;

import lombok.Data;

/**
 * Progress of the current migration run, served as JSON.
 */
@Data
public class MigrationStatus {
    private boolean migrate;
    private Long current;
    private Long total;
    /** per cent done, set by calculate() */
    private Long percent;

    public void calculate() {
        percent = (current == null || total == null || total == 0) ? null : current * 100 / total;
    }
}
