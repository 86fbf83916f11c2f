// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, not served by any registry): no ads are fetched.
package com.bytedance.sdk.openadsdk;

import java.util.List;

/**
 * The dislike reasons an ad carries.
 */
public class DislikeInfo {
    private final List<FilterWord> filterWords;
    private final PersonalizationPrompt personalizationPrompt = new PersonalizationPrompt();

    DislikeInfo(List<FilterWord> filterWords) {
        this.filterWords = filterWords;
    }

    public List<FilterWord> getFilterWords() {
        return filterWords;
    }

    public PersonalizationPrompt getPersonalizationPrompt() {
        return personalizationPrompt;
    }
}
