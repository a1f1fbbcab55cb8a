/*
 * Outcome of a vivo ad call; fail's AdsError holds either the SDK's code or CloseError.
 */
package com.solritor.ads;

public interface AdsPlayListen {
    void success();

    void fail(AdsError e);
}
