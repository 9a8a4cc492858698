/*
 * Fetches pages of spaces at five levels from the HTTP API, and turns a flat space list into a
 * parent-child tree that is stored through SpaceDao and read back one level at a time. Each of the
 * five get methods wraps one paged request in a BasicRestfulResource. The network result lives
 * only in fields of that anonymous resource, so loadFromDb replays the last page instead of
 * reading the database. reorganizeE3Space links the list level by level, with each level attaching
 * to ids collected in earlier levels, and writes the rows that getAreaData later observes by
 * parent id.
 */
package cn.aldevia.ipc.player.second.repo;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import cn.aldevia.ipc.player.second.AppExecutors;
import cn.aldevia.ipc.player.second.db.AppDataBase;
import cn.aldevia.ipc.player.second.db.AppDataBaseHelper;
import cn.aldevia.ipc.player.second.db.SpaceDao;
import cn.aldevia.ipc.player.second.model.AbsentLiveData;
import cn.aldevia.ipc.player.second.model.ApiResponse;
import cn.aldevia.ipc.player.second.model.BasicApiResponse;
import cn.aldevia.ipc.player.second.model.BasicRestfulResource;
import cn.aldevia.ipc.player.second.model.ConvenientLiveData;
import cn.aldevia.ipc.player.second.model.E3Query;
import cn.aldevia.ipc.player.second.model.E3Space;
import cn.aldevia.ipc.player.second.model.FilterEntity;
import cn.aldevia.ipc.player.second.model.PageParam;
import cn.aldevia.ipc.player.second.model.Space;
import cn.aldevia.ipc.player.second.network.netutils.E3RetrofitFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;

public class SpaceRepository {
  /**
   * Single shared instance, created on the first getInstance call and returned unchanged
   * afterwards.
   */
  private static volatile SpaceRepository instance;

  private final AppDataBase mDataBase;
  private SpaceDao mSpaceDao;

  private Set<String> hasFetchedSet = new HashSet<>();

  public static SpaceRepository getInstance() {
    if (instance == null) {
      instance = new SpaceRepository();
    }
    return instance;
  }

  /**
   * Takes the database from AppDataBaseHelper once, so every method of this instance works on the
   * same AppDataBase.
   */
  private SpaceRepository() {
    mDataBase = AppDataBaseHelper.getInstance().getAppDataBase();
    mSpaceDao = mDataBase.spaceDao();
  }

  /**
   * Requests one page of top-level spaces for a project, from offset with at most limit items, and
   * tags the response with type code 1. It fetches on every call, and the page is kept in this
   * resource's fields rather than read back from Room.
   */
  public LiveData<ApiResponse<E3Query.E3SpaceResponse>> getAreas(final String projectId, final int offset, final int limit) {
    return new BasicRestfulResource<E3Query.E3SpaceResponse, E3Query.Response<E3Space.Area>>(AppExecutors.getInstance()) {
      // Filled by saveNetworkResult and read by loadFromDb; these fields belong to this one
      // request, so each call of getAreas starts with none.
      int totalCount = 0;
      List<E3Space.Area> areas = null;
      @Override
      protected void saveNetworkResult(E3Query.Response<E3Space.Area> response) {
        // A response without a list leaves areas null, which makes loadFromDb emit the absent
        // value and also skips the delete below.
        if (response.list == null) {
          return;
        }
        areas = response.list;
        totalCount = response.totalCount;
        // Only the first page clears stored rows, so with limit 20, offset 0 deletes by projectId
        // while offset 20 keeps what is there. The delete runs only after a non-null list has
        // arrived.
        if (offset == 0) {
          mDataBase.spaceDao().deleteByRootId(projectId);
        }
      }

      @Override
      protected LiveData<E3Query.E3SpaceResponse> loadFromDb() {
        // No page saved by this resource yet, so it emits the absent value rather than an empty
        // response.
        if (areas == null) {
          return AbsentLiveData.create();
        } else {
          List<E3Space.Area> result = new ArrayList<>();
          // The page items reach callers through entities, assigned below, and firstIndex records
          // the requested offset so the caller can place the page.
          E3Query.E3SpaceResponse webResponse = new E3Query.E3SpaceResponse(1, result);
          webResponse.firstIndex = offset;
          webResponse.totalCount = totalCount;
          webResponse.entities = areas;
          return new ConvenientLiveData<>(webResponse);
        }
      }

      @Override
      protected Call<BasicApiResponse<E3Query.Response<E3Space.Area>>> createCall() {
        // Filters the paged query on the project id with an equality condition; the other four
        // lookups build the same request.
        E3Query.Request request = new E3Query.Request();
        request.offset = offset;
        request.limit = limit;
        request.query = new HashMap<>();
        request.query.put("project_id", new PageParam.Equal<>(projectId));
        return E3RetrofitFactory.getInstance().getHttpApi().getAreaList(request);
      }

      @Override
      protected boolean isFetchFailedLoadDb() {
        return true;
      }

      @Override
      protected boolean shouldFetch(E3Query.E3SpaceResponse entity) {
        return true;
      }
    }.asLiveData();
  }

