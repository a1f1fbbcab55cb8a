package com.solritor.ads;

public class AdsError {
    /**
     * The player closed a shown video before its reward.
     */
    public static final int CloseError = -2;

    public int code;
    public String errMsg;

    public AdsError(int code, String errMsg) {
        this.code = code;
        this.errMsg = errMsg;
    }

    /**
     * True when no ad could be played, so the other source may try; false when one was shown and
     * closed before its reward.
     */
    public boolean isNeedPlayNext() {
        return code != CloseError;
    }
}
