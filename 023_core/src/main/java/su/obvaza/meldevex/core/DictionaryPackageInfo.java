/*
 * Mutable metadata bean describing one dictionary package for CashManager.addLoadDictMessage.
 * Lombok @Data generates the getters, setters, equals, hashCode and toString.
 */
package su.obvaza.meldevex.core;

import java.util.List;

import lombok.Data;
import lombok.ToString;
import su.obvaza.meldevex.core.cashregistry.domain.CompressMethod;
import su.obvaza.meldevex.core.cashregistry.domain.Exchangeable;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadElementType;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadRoadType;

@Data
public class DictionaryPackageInfo {

    private boolean fullUnload;
    private String unloadElementName;

    /**
     * Excluded from the generated toString, as is endPointCashes, so log output omits the
     * compression method and the whole cash list.
     */
    @ToString.Exclude
    private CompressMethod compressMethod;
    private String dictGenerateId;    
    private String dictPathOnCS;
    private UnloadRoadType unloadRoadType;
    @ToString.Exclude
    private List<? extends Exchangeable> endPointCashes;
    /**
     * Primitive long, so an unset size reads as 0 rather than null.
     */
    private long dictSize;    
    private UnloadElementType unloadElementType;    
    private String unloadableId;

    public DictionaryPackageInfo() {
    }
}
