package com.evvito.study.data.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.evvito.study.data.database.entity.PitfallEntity
import kotlinx.coroutines.flow.Flow

/**
 * 避坑指南 DAO
 */
@Dao
interface PitfallDao {
    
    /**
     * 获取所有避坑指南
     */
    @Query("SELECT * FROM pitfalls ORDER BY category ASC, created_at DESC")
    fun getAllPitfalls(): Flow<List<PitfallEntity>>
    
    /**
     * 根据分类获取避坑指南
     */
    @Query("SELECT * FROM pitfalls WHERE category = :category ORDER BY created_at DESC")
    fun getPitfallsByCategory(category: String): Flow<List<PitfallEntity>>
    
    /**
     * 获取所有分类
     */
    @Query("SELECT DISTINCT category FROM pitfalls ORDER BY category ASC")
    fun getAllCategories(): Flow<List<String>>
    
    /**
     * 根据 ID 获取避坑指南
     */
    @Query("SELECT * FROM pitfalls WHERE id = :id")
    suspend fun getPitfallById(id: Int): PitfallEntity?
    
    /**
     * 插入避坑指南
     */
    @Insert
    suspend fun insertPitfall(pitfall: PitfallEntity): Long
    
    /**
     * 更新避坑指南
     */
    @Update
    suspend fun updatePitfall(pitfall: PitfallEntity)
    
    /**
     * 删除避坑指南
     */
    @Delete
    suspend fun deletePitfall(pitfall: PitfallEntity)
    
    /**
     * 获取避坑指南总数
     */
    @Query("SELECT COUNT(*) FROM pitfalls")
    fun getTotalCount(): Flow<Int>
}
