/*
 * Dozer converter between DictStatus and DictStatusDto by constant name, adding or removing a
 * fixed prefix.
 */
package su.obvaza.meldevex.rest.v2.converter;

import org.dozer.DozerConverter;

import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictStatus;
import su.obvaza.meldevex.rest.v2.api.models.DictStatusDto;

/**
 * DictStatus STATUS_X is DictStatusDto X.
 */
public class StatusEnumConverter extends DozerConverter<DictStatus, DictStatusDto> {

  private static final String PREFIX = "STATUS_";

  public StatusEnumConverter() {
    super(DictStatus.class, DictStatusDto.class);
  }

  @Override
  public DictStatusDto convertTo(DictStatus source, DictStatusDto destination) {
    // Strips the first seven characters by length; valueOf throws IllegalArgumentException when no
    // DTO constant has the remaining name.
    return source == null ? null : DictStatusDto.valueOf(source.name().substring(PREFIX.length()));
  }

  @Override
  public DictStatus convertFrom(DictStatusDto source, DictStatus destination) {
    // Prepends the prefix; null passes through as null, and valueOf throws for a name with no
    // prefixed DictStatus.
    return source == null ? null : DictStatus.valueOf(PREFIX + source.name());
  }
}
