/*
 * Copies a storno cash document's seven fields into a new DTO through its fluent setters.
 */
package su.obvaza.meldevex.rest.v2.converter;

import su.obvaza.meldevex.operationday.dao.domain.utils.StornoCashDocument;
import su.obvaza.meldevex.rest.v2.api.models.StornoCashDocumentDto;

public final class StornoCashDocumentConverter {

  private StornoCashDocumentConverter() {
  }

  /**
   * A null source throws NullPointerException on the first getter; each value is passed over as it
   * is, without conversion.
   */
  public static StornoCashDocumentDto convert2Dto(StornoCashDocument source) {
    return new StornoCashDocumentDto()
        .id(source.getId())
        .cashCode(source.getCashCode())
        .userName(source.getUserName())
        .checkNum(source.getCheckNum())
        .timeEnd(source.getTimeEnd())
        .sumB(source.getSumB())
        .isFullyCancelled(source.getIsFullyCancelled());
  }
}
