/*
 * Declares the project table's operations: bulk insert replacing rows with the same id, deletion
 * of every row, and LiveData reads of the whole table or one id.
 */
package cn.aldevia.ipc.player.second.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import cn.aldevia.ipc.player.second.model.Project;

import java.util.List;

/**
 * 项目列表缓存。
 */
@Dao
public interface ProjectDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<Project> projects);

    @Query("DELETE FROM project")
    void deleteAll();

    @Query("SELECT * FROM project")
    LiveData<List<Project>> getProjectList();

    @Query("SELECT * FROM project WHERE id = :id")
    LiveData<Project> getProjectById(String id);
}
