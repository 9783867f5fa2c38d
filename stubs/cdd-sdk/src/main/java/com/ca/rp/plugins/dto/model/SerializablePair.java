/*
 * Stand-in for the release-automation server's plug-in SDK (its data transfer objects), which
 * cannot be had here: only the members that the plug-in calls, plus what JSON binding needs.
 */
package com.ca.rp.plugins.dto.model;

import java.io.Serializable;

/**
 * One offered value: the key that a person sees and the value that the task receives.
 */
public class SerializablePair implements Serializable {

    private static final long serialVersionUID = 1L;

    private String key;
    private String value;

    public SerializablePair() {
    }

    public SerializablePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
