package su.obvaza.meldevex.cashregistry.base;

import java.util.List;
import java.util.Map;

/**
 * Reads and writes the tree of this server as a whole, as lists of objects by class.
 */
public interface BaseManualManipulation {

    Map<Class<?>, List<?>> getTreeStateFromBase() throws BaseManipulationException;

    Map<Class<?>, List<?>> getTreeStateFromObjects(Object... object) throws BaseManipulationException;

    void saveTreeStateOnBase(Map<Class<?>, List<?>> treeMap, boolean fullUnload, CommandOptions commandOptions)
            throws BaseManipulationException;

    void deleteItemFromBase(Map<Class<?>, List<?>> treeMap) throws BaseManipulationException;
}
