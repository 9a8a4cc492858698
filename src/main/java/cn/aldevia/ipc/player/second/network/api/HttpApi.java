/*
 * Declares a Retrofit service whose methods are all POST requests that send an E3Query.Request as
 * the JSON body and return an unexecuted Call wrapping a BasicApiResponse. Retrofit.create
 * generates the implementation, and callers run each Call with execute or enqueue. The five
 * area-style lookups (floors, units, houses, areas, buildings) share the
 * E3Query.Response<E3Space.Area> result type, while events, devices and households each get their
 * own element type. Every path starts with "/", so Retrofit resolves it against the host root of
 * the base URL and drops any path segment the base URL carries.
 */
package cn.aldevia.ipc.player.second.network.api;

import cn.aldevia.ipc.player.second.model.BasicApiResponse;
import cn.aldevia.ipc.player.second.model.BasicListResponse;
import cn.aldevia.ipc.player.second.model.DeviceEvent;
import cn.aldevia.ipc.player.second.model.E3Query;
import cn.aldevia.ipc.player.second.model.E3Space;
import cn.aldevia.ipc.player.second.model.Households;
import cn.aldevia.ipc.player.second.model.IpcDeviceModel;
import cn.aldevia.ipc.player.second.model.ProjectInfo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface HttpApi {

    /**
     * 获取楼层
     */
    @POST("/v2/realty-master-data/floors")
    Call<BasicApiResponse<E3Query.Response<E3Space.Area>>> getFloors(@Body E3Query.Request request);

    @POST("/v3/realty-master-data/units")
    Call<BasicApiResponse<E3Query.Response<E3Space.Area>>> getUnitList(@Body E3Query.Request request);

    @POST("/v3/realty-master-data/houses")
    Call<BasicApiResponse<E3Query.Response<E3Space.Area>>> getHouses(@Body E3Query.Request request);

    /**
     * The only endpoint that also sends a URL query parameter, project_type, next to the body, and
     * the only one whose payload is a BasicListResponse instead of an E3Query.Response.
     */
    @POST("/v3/realty-master-data/projects")
    Call<BasicApiResponse<BasicListResponse<ProjectInfo>>> getE3Projects(@Query("project_type") int eproject_type, @Body E3Query.Request request);

    @POST("/v3/realty-master-data/areas")
    Call<BasicApiResponse<E3Query.Response<E3Space.Area>>> getAreaList(@Body E3Query.Request request);

    @POST("/v3/realty-master-data/buildings")
    Call<BasicApiResponse<E3Query.Response<E3Space.Area>>> getBuildingList(@Body E3Query.Request request);

    /**
     * Event and device queries go to the video-surveillance service, not the master-data paths
     * used above.
     */
    @POST("/v3/service/video-surveillance/projects/video-events")
    Call<BasicApiResponse<E3Query.Response<DeviceEvent>>> getEvents(@Body E3Query.Request request);

    @POST("/v3/service/video-surveillance/projects/devices")
    Call<BasicApiResponse<E3Query.Response<IpcDeviceModel>>> getIpcDevice(@Body E3Query.Request request);

    @POST("/v3/realty-master-data/owners/user")
    Call<BasicApiResponse<E3Query.Response<Households>>> getHouseholds(@Body E3Query.Request request);

}
