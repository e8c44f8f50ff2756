package com.evvito.study.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 文档文件实体
 */
@Entity(tableName = "document_files")
data class DocumentFileEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    
    /**
     * 显示名称
     */
    val name: String,
    
    /**
     * 文件名（含扩展名）
     */
    @ColumnInfo(name = "file_name")
    val fileName: String,
    
    /**
     * 文件路径
     */
    val filePath: String,
    
    /**
     * 文件大小（字节）
     */
    @ColumnInfo(name = "file_size")
    val fileSize: Long,
    
    /**
     * 文档类型
     */
    @ColumnInfo(name = "file_type")
    val type: DocumentType,
    
    /**
     * MIME 类型
     */
    val mimeType: String,
    
    /**
     * 来源类型
     */
    val sourceType: DocumentSourceType = DocumentSourceType.IMPORTED,
    
    /**
     * 所属文件夹ID（可选）
     */
    @ColumnInfo(name = "folder_id")
    val folderId: Int? = null,
    
    /**
     * 关联项目ID（可选）
     */
    @ColumnInfo(name = "source_project_id")
    val sourceProjectId: Int? = null,
    
    /**
     * 关联项目名称
     */
    val sourceProjectName: String? = null,
    
    /**
     * 创建时间
     */
    @ColumnInfo(name = "import_time")
    val createTime: Long = System.currentTimeMillis(),
    
    /**
     * 更新时间
     */
    val updateTime: Long = System.currentTimeMillis(),

    /**
     * 备注
     */
    val description: String? = null,

    /**
     * 是否标记
     */
    val isFlagged: Boolean = false
)
