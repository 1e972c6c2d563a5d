// Part of the stand-in for the app's backend server (not available here): charging stations and favourites.
package backend;

import backend.BackendServer.User;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Charging stations from stations.json: station/all, station/search, station/{id}, and the
 * favourites (concern POST/DELETE with {"stationId"}).
 */
final class Stations {
    /** One station as the data file holds it. */
    static final class Station {
        String id, name, address, areaId;
        double latitude, longitude, price, parkingFee, servicePrice, score;
        List<Stake> stakeList = new ArrayList<>();
    }

    static final class Stake {
        String id, name, chargeSpeed, status, chargeInterfaceName, stakePortName;
    }

    private final BackendServer server;
    final Map<String, Station> byId = new LinkedHashMap<>();

    Stations(BackendServer server, String json) {
        this.server = server;
        List<Station> list = BackendServer.GSON.fromJson(json, new TypeToken<List<Station>>() { }.getType());
        for (Station s : list) {
            byId.put(s.id, s);
        }
    }

    Http.Reply route(Http.Req r) {
        String[] s = r.seg;
        String m = r.method;
        if (s[0].equals("concern") && s.length == 1 && (m.equals("POST") || m.equals("DELETE"))) {
            return concern(r, m.equals("POST"));
        }
        if (s[0].equals("station") && s.length == 2) {
            if (s[1].equals("all") && m.equals("GET")) {
                // The app reads an empty station/all from a success reply ("暂时没有充电站").
                if (byId.isEmpty()) {
                    return Http.ok("查询成功", new ArrayList<>());
                }
                return list(new ArrayList<>(byId.values()), null, server.accounts.optionalUser(r));
            }
            if (s[1].equals("search") && m.equals("POST")) {
                return search(r);
            }
            if (m.equals("GET")) {
                return detail(s[1], r);
            }
        }
        return null;
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** The list reply (NO_DATA with [] when empty); from adds each distance in metres, u the favourite flag. */
    private Http.Reply list(List<Station> found, double[] from, User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Station s : found) {
            Map<String, Object> m = summary(s);
            m.put("isConcerned", u != null && u.favourites.contains(s.id));
            if (from != null) {
                m.put("distance", Math.round(distance(from[0], from[1], s.latitude, s.longitude)));
            }
            out.add(m);
        }
        return out.isEmpty() ? Http.noData("暂无充电站", out) : Http.ok("查询成功", out);
    }

    static Map<String, Object> summary(Station s) {
        return Http.map("id", s.id, "name", s.name, "address", s.address, "latitude", s.latitude,
                "longitude", s.longitude, "areaId", s.areaId, "stakeCount", s.stakeList.size(),
                "price", plain(s.price), "parkingFee", plain(s.parkingFee), "servicePrice", plain(s.servicePrice), "score", s.score);
    }

    /** 2.0 -> "2", 1.25 -> "1.25" (the app shows these as text). */
    private static String plain(double d) {
        return java.math.BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
    }

    /**
     * keyword on name/address; distance (metres, text or number) from latitude/longitude; areaId
     * ("-1" or absent = all); ordered by distance when a position is given; first/count paging.
     */
    private Http.Reply search(Http.Req r) {
        String keyword = r.str("keyword");
        String areaId = r.str("areaId");
        double lat = r.num("latitude", 0), lng = r.num("longitude", 0);
        double within = r.num("distance", -1);
        int first = (int) Math.max(0, r.num("first", 0));
        int count = (int) r.num("count", 0);
        boolean positioned = lat != 0 || lng != 0;
        List<Station> found = new ArrayList<>();
        for (Station s : byId.values()) {
            if (!Http.isEmpty(keyword)) {
                String k = keyword.trim().toLowerCase();
                if (!s.name.toLowerCase().contains(k) && !s.address.toLowerCase().contains(k)) {
                    continue;
                }
            }
            if (!Http.isEmpty(areaId) && !areaId.trim().equals("-1") && !areaId.trim().equals(s.areaId)) {
                continue;
            }
            if (within >= 0 && distance(lat, lng, s.latitude, s.longitude) > within) {
                continue;
            }
            found.add(s);
        }
        if (positioned) {
            found.sort(Comparator.comparingDouble(s -> distance(lat, lng, s.latitude, s.longitude)));
        }
        int end = count > 0 ? Math.min(found.size(), first + count) : found.size();
        List<Station> page = first >= found.size() ? new ArrayList<>() : found.subList(first, end);
        return list(page, positioned ? new double[]{lat, lng} : null, server.accounts.optionalUser(r));
    }

    /** The station with its stakes and the caller's favourite flag (false without a valid token). */
    private Http.Reply detail(String id, Http.Req r) {
        Station s = byId.get(id);
        if (s == null) {
            throw Http.bad("充电站不存在");
        }
        User u = server.accounts.optionalUser(r);
        Map<String, Object> m = summary(s);
        m.put("isConcerned", u != null && u.favourites.contains(s.id));
        m.put("stakeList", s.stakeList);
        return Http.ok("查询成功", m);
    }

    private Http.Reply concern(Http.Req r, boolean add) {
        User u = server.accounts.requireUser(r);
        String id = r.str("stationId");
        if (Http.isEmpty(id) || !byId.containsKey(id.trim())) {
            throw Http.bad("充电站不存在");
        }
        if (add) {
            u.favourites.add(id.trim());
            return Http.result("200", "收藏成功");
        }
        if (!u.favourites.remove(id.trim())) {
            throw Http.bad("您未收藏该充电站");
        }
        return Http.result("200", "取消收藏成功");
    }
}
