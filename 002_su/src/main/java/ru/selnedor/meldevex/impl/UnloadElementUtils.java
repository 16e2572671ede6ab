/*
 * Static helpers that choose and narrow lists of unload elements. One picks the element that best
 * matches a set of dictionary class names. Others filter a list by element type, by a cluster's
 * own element list, or by hierarchy mode. The last maps a server object to the element type it
 * needs.
 */
package ru.selnedor.meldevex.impl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

import su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode;
import su.obvaza.meldevex.core.cashregistry.domain.Category;
import su.obvaza.meldevex.core.cashregistry.domain.IServerObject;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadElement;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadElementType;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadRoadType;

public class UnloadElementUtils {

	private UnloadElementUtils() {

	}
	
	/**
	 * Scores each element by how many of the given class names appear in its unloaders and drops
	 * elements that score 0. The highest score wins, and a tie goes to the element with fewer
	 * unloaders. For example, A with unloaders [x,y,z] and B with [x,y], both matching x and y,
	 * score 2 each, so B wins. Returns null when no element matches.
	 */
	public static UnloadElement findUnloadElementByDictionaryClasses(List<String> dictionaryClasses, List<UnloadElement> unloadElements) {
		Map<UnloadElement, Integer> map = new HashMap<>();
		for (UnloadElement unloadElement : unloadElements) {
			// Elements that are equal to one already scored are skipped.
			if(!map.containsKey(unloadElement)) {
				int weight = 0;
				for (String unloader : dictionaryClasses) {
					if(unloadElement.getUnloaders().contains(unloader)) {
						weight++;
					}
				}
				if(weight>0) {
					map.put(unloadElement, weight);
				}
			}
		}
		
		UnloadElement element = null;
		for (Map.Entry<UnloadElement, Integer> nextElement : map.entrySet()) {
			if(element == null) {
				element = nextElement.getKey();
			} else {
				int weight = map.get(element);
				// When score and unloader count are both equal, the winner depends on HashMap
				// iteration order.
				if(nextElement.getValue() > weight || (nextElement.getValue() == weight && nextElement.getKey().getUnloaders().size()<element.getUnloaders().size())) {
					element = nextElement.getKey();
				}
			}
		}
		return element;
	}

	public static List<UnloadElement> filterUnloadElementsByType(List<UnloadElement> unloadElements, UnloadElementType type) {
		// Asking for GLOBAL also returns elements of other types that are flagged for enrichment
		// from global.
		return unloadElements.stream()
				.filter(ue -> ue.getType() == type || type == UnloadElementType.GLOBAL && ue.isEnrichmentFromGlobal())
				.collect(Collectors.toList());
	}
    
    public static List<UnloadElement> filterUnloadElementsByClustedUnloadElements(List<UnloadElement> unloadElements, List<UnloadElement> clusteredUnloadElements) {
    	// A null or empty cluster list means no restriction, and the input list itself is
    	// returned, not a copy.
    	if(CollectionUtils.isEmpty(clusteredUnloadElements)) {
    		return unloadElements;
    	}
        return unloadElements.stream()
        		.filter(clusteredUnloadElements::contains)
        		.collect(Collectors.toList());
    }
    
    public static List<UnloadElement> filterUnloadElementsByHierarhyMode(List<UnloadElement> unloadElements, MeldeVexMode.HierarhyMode hierarhyMode) {
    	// For CENTRAL or MIDDLE, elements with no road type or CCS_MCS_CASH are always kept, plus
    	// CCS_MCS for CENTRAL or MCS_CASH for MIDDLE.
    	if(hierarhyMode == null || hierarhyMode == MeldeVexMode.HierarhyMode.SINGLE) {
    		return unloadElements;
    	}   	
        return unloadElements.stream()
        		.filter(ue -> ue.getUnloadRoadType() == null || ue.getUnloadRoadType() == UnloadRoadType.CCS_MCS_CASH || 
        				(hierarhyMode == MeldeVexMode.HierarhyMode.CENTRAL && ue.getUnloadRoadType() == UnloadRoadType.CCS_MCS) ||
        				(hierarhyMode == MeldeVexMode.HierarhyMode.MIDDLE && ue.getUnloadRoadType() == UnloadRoadType.MCS_CASH))
        		.collect(Collectors.toList());
    }
    
    public static UnloadElementType getUnloadElementTypeByUnloadable(IServerObject serverObject) {
		// The first match of the cluster id, read as a regular expression, is stripped from the
		// code before comparing. For example, code "C1All" with cluster "C1" becomes "All" and
		// gives GLOBAL. This check runs before the Category test.
		if("All".equalsIgnoreCase(serverObject.getCode().replaceFirst(StringUtils.defaultString(serverObject.getClusterId()), ""))) {
			return UnloadElementType.GLOBAL;
		} else if(serverObject instanceof Category){
			return UnloadElementType.CATEGORY;
		} else {
			return UnloadElementType.STORE;
		}
	}

}
