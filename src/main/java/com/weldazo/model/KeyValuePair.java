package com.weldazo.model;

/**
 * A key and its display value, e.g. an entry of a numbered properties list.
 */
public interface KeyValuePair {
    String getKey();

    String getValue();
}
