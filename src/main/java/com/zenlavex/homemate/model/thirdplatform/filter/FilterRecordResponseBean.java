/*
 * Response model for the filter record query: ThirdBaseResponse supplies namespace and status, and
 * this class adds the record list that Gson fills from the response JSON.
 */
package com.zenlavex.homemate.model.thirdplatform.filter;

import com.zenlavex.homemate.model.thirdplatform.ThirdBaseResponse;

import java.util.List;

public class FilterRecordResponseBean extends ThirdBaseResponse {

    private List<FilterRecordBean> filterRecordList;

    public List<FilterRecordBean> getFilterRecordList() {
        return filterRecordList;
    }

    public void setFilterRecordList(List<FilterRecordBean> filterRecordList) {
        this.filterRecordList = filterRecordList;
    }
}