  /**
   * Same paged flow as getAreas against the building list, tagged with type code 2, the code used
   * by the building pass of reorganizeE3Space. It never deletes stored rows and answers false to
   * isFetchFailedLoadDb.
   */
  public LiveData<ApiResponse<E3Query.E3SpaceResponse>> getBuildings(final String projectId, final int offset, final int limit) {
    return new BasicRestfulResource<E3Query.E3SpaceResponse, E3Query.Response<E3Space.Area>>(AppExecutors.getInstance()) {
      int totalCount = 0;
      E3Query.E3SpaceResponse mSource;
      List<E3Space.Area> areas = null;
      @Override
      protected void saveNetworkResult(E3Query.Response<E3Space.Area> response) {
        if (response.list == null) {
          return;
        }
        areas = response.list;
        totalCount = response.totalCount;
      }

      @Override
      protected LiveData<E3Query.E3SpaceResponse> loadFromDb() {
        if (areas == null) {
          return AbsentLiveData.create();
        }
        List<E3Space.Area> result = new ArrayList<>();
        E3Query.E3SpaceResponse webResponse = new E3Query.E3SpaceResponse(2, result);
        webResponse.firstIndex = offset;
        webResponse.totalCount = totalCount;
        webResponse.entities = areas;
        return new ConvenientLiveData<>(webResponse);
      }

      @Override
      protected Call<BasicApiResponse<E3Query.Response<E3Space.Area>>> createCall() {
        E3Query.Request request = new E3Query.Request();
        request.offset = offset;
        request.limit = limit;
        request.query = new HashMap<>();
        request.query.put("project_id", new PageParam.Equal<>(projectId));
        return E3RetrofitFactory.getInstance().getHttpApi().getBuildingList(request);
      }

      @Override
      protected boolean isFetchFailedLoadDb() {
        return false;
      }

      @Override
      protected boolean shouldFetch(E3Query.E3SpaceResponse entity) {
        return true;
      }
    }.asLiveData();
  }

  /**
   * Same paged flow as getBuildings against the unit list, tagged with type code 3, the code of
   * the unit pass in reorganizeE3Space.
   */
  public LiveData<ApiResponse<E3Query.E3SpaceResponse>> getUnits(final String projectId, final int offset, final int limit) {
    return new BasicRestfulResource<E3Query.E3SpaceResponse, E3Query.Response<E3Space.Area>>(AppExecutors.getInstance()) {
      int totalCount = 0;
      E3Query.E3SpaceResponse mSource;
      List<E3Space.Area> areas = null;
      @Override
      protected void saveNetworkResult(E3Query.Response<E3Space.Area> response) {
        if (response.list == null) {
          return;
        }
        areas = response.list;
        totalCount = response.totalCount;
      }

      @Override
      protected LiveData<E3Query.E3SpaceResponse> loadFromDb() {
        if (areas == null) {
          return AbsentLiveData.create();
        }
        List<E3Space.Area> result = new ArrayList<>();
        E3Query.E3SpaceResponse webResponse = new E3Query.E3SpaceResponse(3, result);
        webResponse.firstIndex = offset;
        webResponse.totalCount = totalCount;
        webResponse.entities = areas;
        return new ConvenientLiveData<>(webResponse);
      }

      @Override
      protected Call<BasicApiResponse<E3Query.Response<E3Space.Area>>> createCall() {
        E3Query.Request request = new E3Query.Request();
        request.offset = offset;
        request.limit = limit;
        request.query = new HashMap<>();
        request.query.put("project_id", new PageParam.Equal<>(projectId));
        return E3RetrofitFactory.getInstance().getHttpApi().getUnitList(request);
      }

      @Override
      protected boolean isFetchFailedLoadDb() {
        return false;
      }

      @Override
      protected boolean shouldFetch(E3Query.E3SpaceResponse entity) {
        return true;
      }
    }.asLiveData();
  }

