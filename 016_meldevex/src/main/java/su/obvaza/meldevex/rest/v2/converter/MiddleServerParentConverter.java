/*
 * Turns a parent id into a new MiddleServer with that id set as its code.
 */
package su.obvaza.meldevex.rest.v2.converter;

import su.obvaza.meldevex.core.cashregistry.domain.MiddleServer;

public class MiddleServerParentConverter extends ParentConverter<MiddleServer> {

  @Override
  MiddleServer getParentObject(String id) {
    MiddleServer mcs = new MiddleServer();
    mcs.setCode(id);
    return mcs;
  }

}
