/*
 * Carries an outcome flag and a text description. AssetInfo, AssetResult and UserInfo each hold
 * one to report how an operation went.
 */
package su.obvaza.office.internal.domain;

import java.io.Serializable;

@SuppressWarnings({ "UnusedDeclaration" })

public class SuccessResult implements Serializable {

    // The accessors use the spelling decription, so any property-name-based mapping sees that
    // name.
    private String decription;
    // Defaults to false when the no-arg constructor is used.
    private boolean success;

    public SuccessResult() {
    }

    public SuccessResult(String decription, boolean success) {
        this.decription = decription;
        this.success = success;
    }

    
    public String getDecription() {
        return decription;
    }

    
    public void setDecription(String decription) {
        this.decription = decription;
    }

    
    public boolean isSuccess() {
        return success;
    }

    
    public void setSuccess(boolean success) {
        this.success = success;
    }
}