  /**
   * Same paged flow as getBuildings against the floor list, tagged with type code 4, the code of
   * the floor pass in reorganizeE3Space.
   */
  public LiveData<ApiResponse<E3Query.E3SpaceResponse>> getFloors(final String projectId, final int offset, final int limit) {
    return new BasicRestfulResource<E3Query.E3SpaceResponse, E3Query.Response<E3Space.Area>>(AppExecutors.getInstance()) {
      int totalCount = 0;
      E3Query.E3SpaceResponse mSource;
      List<E3Space.Area> areas = null;
      @Override
      protected void saveNetworkResult(E3Query.Response<E3Space.Area> response) {
        if (response.list == null) {
          return;
        }
        areas = response.list;
        totalCount = response.totalCount;
      }

      @Override
      protected LiveData<E3Query.E3SpaceResponse> loadFromDb() {
        if (areas == null) {
          return AbsentLiveData.create();
        }
        List<E3Space.Area> result = new ArrayList<>();
        E3Query.E3SpaceResponse webResponse = new E3Query.E3SpaceResponse(4, result);
        webResponse.firstIndex = offset;
        webResponse.totalCount = totalCount;
        webResponse.entities = areas;
        return new ConvenientLiveData<>(webResponse);
      }

      @Override
      protected Call<BasicApiResponse<E3Query.Response<E3Space.Area>>> createCall() {
        E3Query.Request request = new E3Query.Request();
        request.offset = offset;
        request.limit = limit;
        request.query = new HashMap<>();
        request.query.put("project_id", new PageParam.Equal<>(projectId));
        return E3RetrofitFactory.getInstance().getHttpApi().getFloors(request);
      }

      @Override
      protected boolean isFetchFailedLoadDb() {
        return false;
      }

      @Override
      protected boolean shouldFetch(E3Query.E3SpaceResponse entity) {
        return true;
      }
    }.asLiveData();
  }

  /**
   * Same paged flow as getBuildings against the house list, tagged with type code 5, the code of
   * the house pass in reorganizeE3Space.
   */
  public LiveData<ApiResponse<E3Query.E3SpaceResponse>> getHouses(final String projectId, final int offset, final int limit) {
    return new BasicRestfulResource<E3Query.E3SpaceResponse, E3Query.Response<E3Space.Area>>(AppExecutors.getInstance()) {
      int totalCount = 0;
      E3Query.E3SpaceResponse mSource;
      List<E3Space.Area> areas = null;
      @Override
      protected void saveNetworkResult(E3Query.Response<E3Space.Area> response) {
        if (response.list == null) {
          return;
        }
        areas = response.list;
        totalCount = response.totalCount;
      }

      @Override
      protected LiveData<E3Query.E3SpaceResponse> loadFromDb() {
        if (areas == null) {
          return AbsentLiveData.create();
        }
        List<E3Space.Area> result = new ArrayList<>();
        E3Query.E3SpaceResponse webResponse = new E3Query.E3SpaceResponse(5, result);
        webResponse.firstIndex = offset;
        webResponse.totalCount = totalCount;
        webResponse.entities = areas;
        return new ConvenientLiveData<>(webResponse);
      }

      @Override
      protected Call<BasicApiResponse<E3Query.Response<E3Space.Area>>> createCall() {
        E3Query.Request request = new E3Query.Request();
        request.offset = offset;
        request.limit = limit;
        request.query = new HashMap<>();
        request.query.put("project_id", new PageParam.Equal<>(projectId));
        return E3RetrofitFactory.getInstance().getHttpApi().getHouses(request);
      }

      @Override
      protected boolean isFetchFailedLoadDb() {
        return false;
      }

      @Override
      protected boolean shouldFetch(E3Query.E3SpaceResponse entity) {
        return true;
      }
    }.asLiveData();
  }

