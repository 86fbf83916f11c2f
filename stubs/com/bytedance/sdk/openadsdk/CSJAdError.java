// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, not served by any registry): no ads are fetched.
package com.bytedance.sdk.openadsdk;

/**
 * A splash load or render error; the stand-in never reports one.
 */
public class CSJAdError {
}
