/*
 * Room entity for the projects table; each row holds one project's counts, timestamps and an
 * optional archive path, and createTime is stored in the created_at column.
 */
package com.evvito.study.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "projects")
data class ProjectEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val name: String,
    val description: String = "",
    val noteCount: Int = 0,
    val archivePath: String? = null,
    val subject: String = "",
    val fileCount: Int = 0,
    @ColumnInfo(name = "created_at") val createTime: Long = System.currentTimeMillis(),
    val updateTime: Long = System.currentTimeMillis()
) {
    /**
     * Computed from archivePath on every read, so any non-null path marks the project as archived.
     */
    val isArchived: Boolean
        get() = archivePath != null
}