  /**
   * Observes stored spaces of one level. Type 1 reads rows whose parent id is null and ignores
   * parentId; any other type reads the children of parentId. switchMap rebuilds the entity list
   * each time the query emits.
   */
  public LiveData<E3Query.E3SpaceFilterEntityResponse> getAreaData(String parentId, final int type) {
    LiveData<List<Space>> mediatorList = null;
    if (type == 1) {
      mediatorList = mDataBase.spaceDao().getNullParentId();
    } else {
      mediatorList = mDataBase.spaceDao().getSpacesByParentId(parentId);
    }
    return Transformations.switchMap(mediatorList, new Function<List<Space>, LiveData<E3Query.E3SpaceFilterEntityResponse>>() {
      @Override
      public LiveData<E3Query.E3SpaceFilterEntityResponse> apply(List<Space> spaces) {
        List<FilterEntity> list = new ArrayList<>();
        E3Query.E3SpaceFilterEntityResponse response = new E3Query.E3SpaceFilterEntityResponse(type, list);

        for (Space space : spaces) {
          // The type is stored as a string built from an int, so it is parsed back; for example
          // "3" becomes 3, while a non-numeric value would throw NumberFormatException inside the
          // mapping.
          list.add(new FilterEntity(space.getId(), space.getRootId(), space.getParentId(), space.getName(), Integer.parseInt(space.getType())));
        }

        return new ConvenientLiveData<>(response);
      }
    });
  }

