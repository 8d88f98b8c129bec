/*
 * Part of the Baidu search and location stand-ins (not a Baidu class): the places they search,
 * read once from baidu_poi.json on the class path (stubs/data). Positions are BD-09.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class PoiStore {
    public static class Entry {
        public String name;
        public String uid;
        public String address;
        public String city;
        public String district;
        public String street;
        public double lat;
        public double lng;

        public LatLng location() {
            return new LatLng(lat, lng);
        }
    }

    private static List<Entry> entries;

    public static synchronized List<Entry> all() {
        if (entries == null) {
            try (Reader in = new InputStreamReader(PoiStore.class.getResourceAsStream("/baidu_poi.json"),
                    StandardCharsets.UTF_8)) {
                entries = new Gson().fromJson(in, new TypeToken<List<Entry>>() {
                }.getType());
            } catch (Exception e) {
                throw new IllegalStateException("baidu_poi.json cannot be read", e);
            }
        }
        return entries;
    }

    /** The entry closest to the point, or null when there is none. */
    public static Entry nearest(LatLng point) {
        Entry best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Entry e : all()) {
            double d = DistanceUtil.getDistance(point, e.location());
            if (d < bestDistance) {
                bestDistance = d;
                best = e;
            }
        }
        return best;
    }
}
