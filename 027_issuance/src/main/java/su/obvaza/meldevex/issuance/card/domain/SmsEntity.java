/*
 * Plain SMS message holder: Lombok generates getters, setters, equals/hashCode, toString and both
 * an empty and an all-fields constructor, while the Swagger annotations document each field.
 */
package su.obvaza.meldevex.issuance.card.domain;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Map;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;

@FieldDefaults(level = AccessLevel.PRIVATE)
@Data
@NoArgsConstructor
@AllArgsConstructor
@Schema(description = "СМС-сообщение")
public class SmsEntity {
    @Schema(description = "Телефон клиента")
    String phoneNumber;

    @Schema(description = "Текст для смс")
    String text;

    @Schema(description = "Дополнительные параметры")
    Map<Object, Object> additionalParams;
}
