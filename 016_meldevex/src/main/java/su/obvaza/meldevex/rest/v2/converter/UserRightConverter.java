/*
 * Converts between a string of per-right flag characters and a map of right DTOs keyed by role
 * name. The known rights come from ApiUtils.getRoles(). convertTo reads each role's flag at its
 * rightOrder, and convertFrom writes each DTO's flag back at its rightOrder.
 */
package su.obvaza.meldevex.rest.v2.converter;

import com.google.common.base.Joiner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerConverter;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.ApiUtils;
import su.obvaza.meldevex.rest.v2.api.models.PropertiesUserRightDto;
import su.obvaza.meldevex.rest.v2.api.models.TypeUserRightDto;
import su.obvaza.meldevex.rights.PropertiesUserRight;

/**
* String (entity level) <-> Map<String, PropertiesUserRightDto>.
* The string is a 63-position bitmap: the character at position rightOrder is "1" when the right is granted, "0" otherwise.
* Empty string -> empty map; empty map -> "".
*/
@Component
public class UserRightConverter extends DozerConverter<String, Map<String, PropertiesUserRightDto>>{
	
    public UserRightConverter() {
        // Map is passed as a raw class because a generic class literal cannot be written.
        super(String.class, (Class) Map.class);
    }

	@Override
	public Map<String, PropertiesUserRightDto> convertTo(String source, Map<String, PropertiesUserRightDto> destination) {
		if (StringUtils.isEmpty(source)) {
			return Collections.emptyMap();
		}
		Map<String, PropertiesUserRightDto> result = new HashMap<>();
		// This is the last valid index. An order beyond it counts as not granted, so for source
		// "10" a role with order 5 gets false.
		int lengthSource = source.length() - 1;
		for (Map.Entry<String, PropertiesUserRight> entry : ApiUtils.getRoles().entrySet()) {
			PropertiesUserRight userRight = entry.getValue();
			boolean valueBoolean = false;
			if (userRight.getRightOrder() > lengthSource) {
				valueBoolean = false;
			} else {
				String value = String.valueOf(source.charAt(userRight.getRightOrder()));
				if ("1".equals(value)) {
					valueBoolean = true;
				} else {
					valueBoolean = false;
				}
			}
			// Roles whose type has no DTO counterpart, so that fromValue returns null, are left
			// out of the result.
			TypeUserRightDto typeUserRightDto = TypeUserRightDto.fromValue(userRight.getTypeUserRight().toString());
			if (typeUserRightDto != null) {
				result.put(entry.getKey(), new PropertiesUserRightDto()
						.typeUserRight(typeUserRightDto)
						.rightOrder(userRight.getRightOrder())
						.value(valueBoolean));
			}
		}
		return result;
	}

	@Override
	public String convertFrom(Map<String, PropertiesUserRightDto> source, String destination) {
		if (MapUtils.isEmpty(source)) {
			return "";
		}
		// The output has a fixed width of 63 positions. A rightOrder outside 0..62 throws
		// ArrayIndexOutOfBoundsException when it is written below.
		String roles[] = new String[63];
		for (Map.Entry<String, PropertiesUserRightDto> entry : source.entrySet()) {
			String value = "0";
			// A null value counts as not granted.
			if (BooleanUtils.toBooleanDefaultIfNull(entry.getValue().getValue(), false)) {
				value = "1";
			}
			// If two entries share an order, the one iterated later wins.
			roles[entry.getValue().getRightOrder()] = value;
		}
		// Positions that no entry set become "0". For example, {a: order 2, true} gives "001"
		// followed by sixty zeros, 63 characters in total.
		for (int x = 0; x < roles.length; x++)
			if (roles[x] == null) {
				roles[x] = "0";
		}
		Joiner joiner = Joiner.on("");
		return joiner.join(roles);
	}
	
}
