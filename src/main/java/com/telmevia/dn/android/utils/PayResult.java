package com.telmevia.dn.android.utils;

/**
 * The result string of the Alipay client: "resultStatus={9000};memo={...};result={...}".
 */
public class PayResult {

    private String rawResult;
    private String resultStatus;

    public PayResult(String rawResult) {
        this.rawResult = rawResult;
    }

    /**
     * Reads the value in braces after "resultStatus=".
     */
    public void parseResult() {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus={") && part.endsWith("}")) {
                resultStatus = part.substring("resultStatus={".length(), part.length() - 1);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
