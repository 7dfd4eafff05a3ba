// Stand-in for Google Analytics for Android's HitBuilders: a hit is a plain map of its fields.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    static class HitBuilder {
        final Map<String, String> hit = new HashMap<>();

        public Map<String, String> build() {
            return new HashMap<>(hit);
        }
    }

    /**
     * This stub keys hits by plain names such as type and session, unlike the real library's
     * protocol parameters such as &t and &sc.
     */
    public static class ScreenViewBuilder extends HitBuilder {
        public ScreenViewBuilder() {
            hit.put("type", "screenview");
        }

        public ScreenViewBuilder setNewSession() {
            hit.put("session", "start");
            return this;
        }
    }

    public static class EventBuilder extends HitBuilder {
        public EventBuilder(String category, String action) {
            hit.put("type", "event");
            hit.put("category", category);
            hit.put("action", action);
        }

        public EventBuilder setLabel(String label) {
            hit.put("label", label);
            return this;
        }
    }
}
