// Stand-in for the app's own backend: the calls of the community (projects, buildings, houses, certification) and its services; see BackendState.
package standin.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend stand-in's calls of the community (projects, buildings, houses, certification) and its services, on
 * {@link BackendState}'s data. The communities are the property's records, made up front like the city table: each
 * project has buildings, units, floors and houses, and each house its owner on record (name and phone). A home is
 * certified with a house when the name and phone given match the house's owner: the home's status becomes "1" and
 * its detail (/project/authentication/details) is the house with its project. Error codes of the envelope: 400
 * missing param, 401 no valid token, 10004 no such home, 10006 no such project / building / unit / floor / house,
 * 10007 owner doesn't match, 10008 house certified by another home.
 */
final class CommunityCalls implements BackendState.Part {

    private static final int NO_PLACE = 10006;
    private static final int NOT_OWNER = 10007;
    private static final int HOUSE_TAKEN = 10008;

    /** projectId, projectName, address, organizationId, province, city, area */
    private static final String[][] PROJECTS = {
            {"880001", "兴业家园", "北京市大兴区兴业街6号", "7001", "北京市", "北京市", "大兴区"},
            {"880002", "青松苑", "北京市大兴区青松路1号", "7001", "北京市", "北京市", "大兴区"},
            {"880003", "海河湾", "天津市和平区海河东路8号", "7002", "天津市", "天津市", "和平区"}};
    /** Every project: 2 buildings of 2 units of 2 floors of 2 houses. */
    private static final int BUILDINGS = 2;
    private static final int UNITS = 2;
    private static final int FLOORS = 2;
    private static final int HOUSES = 2;
    /** projectId, building, unit, floor, house (numbers from 1), owner's name, owner's phone */
    private static final String[][] OWNERS = {
            {"880002", "1", "1", "1", "1", "张三", "13900001001"},
            {"880002", "1", "1", "1", "2", "李四", "13900001002"},
            {"880002", "2", "2", "2", "2", "王五", "13900001003"},
            {"880001", "1", "1", "1", "1", "孙七", "13900003001"},
            {"880003", "1", "1", "1", "1", "赵六", "13900002001"}};

    private final BackendState state;
    private final Map<String, JSONObject> projects = new LinkedHashMap<>();
    /** Children by the parent's id: buildings of a project, units of a building, floors of a unit, houses of a floor. */
    private final Map<String, List<JSONObject>> children = new HashMap<>();
    private final Map<String, JSONObject> buildings = new HashMap<>();
    private final Map<String, JSONObject> units = new HashMap<>();
    private final Map<String, JSONObject> floors = new HashMap<>();
    private final Map<String, House> houses = new LinkedHashMap<>();

