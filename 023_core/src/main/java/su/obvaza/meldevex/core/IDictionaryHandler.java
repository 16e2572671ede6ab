/*
 * Single operation that unloads an Unloadable at a given priority to a list of cashes, tagged with
 * an Owner and an UnloadTask, returning DictGenerate records.
 */
package su.obvaza.meldevex.core;

import java.util.List;

import su.obvaza.meldevex.core.cashregistry.domain.Exchangeable;
import su.obvaza.meldevex.core.cashregistry.domain.Unloadable;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictGenerate;

public interface IDictionaryHandler {

    List<DictGenerate> unload(Unloadable unloadable, int priority, List<? extends Exchangeable> cashes, Owner owner, UnloadTask unloadTask);
}