  /**
   * Builds the space tree from a flat list on the disk IO executor and saves every linked node
   * through insertAll. It then emits a response whose list holds only the top-level entries, with
   * lower levels reachable through subDepartment. The work runs in onActive, so it repeats and
   * inserts again each time the LiveData regains an active observer.
   */
  public LiveData<E3Query.E3SpaceFilterEntityResponse> reorganizeE3Space(final List<E3Space.Area> source, final int type) {
    return new LiveData<E3Query.E3SpaceFilterEntityResponse>() {
      @Override
      protected void onActive() {
        super.onActive();
        // Copied because the passes remove the items they consume, which leaves the caller's list
        // untouched; a null source makes every pass return an empty list.
        final List<E3Space.Area> items = source == null ? null : new ArrayList<>(source);
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
          @Override
          public void run() {
            List<Space> data = new ArrayList<>();
            List<FilterEntity> area = reorganizeSpace(items, data, 1);
            // Holds the nodes children may attach to. It starts with the top-level entries, and
            // each reorganizeElse call adds the nodes it linked, so a unit can attach to a
            // building from the previous pass.
            HashMap<String, FilterEntity> areaId = new HashMap<>();
            for (FilterEntity item : area) {
              areaId.put(item.getId(), item);
            }
            // Order matters because buildings, units, floors and houses each need their parents
            // already in areaId. An item whose parent is linked only at a later level, or is
            // absent from the list, is never linked and never saved.
            List<FilterEntity> building = reorganizeElse(items, data, areaId, 2);
            List<FilterEntity> unit = reorganizeElse(items, data, areaId, 3);
            List<FilterEntity> floor = reorganizeElse(items, data, areaId, 4);
            List<FilterEntity> house = reorganizeElse(items, data, areaId, 5);
            List<FilterEntity> filterEntity = new ArrayList<>();
            filterEntity.addAll(area);
            filterEntity.addAll(building);
            filterEntity.addAll(unit);
            filterEntity.addAll(floor);
            filterEntity.addAll(house);
            // Rows are written on this background thread before postValue hands the result to
            // observers.
            mDataBase.spaceDao().insertAll(data);
            // Only the top-level list is returned, and the passed type becomes the response type.
            E3Query.E3SpaceFilterEntityResponse response = new E3Query.E3SpaceFilterEntityResponse(type, area);
            postValue(response);
          }
        });
      }
    };
  }

  /**
   * Picks the top-level entries, meaning items with neither parentId nor areaId. Each becomes a
   * Space row and a FilterEntity of type 1 with the item's project id and no parent, and is
   * removed from source so later passes skip it.
   */
  private List<FilterEntity> reorganizeSpace(List<E3Space.Area> source, List<Space> data, int type) {
    List<FilterEntity> filterEntities = new ArrayList<>();
    if (source == null || source.size() <= 0) {
      return filterEntities;
    }
    for (int i = 0; i < source.size(); i++) {
      E3Space.Area area = source.get(i);
      if (area.parentId == null && area.getAreaId() == null) {
        Space space = new Space();
        space.setId(area.getId());
        space.setParentId(area.getParentId());
        space.setName(area.getName());
        space.setRootId(area.getRootId());
        space.setType(area.getType() + "");
        data.add(space);
        filterEntities.add(new FilterEntity(area.getId(), area.projectId, null, area.getName(), 1));
        // Removing shifts later items left by one, so i steps back to visit the item now at this
        // index; removing index 2 of 5 makes the old index 3 the new index 2.
        source.remove(area);
        i--;
      }
    }
    return filterEntities;
  }

  /**
   * Links one level. Each remaining item whose derived parent id is already in areaMap becomes a
   * Space row carrying that parent id, plus a FilterEntity one type deeper than its parent that is
   * added to the parent's subDepartment. Linked items leave source.
   */
  private List<FilterEntity> reorganizeElse(List<E3Space.Area> source, List<Space> data, HashMap<String, FilterEntity> areaMap, int type) {
    List<FilterEntity> filterEntities = new ArrayList<>();
    // New nodes collect here and join areaMap only after the loop, so within one pass an item
    // cannot attach to another item of the same pass.
    HashMap<String, FilterEntity> children = new HashMap<>();
    if (source == null || source.size() <= 0) {
      return filterEntities;
    }
    for (int i = 0; i < source.size(); i++) {
      E3Space.Area area = source.get(i);
      String parentId = getE3SpaceParentId(area, type);
      // A null parent id, an empty one (the fallback from getE3SpaceParentId) or one not yet in
      // the map leaves the item in source for later passes.
      if (parentId == null || parentId.isEmpty() || !areaMap.containsKey(parentId)) {
        continue;
      }
      Space space = new Space();
      space.setId(area.getId());
      space.setParentId(parentId);
      space.setName(area.getName());
      space.setRootId(area.getRootId());
      space.setType(area.getType() + "");
      data.add(space);

      FilterEntity parent = areaMap.get(parentId);
      // Depth comes from the parent rather than from the pass number, so an item linked in pass 3
      // directly under a type-1 entry gets type 2.
      FilterEntity filterEntity = new FilterEntity(area.getId(), area.projectId, parentId, area.getName(), parent.getType() + 1);

      if (parent.subDepartment == null) {
        parent.subDepartment = new ArrayList<>();
      }
      parent.subDepartment.add(filterEntity);
      filterEntities.add(filterEntity);
      children.put(area.id, filterEntity);
      // The index steps back for the same reason as in reorganizeSpace, because the removal shifts
      // the remaining items left.
      source.remove(area);
      i--;
    }
    // Only now does this level become available as parents for the next pass.
    areaMap.putAll(children);
    return filterEntities;
  }

  /**
   * An explicit parentId always wins. Otherwise the pass decides: pass 2 takes areaId only when
   * buildingId is null, pass 3 takes buildingId only when unitId is null, pass 4 takes unitId only
   * when floorId is null, and pass 5 takes floorId. For example, parentId null, buildingId "b1"
   * and unitId and floorId null give "" in pass 2 and "b1" in pass 3. Any other case returns "",
   * which reorganizeElse skips.
   */
  private String getE3SpaceParentId(E3Space.Area area, int type) {
    if (area.parentId != null) {
      return area.parentId;
    }
    if (type == 2 && area.getBuildingId() == null) {
      return area.getAreaId();
    }
    if (type == 3 && area.getUnitId() == null) {
      return area.getBuildingId();
    }
    if (type == 4 && area.getFloorId() == null) {
      return area.getUnitId();
    }
    if (type == 5) {
      return area.getFloorId();
    }
    return "";
  }
}
