/*
 * Holds the result of a purchase check: the sign-up template fields and a list of per-activity
 * CheckData entries, each with plain getters and setters.
 */
package com.drarator.www.acegearneo.beans.beansnew;

import java.util.ArrayList;

public class BuyCheck {
    ArrayList<SignTemplateInfo> signTemplateInfos;
    ArrayList<CheckData> activityBuyCheckDTOS;

    public ArrayList<CheckData> getActivityBuyCheckDTOS() {
        return activityBuyCheckDTOS;
    }

    public ArrayList<SignTemplateInfo> getSignTemplateInfos() {
        return signTemplateInfos;
    }

    public void setActivityBuyCheckDTOS(ArrayList<CheckData> activityBuyCheckDTOS) {
        this.activityBuyCheckDTOS = activityBuyCheckDTOS;
    }

    public void setSignTemplateInfos(ArrayList<SignTemplateInfo> signTemplateInfos) {
        this.signTemplateInfos = signTemplateInfos;
    }

    /**
     * One template field with a name and type. Its answer is stored in the answer field but read
     * and written through getValue and setValue.
     */
    public static class SignTemplateInfo {
        String name;
        String type;

        String answer;

        public String getValue() {
            return answer;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public void setValue(String answer) {
            this.answer = answer;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
