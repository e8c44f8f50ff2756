/*
 * Builds the profile screen's state and moves the user's notes, code snippets, pitfalls, study
 * days and check-ins to and from a JSON backup file. Statistics come from three sources combined
 * into one StateFlow. Backup, restore and question-bank import run in viewModelScope and report
 * back through nullable StateFlows, which the UI reads and then clears. Backup takes a snapshot of
 * each table, maps the entities to serializable records and writes them to the app's external
 * files directory. Both restore paths read text and pass it to restoreBackup, which maps the
 * records back to entities and inserts them one at a time.
 */
package com.evvito.study.ui.profile

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evvito.study.data.database.dao.CheckInDao
import com.evvito.study.data.database.dao.CodeSnippetDao
import com.evvito.study.data.database.dao.NoteDao
import com.evvito.study.data.database.dao.PitfallDao
import com.evvito.study.data.database.dao.StudyDayDao
import com.evvito.study.data.database.entity.CheckInEntity
import com.evvito.study.data.database.entity.CodeSnippetEntity
import com.evvito.study.data.database.entity.NoteEntity
import com.evvito.study.data.database.entity.NoteType
import com.evvito.study.data.database.entity.PitfallEntity
import com.evvito.study.data.database.entity.StudyDayEntity
import com.evvito.study.data.repository.ImportResult
import com.evvito.study.data.repository.NoteRepository
import com.evvito.study.data.repository.QuizRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

