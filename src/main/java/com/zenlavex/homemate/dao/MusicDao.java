/*
 * Reads and writes Music rows in the "music" table through the shared base DAO, converting objects
 * with getContentValues and getSingleData, which use the same column names. Rows are grouped by
 * uid and musicType. A row counts as a favorite only when its favoriteMusicId is neither empty nor
 * the text "null". The three init methods replace a user's local, typed or favorite set inside one
 * transaction under DBHelper.LOCK, which getFavoriteMusics and getFavoriteMusicCount also hold, so
 * those reads wait for a running init to end. A shared instance is available from getInstance,
 * though the constructor is also public.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.model.device.music.Music;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.StringUtil;
import com.tencent.wcdb.SQLException;

import java.util.ArrayList;
import java.util.List;

public class MusicDao extends AbstractBaseDao<Music> {

    /**
     * Shared instance created when the class loads and returned by getInstance.
     */
    private static MusicDao ourInstance = new MusicDao();

    public MusicDao() {
        tableName = "music";
    }

    public static MusicDao getInstance() {
        return ourInstance;
    }

    @Override
    public void insertData(Music music) {
        // A null music is ignored; otherwise the base insert gets a musicId selection with the
        // music's id as its argument, so rows are matched by musicId.
        if (null != music) {
            super.insertData(music, String.format("%s=? ", "musicId"),
                    new String[]{music.getMusicId()});
        }
    }

    /**
     * 根据音乐id删除数据库中音乐数据
     *
     * @param musicId 音乐id
     */
    public void delMusic(String musicId) {
        // Empty ids return early, so no delete with an empty key is issued.
        if (StringUtil.isEmpty(musicId)) {
            return;
        }
        String selectSql = String.format("%s=? ", "musicId");
        deleteData(selectSql, new String[]{musicId});
    }

    public void delMusic(String uid, String musicType) {
        // Both keys must be present; with either one empty nothing is deleted, so this never
        // clears rows by one key alone.
        if (StringUtil.isEmpty(uid) || StringUtil.isEmpty(musicType)) {
            return;
        }
        String selectSql = String.format("%s=? and %s=?", "uid", "musicType");
        deleteData(selectSql, new String[]{uid, musicType});
    }

    /**
     * get count of favoriteMusics
     *
     * @param uid
     */
    public int getFavoriteMusicCount(String uid) {
        // The count is the size of the filtered favorites list, not a SQL count, so rows whose
        // favoriteMusicId is empty or "null" are left out; the lock taken again inside
        // getFavoriteMusics is the same monitor, and Java monitors are reentrant.
        synchronized (DBHelper.LOCK) {
            List<Music> list = getFavoriteMusics(uid);
            return list.size();
        }
    }

    public int getAllMusicSize() {
        // Empty selection and no arguments, the same pair getLocalAllMusicList passes to read its
        // rows.
        return super.getDataCount("", null);
    }

    public int getLocalMusicCount(String uid) {
        // Counts this user's rows whose musicType is the literal "local".
        return getDataCount(String.format("%s=? and %s=?"
                , "uid", "musicType"), new String[]{uid, "local"});
    }

    /**
     * get list of favorite musics
     *
     * @param uid
     */
    public List<Music> getFavoriteMusics(String uid) {
        synchronized (DBHelper.LOCK) {
            List<Music> list = new ArrayList<Music>();
            Cursor cursor = null;
            try {
                // Selects every row of the user by uid only; the favorite test is done in Java
                // below.
                String sql = String.format("SELECT * FROM %s WHERE %s = ?", tableName, "uid");
                cursor = getDB().rawQuery(sql, new String[]{uid});
                while (cursor.moveToNext()) {
                    Music music = getSingleData(cursor);
                    MyLogger.sLog().d("favoriteMusicId:" + music.getFavoriteMusicId());
                    if (music != null && !StringUtil.isEmpty(music.getFavoriteMusicId())) {
                        // initFavoriteMusics clears this column by writing the text "null", so
                        // that text is treated like an empty id here.
                        if (!music.getFavoriteMusicId().equals("null"))
                            list.add(music);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure ends the loop; rows collected before it are still returned.
                MyLogger.commLog().e(e);
            } finally {
                // Closed in finally so the cursor is released on both the normal and the failure
                // path.
                closeCursor(cursor);
            }
            return list;
        }
    }

    /**
     * get list of local music
     *
     * @param uid
     * @return List
     */
    public List<Music> getLocalMusics(String uid) {
        // Same filter as getLocalMusicCount, with rows sorted ascending by the initial column.
        return super.getListData(String.format("%s=? and %s =? order by %s asc",
                "uid", "musicType", "initial"), new String[]{uid, "local"});
    }

    /**
     * 获取本地音乐列表
     *
     * @return list
     */
    public List<Music> getLocalAllMusicList() {
        return super.getListData("", null);
    }

    /**
     * One page of music rows, pageSize rows starting at pageSize * pageNumber
     *
     * @return List
     */
    public List<Music> getMusicList(int pageSize, int pageNumber) {
        // Offset of the page: pageSize 20 and pageNumber 2 give start 40, so the query reads limit
        // 40,20, rows 41 to 60 in SQLite's offset,count form.
        int start = pageSize * pageNumber;
        String sql = "select * from " + tableName + " limit " + start + ","
                + pageSize + ";";
        return super.getListDataByOriginalSql(sql, null);
    }

    /**
     * remove list of local music by new list
     *
     * @param uid
     * @param list
     */
    public long initLocalMusics(String uid, List<Music> list) {
        // Column order is musicType then uid, so the bound arguments below must stay "local" then
        // uid.
        String sql = String.format("delete from %s where %s=? and %s=?",
                tableName, "musicType", "uid");
        synchronized (DBHelper.LOCK) {
            // The delete and the re-inserts share one transaction, so the old local list and the
            // new one are swapped as a unit.
            beginTransaction();
            try {
                getDB().execSQL(sql, new Object[]{"local", uid});
                if (CollectionUtils.isNotEmpty(list)) {
                    for (Music music : list) {
                        getDB().replace(tableName, null, getContentValues(music));
                    }
                }
                // Reached only when nothing was thrown; an SQLException skips this line, is
                // logged, and endTransaction then ends the transaction without it being marked
                // successful.
                setTransactionSuccessful();
            } catch (SQLException e) {
                MyLogger.kLog().e(e);
            } finally {
                endTransaction();
            }
        }
        return 0;
    }


    public int getClassifyMusicCount(String uid, String musicType) {
        return getDataCount(String.format("%s=? and %s=?"
                , "uid", "musicType"), new String[]{uid, musicType});
    }

    /**
     * get list of classify musics
     *
     * @param uid
     * @param musicType
     * @return List
     */
    public List<Music> getClassifyMusics(String uid, String musicType) {
        // Unlike getLocalMusics, no ordering is added.
        return super.getListData(String.format("%s=? and %s =? ", "uid"
                , "musicType"), new String[]{uid, musicType});
    }

    /**
     * remove list of classify music by new list
     *
     * @param uid
     * @param musicType
     * @param list
     */
    public long initClassifyMusics(String uid, String musicType, List<Music> list) {
        String sql = String.format("delete from %s where %s=? and %s=?",
                tableName, "musicType", "uid");
        synchronized (DBHelper.LOCK) {
            beginTransaction();
            try {
                // Removes the user's rows of the given type before the new list is written;
                // arguments follow the musicType, uid order of the statement.
                getDB().execSQL(sql, new Object[]{musicType, uid});
                for (Music music : list) {
                    getDB().replace(tableName, null, getContentValues(music));
                }
                setTransactionSuccessful();
            } catch (SQLException e) {
                MyLogger.kLog().e(e);
            } finally {
                endTransaction();
            }
        }
        return 0;
    }

    /**
     * clear the favorite ids of the user's music and save the new favorite list
     *
     * @param uid
     * @param list
     */
    public long initFavoriteMusics(String uid, List<Music> list) {
        // String.format renders the null argument as the text null, so the statement sets
        // favoriteMusicId to the string 'null' on all of the user's rows, which getFavoriteMusics
        // then filters out.
        String sql = String.format("update %s set %s = '%s' where %s=?",
                tableName, "favoriteMusicId", null, "uid");
        synchronized (DBHelper.LOCK) {
            beginTransaction();
            try {
                getDB().execSQL(sql, new Object[]{uid});
                if (CollectionUtils.isNotEmpty(list)) {
                    for (Music music : list) {
                        // Rows for the new favorites are written with their own favoriteMusicId,
                        // which marks them as favorites again.
                        getDB().replace(tableName, null, getContentValues(music));
                    }
                }
                setTransactionSuccessful();
            } catch (SQLException e) {
                MyLogger.kLog().e(e);
            } finally {
                endTransaction();
            }
        }
        return 0;
    }

    /**
     * 获取指定id的音乐
     *
     * @param musicId id
     * @return music
     */
    public Music getLocalMusic(String musicId) {
        String selectSql = String.format("%s=?", "musicId");
        // Matches by musicId alone, whatever the uid or musicType.
        return getData(selectSql, new String[]{musicId});
    }


    @Override
    public ContentValues getContentValues(Music music) {
        // Starts from the shared base columns and adds each Music field under the name
        // getSingleData reads back.
        ContentValues values = getAppBaseContentValues(music);
        values.put("uid", music.getUid());
        values.put("musicId", music.getMusicId());
        values.put("source", music.getSource());
        values.put("title", music.getTitle());
        values.put("singer", music.getSinger());
        values.put("albums", music.getAlbums());
        values.put("imageUrl", music.getImageUrl());
        values.put("duration", music.getDuration());
        values.put("songSize", music.getSongSize());
        values.put("createTime", music.getCreateTime());
        values.put("musicType", music.getMusicType());
        values.put("updateTime", music.getUpdateTime());
        values.put("favoriteMusicId", music.getFavoriteMusicId());
        values.put("initial", music.getInitial());
        return values;
    }

    @Override
    public Music getSingleData(Cursor cursor) {
        Music music = new Music();
        // Base fields come from setAppCommonEnd; the fields below are read by column name, so a
        // renamed column must change here and in getContentValues together.
        setAppCommonEnd(cursor, music);

        String musicId = cursor.getString(cursor.getColumnIndex("musicId"));
        int source = cursor.getInt(cursor.getColumnIndex("source"));
        String title = cursor.getString(cursor.getColumnIndex("title"));
        String singer = cursor.getString(cursor.getColumnIndex("singer"));
        String albums = cursor.getString(cursor.getColumnIndex("albums"));
        String imageUrl = cursor.getString(cursor
                .getColumnIndex("imageUrl"));
        int duration = cursor.getInt(cursor.getColumnIndex("duration"));
        int songSize = cursor.getInt(cursor.getColumnIndex("songSize"));
        String createTime = cursor.getString(cursor.getColumnIndex("createTime"));
        String updateTime = cursor.getString(cursor.getColumnIndex("updateTime"));
        String favoriteMusicId = cursor.getString(cursor.getColumnIndex("favoriteMusicId"));
        String musicType = cursor.getString(cursor.getColumnIndex("musicType"));
        String uid = cursor.getString(cursor.getColumnIndex("uid"));
        String initial = cursor.getString(cursor.getColumnIndex("initial"));

        music.setMusicId(musicId);
        music.setSource(source);
        music.setTitle(title);
        music.setSinger(singer);
        music.setAlbums(albums);
        music.setImageUrl(imageUrl);
        music.setDuration(duration);
        music.setSongSize(songSize);
        music.setCreateTime(createTime);
        music.setUpdateTime(updateTime);
        music.setFavoriteMusicId(favoriteMusicId);
        music.setMusicType(musicType);
        music.setUid(uid);
        music.setInitial(initial);
        return music;

    }
}
