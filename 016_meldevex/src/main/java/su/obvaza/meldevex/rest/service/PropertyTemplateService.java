/*
 * Reads and writes configuration templates, each held as Property rows identified by a group (the
 * template type) and a key, and converts between rows and DTOs through a shared
 * PropertyTemplateConverter. Listing groups one type's rows by key and converts each group.
 * Editing overwrites the rows of an existing key. Saving copies the rows stored under the empty
 * key, stamps them with the new key and fills them from the DTO. Deleting removes every row of a
 * key. Each branch that saves or deletes rows then calls settingsHolder.reset().
 */
package su.obvaza.meldevex.rest.service;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.RandomStringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.domain.Property;
import su.obvaza.meldevex.core.cashregistry.repository.PropertyRepository;
import su.obvaza.meldevex.rest.util.PropertyTemplateConverter;
import su.obvaza.meldevex.rest.v2.api.models.PriceCheckerPropertyTemplateDto;
import su.obvaza.meldevex.rest.v2.api.models.PriceCheckerTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.PropertyTemplateDto;
import su.obvaza.meldevex.rest.v2.api.models.PropertyTemplateTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SmsPropertyTemplateDto;
import su.obvaza.meldevex.rest.v2.api.models.SshPropertyTemplateDto;

@Service
public class PropertyTemplateService {
    private static final Logger log = LoggerFactory.getLogger(PropertyTemplateService.class);
    private static final PropertyTemplateConverter propertyTemplateConverter = PropertyTemplateConverter.getNewInstance();

    @Autowired
    @Qualifier("propertyRepositoryService")
    private PropertyRepository repository;
    @Autowired
    private SettingsHolder settingsHolder;

    /**
     * Метод предназначен для поиска шаблона(набора свойств) по его типу.
     * Если шаблон отсутствует в базе данных, то он не отображается во View.
     *
     * @param propertyTemplateType - тип шаблона
     * @return - список шаблонов
     */
    public List<PropertyTemplateDto> findPropertyTemplates(PropertyTemplateTypeDto propertyTemplateType) {
        List<PropertyTemplateDto> templateDtoList = new ArrayList<>();
        // The grouping map promises no order, so the order of the returned list is unspecified;
        // rows under keys "a" and "b" give two lists and so two candidate templates.
        Map<String, List<Property>> templates = repository.findByGroup(propertyTemplateType.getValue()).stream()
                .collect(Collectors.groupingBy(Property::getKey));
        templates.forEach((key, value) -> {
            PropertyTemplateDto templateDto = propertyTemplateConverter
                    .fromPropertyToTemplate(value, propertyTemplateType, key);
            // Groups that the converter turns into null are left out of the result.
            if (templateDto != null) {
                templateDtoList.add(templateDto);
            }
        });
        return templateDtoList;
    }

    /**
     * Метод предназначен для поиска шаблона(набора свойств) по его ключу и типу
     *
     * @param key                  -- ключ свойства
     * @param propertyTemplateType -- тип шаблона
     * @return -- шаблон
     */
    public PropertyTemplateDto findPropertyTemplateByKey(String key, PropertyTemplateTypeDto propertyTemplateType) {
        List<Property> properties = repository.findByGroupAndKey(propertyTemplateType.getValue(), key);
        // There is no existence check, so an unknown key hands an empty list to the converter, and
        // whatever it returns is passed on unchanged.
        return propertyTemplateConverter.fromPropertyToTemplate(properties, propertyTemplateType, key);
    }

    /**
     * Метод предназначен для обновления настроечных свойств в базе данных.
     * Свойства идентифицируются по их группе и ключу
     *
     * @param body -- шаблон с новыми значениями свойств
     * @return -- ответ true. Если ключ не задан, выбрасывается IllegalArgumentException
     */
    public SimpleBooleanDto editPropertiesTemplate(PropertyTemplateDto body) {
        SimpleBooleanDto result = new SimpleBooleanDto();
        // The key is read from the concrete DTO subclass chosen by its type; a null key rejects
        // the edit before any row is read.
        String key = getStringKey(body);
        if (key != null) {
            List<Property> properties =
                    repository.findByGroupAndKey(body.getPropertyTemplateType().getValue(), key);
            // The converter writes the DTO's values into the loaded rows, which keep their ids
            // here, unlike in savePropertiesTemplate.
            propertyTemplateConverter.fromTemplateToProperty(body, properties);
            repository.save(properties);

            // The holder is reset only after the rows have been saved.
            settingsHolder.reset();

            result.setValue(true);
        } else {
            throw new IllegalArgumentException("Key must be set");
        }

        return result;
    }

