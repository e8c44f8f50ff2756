package com.evvito.study.data.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.evvito.study.data.database.entity.ProjectEntity
import kotlinx.coroutines.flow.Flow

/**
 * 项目 DAO
 * 提供项目的 CRUD
 */
@Dao
interface ProjectDao {

    /**
     * 获取所有项目（按创建时间倒序）
     */
    @Query("SELECT * FROM projects ORDER BY created_at DESC")
    fun getAllProjects(): Flow<List<ProjectEntity>>

    /**
     * 根据 ID 获取项目
     */
    @Query("SELECT * FROM projects WHERE id = :id")
    suspend fun getProjectById(id: Int): ProjectEntity?

    /**
     * 获取项目总数
     */
    @Query("SELECT COUNT(*) FROM projects")
    fun getTotalCount(): Flow<Int>

    /**
     * 插入项目
     */
    @Insert
    suspend fun insertProject(project: ProjectEntity): Long

    /**
     * 更新项目
     */
    @Update
    suspend fun updateProject(project: ProjectEntity)

    /**
     * 删除项目
     */
    @Delete
    suspend fun deleteProject(project: ProjectEntity)
}
