/*
 * Keeps the channel list in the channel table and reads it back by type, optionally narrowed by a
 * name fragment, always sorted by sequence ascending. There is one shared instance, created lazily
 * through a holder class, and its private constructor sets tableName. Inserts go through
 * replaceData instead of a selection match, and deleteAll empties the table with raw SQL.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.Channel;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.StringUtil;

import java.util.List;

public class ChannelDao extends AbstractBaseDao<Channel> {

    public static ChannelDao getInstance() {
        // The holder class loads on the first call, so the JVM's class initialisation builds the
        // instance once, even under concurrent calls.
        return LazyHolder.INSTANCE;
    }

    private static final class LazyHolder {
        private static final ChannelDao INSTANCE = new ChannelDao();
    }

    public void deleteAll() {
        // With no where clause, every row is removed, including rows not flagged as deleted.
        String sql = String.format("delete from %s ", tableName);
        super.executeSql(sql);
    }

    public List<Channel> getAllChannels() {
        // Type 0 is used when no type is given.
        return getAllChannels(0);
    }

    private ChannelDao() {
        super();
        tableName = "channel";
    }

    /**
     * @param type 频道类型
     * @return
     */
    public List<Channel> getAllChannels(int type) {
        // The string is a where clause plus an ordering, passed to getListData as the selection;
        // the type is bound as text.
        String sql = String.format(" %s = ? order by %s ASC ", "type", "sequence");
        MyLogger.hlog().i(sql);
        return super.getListData(sql, new String[]{type + ""});
    }

    public List<Channel> getAllChannels(int type, String channelName) {
        // An empty name falls back to the type-only query.
        if (StringUtil.isEmpty(channelName)) {
            return getAllChannels(type);
        }
        // Wraps the fragment for a substring match: "news" becomes "%news%" and matches any
        // channelName that contains it.
        channelName = "%" + channelName + "%";
        String sql = String.format(" %s = ? and %s like ? order by %s ASC ", "type", "channelName", "sequence");
        MyLogger.hlog().i(sql);
        return super.getListData(sql, new String[]{type + "", channelName});
    }

    @Override
    public ContentValues getContentValues(Channel bo) {
        ContentValues cv = getBaseContentValues(bo);
        cv.put("channelId", bo.getChannelId());
        cv.put("province", bo.getProvince());
        cv.put("city", bo.getCity());
        cv.put("channelName", bo.getChannelName());
        cv.put("type", bo.getType());
        cv.put("sequence", bo.getSequence());
        return cv;
    }

    @Override
    public Channel getSingleData(Cursor cursor) {
        Channel channel = new Channel();
        setCommonEnd(cursor, channel);
        String channelId = cursor.getString(cursor.getColumnIndex("channelId"));
        String province = cursor.getString(cursor.getColumnIndex("province"));
        String city = cursor.getString(cursor.getColumnIndex("city"));
        String channelName = cursor.getString(cursor.getColumnIndex("channelName"));
        int type = cursor.getInt(cursor.getColumnIndex("type"));
        int sequence = cursor.getInt(cursor.getColumnIndex("sequence"));
        channel.setChannelId(channelId);
        channel.setProvince(province);
        channel.setCity(city);
        channel.setChannelName(channelName);
        channel.setType(type);
        channel.setSequence(sequence);
        return channel;
    }

    @Override
    public void insertData(Channel channel) {
        // Uses replaceData with no match condition, unlike the other DAOs here.
        super.replaceData(channel);
    }
}
