/*
 * Declares the queries on collect_device: replacing inserts keyed by device_id, a lookup by device
 * id, and per-crop lists of favorites and of played devices, the last two as LiveData that
 * refreshes.
 */
package cn.aldevia.ipc.player.second.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import cn.aldevia.ipc.player.second.model.CollectDevice;

import java.util.List;

/**
 * 收藏和浏览记录。
 */
@Dao
public interface DeviceDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CollectDevice device);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<CollectDevice> devices);

    @Query("SELECT * FROM collect_device WHERE device_id = :deviceId")
    CollectDevice getFavorite(String deviceId);

    @Query("SELECT * FROM collect_device WHERE crop_id = :cropId AND favorite = 1")
    List<CollectDevice> checkDevicesFavoriteByCropId(String cropId);

    /**
     * Rows with a NULL playtime are left out, so only devices that have a playtime appear, largest
     * value first.
     */
    @Query("SELECT * FROM collect_device WHERE crop_id = :cropId AND playtime IS NOT NULL ORDER BY playtime DESC")
    LiveData<List<CollectDevice>> getDevicesByCropId(String cropId);

    @Query("SELECT * FROM collect_device WHERE crop_id = :cropId AND favorite = 1")
    LiveData<List<CollectDevice>> getFavorites(String cropId);
}
