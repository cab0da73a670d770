/*
 * Splits a URL's query into a map from key to value. getQueryString isolates the text after the
 * first '?', and parseQueryParams breaks it apart on '&' and '='.
 */
package com.td.ispirit2017.util;

import java.util.HashMap;
import java.util.Map;

/***
 * 操作 URL 的工具类
 *
 */
public class UrlParams {

    /***
     * 获取一个 URL 去除基础路由后的参数
     *
     * @param url
     *            一个 URL
     * @return URL 中的参数部分
     */
    private static String getQueryString(final String url) {
        final String basicString = url.trim();
        final String[] urlParts = basicString.split("[?]");
        // Text after a second '?' is dropped, and "page?" yields null because split discards the
        // trailing empty part.
        return ((basicString.length() > 1) && (urlParts.length > 1) && (urlParts[1] != null)) ? urlParts[1] : null;
    }

    /***
     * 获取一个 URL 的参数
     *
     * @param url
     *            传入的 URL
     * @return 返回一个包含参数/值结合的 Map
     */
    public static Map<String, String> parseQueryParams(final String url) {
        final Map<String, String> parameters = new HashMap<>();

        final String queryString = getQueryString(url);
        if (queryString == null) {
            return parameters;
        }
        final String[] paramSegments = queryString.split("[&]");
        for (String paramSegment : paramSegments) {
            // Values are not URL-decoded. "a?x=1&y&x=2" gives x=2 and y="" because later
            // duplicates overwrite earlier ones, and "x=1=2" keeps only "1".
            final String[] pair = paramSegment.split("[=]");
            if (pair.length > 1) {
                final String param = pair[0];
                final String value = pair[1];
                parameters.put(param, value);
            } else if (!pair[0].equals("")) {
                parameters.put(pair[0], "");
            }
        }
        return parameters;
    }

}