@HiltViewModel
class ProfileViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val quizRepository: QuizRepository,
    private val noteRepository: NoteRepository,
    private val noteDao: NoteDao,
    private val codeSnippetDao: CodeSnippetDao,
    private val pitfallDao: PitfallDao,
    private val studyDayDao: StudyDayDao,
    private val checkInDao: CheckInDao
) : ViewModel() {

    /**
     * prettyPrint makes backup files readable by a person. ignoreUnknownKeys lets a restore accept
     * a file with fields that BackupData does not declare, instead of failing the whole decode.
     */
    private val json = Json { prettyPrint = true; ignoreUnknownKeys = true }

    /**
     * A new ProfileStats is emitted whenever any source emits, once all three have emitted at
     * least once; before that, collectors see the default ProfileStats(). WhileSubscribed(5000)
     * keeps the upstream collection alive for five seconds after the last collector leaves, so a
     * quick configuration change does not restart the queries.
     */
    val stats: StateFlow<ProfileStats> = combine(
        studyDayDao.getTotalStudyDays(),
        quizRepository.getStats(),
        noteRepository.getNoteTotalCount()
    ) { studyDays, quizStats, notes ->
        ProfileStats(
            studyDays = studyDays,
            questionCount = quizStats.totalQuestions,
            correctRate = quizStats.correctRate,
            noteCount = notes
        )
    }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = ProfileStats()
        )

    /**
     * Backup and both restore paths write to this field. It holds the latest outcome until
     * clearOperationResult resets it to null, so a newer operation overwrites an outcome that has
     * not been read.
     */
    private val _operationResult = MutableStateFlow<OperationResult?>(null)
    val operationResult: StateFlow<OperationResult?> = _operationResult.asStateFlow()

    /**
     * Import outcomes are kept apart from backup and restore results, so the two kinds of result
     * do not overwrite each other.
     */
    private val _importResult = MutableStateFlow<ImportResult?>(null)
    val importResult: StateFlow<ImportResult?> = _importResult.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    fun backupData() {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                // first() takes one snapshot of each observed query and then stops collecting, so
                // the backup reflects the tables at this moment. Entity IDs are not copied; the
                // records carry only content and timestamps.
                val noteBackups = noteDao.getAllNotes().first().map {
                    // The note type is stored as its enum constant name. restoreBackup turns it
                    // back with NoteType.valueOf, so if a NoteType constant is renamed, notes of
                    // that type in older backups are skipped on restore.
                    NoteBackup(it.title, it.content, it.type.name, it.category, it.language, it.createTime, it.updateTime)
                }
                val snippetBackups = codeSnippetDao.getAllSnippets().first().map {
                    CodeSnippetBackup(it.title, it.code, it.language, it.description, it.tags, it.createTime, it.updateTime)
                }
                val pitfallBackups = pitfallDao.getAllPitfalls().first().map {
                    PitfallBackup(it.title, it.problem, it.solution, it.category, it.tags, it.createTime, it.updateTime)
                }
                val studyDayBackups = studyDayDao.getAllStudyDays().map {
                    StudyDayBackup(it.date, it.questionCount, it.correctCount)
                }
                val checkInBackups = checkInDao.getAllCheckIns().map {
                    CheckInBackup(it.date, it.checkInTime)
                }

                val backupData = BackupData(
                    notes = noteBackups,
                    codeSnippets = snippetBackups,
                    pitfalls = pitfallBackups,
                    studyDays = studyDayBackups,
                    checkIns = checkInBackups
                )

                // The yyyyMMdd_HHmmss stamp makes the file names sort alphabetically in time
                // order. Two backups made in the same second share a name, and the later write
                // replaces the earlier file.
                val dateFormat = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                val fileName = "evvito_backup_${dateFormat.format(Date())}.json"
                // getBackupFiles reads the same "backup" folder, so the two paths must stay in
                // step.
                val backupDir = File(context.getExternalFilesDir(null), "backup")
                // mkdirs also creates missing parent folders. Its return value is ignored, so a
                // failure shows up as an exception from writeText, which the catch below handles.
                if (!backupDir.exists()) backupDir.mkdirs()
                val backupFile = File(backupDir, fileName)

                // writeText encodes as UTF-8 and overwrites any existing file with this name.
                backupFile.writeText(json.encodeToString(BackupData.serializer(), backupData))

                // The message counts only notes, snippets and pitfalls. Study days and check-ins
                // are written to the file but not reported.
                _operationResult.value = OperationResult(
                    success = true,
                    message = "备份成功！\n文件位置: ${backupFile.absolutePath}\n\n包含:\n" +
                            "• ${noteBackups.size} 条笔记\n" +
                            "• ${snippetBackups.size} 个代码片段\n" +
                            "• ${pitfallBackups.size} 条踩坑记录"
                )
            } catch (e: Exception) {
                _operationResult.value = OperationResult(
                    success = false,
                    message = "备份失败: ${e.message}"
                )
            } finally {
                _isLoading.value = false
            }
        }
    }

    fun restoreData(uri: Uri) {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                // openInputStream returns null when the provider cannot open the URI. That case is
                // turned into an exception so it reaches the same failure message. use closes the
                // stream even if reading throws.
                val bytes = context.contentResolver.openInputStream(uri)?.use { inputStream ->
                    inputStream.readBytes()
                } ?: throw Exception("无法打开文件")

                // 尝试 UTF-8，如果乱码则尝试 GBK
                var jsonString = String(bytes, Charsets.UTF_8)
                // Decoding invalid UTF-8 replaces bad byte sequences with U+FFFD, so its presence
                // suggests another encoding. A file that really contains U+FFFD is also re-decoded
                // as GBK.
                if (jsonString.contains("\uFFFD")) {
                    try {
                        // charset throws if the runtime lacks GBK. The catch then keeps the UTF-8
                        // text, which goes to the JSON decoder unchanged.
                        jsonString = String(bytes, charset("GBK"))
                    } catch (e: Exception) {
                        // GBK 也失败，保持 UTF-8
                    }
                }

                // Decode errors from restoreBackup propagate to the catch below and become the
                // failure result.
                restoreBackup(jsonString)
            } catch (e: Exception) {
                _operationResult.value = OperationResult(
                    success = false,
                    message = "恢复失败: ${e.message}"
                )
            } finally {
                _isLoading.value = false
            }
        }
    }

    fun importQuestionBank(uri: Uri) {
        viewModelScope.launch {
            _isLoading.value = true
            // The repository reads and stores the question bank. Its result is published unchanged
            // for the UI, which resets it with clearImportResult.
            val result = quizRepository.importFromUri(uri)
            _importResult.value = result
            _isLoading.value = false
        }
    }

    /** 获取备份目录下所有备份文件，最近的在前 */
    fun getBackupFiles(): List<File> {
        val backupDir = File(context.getExternalFilesDir(null), "backup")
        // backupData creates this folder, so if it does not exist there are no backups to list.
        if (!backupDir.exists()) return emptyList()
        // listFiles returns null on an I/O error or when the path is not a directory, and that
        // case falls through to an empty list. Files are ordered by modification time, not by
        // name. This is not a suspend function, so it runs on the caller's thread.
        return backupDir.listFiles()
            ?.filter { it.extension == "json" }
            ?.sortedByDescending { it.lastModified() }
            ?: emptyList()
    }

    /** 从备份文件恢复（直接传入 File 对象） */
    fun restoreFromFile(file: File) {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                // readText decodes as UTF-8 only, which matches what backupData writes; unlike
                // restoreData, there is no GBK fallback.
                val jsonString = file.readText()
                restoreBackup(jsonString)
            } catch (e: Exception) {
                _operationResult.value = OperationResult(
                    success = false,
                    message = "恢复失败: ${e.message}"
                )
            } finally {
                _isLoading.value = false
            }
        }
    }

    /** Decodes a backup and adds its entries to the database, then sets the result. */
    private suspend fun restoreBackup(jsonString: String) {
        // If the text is not valid JSON for BackupData, the whole decode fails before anything is
        // inserted, and the exception reaches the caller's catch.
        val backupData = json.decodeFromString<BackupData>(jsonString)

        // These counters count only entries whose insert succeeded, so the reported numbers can be
        // lower than the record counts in the file.
        var noteCount = 0
        var snippetCount = 0
        var pitfallCount = 0

        for (note in backupData.notes) {
            // Each entry has its own try, so one bad record is skipped while the rest still
            // restore. For example, a note whose type name is not a NoteType constant makes
            // valueOf throw IllegalArgumentException.
            try {
                val entity = NoteEntity(
                    title = note.title,
                    content = note.content,
                    type = NoteType.valueOf(note.type),
                    category = note.category,
                    language = note.language,
                    createTime = note.createTime,
                    updateTime = note.updateTime
                )
                noteDao.insertNote(entity)
                noteCount++
            } catch (_: Exception) {}
        }

        for (snippet in backupData.codeSnippets) {
            try {
                val entity = CodeSnippetEntity(
                    title = snippet.title,
                    code = snippet.code,
                    language = snippet.language,
                    description = snippet.description,
                    tags = snippet.tags,
                    createTime = snippet.createTime,
                    updateTime = snippet.updateTime
                )
                codeSnippetDao.insertSnippet(entity)
                snippetCount++
            } catch (_: Exception) {}
        }

        for (pitfall in backupData.pitfalls) {
            try {
                val entity = PitfallEntity(
                    title = pitfall.title,
                    problem = pitfall.problem,
                    solution = pitfall.solution,
                    category = pitfall.category,
                    tags = pitfall.tags,
                    createTime = pitfall.createTime,
                    updateTime = pitfall.updateTime
                )
                pitfallDao.insertPitfall(entity)
                pitfallCount++
            } catch (_: Exception) {}
        }

        // Study days and check-ins follow the same skip-on-failure rule but are not counted, so
        // the success message does not mention them.
        for (day in backupData.studyDays) {
            try {
                val entity = StudyDayEntity(
                    date = day.date,
                    questionCount = day.questionCount,
                    correctCount = day.correctCount
                )
                studyDayDao.insertStudyDay(entity)
            } catch (_: Exception) {}
        }

        for (checkIn in backupData.checkIns) {
            try {
                val entity = CheckInEntity(
                    date = checkIn.date,
                    checkInTime = checkIn.checkInTime
                )
                checkInDao.insertCheckIn(entity)
            } catch (_: Exception) {}
        }

        // Success is reported even when every entry was skipped, with zero counts; only a decode
        // failure produces a failure result.
        _operationResult.value = OperationResult(
            success = true,
            message = "恢复成功！\n\n已恢复:\n" +
                    "• $noteCount 条笔记\n" +
                    "• $snippetCount 个代码片段\n" +
                    "• $pitfallCount 条踩坑记录"
        )
    }

    /**
     * The UI calls this after showing the result, so the same message is not shown again when the
     * flow is collected again.
     */
    fun clearOperationResult() {
        _operationResult.value = null
    }

    fun clearImportResult() {
        _importResult.value = null
    }
}
