/*
 * Declares an empty interface with no methods for other types to implement.
 */
package com.base.analytics.contract;

public interface EventContract {
}
