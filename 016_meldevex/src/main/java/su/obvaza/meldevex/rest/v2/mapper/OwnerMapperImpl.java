/*
 * Implements OwnerMapper by switching over each enum constant and returning the same-named
 * constant on the other side. The exception is that both HAHNDLE and HANDLE become HANDLE, so a
 * round trip turns HAHNDLE into HANDLE.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.core.Owner;
import su.obvaza.meldevex.rest.v2.api.models.OwnerDto;

public class OwnerMapperImpl implements OwnerMapper {

  @Override
  public OwnerDto convert2Dto(Owner object) {
      if ( object == null ) {
          return null;
      }

      OwnerDto ownerDto;

      switch ( object ) {
          case HAHNDLE: ownerDto = OwnerDto.HANDLE;
          break;
          case SCHEDULE: ownerDto = OwnerDto.SCHEDULE;
          break;
          case HANDLE: ownerDto = OwnerDto.HANDLE;
          break;
          case EVENT: ownerDto = OwnerDto.EVENT;
          break;
          // A constant added to Owner without a case here reaches default and throws
          // IllegalArgumentException; null never gets this far because it returns null above.
          default: throw new IllegalArgumentException( "Unexpected enum constant: " + object );
      }

      return ownerDto;
  }

  @Override
  public Owner convert2Domain(OwnerDto object) {
      if ( object == null ) {
          return null;
      }

      Owner owner;

      switch ( object ) {
          case HAHNDLE: owner = Owner.HANDLE;
          break;
          case SCHEDULE: owner = Owner.SCHEDULE;
          break;
          case HANDLE: owner = Owner.HANDLE;
          break;
          case EVENT: owner = Owner.EVENT;
          break;
          default: throw new IllegalArgumentException( "Unexpected enum constant: " + object );
      }

      return owner;
  }
}
