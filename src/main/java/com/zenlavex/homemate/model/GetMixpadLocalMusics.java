/*
 * Fetches a MixPad's local music list page by page through the forwarding command and hands each
 * page to an overridable onGetResult. getMusic sends a type-7 request with the current page index;
 * while one is pending, further calls return at once. The success handler stores the first page
 * through MusicDao and advances or resets the page index from the reply's own paging numbers.
 */
package com.zenlavex.homemate.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.dao.MusicDao;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.device.music.Music;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.PinYin4JUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMixpadLocalMusics extends ForwardMixPadApp {
    /**
     * Set from each reply; true while more pages remain.
     */
    private boolean mHasMoreData = true;
    /**
     * Index of the next page to request. It returns to 0 after the last page, on resetPageIndex,
     * or stays put on failure.
     */
    private int mPageIndex = 0;
    public static final int LIMIT = 20;
    /**
     * uid of the last request; it is attached to stored music rows.
     */
    private String mUid;
    private boolean isRequesting=false;

    /**
     * 分页获取MixPad本地音乐
     */
    public void getMusic(String userId, int limit) {
        MyLogger.sLog().d("isRequesting:"+isRequesting);
        // A call made while a request is pending is ignored without any callback. The flag is
        // cleared only in the fail and success handlers.
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        mUid = userId;
        synchronized (this) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("uid", userId);
                JSONObject data = new JSONObject();
                data.put("type", 7);
                data.put("limit", limit);
                data.put("pageIndex", mPageIndex);
                jsonObject.put("data", data);
                request(getCommand(jsonObject));
            } catch (JSONException e) {
                MyLogger.kLog().e(e);
                callbackFail(1);
            }
        }

    }

    public void onGetResult(int result, int totalCount, boolean hasMoreData, List<Music> musics) {

    }

    @Override
    protected void onMainThreadFailResult(BaseEvent event) {
        super.onMainThreadFailResult(event);
        isRequesting=false;
        // Failure reports the event code with count 0, no more data and a null list.
        onGetResult(event.getResult(), 0, false, null);
    }

    @Override
    protected void onMainThreadSuccessResult(BaseEvent event) {
        super.onMainThreadSuccessResult(event);
        // The flag is cleared before parsing, so a result-0 event with a null payload allows new
        // requests but produces no callback.
        isRequesting=false;
        int result = event.getResult();
        if (result == 0) {
            JSONObject payload = event.getPayloadJson();
            if (payload != null) {
                try {
                    List<Music> musics = null;
                    JSONObject data = payload.getJSONObject("data");
                    int totalCount = data.optInt("totalCount");
                    int limit = data.optInt("limit");
                    int pageIndex = data.optInt("pageIndex");
                    JSONArray subsetInfo = data.optJSONArray("data");

                    if (subsetInfo != null) {
                        Gson gson = new Gson();
                        musics = gson.fromJson(subsetInfo.toString(), new TypeToken<List<Music>>() {
                        }.getType());
                    }

                    // Only the first page is tagged as local music with the uid and a pinyin
                    // initial and then stored. Later pages go to the callback as parsed.
                    if (mPageIndex == 0) {
                        if(CollectionUtils.isNotEmpty(musics)){
                            for(Music music : musics){
                                //本地音乐类型为local
                                music.setMusicType("local");
                                music.setUid(mUid);
                                // A null title uses "#" as the source for the initial.
                                String initial = music.getTitle()!=null?music.getTitle():"#";
                                music.setInitial(PinYin4JUtils.getPinYinHeadChar(initial));
                            }
                        }
                        MusicDao.getInstance().initLocalMusics(mUid,musics);
                    }

                    // Uses the paging values echoed in the reply. Example: limit 20, total 45:
                    // page 0 gives 20 < 45, so the index becomes 1; page 2 gives 60 >= 45, so it
                    // resets to 0 with no more data.
                    if ((pageIndex + 1) * limit < totalCount) {
                        mPageIndex++;
                        mHasMoreData = true;
                    } else {
                        mPageIndex = 0;
                        mHasMoreData = false;
                    }

                    onGetResult(event.getResult(), totalCount, mHasMoreData, musics);

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply without a data object is reported as code 1 with an empty result.
                    onGetResult(1, 0, false, null);
                }
            }
        } else {
            mHasMoreData = false;
            onGetResult(event.getResult(), 0, mHasMoreData, null);

        }
    }

    /**
     * Lets the caller restart from the first page, which is also the page that gets stored.
     */
    public void resetPageIndex(){
        mPageIndex = 0;
    }
}
