/*
 * Packs a map of user-right DTOs into a fixed-width string of '0' and '1' flags, one character per
 * right order. It also unpacks such a string into DTOs for each role that ApiUtils.getRoles()
 * returns.
 */
package su.obvaza.meldevex.rest.v2.mapper.converter;

import com.google.common.base.Joiner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.mapstruct.Named;

import su.obvaza.meldevex.common.rest.ApiUtils;
import su.obvaza.meldevex.rest.v2.api.models.PropertiesUserRightDto;
import su.obvaza.meldevex.rest.v2.api.models.TypeUserRightDto;
import su.obvaza.meldevex.rights.PropertiesUserRight;

@Named("UserRightsConverter")
public class UserRightsConverter {

    @Named("rightsToDomain")
    public String rightsToDomain(Map<String, PropertiesUserRightDto> source) {
        // Null or empty input yields an empty string, not sixty-three zeros.
        if(MapUtils.isEmpty(source)) {
            return "";
        }

        // Each rightOrder is used directly as an index, so it must lie in 0..62. If two entries
        // share an order, the one iterated last wins.
        String[] roles = new String[63];
        for (Map.Entry<String, PropertiesUserRightDto> entry : source.entrySet()) {
            String value = "0";
            // A null value counts as not granted.
            if(BooleanUtils.toBooleanDefaultIfNull(entry.getValue().getValue(), false)) {
                value = "1";
            }
            roles[entry.getValue().getRightOrder()] = value;
        }

        // Orders that no entry set become '0'. For example, a single granted right at order 2
        // gives "001" followed by sixty zeros.
        for(int x = 0; x < roles.length; x++) {
            if(roles[x] == null) {
                roles[x] = "0";
            }
        }
        Joiner joiner = Joiner.on("");

        return joiner.join(roles);
    }

    @Named("rightsToDto")
    public Map<String, PropertiesUserRightDto> rightsToDto(String source) {
        if(StringUtils.isEmpty(source)) {
            return Collections.emptyMap();
        }

        Map<String, PropertiesUserRightDto> result = new HashMap<>();

        // This is the index of the last character. A role whose order lies past it reads as false:
        // with "01", order 1 is true and order 5 is false.
        int lengthSource = source.length() - 1;
        for(Map.Entry<String, PropertiesUserRight> entry : ApiUtils.getRoles().entrySet()) {
            PropertiesUserRight userRight = entry.getValue();
            boolean valueBoolean = false;
            if(userRight.getRightOrder() <= lengthSource) {
                String value = String.valueOf(source.charAt(userRight.getRightOrder()));
                // Only the character '1' grants the right; any other character reads as false.
                if ("1".equals(value)) {
                    valueBoolean = true;
                } else {
                    valueBoolean = false;
                }
            }

            TypeUserRightDto typeUserRightDto = TypeUserRightDto.fromValue(userRight.getTypeUserRight().toString());
            // A role whose type string gives null from fromValue is left out of the map.
            if(typeUserRightDto != null) {
                result.put(entry.getKey(), new PropertiesUserRightDto()
                        .typeUserRight(typeUserRightDto)
                        .rightOrder(userRight.getRightOrder())
                        .value(valueBoolean));
            }
        }

        return result;
    }
}
