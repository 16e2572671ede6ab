/*
 * Copies the four cashier-response properties (response id, question id, answer, answer date)
 * field for field in each direction. A null argument gives null.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.artixinterchange.domain.CashierResponse;
import su.obvaza.meldevex.rest.v2.api.models.CashierResponseDto;

public class CashierResponsesMapperImpl implements CashierResponsesMapper {

    @Override
    public CashierResponse convert2Domain(CashierResponseDto object) {
        if (object == null) {
            return null;
        }

        CashierResponse cashierResponse = new CashierResponse();

        // Values are passed through as returned by the getters, so the answer date object may be
        // shared between the two instances.
        cashierResponse.setCashierResponseId(object.getCashierResponseId());
        cashierResponse.setQuestionId(object.getQuestionId());
        cashierResponse.setAnswer(object.getAnswer());
        cashierResponse.setAnswerDate(object.getAnswerDate());

        return cashierResponse;
    }

    @Override
    public CashierResponseDto convert2Dto(CashierResponse object) {
        if (object == null) {
            return null;
        }

        CashierResponseDto cashierResponseDto = new CashierResponseDto();

        cashierResponseDto.setCashierResponseId(object.getCashierResponseId());
        cashierResponseDto.setQuestionId(object.getQuestionId());
        cashierResponseDto.setAnswer(object.getAnswer());
        cashierResponseDto.setAnswerDate(object.getAnswerDate());

        return cashierResponseDto;
    }
}
