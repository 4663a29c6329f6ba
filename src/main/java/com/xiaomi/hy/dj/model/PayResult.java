/*
 * Splits on ';' and keeps only parts shaped key={value}, taking the text between "={" and the
 * final "}". Unknown keys and malformed parts are skipped, a repeated key keeps its last value,
 * and unset fields stay "".
 */
package com.xiaomi.hy.dj.model;

/** The wallet's pay answer, "key={value};key={value}": its resultStatus, memo and result. */
public class PayResult {
    private String resultStatus = "";
    private String memo = "";
    private String result = "";

    public PayResult(String raw) {
        if (raw == null) {
            return;
        }
        for (String part : raw.split(";")) {
            int eq = part.indexOf("={");
            if (eq < 0 || !part.endsWith("}")) {
                continue;
            }
            String key = part.substring(0, eq);
            // For example, with "memo={ok}", eq is 4, so value is substring(6, 8), which is "ok".
            String value = part.substring(eq + 2, part.length() - 1);
            if (key.equals("resultStatus")) {
                resultStatus = value;
            } else if (key.equals("memo")) {
                memo = value;
            } else if (key.equals("result")) {
                result = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
