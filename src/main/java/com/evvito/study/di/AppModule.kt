/*
 * Tells Hilt how to build the app-wide Room database and hand out its DAOs. The database is built
 * once for the SingletonComponent from the application context. Each DAO provider takes that
 * instance and returns its matching accessor, so every DAO works against the same database. Hilt
 * builds the database before any DAO, because each DAO provider depends on it.
 */
package com.evvito.study.di

import android.content.Context
import androidx.room.Room
import com.evvito.study.data.database.AppDatabase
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
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    /**
     * The registered migrations step from version 3 to 10 in order, and Room chains them; a file
     * at version 6 runs 6_7, 7_8, 8_9 and 9_10. A starting version with no registered path, such
     * as 2, goes to fallbackToDestructiveMigration, which drops and recreates the tables and loses
     * the stored data.
     */
    @Provides
    @Singleton
    fun provideDatabase(
        @ApplicationContext context: Context
    ): AppDatabase = Room.databaseBuilder(
        context,
        AppDatabase::class.java,
        "fengniao_study.db"
    )
        .addMigrations(
            AppDatabase.MIGRATION_3_4, AppDatabase.MIGRATION_4_5,
            AppDatabase.MIGRATION_5_6, AppDatabase.MIGRATION_6_7,
            AppDatabase.MIGRATION_7_8, AppDatabase.MIGRATION_8_9,
            AppDatabase.MIGRATION_9_10
        )
        .fallbackToDestructiveMigration()
        .build()

    /**
     * The DAO providers have no scope, so Hilt calls the accessor again at each injection point;
     * all of them read the single database instance provided above.
     */
    @Provides
    fun provideQuestionDao(database: AppDatabase): QuestionDao = database.questionDao()

    @Provides
    fun provideKnowledgeCardDao(database: AppDatabase): KnowledgeCardDao = database.knowledgeCardDao()

    @Provides
    fun provideWrongRecordDao(database: AppDatabase): WrongRecordDao = database.wrongRecordDao()

    @Provides
    fun provideAnswerRecordDao(database: AppDatabase): AnswerRecordDao = database.answerRecordDao()

    @Provides
    fun provideStudyDayDao(database: AppDatabase): StudyDayDao = database.studyDayDao()

    @Provides
    fun provideCheckInDao(database: AppDatabase): CheckInDao = database.checkInDao()

    @Provides
    fun provideCorrectRecordDao(database: AppDatabase): CorrectRecordDao = database.correctRecordDao()

    @Provides
    fun provideNoteDao(database: AppDatabase): NoteDao = database.noteDao()

    @Provides
    fun provideCodeSnippetDao(database: AppDatabase): CodeSnippetDao = database.codeSnippetDao()

    @Provides
    fun providePitfallDao(database: AppDatabase): PitfallDao = database.pitfallDao()

    @Provides
    fun provideProjectDao(database: AppDatabase): ProjectDao = database.projectDao()

    @Provides
    fun provideDocumentFileDao(database: AppDatabase): DocumentFileDao = database.documentFileDao()

    @Provides
    fun provideDocumentFolderDao(database: AppDatabase): DocumentFolderDao = database.documentFolderDao()
}
