/*
 * Turns a parent id into a new Group with that id set as its code.
 */
package su.obvaza.meldevex.rest.v2.converter;

import su.obvaza.meldevex.core.cashregistry.domain.Group;

public class GroupParentConverter extends ParentConverter<Group> {

  @Override
  Group getParentObject(String id) {
    final Group group = new Group();
    group.setCode(id);
    return group;
  }
}
