/*
 * Stand-in for the Baidu map SDK's MapPoi (a labelled place drawn by the map). The stand-in map
 * draws no places, so none is ever clicked.
 */
package com.baidu.mapapi.map;

public class MapPoi {
}
