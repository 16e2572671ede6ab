/*
 * Holds one action with its parameter list as a Lombok data object, each parameter also carrying
 * the owning action's code under @Ref. Lombok generates Cmaction's accessors and equality, while
 * ActionParameter writes its own equals and hashCode.
 */
package su.obvaza.artixinterchange.domain;

import java.util.Objects;

import lombok.Data;
import su.obvaza.artixinterchange.domain.utils.Ref;

@Data
public class Cmaction {
    private Integer cmactioncode;
    private String cmactionName;
    private Integer commandCode;
    private Boolean notshowinservicemenu;

    /**
     * Lombok's generated equals compares this array element by element, so two actions match only
     * if their parameters match in the same order under ActionParameter.equals.
     */
    private ActionParameter[] actionParameters;

    @Data
    public static class ActionParameter {

        @Ref
        private transient Integer cmactioncode;
        private Integer parameterOrder;
        private String parameterValue;
        private String parameterName;

        // Written by hand so the transient cmactioncode takes part in equality and hashing.
        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof ActionParameter)) {
                return false;
            }
            ActionParameter other = (ActionParameter) o;
            // Asking the other object's canEqual keeps equality symmetric when a subclass
            // overrides canEqual to refuse plain ActionParameter instances.
            if (!other.canEqual(this)) {
                return false;
            }
            return Objects.equals(getCmactioncode(), other.getCmactioncode())
                    && Objects.equals(getParameterOrder(), other.getParameterOrder())
                    && Objects.equals(getParameterValue(), other.getParameterValue())
                    && Objects.equals(getParameterName(), other.getParameterName());
        }

        protected boolean canEqual(Object other) {
            return other instanceof ActionParameter;
        }

        @Override
        public int hashCode() {
            // With all four fields null the hash comes out to 21100921 (1*59+43=102, then 6061,
            // then 357642, then 21100921).
            int result = 1;
            Object cmactioncodeValue = getCmactioncode();
            result = result * 59 + (cmactioncodeValue == null ? 43 : cmactioncodeValue.hashCode());
            Object parameterOrderValue = getParameterOrder();
            result = result * 59 + (parameterOrderValue == null ? 43 : parameterOrderValue.hashCode());
            Object parameterValueValue = getParameterValue();
            result = result * 59 + (parameterValueValue == null ? 43 : parameterValueValue.hashCode());
            Object parameterNameValue = getParameterName();
            result = result * 59 + (parameterNameValue == null ? 43 : parameterNameValue.hashCode());
            return result;
        }
    }
}
