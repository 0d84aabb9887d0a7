package com.calbetra.common;

import com.calbetra.util.StringUtils;

/**
 * Text helpers for file paths.
 */
public class TextUtils {

    /**
     * Decodes the %xx escapes of a URL's path, e.g. "/My%20Files/a.properties" gives
     * "/My Files/a.properties".
     */
    public static String decodePath(String path) {
        return StringUtils.urlDecode(path);
    }
}