    CommunityCalls(BackendState state) {
        this.state = state;
        try {
            for (String[] p : PROJECTS) {
                projects.put(p[0], new JSONObject().put("projectId", p[0]).put("projectName", p[1])
                        .put("address", p[2]).put("organizationId", p[3]).put("province", p[4]).put("city", p[5])
                        .put("area", p[6]));
                buildProject(p[0], p[1], p[2]);
            }
            for (String[] o : OWNERS) {
                House house = houses.get(o[0] + "0" + o[1] + "0" + o[2] + "0" + o[3] + "0" + o[4]);
                house.ownerName = o[5];
                house.ownerPhone = o[6];
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Ids are the parent's id, "0", then the number: building 88000201, unit 8800020101, ... */
    private void buildProject(String projectId, String projectName, String address) throws JSONException {
        for (int b = 1; b <= BUILDINGS; b++) {
            String buildingId = projectId + "0" + b;
            JSONObject building = new JSONObject().put("buildingId", buildingId).put("buildingName", b + "号楼");
            add(projectId, buildingId, building, buildings);
            for (int u = 1; u <= UNITS; u++) {
                String unitId = buildingId + "0" + u;
                JSONObject unit = new JSONObject().put("unitId", unitId).put("unitName", u + "单元");
                add(buildingId, unitId, unit, units);
                for (int f = 1; f <= FLOORS; f++) {
                    String floorId = unitId + "0" + f;
                    JSONObject floor = new JSONObject().put("floorId", floorId).put("floorName", f + "层");
                    add(unitId, floorId, floor, floors);
                    for (int h = 1; h <= HOUSES; h++) {
                        String houseId = floorId + "0" + h;
                        String houseName = f + "0" + h;
                        House house = new House(houseId, houseName, b + "号楼" + u + "单元" + f + "层" + houseName,
                                floorId, projectId, projectName, address);
                        houses.put(houseId, house);
                    }
                }
            }
        }
    }

    private void add(String parentId, String id, JSONObject item, Map<String, JSONObject> index) {
        children.computeIfAbsent(parentId, k -> new ArrayList<>()).add(item);
        index.put(id, item);
    }

    @Override
    public JSONObject answer(String path, JSONObject params, BackendState.User caller) throws JSONException {
        switch (path) {
            case "/project/list":
                return caller == null ? BackendState.noToken() : projectList(params);
            case "/building/project/list":
                return caller == null ? BackendState.noToken()
                        : list(projects.containsKey(params.optString("projectId")), params.optString("projectId"));
            case "/unit/list":
                return caller == null ? BackendState.noToken()
                        : list(buildings.containsKey(params.optString("buildingId")), params.optString("buildingId"));
            case "/floor/list":
                return caller == null ? BackendState.noToken()
                        : list(units.containsKey(params.optString("unitId")), params.optString("unitId"));
            case "/house/list":
                return caller == null ? BackendState.noToken() : houseList(params.optString("floorId"));
            case "/project/authentication":
                return caller == null ? BackendState.noToken() : authenticate(params, caller);
            case "/project/authentication/details":
                return caller == null ? BackendState.noToken() : details(params.optString("oHomeId"), caller);
            default:
                return null;
        }
    }

    /** Projects of a city and area; a name matches with or without its "市" / "区" ending. */
    private JSONObject projectList(JSONObject params) {
        String city = params.optString("city", "");
        String area = params.optString("area", "");
        JSONArray list = new JSONArray();
        for (JSONObject project : projects.values()) {
            if (samePlace(project.optString("city"), city) && samePlace(project.optString("area"), area)) {
                list.put(project);
            }
        }
        return BackendState.envelope(BackendState.OK, "成功", list);
    }

    private static boolean samePlace(String a, String b) {
        return !b.isEmpty() && (a.equals(b) || a.startsWith(b) || b.startsWith(a));
    }

    private JSONObject list(boolean known, String parentId) {
        if (!known) {
            return BackendState.envelope(NO_PLACE, "所选位置不存在", null);
        }
        return BackendState.envelope(BackendState.OK, "成功", new JSONArray(children.get(parentId)));
    }

    private JSONObject houseList(String floorId) throws JSONException {
        if (!floors.containsKey(floorId)) {
            return BackendState.envelope(NO_PLACE, "所选位置不存在", null);
        }
        JSONArray list = new JSONArray();
        for (House house : houses.values()) {
            if (house.floorId.equals(floorId)) {
                list.put(house.toJson());
            }
        }
        return BackendState.envelope(BackendState.OK, "成功", list);
    }

    /**
     * Certifies the home oHomeId (of which the caller is a member) with the house, when name and phone are its owner's
     * on record. A home certified again moves to the new house.
     */
    private JSONObject authenticate(JSONObject params, BackendState.User caller) throws JSONException {
        String houseId = params.optString("houseId", "");
        String name = params.optString("name", "");
        String phone = params.optString("phone", "");
        String oHomeId = params.optString("oHomeId", "");
        if (houseId.isEmpty() || name.isEmpty() || phone.isEmpty() || oHomeId.isEmpty()) {
            return BackendState.envelope(BackendState.BAD_PARAM, "参数错误", null);
        }
        BackendState.Home home = state.findHome(oHomeId);
        if (home == null || !home.members.contains(caller.ouserId)) {
            return BackendState.envelope(BackendState.NO_HOME, "家庭不存在", null);
        }
        House house = houses.get(houseId);
        if (house == null) {
            return BackendState.envelope(NO_PLACE, "房屋不存在", null);
        }
        if (!name.equals(house.ownerName) || !phone.equals(house.ownerPhone)) {
            return BackendState.envelope(NOT_OWNER, "业主信息不匹配，认证失败", null);
        }
        if (house.homeId != null && !house.homeId.equals(home.homeId)) {
            return BackendState.envelope(HOUSE_TAKEN, "该房屋已被其他家庭认证", null);
        }
        for (House other : houses.values()) {
            if (home.homeId.equals(other.homeId)) {
                other.homeId = null;
            }
        }
        house.homeId = home.homeId;
        home.status = "1";
        return BackendState.envelope(BackendState.OK, "认证成功", "认证成功");
    }

    /** The house a home is certified with, as a HouseBean with the home's fields; no data before certification. */
    private JSONObject details(String oHomeId, BackendState.User caller) throws JSONException {
        BackendState.Home home = state.findHome(oHomeId);
        if (home == null || !home.members.contains(caller.ouserId)) {
            return BackendState.envelope(BackendState.NO_HOME, "家庭不存在", null);
        }
        for (House house : houses.values()) {
            if (home.homeId.equals(house.homeId)) {
                return BackendState.envelope(BackendState.OK, "成功", house.toJson().put("homeName", home.homeName)
                        .put("ohomeId", home.ohomeId).put("status", home.status));
            }
        }
        return BackendState.envelope(BackendState.OK, "成功", null);
    }

    /** 房屋：所在楼层、项目，登记的业主，认证它的家庭 */
    private static final class House {
        final String houseId;
        final String houseName;
        final String fullName;
        final String floorId;
        final String projectId;
        final String projectName;
        final String projectAddress;
        String ownerName;
        String ownerPhone;
        /** The backend homeId certified with this house, or null. */
        String homeId;

        House(String houseId, String houseName, String fullName, String floorId, String projectId,
              String projectName, String projectAddress) {
            this.houseId = houseId;
            this.houseName = houseName;
            this.fullName = fullName;
            this.floorId = floorId;
            this.projectId = projectId;
            this.projectName = projectName;
            this.projectAddress = projectAddress;
        }

        /** Fields of the app's HouseBean; the owner's as on record, empty when there is none. */
        JSONObject toJson() throws JSONException {
            return new JSONObject().put("houseId", houseId).put("houseName", houseName).put("fullName", fullName)
                    .put("floorId", floorId).put("projectId", projectId).put("projectName", projectName)
                    .put("projectAddress", projectAddress).put("detailInfo", fullName)
                    .put("ownerName", ownerName == null ? "" : ownerName)
                    .put("phone", ownerPhone == null ? "" : ownerPhone);
        }
    }
}
