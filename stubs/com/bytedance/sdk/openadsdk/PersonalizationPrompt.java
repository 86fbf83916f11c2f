// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, not served by any registry): no ads are fetched.
package com.bytedance.sdk.openadsdk;

/**
 * The personalisation notice of a dislike dialog; the app only keeps it.
 */
public class PersonalizationPrompt {
}
