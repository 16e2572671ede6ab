package su.obvaza.meldevex.rest.v2.converter;

import org.dozer.CustomConverter;

import su.obvaza.meldevex.core.cashregistry.domain.IServerObject;

/**
 * Maps a parent object of the tree to the parentId of a DTO (its code) and back, to a parent
 * object that holds only that code.
 */
public abstract class ParentConverter<T extends IServerObject> implements CustomConverter {

  abstract T getParentObject(String id);

  @Override
  public Object convert(Object destination, Object source, Class<?> destinationClass, Class<?> sourceClass) {
    if (source == null) {
      return null;
    }
    if (source instanceof String) {
      return getParentObject((String) source);
    }
    return ((IServerObject) source).getCode();
  }
}
