/*
 * Wraps a single boolean check outcome, false until set.
 */
package com.drarator.www.acegearneo.beans.beansnew;

public class CheckResult {

    boolean checkResult;

    public boolean isCheckResult() {
        return checkResult;
    }

    public void setCheckResult(boolean checkResult) {
        this.checkResult = checkResult;
    }
}
