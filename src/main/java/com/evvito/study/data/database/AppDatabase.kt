/*
 * Declares the Room database for the study app: thirteen entity tables at schema version 10, and
 * one abstract DAO getter per table, which Room implements in its generated subclass. The
 * companion holds a chain of migrations from version 3 up to 10. Each migration is built by step,
 * which pairs a start version with the next one and runs its SQL statements in order. Steps 3
 * through 8 carry no statements. Step 9→10 creates each table with CREATE TABLE IF NOT EXISTS, so
 * a table already in the file is left exactly as it is. These migrations are plain fields and act
 * only where a database builder is given them.
 */
package com.evvito.study.data.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.evvito.study.data.database.dao.AnswerRecordDao
import com.evvito.study.data.database.dao.CheckInDao
import com.evvito.study.data.database.dao.CodeSnippetDao
import com.evvito.study.data.database.dao.CorrectRecordDao
import com.evvito.study.data.database.dao.DocumentFileDao
import com.evvito.study.data.database.dao.DocumentFolderDao
import com.evvito.study.data.database.dao.KnowledgeCardDao
import com.evvito.study.data.database.dao.NoteDao
import com.evvito.study.data.database.dao.PitfallDao
import com.evvito.study.data.database.dao.ProjectDao
import com.evvito.study.data.database.dao.QuestionDao
import com.evvito.study.data.database.dao.StudyDayDao
import com.evvito.study.data.database.dao.WrongRecordDao
import com.evvito.study.data.database.entity.AnswerRecordEntity
import com.evvito.study.data.database.entity.CheckInEntity
import com.evvito.study.data.database.entity.CodeSnippetEntity
import com.evvito.study.data.database.entity.CorrectRecordEntity
import com.evvito.study.data.database.entity.DocumentFileEntity
import com.evvito.study.data.database.entity.DocumentFolderEntity
import com.evvito.study.data.database.entity.KnowledgeCardEntity
import com.evvito.study.data.database.entity.NoteEntity
import com.evvito.study.data.database.entity.PitfallEntity
import com.evvito.study.data.database.entity.ProjectEntity
import com.evvito.study.data.database.entity.QuestionEntity
import com.evvito.study.data.database.entity.StudyDayEntity
import com.evvito.study.data.database.entity.WrongRecordEntity

/**
 * 应用数据库
 */
@Database(
    entities = [
        QuestionEntity::class, KnowledgeCardEntity::class, WrongRecordEntity::class,
        AnswerRecordEntity::class, StudyDayEntity::class, CheckInEntity::class,
        CorrectRecordEntity::class, NoteEntity::class, CodeSnippetEntity::class,
        PitfallEntity::class, ProjectEntity::class, DocumentFileEntity::class,
        DocumentFolderEntity::class
    ],
    version = 10,
    exportSchema = false
)
/**
 * Room generates the concrete subclass of this class. Each DAO getter below is implemented there,
 * and the entities list above fixes which tables the schema at version 10 contains.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun questionDao(): QuestionDao
    abstract fun knowledgeCardDao(): KnowledgeCardDao
    abstract fun wrongRecordDao(): WrongRecordDao
    abstract fun answerRecordDao(): AnswerRecordDao
    abstract fun studyDayDao(): StudyDayDao
    abstract fun checkInDao(): CheckInDao
    abstract fun correctRecordDao(): CorrectRecordDao
    abstract fun noteDao(): NoteDao
    abstract fun codeSnippetDao(): CodeSnippetDao
    abstract fun pitfallDao(): PitfallDao
    abstract fun projectDao(): ProjectDao
    abstract fun documentFileDao(): DocumentFileDao
    abstract fun documentFolderDao(): DocumentFolderDao

    /**
     * The migrations live here as shared values, so one set of objects can be handed to the
     * database builder.
     */
    companion object {
        /** No older schema is on record: the steps up to 9 change nothing. */
        val MIGRATION_3_4 = step(3)
        val MIGRATION_4_5 = step(4)
        val MIGRATION_5_6 = step(5)
        val MIGRATION_6_7 = step(6)
        val MIGRATION_7_8 = step(7)
        /**
         * The steps chain end to end. A file at version 3 runs 3→4, 4→5 and so on through 8→9,
         * then 9→10. Every upgrade path from 3 therefore ends in the only step that creates
         * tables.
         */
        val MIGRATION_8_9 = step(8)

        /** Creates each table of schema 10 that the file lacks. */
        val MIGRATION_9_10 = step(9,
            "CREATE TABLE IF NOT EXISTS `questions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `category` TEXT NOT NULL, `content` TEXT NOT NULL, `options` TEXT NOT NULL, `answer` TEXT NOT NULL, `explanation` TEXT NOT NULL, `createTime` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `knowledge_cards` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category` TEXT NOT NULL, `title` TEXT NOT NULL, `content` TEXT NOT NULL, `detail` TEXT NOT NULL, `tags` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `book` TEXT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `wrong_records` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `question_id` INTEGER NOT NULL, `questionContent` TEXT NOT NULL, `wrongAnswer` TEXT NOT NULL, `correctAnswer` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `retryCount` INTEGER NOT NULL, `previousCorrectCount` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `answer_records` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `question_id` INTEGER NOT NULL, `is_correct` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `study_days` (`date` TEXT NOT NULL, `daily_questions` INTEGER NOT NULL, `correctCount` INTEGER NOT NULL, `total_questions` INTEGER NOT NULL, PRIMARY KEY(`date`))",
            "CREATE TABLE IF NOT EXISTS `check_ins` (`date` TEXT NOT NULL, `checkInTime` INTEGER NOT NULL, PRIMARY KEY(`date`))",
            "CREATE TABLE IF NOT EXISTS `correct_records` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `question_id` INTEGER NOT NULL, `questionContent` TEXT NOT NULL, `correctAnswer` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `correctCount` INTEGER NOT NULL, `previousWrongCount` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `notes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `content` TEXT NOT NULL, `type` TEXT NOT NULL, `category` TEXT NOT NULL, `tags` TEXT NOT NULL, `language` TEXT NOT NULL, `project_id` INTEGER, `created_at` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `code_snippets` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `code` TEXT NOT NULL, `language` TEXT NOT NULL, `description` TEXT NOT NULL, `tags` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `sort_order` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `pitfalls` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `problem` TEXT NOT NULL, `solution` TEXT NOT NULL, `category` TEXT NOT NULL, `tags` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `projects` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `noteCount` INTEGER NOT NULL, `archivePath` TEXT, `subject` TEXT NOT NULL, `fileCount` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `document_files` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `file_name` TEXT NOT NULL, `filePath` TEXT NOT NULL, `file_size` INTEGER NOT NULL, `file_type` TEXT NOT NULL, `mimeType` TEXT NOT NULL, `sourceType` TEXT NOT NULL, `folder_id` INTEGER, `source_project_id` INTEGER, `sourceProjectName` TEXT, `import_time` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `description` TEXT, `isFlagged` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `document_folders` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `fileCount` INTEGER NOT NULL, `totalSize` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL)"
        )

        /**
         * Returns an anonymous Migration from `from` to `from + 1`, so step(9, ...) is the 9→10
         * migration. The vararg keeps the statements in the order they were passed. When none are
         * passed, the array is empty and migrate does nothing.
         */
        private fun step(from: Int, vararg sql: String) = object : Migration(from, from + 1) {
            // Runs each statement through execSQL in array order. An exception from one statement
            // propagates out of migrate, and the statements after it do not run.
            override fun migrate(db: SupportSQLiteDatabase) = sql.forEach(db::execSQL)
        }
    }
}
