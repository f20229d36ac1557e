/*
 * An immutable pair of response code and message; the code is folded into the message once, when
 * the result is built.
 */
package org.cocos2dx.cpp.iap;

/**
 * The outcome of an in-app billing operation: the billing response code (0 is success, the helper's
 * own errors are negative) and a message for the log.
 */
public class IabResult {
    private final int mResponse;
    private final String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        // Example: new IabResult(0, "Success") prints as "IabResult: Success (response: 0)".
        mMessage = message + " (response: " + response + ")";
    }

    public boolean isSuccess() {
        // Every other code is a failure, the negative ones from the helper included.
        return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + mMessage;
    }
}
