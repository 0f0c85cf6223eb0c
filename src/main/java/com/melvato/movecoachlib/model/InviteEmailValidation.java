/*
 * Turns a pipe-separated rule string of email domains into a list and into a readable phrase
 * joined by " or ". For example, the rule "a.com|b.org" gives the list [a.com, b.org] and the text
 * "a.com or b.org". The rule is filled by Gson from the rule key or by setRule.
 */
package com.melvato.movecoachlib.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InviteEmailValidation {
    private static final String TAG = "InviteEmailValidation";

    @SerializedName("rule")
    private String rule;

    public void setRule(String rule) {
        this.rule = rule;
    }

    /**
     * The pipe is escaped because split takes a regular expression. String.split drops trailing
     * empty pieces, so "a.com|" gives only a.com. An empty rule gives an empty list.
     */
    public List<String> getDomainList() {
        List<String> domains = new ArrayList<>();
        if(!rule.isEmpty()) {
            String[] splitDomains = rule.split("\\|");
            domains.addAll(Arrays.asList(splitDomains));
        }

        return domains;
    }

    public String getNamesFormatted() {
        StringBuilder sb = new StringBuilder();
        for(String domain : getDomainList()) {
            sb.append(domain);
            sb.append(" or ");
        }

        // strip the trailing " or "
        if (sb.length() >= 4) {
            sb.deleteCharAt(sb.length()-1);
            sb.deleteCharAt(sb.length()-1);
            sb.deleteCharAt(sb.length()-1);
            sb.deleteCharAt(sb.length()-1);
        }
        return sb.toString();
    }
}
