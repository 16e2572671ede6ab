/*
 * Maps request paths to audit action categories and back. get runs the text through every pattern
 * in METHOD_DESCRIPTION and collects each action whose pattern matches, so one path can yield
 * several actions. valueOf and valueOfString go the other way, turning action values, or their
 * names, into the pattern strings registered for them. The map is the only shared state; it is
 * immutable and keeps its insertion order.
 */
package su.obvaza.meldevex.rest.util;

import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import su.obvaza.meldevex.rest.v2.api.models.RequestActionDto;

public final class AuditThesaurus {
    
    private AuditThesaurus() {}
    
    /**
     * Patterns are tried in insertion order and are not exclusive: "/audits/delete/7" matches both
     * AUDIT and DELETE, so get returns [AUDIT, DELETE].
     */
    public static final Map<Pattern, RequestActionDto> METHOD_DESCRIPTION = ImmutableMap.<Pattern, RequestActionDto>builder()
            .put(Pattern.compile("^.*/find$"), RequestActionDto.FIND)
            .put(Pattern.compile("^.*/count$"), RequestActionDto.COUNT)
            .put(Pattern.compile("^.*/login$"), RequestActionDto.LOGIN)
            .put(Pattern.compile("^.*/remaintmcs/result$"), RequestActionDto.REMAIN_RESULT)
            .put(Pattern.compile("^.*/audits.*$"), RequestActionDto.AUDIT)
            .put(Pattern.compile("^.*/delete.*$"), RequestActionDto.DELETE)
            .put(Pattern.compile("^.*/get/.*$"), RequestActionDto.GET)
            .put(Pattern.compile("^.*/update/id$"), RequestActionDto.UPDATE)
            .put(Pattern.compile("^.*/multi$"), RequestActionDto.MULTI_UPDATE)
            .put(Pattern.compile("^.*/add$"), RequestActionDto.ADD)
            
            .build();
    
    public static List<RequestActionDto> get(String textRequest) {
        List<RequestActionDto> result = new ArrayList<>();
        
        for (Map.Entry<Pattern, RequestActionDto> entry : METHOD_DESCRIPTION.entrySet()) {
            if (entry.getKey().matcher(textRequest).find()) {
                result.add(entry.getValue());
            }
        }
        
        // A path that matches no pattern still gets one element, OTHER, so callers never receive
        // an empty list.
        if (result.isEmpty()) {
            result.add(RequestActionDto.OTHER);
        }
        
        return result;
    }
    
    private static String getKey(RequestActionDto action) {
        for (Map.Entry<Pattern, RequestActionDto> entity : METHOD_DESCRIPTION.entrySet()) {
            if (entity.getValue() == action) {
                return entity.getKey().pattern();
            }
        }
        // An action with no registered pattern, such as OTHER, maps to an empty string instead of
        // being skipped.
        return "";
    }
    
    public static Collection<String> valueOf(Collection<RequestActionDto> actions) {
        Collection<String> result = new ArrayList<>();
        for (RequestActionDto action : actions) {
            result.add(getKey(action));
        }
        
        return result;
    }
    
    public static Collection<String> valueOfString(Collection<String> actions) {
        return valueOf(actions.stream().map(RequestActionDto::valueOf).collect(Collectors.toList()));
    }
    
}
