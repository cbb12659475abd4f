package com.google.android.gms.ads.initialization;

import java.util.Collections;
import java.util.Map;

/**
 * Stand-in for the Google Mobile Ads SDK: the result of initialisation, with no mediation adapters.
 */
public class InitializationStatus {
    public Map<String, AdapterStatus> getAdapterStatusMap() {
        return Collections.emptyMap();
    }
}
