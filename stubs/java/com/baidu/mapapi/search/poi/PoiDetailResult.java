/*
 * Stand-in for the Baidu search SDK's PoiDetailResult. The stand-in runs no detail search.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
