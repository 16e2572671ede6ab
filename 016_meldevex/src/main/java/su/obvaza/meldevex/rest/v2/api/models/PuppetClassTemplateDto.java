/*
 * Represents a puppet class template for the REST v2 API and adds no properties to
 * PuppetClassBaseDto. Its name sets copy the parent's sets, and its equality and hash come from
 * the parent behind a type check.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

/**
 * Шаблон. По сути это файл, в котором указывается его тело, в котором можно использовать различные макроподстановки значений фактов, глобальных параметров и параметров класса
 */
@Schema(description = "Шаблон. По сути это файл, в котором указывается его тело, в котором можно использовать различные макроподстановки значений фактов, глобальных параметров и параметров класса")
public class PuppetClassTemplateDto extends PuppetClassBaseDto {
  /**
   * Only the name marks a template as unique in lists.
   */
  public static final Set<String> listUniqueFields = ImmutableSet.of("name");
  public static final Set<String> fields = preparedFields();
  public static final Set<String> updatedFields = updatedFields();
  public static final Set<String> referencedFields = referencedFields();
  public static final Set<String> multiUpdatedFields = multiUpdatedFields();
  /**
   * Each builder copies into a new set, so changes to these sets do not reach PuppetClassBaseDto's
   * own sets.
   */
  private static Set<String> preparedFields() {
		Set<String> preparedFields = Sets.newHashSet();
		preparedFields.addAll(PuppetClassBaseDto.fields);
		return preparedFields;
	}

	private static Set<String> updatedFields() {
		Set<String> updatedFields = Sets.newHashSet();
		updatedFields.addAll(PuppetClassBaseDto.updatedFields);
		return updatedFields;
	}

	private static Set<String> referencedFields() {
		Set<String> referencedFields = Sets.newHashSet();
		referencedFields.addAll(PuppetClassBaseDto.referencedFields);
		return referencedFields;
	}

	private static Set<String> multiUpdatedFields() {
		Set<String> multiUpdatedFields = Sets.newHashSet();
		multiUpdatedFields.addAll(PuppetClassBaseDto.multiUpdatedFields);
		return multiUpdatedFields;
	}



  @Override
  public String toString() {
    // Prints no values, not even inherited ones.
    return "PuppetClassTemplateDto()";
  }

@Override
public boolean equals(final Object o) {
    if (o == this) return true;
    if (!(o instanceof PuppetClassTemplateDto)) return false;
    final PuppetClassTemplateDto other = (PuppetClassTemplateDto) o;
    // Only another template whose canEqual accepts this one can be equal; the parent then decides.
    if (!other.canEqual((Object) this)) return false;
    if (!super.equals(o)) return false;
    return true;
}

protected boolean canEqual(final Object other) {
    return other instanceof PuppetClassTemplateDto;
}

public int hashCode() {
    // Uses the parent's hash unchanged, which matches equals because it adds nothing to the
    // parent's comparison.
    int result = super.hashCode();
    return result;
}
}
