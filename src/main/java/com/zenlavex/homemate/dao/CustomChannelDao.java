/*
 * Stores a device's channel list in the "customChannel" table through one shared instance. A row
 * counts as a custom channel when customChannelId is not null, and as a public channel when
 * stbChannelId is not null. The delete and list methods split on that test. Lists are sorted by
 * channel number and then by sequence, while getMaxSequence looks across both kinds for the
 * device.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.CustomChannel;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CustomChannelDao extends AbstractBaseDao<CustomChannel> {
    /**
     * Deletes by deviceId alone, which covers custom and public rows at once, unlike the two
     * narrower deletes below.
     */
    public void deleteAll(String deviceId) {
        deleteDataByColumn("deviceId", deviceId);
    }

    public void deleteAllCustomChannels(String deviceId) {
        // Only rows with a customChannelId are selected; the same device's public rows are left
        // alone.
        deleteData(String.format("%s = ? and %s is not null", new Object[]{"deviceId", "customChannelId"}), new String[]{deviceId});
    }

    public void deleteAllPublicChannels(String deviceId) {
        deleteData(String.format("%s = ? and %s is not null", new Object[]{"deviceId", "stbChannelId"}), new String[]{deviceId});
    }

    public List<CustomChannel> getCustomChannelList(String deviceId) {
        List<CustomChannel> customChannels = new ArrayList<>();
        // An empty deviceId returns a new empty list without querying.
        if (StringUtil.isEmpty(deviceId)) {
            return customChannels;
        }
        // Rows are sorted by channel ascending, and ties are broken by sequence.
        return super.getListData(String.format("%s = ? and %s is not null order by %s asc, %s asc", new Object[]{"deviceId", "customChannelId", "channel", "sequence"}), new String[]{deviceId});
    }

    public int getMaxSequence(String deviceId) {
        // The maximum is taken over every row for the device, custom and public alike.
        return super.getMaxFieldValue("sequence", String.format("%s = ? ", new Object[]{"deviceId"}), new String[]{deviceId});
    }

    public List<CustomChannel> getPublicChannelList(String deviceId) {
        List<CustomChannel> customChannels = new ArrayList<>();
        if (StringUtil.isEmpty(deviceId)) {
            return customChannels;
        }
        return super.getListData(String.format("%s = ? and %s is not null order by %s asc, %s asc", new Object[]{"deviceId", "stbChannelId", "channel", "sequence"}), new String[]{deviceId});
    }

    /**
     * Private, so the only instance is the one built in LazyHolder, which sets the table name
     * once.
     */
    private CustomChannelDao() {
        this.tableName = "customChannel";
    }

    public static CustomChannelDao getInstance() {
        // The holder class is initialized on the first call, and JVM class initialization makes
        // that creation happen once even across threads.
        return LazyHolder.INSTANCE;
    }

    @Override
    public ContentValues getContentValues(CustomChannel customChannel) {
        ContentValues values = getBaseContentValues(customChannel);
        values.put("customChannelId", customChannel.getCustomChannelId());
        values.put("deviceId", customChannel.getDeviceId());
        values.put("channelName", customChannel.getChannelName());
        values.put("channel", Integer.valueOf(customChannel.getChannel()));
        values.put("sequence", Integer.valueOf(customChannel.getSequence()));
        values.put("stbChannelId", customChannel.getStbChannelId());
        return values;
    }

    @Override
    public CustomChannel getSingleData(Cursor cursor) {
        CustomChannel customChannel = new CustomChannel();
        setCommonEnd(cursor, customChannel);
        String customChannelId = cursor.getString(cursor.getColumnIndex("customChannelId"));
        String stbChannelId = cursor.getString(cursor.getColumnIndex("stbChannelId"));
        String deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        String channelName = cursor.getString(cursor.getColumnIndex("channelName"));
        int sequence = cursor.getInt(cursor.getColumnIndex("sequence"));
        int channel = cursor.getInt(cursor.getColumnIndex("channel"));
        customChannel.setCustomChannelId(customChannelId);
        customChannel.setStbChannelId(stbChannelId);
        customChannel.setChannelName(channelName);
        customChannel.setChannel(channel);
        customChannel.setSequence(sequence);
        customChannel.setDeviceId(deviceId);
        return customChannel;
    }

    @Override
    public void insertData(CustomChannel customChannel) {
        // Inserting goes through replaceData, instead of the base insertData with a selection that
        // the other DAOs here use.
        super.replaceData(customChannel);
    }

    // Lazily created singleton holder
    private static final class LazyHolder {
        private static final CustomChannelDao INSTANCE = new CustomChannelDao();
    }
}
