/*
 * Result of a play request; fail's AdsError tells through isNeedPlayNext whether another source
 * may try.
 */
package com.selrevan.ads;

public interface AdsPlayListen {
    void success();

    void fail(AdsError error);
}
