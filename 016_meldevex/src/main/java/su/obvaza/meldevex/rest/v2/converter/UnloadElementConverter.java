/*
 * Dozer custom converter that maps an UnloadElement to its name and a name string back to a new
 * UnloadElement with only that name set; any other source class gives null.
 */
package su.obvaza.meldevex.rest.v2.converter;

import org.dozer.CustomConverter;

import su.obvaza.meldevex.core.cashregistry.domain.UnloadElement;

public class UnloadElementConverter implements CustomConverter {
	
	@Override
	public Object convert(Object existingDestinationFieldValue, Object sourceFieldValue, Class<?> destinationClass,
			Class<?> sourceClass) {
		if (sourceClass == UnloadElement.class) {
			UnloadElement unloadElement = (UnloadElement) sourceFieldValue;
			// A null element becomes an empty string rather than null.
			return unloadElement!=null? unloadElement.getName():"";
		}
		if (sourceClass == String.class) {
			String unloadElementName = sourceFieldValue.toString();
			UnloadElement unloadElement = new UnloadElement();
			unloadElement.setName(unloadElementName);
			return unloadElement;
		}
		return null;
	}
	
}
