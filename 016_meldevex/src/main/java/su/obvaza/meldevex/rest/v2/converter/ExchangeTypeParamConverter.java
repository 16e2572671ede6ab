/*
 * Converts exchange parameters between a list of key and value pairs and a map for Dozer; a null
 * source gives an empty result in both directions.
 */
package su.obvaza.meldevex.rest.v2.converter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dozer.DozerConverter;

import su.obvaza.meldevex.core.cashregistry.domain.exchange.ExchangeParam;

/**
 * Конвертер параметров обмена из типа List<ExchangeParam> в Map<String, Object>.
 */
public class ExchangeTypeParamConverter extends DozerConverter<List<ExchangeParam>, Map<String, Object>> {

  public ExchangeTypeParamConverter() {
    // The double casts pass the raw List and Map classes as the generic types Dozer needs, since a
    // class literal cannot carry type arguments.
    super((Class<List<ExchangeParam>>) (Class<?>) List.class, (Class<Map<String, Object>>) (Class<?>) Map.class);
  }

  @Override
  public Map<String, Object> convertTo(List<ExchangeParam> source, Map<String, Object> destination) {
    Map<String, Object> result = new HashMap<>();

    if (source != null) {
      for (ExchangeParam param : source) {
        // A repeated key keeps the value of its last entry in list order.
        result.put(param.getKey(), param.getValue());
      }
    }

    return result;
  }

  @Override
  public List<ExchangeParam> convertFrom(Map<String, Object> source, List<ExchangeParam> destination) {
    List<ExchangeParam> result = new ArrayList<>();

    if (source != null) {
      // List order follows HashMap iteration order, not any order the parameters had.
      for (Map.Entry<String, Object> entry : source.entrySet()) {
        ExchangeParam param = new ExchangeParam();
        param.setKey(entry.getKey());
        // Values go back as their toString text, so any non-string map value is stored as a
        // string.
        param.setValue(entry.getValue().toString());
        result.add(param);
      }
    }

    return result;
  }

}
