/*
 * Room access for the cached space table. Rows are written in bulk and removed per root id. They
 * are read back as LiveData, filtered by root id, by parent id, or by having no parent.
 */
package cn.aldevia.ipc.player.second.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import cn.aldevia.ipc.player.second.model.Space;

import java.util.List;

/**
 * 空间节点缓存。
 */
@Dao
public interface SpaceDao {
    /**
     * REPLACE overwrites a row whose id already exists instead of failing the whole batch.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<Space> spaces);

    @Query("DELETE FROM space WHERE root_id = :orgId")
    void deleteByRootId(String orgId);

    @Query("SELECT * FROM space WHERE root_id = :orgId")
    LiveData<List<Space>> getSpacesByRootId(String orgId);

    @Query("SELECT * FROM space WHERE parent_id = :parentId")
    LiveData<List<Space>> getSpacesByParentId(String parentId);

    @Query("SELECT * FROM space WHERE parent_id IS NULL")
    LiveData<List<Space>> getNullParentId();
}
