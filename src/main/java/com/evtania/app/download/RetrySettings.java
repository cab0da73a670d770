package com.evtania.app.download;

/**
 * Timeout and retries of a download: each retry multiplies the timeout by the backoff
 * multiplier; a negative or zero retry count means one attempt only.
 */
public class RetrySettings {
    private final int initialTimeoutMs;
    private final int maxRetries;
    private final float backoffMultiplier;

    public RetrySettings(int initialTimeoutMs, int maxRetries, float backoffMultiplier) {
        this.initialTimeoutMs = initialTimeoutMs;
        this.maxRetries = maxRetries;
        this.backoffMultiplier = backoffMultiplier;
    }

    int getTimeout(int attempt) {
        float timeout = initialTimeoutMs;
        for (int i = 0; i < attempt; i++) {
            timeout *= backoffMultiplier;
        }
        return (int) timeout;
    }

    boolean canRetry(int attempt) {
        return attempt < maxRetries;
    }
}
