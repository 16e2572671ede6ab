package su.obvaza.meldevex.rest.v2.converter;

import java.util.Objects;

import su.obvaza.meldevex.core.cashregistry.domain.PuppetReportActualStatus;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetReportStatus;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetReportStatusInfo;

public final class PuppetReportUtils {

  private PuppetReportUtils() {
  }

  /**
   * FAILED for a failed or unknown report or one without an actual version; otherwise ACTUAL
   * when the node's last version is the actual one, NOT_ACTUAL when it is not (the same split
   * as the status diagram counts).
   */
  public static PuppetReportActualStatus getActualStatus(PuppetReportStatusInfo info) {
    if (info.getStatus() == null || info.getActualVersion() == null
        || info.getStatus() == PuppetReportStatus.FAILED || info.getStatus() == PuppetReportStatus.UNKNOWN) {
      return PuppetReportActualStatus.FAILED;
    }
    return Objects.equals(info.getLastVersion(), info.getActualVersion())
        ? PuppetReportActualStatus.ACTUAL : PuppetReportActualStatus.NOT_ACTUAL;
  }
}
