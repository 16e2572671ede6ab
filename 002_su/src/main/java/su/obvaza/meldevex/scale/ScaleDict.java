/*
 * Collects what to send to one scale: PLU entries with their load actions, image entries with
 * theirs, and a flag asking for the scale to be cleared first. A later put for the same PLU or
 * image replaces the earlier action, since both are HashMaps. Iteration, size and isEmpty see only
 * the PLU entries and the flag, never the images.
 */
package su.obvaza.meldevex.scale;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import su.obvaza.netscales.PLU;
import su.obvaza.netscales.TmcScaleImageInfo;

/**
 * Обёртка для хранения  в хранилищном объекте.
 */
public class ScaleDict implements Iterable<Map.Entry<PLU, DictLoadAction>> {

    private boolean needClear;
    private Map<PLU, DictLoadAction> dict;
    private Map<TmcScaleImageInfo, DictLoadAction> imagesDict;

    public ScaleDict() {
        this.dict = new HashMap<>();
        this.imagesDict = new HashMap<>();
    }

    public boolean isNeedClear() {
        return needClear;
    }

    public void setNeedClear(final boolean needClear) {
        this.needClear = needClear;
    }

    public void put(final PLU plu, final DictLoadAction action) {
        // Null PLUs are dropped silently; putAll does no such check.
        if (plu == null) {
            return;
        }
        dict.put(plu, action);
    }

    public void putAll(final Map<PLU, DictLoadAction> pluCommands) {
        dict.putAll(pluCommands);
    }

    public void putImage(final TmcScaleImageInfo image, final DictLoadAction action) {
        if (image == null) {
            return;
        }
        imagesDict.put(image, action);
    }

    @Override
    public Iterator<Map.Entry<PLU, DictLoadAction>> iterator() {
        // Returns the map's own entry iterator, so calling remove through it changes this dict.
        return dict.entrySet().iterator();
    }

    public boolean isEmpty() {
        // A pending clear counts as work, so a dict with needClear set and no PLUs is not empty.
        // With neither the flag nor PLUs it is empty, even if images are queued.
        return !needClear && dict.isEmpty();
    }

    public int size() {
        return dict.size();
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ScaleDict)) {
            return false;
        }
        final ScaleDict other = (ScaleDict) o;
        // canEqual lets a subclass refuse equality with a plain ScaleDict, which keeps equals
        // symmetric.
        if (!other.canEqual(this)) {
            return false;
        }
        if (this.isNeedClear() != other.isNeedClear()) {
            return false;
        }
        final Object this$dict = this.dict;
        final Object other$dict = other.dict;
        if (this$dict == null ? other$dict != null : !this$dict.equals(other$dict)) {
            return false;
        }
        final Object this$imagesDict = this.getImagesDict();
        final Object other$imagesDict = other.getImagesDict();
        if (this$imagesDict == null ? other$imagesDict != null : !this$imagesDict.equals(other$imagesDict)) {
            return false;
        }
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof ScaleDict;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        // Uses the same fields as equals: the flag becomes 79 or 97, then each map's hash is
        // added, folded with multiplier 59.
        result = result * 59 + (this.isNeedClear() ? 79 : 97);
        final Object $dict = this.dict;
        result = result * 59 + ($dict == null ? 43 : $dict.hashCode());
        final Object $imagesDict = this.getImagesDict();
        result = result * 59 + ($imagesDict == null ? 43 : $imagesDict.hashCode());
        return result;
    }

    public Map<TmcScaleImageInfo, DictLoadAction> getImagesDict() {
        return imagesDict;
    }
}
