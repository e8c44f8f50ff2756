/*
 * Room entity recording check-ins, one row per date.
 */
package com.evvito.study.data.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Because date is the primary key, each date can hold only one row.
 */
@Entity(tableName = "check_ins")
data class CheckInEntity(
    @PrimaryKey
    /**
     * 打卡日期
     */
    val date: String,
    
    /**
     * 打卡时间戳
     */
    val checkInTime: Long = System.currentTimeMillis()
)