    /**
     * Метод предназначен для сохранения новых свойств. В свойствах проставляется новый ключ.
     * Свойства с таким ключом в группе ещё не должны существовать.
     */
    public SimpleBooleanDto savePropertiesTemplate(PropertyTemplateDto body) {
        SimpleBooleanDto result = new SimpleBooleanDto();
        PropertyTemplateTypeDto propertyTemplateType = body.getPropertyTemplateType();
        // SSH templates get a fresh random key of 10 letters and digits; other types use the key
        // carried by the DTO.
        String key = propertyTemplateType == PropertyTemplateTypeDto.SSH
                ? RandomStringUtils.random(10, true, true) : getStringKey(body);
        // A random SSH key is never null, so for SSH this branch means a collision with an
        // existing key and retries by recursion with a new key. For the other types, a missing or
        // already taken key is an error.
        if (key == null || repository.existsByGroupAndKey(propertyTemplateType.getValue(), key)) {
            if (propertyTemplateType == PropertyTemplateTypeDto.SSH) {
                return savePropertiesTemplate(body);
            }
            throw new IllegalArgumentException(String.format("Properties with key: %s in %s group already exist", key,
                    propertyTemplateType.getValue()));
        } else {
            List<Property> properties =
                    repository.findByGroupAndKey(propertyTemplateType.getValue(), "");
            if (propertyTemplateType == PropertyTemplateTypeDto.PRICECHECKER) {
                // && binds tighter than ||, so PRICE_CHECKERS_ENABLED is always dropped. The
                // NEWLAND price template row is dropped only when the key matches neither the
                // NQUIRE304 value nor the NQUIRE700 value; for a key equal to the NQUIRE700 value
                // it is kept.
                properties.removeIf(property ->
                        "PRICE_CHECKERS_ENABLED".equals(property.getPropertyName()) || "PRICE_CHECKERS_REST_PRICE_TEMPLATE_NEWLAND"
                                .equals(property.getPropertyName()) && !key.equals(PriceCheckerTypeDto.NEWLAND_NQUIRE304
                                .getValue())
                                && !key.equals(PriceCheckerTypeDto.NEWLAND_NQUIRE700.getValue()));
            }
            // Each default row is re-keyed and its id cleared, so the rows that are saved carry
            // the new key and none of the default rows' ids.
            for (Property p : properties) {
                p.setKey(key);
                p.setId(null);
            }
            propertyTemplateConverter.fromTemplateToProperty(body, properties);
            repository.save(properties);

            settingsHolder.reset();

            result.setValue(true);
        }
        return result;
    }

    /**
     * Метод предназначен для удаления группы свойства.
     * При попытке удалить свойства с ключем = "" выбрасывается ошибка.
     */
    public SimpleBooleanDto deletePropertiesTemplateByKey(String key, PropertyTemplateTypeDto propertyTemplateType) {
        // The empty key holds the default rows that savePropertiesTemplate copies from, so it may
        // not be deleted here.
        if ("".equals(key)) {
            throw new IllegalArgumentException("Forbidden to delete default settings");
        }

        long deletedPropertiesCount = repository.deleteByGroupAndKey(propertyTemplateType.getValue(), key);
        SimpleBooleanDto result = new SimpleBooleanDto();
        // A count of zero, as for an unknown key, returns false and leaves the holder untouched.
        if (deletedPropertiesCount > 0) {
            settingsHolder.reset();

            result.setValue(true);
            log.info("{} properties have been removed by key {}", propertyTemplateType.getValue(), key);
        } else {
            result.setValue(false);
        }
        return result;
    }

    /**
     * The template type must match the DTO's subclass, or the cast throws ClassCastException. For
     * PRICECHECKER the key is an enum and its value string is returned, or null when it is unset;
     * types not listed give null.
     */
    private static String getStringKey(PropertyTemplateDto body) {
        switch (body.getPropertyTemplateType()) {
            case SSH:
                return ((SshPropertyTemplateDto) body).getKey();
            case SMS:
                return ((SmsPropertyTemplateDto) body).getKey();
            case PRICECHECKER:
                return ((PriceCheckerPropertyTemplateDto) body).getKey() != null ? ((PriceCheckerPropertyTemplateDto)
                        body).getKey().getValue() : null;
        }
        return null;
    }
}
