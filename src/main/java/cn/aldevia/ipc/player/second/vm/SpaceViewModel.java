/*
 * Loads a project's space hierarchy and publishes it as one stream of loading, success and error
 * responses. Each request posted to the trigger is switch-mapped. If the project was already fully
 * walked, the repository's area data for the chosen level's id is shown. Otherwise a paged walk
 * fetches areas, buildings, units, floors and houses in turn, collects every entity into one
 * shared list, marks the project finished and publishes the repository's reorganized result. Every
 * result passes through a single MediatorLiveData, so a request's sources must be removed before
 * they can stop feeding it.
 */
package cn.aldevia.ipc.player.second.vm;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import cn.aldevia.ipc.player.second.model.ApiResponse;
import cn.aldevia.ipc.player.second.model.E3Query;
import cn.aldevia.ipc.player.second.model.E3Space;
import cn.aldevia.ipc.player.second.model.FilterEntity;
import cn.aldevia.ipc.player.second.model.Space;
import cn.aldevia.ipc.player.second.repo.SpaceRepository;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SpaceViewModel extends ViewModel {
    private SpaceRepository mRepository;
    /**
     * Each request posted here restarts the switchMap below; getE3Space posts to it, so callers
     * need not be on the main thread.
     */
    private final MutableLiveData<E3Query.E3SpaceRequest> mE3SpaceTrigger = new MutableLiveData<>();

    /**
     * Single output shared by every request: loading, page results, final success and errors are
     * all pushed here, and switchMap returns this same instance each time.
     */
    private final MediatorLiveData<ApiResponse<E3Query.E3SpaceFilterEntityResponse>> e3SpaceFilterEntityResultList = new MediatorLiveData<>();

    private List<Space> mAllRootSpaces;
    /**
     * Project ids whose five-level walk has completed; later requests for them skip paging and ask
     * the repository for area data directly.
     */
    private Set<String> mProjectIdFinishSet;


    /**
     * Entities gathered across all pages and levels of the current walk, later handed to
     * reorganizeE3Space; a new walk clears this same list rather than replacing it.
     */
    private List<E3Space.Area> filterEntities = null;

    /**
     * Last area-data source added to the mediator, kept so the next finished-project request can
     * remove it first.
     */
    private LiveData<E3Query.E3SpaceFilterEntityResponse> mAreaDataSource;

    /**
     * Because apply always returns the same mediator, observers keep one subscription while the
     * work behind it changes per request.
     */
    private LiveData<ApiResponse<E3Query.E3SpaceFilterEntityResponse>> mE3SpaceResult = Transformations.switchMap(mE3SpaceTrigger, new Function<E3Query.E3SpaceRequest, LiveData<ApiResponse<E3Query.E3SpaceFilterEntityResponse>>>() {
        @Override
        public LiveData<ApiResponse<E3Query.E3SpaceFilterEntityResponse>> apply(E3Query.E3SpaceRequest input) {
            // Loading is set before any source is added, so observers see it before any result.
            e3SpaceFilterEntityResultList.setValue(ApiResponse.loading(null));
            LiveData<E3Query.E3SpaceFilterEntityResponse> liveData = null;
            // For a finished project the level chooses which id is sent: 1 uses the project id, 2
            // the area id, 3 the building id, 4 the unit id and 5 the floor id.
            if (mProjectIdFinishSet.contains(input.projectId)) {
                switch (input.currentType) {
                    case 1: {
                        liveData = mRepository.getAreaData(input.projectId, input.currentType);
                        break;
                    }
                    case 2: {
                        liveData = mRepository.getAreaData(input.areaId, input.currentType);

                        break;
                    }
                    case 3: {
                        liveData = mRepository.getAreaData(input.buildingId, input.currentType);

                        break;
                    }
                    case 4: {
                        liveData = mRepository.getAreaData(input.unitId, input.currentType);

                        break;
                    }
                    case 5: {
                        liveData = mRepository.getAreaData(input.floorId, input.currentType);
                        break;
                    }
                }
                // Without this removal, an earlier request's area data could still overwrite the
                // new request's result.
                if (mAreaDataSource != null) {
                    e3SpaceFilterEntityResultList.removeSource(mAreaDataSource);
                }
                mAreaDataSource = liveData;
                e3SpaceFilterEntityResultList.addSource(liveData, new Observer<E3Query.E3SpaceFilterEntityResponse>() {
                    @Override
                    public void onChanged(E3Query.E3SpaceFilterEntityResponse response) {
                        e3SpaceFilterEntityResultList.setValue(ApiResponse.success(response));
                    }
                });

            } else {
                if (filterEntities != null) {
                    filterEntities.clear();
                } else {
                    filterEntities = new ArrayList<>();
                }
                // The walk always starts at the areas, whatever level was asked for, so the
                // project is only marked finished once every level is loaded.
                input.currentType = 1;
                getSpaceArea(input);
            }

            return e3SpaceFilterEntityResultList;
        }
    });

    public SpaceViewModel() {
        mRepository = SpaceRepository.getInstance();
        mAllRootSpaces = new ArrayList<>();
        mProjectIdFinishSet = new HashSet<>();
    }

    /**
     * Maps the request's level to the matching paged repository call, always keyed by project id;
     * a level outside 1 to 5 yields null.
     */
    private LiveData<ApiResponse<E3Query.E3SpaceResponse>> createSpaceRepository(E3Query.E3SpaceRequest request, int offset) {
        switch (request.currentType) {
            case 1: {
                return mRepository.getAreas(request.projectId, offset, request.limit);
            }
            case 2: {
                return mRepository.getBuildings(request.projectId, offset, request.limit);
            }
            case 3: {
                return mRepository.getUnits(request.projectId, offset, request.limit);
            }
            case 4: {
                return mRepository.getFloors(request.projectId, offset, request.limit);
            }
            case 5: {
                return mRepository.getHouses(request.projectId, offset, request.limit);
            }
        }
        return null;
    }

    /**
     * Starts one level of the walk at the request's offset; the observer is created per level and
     * keeps its own running sum and list of extra pages.
     */
    private LiveData<ApiResponse<E3Query.E3SpaceFilterEntityResponse>> getSpaceArea(E3Query.E3SpaceRequest input) {
        LiveData<ApiResponse<E3Query.E3SpaceResponse>> liveData = createSpaceRepository(input, input.offset);

        e3SpaceFilterEntityResultList.addSource(liveData, new Observer<ApiResponse<E3Query.E3SpaceResponse>>() {
            // Entities received so far for this level, compared against the server's total count.
            int sum = 0;
            // Ensures the extra pages are requested once, since this same observer also receives
            // each of those pages.
            boolean pagesRequested = false;
            final List<LiveData<ApiResponse<E3Query.E3SpaceResponse>>> pageSources = new ArrayList<>();

            // Drops the first page and every extra page from the mediator, so their later
            // emissions can no longer advance the walk.
            private void removePageSources() {
                e3SpaceFilterEntityResultList.removeSource(liveData);
                for (LiveData<ApiResponse<E3Query.E3SpaceResponse>> page : pageSources) {
                    e3SpaceFilterEntityResultList.removeSource(page);
                }
                pageSources.clear();
            }

            @Override
            public void onChanged(ApiResponse<E3Query.E3SpaceResponse> response) {
                // Null and loading emissions carry no entities, so they neither count nor advance
                // the walk.
                if(null==response){
                    return;
                }
                if (response.state == ApiResponse.NetworkState.LOADING) {
                    return;
                }
                // A failed page ends the whole walk: this level's sources are dropped and an error
                // is posted, and the project stays unfinished, so a later request walks it again.
                if (response.state == ApiResponse.NetworkState.FAILED) {
                    removePageSources();
                    e3SpaceFilterEntityResultList.postValue(ApiResponse.<E3Query.E3SpaceFilterEntityResponse>error(response.code, response.message, null));
                    return;
                }

                // A missing body counts as zero of zero entities, which passes the completion test
                // below.
                int currentSum = response.data == null ? 0 : response.data.entities.size();
                int totalCount = response.data == null ? 0 : response.data.totalCount;
                sum = sum + currentSum;
                if (response.data != null) {
                    filterEntities.addAll(response.data.entities);
                }

                // When a level is complete the sum and offset reset and the same request object
                // moves to the next level, running from areas through to houses.
                if (sum >= totalCount) {
                    sum = 0;
                    input.offset = 0;
                    removePageSources();
                    if (input.currentType == 1) {
                        input.currentType = 2;
                        getSpaceArea(input);
                        return;
                    } else if (input.currentType == 2) {
                        input.currentType = 3;
                        getSpaceArea(input);
                        return;
                    } else if (input.currentType == 3) {
                        input.currentType = 4;
                        getSpaceArea(input);
                        return;
                    } else if (input.currentType == 4) {
                        input.currentType = 5;
                        getSpaceArea(input);
                        return;
                    } else if (input.currentType == 5) {
                        //end
                        mProjectIdFinishSet.add(input.projectId);
                        // The entities from all five levels are reorganized by the repository and
                        // published as success.
                        e3SpaceFilterEntityResultList.addSource(mRepository.reorganizeE3Space(filterEntities, 1), new Observer<E3Query.E3SpaceFilterEntityResponse>() {
                            @Override
                            public void onChanged(E3Query.E3SpaceFilterEntityResponse e3SpaceFilterEntityResponse) {
                                e3SpaceFilterEntityResultList.setValue(ApiResponse.success(e3SpaceFilterEntityResponse));
                            }
                        });
                    }
                } else {
                    // Counts the pages after the first: with totalCount 2500 and limit 1000, x is
                    // 1 and y is 500, so maxLoop is 2 and pages at offsets 1000 and 2000 are
                    // requested.
                    int x = (response.data.totalCount - input.limit) / input.limit;
                    int y = (response.data.totalCount - input.limit) % input.limit;
                    int maxLoop = y == 0 ? x : x + 1;
                    if (!pagesRequested) {
                        pagesRequested = true;
                        for (int i = 1; i <= maxLoop; i++) {
                            LiveData<ApiResponse<E3Query.E3SpaceResponse>> page = createSpaceRepository(input, i * input.limit);
                            pageSources.add(page);
                            // Each page reuses this observer, so its entities add to the same sum
                            // and list until the total is reached.
                            e3SpaceFilterEntityResultList.addSource(page, this);
                        }
                    }
                }
            }
        });
        return e3SpaceFilterEntityResultList;
    }

    /**
     * The public entry points differ only in which ids and level they fill; the level matters for
     * a finished project's lookup, as an unfinished one always walks from areas.
     */
    public void getAreas(String projectId) {
        getE3Space(projectId, null, null, null, null, 1);
    }

    public void getBuildings(String projectId, String areaId) {
        getE3Space(projectId, areaId, null, null, null, 2);
    }

    public void getUnits(String projectId, String buildingId) {
        getE3Space(projectId, null, buildingId, null, null, 3);
    }

    public void getFloors(String projectId, String buildingId, String unitId) {
        getE3Space(projectId, null, buildingId, unitId, null, 4);
    }

    public void getHouses(String projectId, String areaId, String floorId) {
        getE3Space(projectId, areaId, null, null, floorId, 5);
    }

    public FilterEntity generateRootEntity(){
        // Root entry with no ids and a zero value, marked as the first item.
        FilterEntity entity = new FilterEntity(null, null, null,null,0);
        entity.isFirst = true;
        return entity;
    }

    /**
     * Builds a fresh request starting at offset 0 with pages of 1000 entities.
     */
    private void getE3Space(String projectId, String areaId, String buildingId, String unitId, String floorId, int currentType) {
        E3Query.E3SpaceRequest spaceRequest = new E3Query.E3SpaceRequest(currentType);
        spaceRequest.projectId = projectId;
        spaceRequest.areaId = areaId;
        spaceRequest.buildingId = buildingId;
        spaceRequest.unitId = unitId;
        spaceRequest.floorId = floorId;
        spaceRequest.offset = 0;
        spaceRequest.limit = 1000;
        // With postValue, several posts made before the main thread runs keep only the last
        // request.
        mE3SpaceTrigger.postValue(spaceRequest);
    }

    public LiveData<ApiResponse<E3Query.E3SpaceFilterEntityResponse>> getE3SpaceResult() {
        return mE3SpaceResult;
    }

}
