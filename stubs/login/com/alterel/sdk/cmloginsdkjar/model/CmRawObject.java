// Stand-in for the sign-in service's client library: an answer's raw fields, cast to a model class
// that has a constructor taking a CmRawObject.
package com.alterel.sdk.cmloginsdkjar.model;

import java.util.Collections;
import java.util.Map;

public class CmRawObject {

    private final Map<String, Object> values;

    public CmRawObject(Map<String, Object> values) {
        this.values = values != null ? values : Collections.<String, Object>emptyMap();
    }

    @SuppressWarnings("unchecked")
    public CmRawObject getData() {
        return new CmRawObject((Map<String, Object>) values.get("data"));
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value != null ? value.toString() : null;
    }

    public <T> T cast(Class<T> type) {
        try {
            return type.getConstructor(CmRawObject.class).newInstance(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type.getName(), e);
        }
    }
}
