/*
 * Abstract source of a Serializable value loaded for a URL, with a reset that does nothing by
 * default.
 */
package com.ixvono.image;

import com.ixvono.model.ApiException;

import java.io.Serializable;

public abstract class SerializableSource {
    public abstract Serializable loadValue(String url) throws ApiException;
    public void reset() {

    }

}
