package su.obvaza.meldevex.rest.v2.converter;

import org.dozer.DozerConverter;

/**
 * Converts the id of a dictionary with a composite key: the REST side holds the key as A (a
 * SimpleMapDto of the key fields), the entity side as the key class B.
 */
public abstract class PKConverter<A, B> extends DozerConverter<A, B> {

  public PKConverter(Class<A> prototypeA, Class<B> prototypeB) {
    super(prototypeA, prototypeB);
  }
}
