/*
 * Wraps seven DAOs and the application context in one singleton that sits between the database and
 * the rest of the app. Read methods map DAO flows to domain models, or merge several count flows
 * into stats objects. Suspend methods record answers, check-ins and wrong/correct history, and
 * they keep a question's wrong record and correct record mutually exclusive while carrying each
 * one's counters over to the other. Every import path (file URI, raw resource, OpenTDB fetch) ends
 * in importFromJsonString, which skips entries already stored and reports counts in an
 * ImportResult. The extension functions at the end convert between entities and domain models,
 * storing list fields as JSON text.
 */
package com.evvito.study.data.repository

import android.content.Context
import android.net.Uri
import com.evvito.study.R
import com.evvito.study.data.api.OnlineQuizService
import com.evvito.study.data.database.dao.AnswerRecordDao
import com.evvito.study.data.database.dao.CheckInDao
import com.evvito.study.data.database.dao.CorrectRecordDao
import com.evvito.study.data.database.dao.KnowledgeCardDao
import com.evvito.study.data.database.dao.QuestionDao
import com.evvito.study.data.database.dao.StudyDayDao
import com.evvito.study.data.database.dao.WrongRecordDao
import com.evvito.study.data.database.entity.AnswerRecordEntity
import com.evvito.study.data.database.entity.CheckInEntity
import com.evvito.study.data.database.entity.CorrectRecordEntity
import com.evvito.study.data.database.entity.KnowledgeCardEntity
import com.evvito.study.data.database.entity.QuestionEntity
import com.evvito.study.data.database.entity.StudyDayEntity
import com.evvito.study.data.database.entity.WrongRecordEntity
import com.evvito.study.domain.model.CheckInStats
import com.evvito.study.domain.model.CorrectRecord
import com.evvito.study.domain.model.KnowledgeCard
import com.evvito.study.domain.model.Question
import com.evvito.study.domain.model.QuestionType
import com.evvito.study.domain.model.QuizStats
import com.evvito.study.domain.model.TodayStats
import com.evvito.study.domain.model.WrongRecord
import dagger.hilt.android.qualifiers.ApplicationContext
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.SerializationException
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * 题库数据仓库
 * 负责JSON解析、本地导入和数据操作
 */
@Singleton
class QuizRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val questionDao: QuestionDao,
    private val cardDao: KnowledgeCardDao,
    private val wrongRecordDao: WrongRecordDao,
    private val answerRecordDao: AnswerRecordDao,
    private val studyDayDao: StudyDayDao,
    private val checkInDao: CheckInDao,
    private val correctRecordDao: CorrectRecordDao
) {
    /**
     * Shared by decoding and by the entity conversions; ignoreUnknownKeys lets an imported bank
     * carry extra fields without failing the whole decode.
     */
    private val json = Json { ignoreUnknownKeys = true }
    /**
     * Produces the day keys, such as 2024-03-07, that are used for check-ins and study days. It
     * uses the device's default locale and time zone, so the same instant can map to a different
     * day on another device.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    // ========== 签到与统计 ==========

    /**
     * 获取今日统计
     */
    fun getTodayStats(): Flow<TodayStats> {
        // combine emits only after all four DAO flows have produced a value, then re-emits
        // whenever any one of them changes. The values are handed to TodayStatsCombiner in the
        // order solved, answered, correct, validDays.
        return combine(
            answerRecordDao.getTodayUniqueQuestionCount(),
            answerRecordDao.getTodayAnswerCount(),
            answerRecordDao.getTodayCorrectQuestionCount(),
            studyDayDao.getValidStudyDays()
        ) { solved, answered, correct, validDays ->
            TodayStatsCombiner()(solved, answered, correct, validDays)
        }
    }

    /**
     * 获取签到页统计
     */
    fun getCheckInStats(): Flow<CheckInStats> {
        // The date is formatted once, when the flow is built, so this flow keeps tracking that
        // day's check-in even if it stays collected past midnight.
        val today = dateFormat.format(Date())
        // The lambda receives the values in flow order, but TodayCheckIn, validDays and
        // totalCheckIns are passed to CheckInStatsCombiner in a different order than they are
        // listed here.
        return combine(
            checkInDao.getCheckInFlow(today),
            checkInDao.getTotalCheckInDays(),
            studyDayDao.getValidStudyDays()
        ) { todayCheckIn, totalCheckIns, validDays ->
            CheckInStatsCombiner()(todayCheckIn, validDays, totalCheckIns)
        }
    }

    /**
     * 执行签到
     */
    suspend fun checkIn(): Boolean {
        // The date is taken at call time, so a check-in just after midnight belongs to the new
        // day.
        val today = dateFormat.format(Date())

        // 检查是否已签到
        val existing = checkInDao.getCheckIn(today)
        // At most one check-in row is written per date string. A second call on the same day
        // returns false and writes nothing.
        if (existing != null) {
            return false // 已签到，不重复操作
        }

        // 插入签到记录
        checkInDao.insertCheckIn(CheckInEntity(date = today))
        return true
    }

    // ========== 题目相关 ==========

    /**
     * 获取所有题目
     */
    fun getAllQuestions(): Flow<List<Question>> {
        // Each emission from the DAO is remapped as a whole list, so every change in the table
        // yields a fresh list of domain questions.
        return questionDao.getAllQuestions()
            .map { list -> list.map { it.toDomain() } }
    }

    /**
     * 获取未作的题目（从未答过的题目）
     */
    fun getUnansweredQuestions(): Flow<List<Question>> {
        // A question counts as answered only if it has a correct record or a wrong record. Plain
        // answer records are not consulted, so a question answered once with no record of either
        // kind still shows up here.
        return combine(
            questionDao.getAllQuestions(),
            correctRecordDao.getAllCorrectRecords(),
            wrongRecordDao.getAllWrongRecords()
        ) { allQuestions, correctRecords, wrongRecords ->
            val answeredIds = (correctRecords.map { it.questionId } +
                    wrongRecords.map { it.questionId }).toSet()
            // The answered ids are collected into a set so each membership test is a hash lookup
            // rather than a list scan. For example, correct ids [3] plus wrong ids [5, 3] give the
            // set {3, 5}, and those two questions are filtered out.
            allQuestions
                .filter { it.id !in answeredIds }
                .map { it.toDomain() }
        }
    }

    /**
     * 获取所有知识卡片
     */
    fun getAllCards(): Flow<List<KnowledgeCard>> {
        return cardDao.getAllCards()
            .map { list -> list.map { it.toDomain() } }
    }

    /**
     * 获取所有错题记录
     */
    fun getAllWrongRecords(): Flow<List<WrongRecord>> {
        return wrongRecordDao.getAllWrongRecords()
            .map { list -> list.map { it.toDomain() } }
    }

    /**
     * 获取所有正确题目记录
     */
    fun getAllCorrectRecords(): Flow<List<CorrectRecord>> {
        return correctRecordDao.getAllCorrectRecords()
            .map { list -> list.map { it.toDomain() } }
    }

    /**
     * 获取统计信息
     */
    fun getStats(): Flow<QuizStats> {
        // This uses combine with five flows; the stats update again when any one of the five
        // changes.
        return combine(
            questionDao.getTotalCount(),
            answerRecordDao.getTotalAnswered(),
            answerRecordDao.getTotalCorrect(),
            answerRecordDao.getCategoryStats(),
            studyDayDao.getTotalStudyDays()
        ) { total, answered, correct, catStats, studyDays ->
            QuizStatsCombiner()(total, answered, correct, catStats, studyDays)
        }
    }

    /**
     * 添加题目
     */
    suspend fun addQuestion(question: Question) {
        questionDao.insertQuestion(question.toEntity())
    }

    /**
     * 添加知识卡片
     */
    suspend fun addCard(card: KnowledgeCard) {
        cardDao.insertCard(card.toEntity())
    }

    /**
     * 添加/更新错题
     * 重复出错时：移除正确记录，更新重做次数
     */
    suspend fun addWrongRecord(record: WrongRecord) {
        // Looks up by questionId rather than by the record's own id, so one question has at most
        // one wrong record through this path.
        val existing = wrongRecordDao.getWrongRecordByQuestionId(record.questionId)
        // On a repeat mistake, only the answer, the time and the count change. For example,
        // retryCount 2 becomes 3, while questionContent and correctAnswer keep their stored
        // values.
        if (existing != null) {
            // 重复出错：更新记录，增加重做次数
            wrongRecordDao.updateWrongRecord(
                existing.copy(
                    wrongAnswer = record.wrongAnswer,
                    wrongTime = System.currentTimeMillis(),
                    retryCount = existing.retryCount + 1
                )
            )
        } else {
            // On a first mistake, the incoming record is inserted as given, including whatever
            // retryCount it carries.
            wrongRecordDao.insertWrongRecord(record.toEntity())
        }
        // 移除正确记录（互斥）
        correctRecordDao.deleteByQuestionId(record.questionId)
    }

    /**
     * 添加正确记录（重做正确）
     */
    suspend fun addCorrectRecord(questionId: Int, questionContent: String, correctAnswer: String) {
        // 获取之前的重做情况
        val wrongRecord = wrongRecordDao.getWrongRecordByQuestionId(questionId)
        // Counters are carried over from the wrong record before it is deleted at the end of the
        // method. With no wrong record, both counters start at 0.
        val previousWrongCount = wrongRecord?.retryCount ?: 0
        val previousCorrectCount = wrongRecord?.previousCorrectCount ?: 0

        // The correct record is looked up by questionId, as in addWrongRecord, so repeated correct
        // answers update one row instead of adding rows.
        val existing = correctRecordDao.getCorrectRecordByQuestionId(questionId)
        // maxOf keeps the highest wrong count seen, so a later, smaller count cannot lower it. For
        // example, a stored previousWrongCount of 4 with an incoming count of 2 stays 4, while
        // correctCount goes up by one.
        if (existing != null) {
            correctRecordDao.updateCorrectRecord(
                existing.copy(
                    correctTime = System.currentTimeMillis(),
                    correctCount = existing.correctCount + 1,
                    previousWrongCount = maxOf(existing.previousWrongCount, previousWrongCount)
                )
            )
        } else {
            // A new row resumes the count from the wrong record. For example, a wrong record with
            // retryCount 3 and previousCorrectCount 2 yields correctCount 3 and previousWrongCount
            // 3.
            correctRecordDao.insertCorrectRecord(
                CorrectRecordEntity(
                    questionId = questionId,
                    questionContent = questionContent,
                    correctAnswer = correctAnswer,
                    correctCount = previousCorrectCount + 1,
                    previousWrongCount = previousWrongCount
                )
            )
        }
        // 移除错误记录（互斥）
        wrongRecordDao.deleteByQuestionId(questionId)
    }

    /**
     * 移到错题本
     */
    suspend fun moveToWrongBook(
        questionId: Int,
        questionContent: String,
        wrongAnswer: String,
        correctAnswer: String,
        previousWrongCount: Int
    ) {
        // 获取之前的正确次数
        val correctRecord = correctRecordDao.getCorrectRecordByQuestionId(questionId)
        // This is read before the correct record is deleted below; otherwise the count would be
        // lost.
        val previousCorrectCount = correctRecord?.correctCount ?: 0

        val existing = wrongRecordDao.getWrongRecordByQuestionId(questionId)
        // Mirrors addCorrectRecord: the retry count rises by one, and previousCorrectCount keeps
        // the larger of the stored and current values.
        if (existing != null) {
            wrongRecordDao.updateWrongRecord(
                existing.copy(
                    wrongAnswer = wrongAnswer,
                    wrongTime = System.currentTimeMillis(),
                    retryCount = existing.retryCount + 1,
                    previousCorrectCount = maxOf(existing.previousCorrectCount, previousCorrectCount)
                )
            )
        } else {
            // A new row starts from the caller's count. For example, previousWrongCount 1 with a
            // correct record holding correctCount 4 yields retryCount 2 and previousCorrectCount
            // 4.
            wrongRecordDao.insertWrongRecord(
                WrongRecordEntity(
                    questionId = questionId,
                    questionContent = questionContent,
                    wrongAnswer = wrongAnswer,
                    correctAnswer = correctAnswer,
                    retryCount = previousWrongCount + 1,
                    previousCorrectCount = previousCorrectCount
                )
            )
        }
        // 移除正确记录（互斥）
        correctRecordDao.deleteByQuestionId(questionId)
    }

    /**
     * 记录答题结果
     */
    suspend fun recordAnswer(questionId: Int, isCorrect: Boolean) {
        // 记录答题
        answerRecordDao.insertRecord(
            AnswerRecordEntity(
                questionId = questionId,
                isCorrect = isCorrect
            )
        )

        // 更新学习日统计
        val today = dateFormat.format(Date())
        // The study-day row for today is read and then written back as a whole. With no row, a
        // fresh one is created with questionCount 1.
        val existing = studyDayDao.getStudyDay(today)
        // For example, an existing row of 5 questions with 3 correct becomes 6 and 4 after a
        // correct answer, or 6 and 3 after a wrong one.
        val correctInc = if (isCorrect) 1 else 0

        if (existing != null) {
            // Updating also goes through insertStudyDay, using a copy that keeps the same date.
            studyDayDao.insertStudyDay(
                existing.copy(
                    questionCount = existing.questionCount + 1,
                    correctCount = existing.correctCount + correctInc
                )
            )
        } else {
            studyDayDao.insertStudyDay(
                StudyDayEntity(
                    date = today,
                    questionCount = 1,
                    correctCount = correctInc
                )
            )
        }
    }

    // ========== JSON 导入 ==========

    /**
     * 从指定URI导入JSON题库
     */
    suspend fun importFromUri(uri: Uri): ImportResult {
        return try {
            // A null stream returns a failure at once, without going further into the try block.
            val inputStream = context.contentResolver.openInputStream(uri)
                ?: return ImportResult(false, errorMessage = "无法打开文件，请检查文件权限")

            // The whole file is read into memory and the stream is closed by use, even if reading
            // throws.
            val bytes = inputStream.use { it.readBytes() }
            // 尝试 UTF-8 解码，如果有乱码则尝试 GBK
            var jsonString = String(bytes, Charsets.UTF_8)
            // Malformed UTF-8 sequences decode to U+FFFD, so its presence is taken as a sign of
            // another encoding. A file that really contains U+FFFD is also re-decoded as GBK.
            if (jsonString.contains('\uFFFD')) {
                try {
                    // Charset.forName throws if GBK is not supported on the device. The catch then
                    // leaves the UTF-8 text in place.
                    jsonString = String(bytes, Charset.forName("GBK"))
                } catch (e: Exception) {
                    // GBK 也不可用，继续用 UTF-8
                }
            }

            // Whitespace-only content is rejected here, so it never reaches JSON decoding.
            if (jsonString.isBlank()) {
                return ImportResult(false, errorMessage = "文件内容为空")
            }
            importFromJsonString(jsonString)
        } catch (e: SecurityException) {
            // SecurityException is caught before the general Exception so that a permission
            // problem gets its own message.
            ImportResult(false, errorMessage = "没有文件访问权限，请重新选择文件")
        } catch (e: Exception) {
            ImportResult(false, errorMessage = "导入失败: ${e.message}")
        }
    }

    /**
     * 从JSON字符串导入题库
     */
    suspend fun importFromJsonString(jsonString: String): ImportResult {
        return try {
            // A malformed document, or one missing a required field, throws SerializationException
            // here, and nothing is inserted.
            val bank = json.decodeFromString<QuestionBankJson>(jsonString)
            var qCount = 0
            var cCount = 0
            var qSkipped = 0
            var cSkipped = 0

            // 导入题目（去重检测）
            bank.questions.forEach { item ->
                try {
                    // 检查是否已存在相同内容的题目
                    val existing = questionDao.getQuestionByContentAndCategory(item.content, item.category)
                    // A question with the same content and category counts as skipped, not as a
                    // failure, so re-importing the same bank reports skips instead of creating
                    // duplicates.
                    if (existing != null) {
                        qSkipped++
                        return@forEach
                    }
                    // The type text is upper-cased and must match a QuestionType constant exactly;
                    // for example, "choice" becomes "CHOICE". An unknown type throws, and the
                    // catch drops that item without counting it as imported or skipped.
                    val question = Question(
                        id = 0,
                        type = QuestionType.valueOf(item.type.uppercase()),
                        category = item.category,
                        content = item.content,
                        options = item.options,
                        answer = item.answer,
                        explanation = item.explanation
                    )
                    questionDao.insertQuestion(question.toEntity())
                    qCount++
                } catch (e: Exception) {
                    // 跳过单个无法解析的题目
                }
            }

            // 导入知识卡片（去重检测）
            bank.cards.forEach { item ->
                try {
                    // 检查是否已存在相同标题的卡片
                    val existing = cardDao.getCardByTitleAndCategory(item.title, item.category)
                    // Cards are deduplicated by title and category, not by content, so two cards
                    // with the same title but different content in one category count as a
                    // duplicate.
                    if (existing != null) {
                        cSkipped++
                        return@forEach
                    }
                    val card = KnowledgeCard(
                        id = 0,
                        category = item.category,
                        title = item.title,
                        content = item.content,
                        detail = item.detail,
                        tags = item.tags
                    )
                    cardDao.insertCard(card.toEntity())
                    cCount++
                } catch (e: Exception) {
                    // 跳过单个无法解析的卡片
                }
            }

            // Failure is reported only when no item was either inserted or recognised as a
            // duplicate. For example, a bank of 3 questions that are all already present gives
            // success with questionCount 0 and skippedQuestions 3.
            if (qCount == 0 && cCount == 0 && qSkipped == 0 && cSkipped == 0) {
                ImportResult(false, errorMessage = "未找到有效的题目或卡片，请检查JSON格式")
            } else {
                ImportResult(true, questionCount = qCount, cardCount = cCount,
                    skippedQuestions = qSkipped, skippedCards = cSkipped)
            }
        } catch (e: SerializationException) {
            // SerializationException is caught before Exception so that format errors get their
            // own message prefix.
            ImportResult(false, errorMessage = "JSON格式错误: ${e.message}")
        } catch (e: Exception) {
            ImportResult(false, errorMessage = "解析失败: ${e.message}")
        }
    }

    /**
     * 加载预置题库（仅当题库为空时）
     * 不会覆盖已有数据
     */
    suspend fun loadPresetQuestions(): ImportResult {
        return try {
            // 检查题库是否为空
            val count = questionDao.getTotalCount().first()
            // first() takes one value from the count flow and stops collecting, giving a one-off
            // check.
            if (count > 0) {
                return ImportResult(true, errorMessage = "题库已有数据，跳过预置加载")
            }

            // The raw file is read as text with the reader's default charset and then goes through
            // the same deduplicating import as a user file.
            val jsonString = context.resources.openRawResource(R.raw.preset_questions)
                .bufferedReader().use { it.readText() }
            importFromJsonString(jsonString)
        } catch (e: Exception) {
            ImportResult(false, errorMessage = "加载预置题库失败: ${e.message}")
        }
    }

    /**
     * 强制加载预置题库（总是导入，自动去重）
     */
    suspend fun forceLoadPresetQuestions(): ImportResult {
        return try {
            // The count check is skipped here, so this always attempts the import. Existing
            // entries are reported as skipped.
            val jsonString = context.resources.openRawResource(R.raw.preset_questions)
                .bufferedReader().use { it.readText() }
            importFromJsonString(jsonString)
        } catch (e: Exception) {
            ImportResult(false, errorMessage = "加载预置题库失败: ${e.message}")
        }
    }

    /**
     * 按资源ID加载预置题库（自动去重）
     */
    suspend fun loadQuestionBankByResourceId(resourceId: Int): ImportResult {
        return try {
            // An invalid resource id makes openRawResource throw, and the catch turns that into a
            // failed ImportResult.
            val jsonString = context.resources.openRawResource(resourceId)
                .bufferedReader().use { it.readText() }
            importFromJsonString(jsonString)
        } catch (e: Exception) {
            ImportResult(false, errorMessage = "加载题库失败: ${e.message}")
        }
    }

    /**
     * 从 OpenTDB 在线导入题库
     * @param amount 获取题目数量
     * @param category 分类ID
     * @param difficulty 难度（可选）
     */
    suspend fun importFromOpenTDB(
        amount: Int = 10,
        category: Int = 18,
        difficulty: String? = null
    ): ImportResult {
        return try {
            // 在线获取题目
            val result = OnlineQuizService.fetchFromOpenTDB(
                amount = amount,
                category = category,
                difficulty = difficulty
            )

            // A failed Result from the service is turned into an error message instead of being
            // rethrown.
            if (result.isFailure) {
                return ImportResult(false, errorMessage = "网络请求失败: ${result.exceptionOrNull()?.message}")
            }

            // getOrThrow cannot throw here, because the failure case has already returned above.
            val questions = result.getOrThrow()
            if (questions.isEmpty()) {
                return ImportResult(false, errorMessage = "未获取到题目")
            }

            // 转换为内部格式并导入
            val jsonString = OnlineQuizService.convertOpenTDBToInternal(questions)
            // The online questions are converted to bank JSON first, so they get the same type
            // parsing and duplicate checks as file imports.
            importFromJsonString(jsonString)
        } catch (e: Exception) {
            ImportResult(false, errorMessage = "导入失败: ${e.message}")
        }
    }

    /**
     * 检查题库是否为空
     */
    suspend fun isQuestionBankEmpty(): Boolean {
        // Checks the first emitted total only, so the answer reflects the table at the moment of
        // the call.
        return questionDao.getTotalCount().first() == 0
    }

    /**
     * 清理重复题目和卡片
     */
    suspend fun cleanupDuplicates(): Pair<Int, Int> {
        // Questions are cleaned before cards, and the pair holds the numbers reported by the two
        // DAO calls, in that order.
        val deletedQuestions = questionDao.deleteDuplicateQuestions()
        val deletedCards = cardDao.deleteDuplicateCards()
        return Pair(deletedQuestions, deletedCards)
    }

    // ========== 数据转换 ==========

    internal fun QuestionEntity.toDomain() = Question(
        id = id,
        type = type,
        category = category,
        content = content,
        options = if (options.isBlank()) emptyList() else json.decodeFromString(options),
        answer = answer,
        explanation = explanation
    )

    private fun Question.toEntity() = QuestionEntity(
        id = id,
        type = type,
        category = category,
        content = content,
        options = json.encodeToString(options),
        answer = answer,
        explanation = explanation
    )

    /**
     * Tags are read the same way as question options: blank text becomes an empty list, and
     * anything else is decoded as a JSON list.
     */
    internal fun KnowledgeCardEntity.toDomain() = KnowledgeCard(
        id = id,
        category = category,
        title = title,
        content = content,
        detail = detail,
        tags = if (tags.isBlank()) emptyList() else json.decodeFromString(tags)
    )

    /**
     * Tags are always written as JSON, so a card saved here never has blank tag text.
     */
    private fun KnowledgeCard.toEntity() = KnowledgeCardEntity(
        id = id,
        category = category,
        title = title,
        content = content,
        detail = detail,
        tags = json.encodeToString(tags)
    )

    // WrongRecord 转换
    internal fun WrongRecordEntity.toDomain() = WrongRecord(
        id = id,
        questionId = questionId,
        questionContent = questionContent,
        wrongAnswer = wrongAnswer,
        correctAnswer = correctAnswer,
        wrongTime = wrongTime,
        retryCount = retryCount,
        previousCorrectCount = previousCorrectCount
    )

    /**
     * Every field is copied as is, including id and retryCount, so the caller's values go straight
     * into the entity.
     */
    private fun WrongRecord.toEntity() = WrongRecordEntity(
        id = id,
        questionId = questionId,
        questionContent = questionContent,
        wrongAnswer = wrongAnswer,
        correctAnswer = correctAnswer,
        wrongTime = wrongTime,
        retryCount = retryCount,
        previousCorrectCount = previousCorrectCount
    )

    // CorrectRecord 转换
    internal fun CorrectRecordEntity.toDomain() = CorrectRecord(
        id = id,
        questionId = questionId,
        questionContent = questionContent,
        correctAnswer = correctAnswer,
        correctTime = correctTime,
        correctCount = correctCount,
        previousWrongCount = previousWrongCount
    )

    /**
     * Every field is copied one to one, as in the CorrectRecordEntity to domain mapping above.
     */
    private fun CorrectRecord.toEntity() = CorrectRecordEntity(
        id = id,
        questionId = questionId,
        questionContent = questionContent,
        correctAnswer = correctAnswer,
        correctTime = correctTime,
        correctCount = correctCount,
        previousWrongCount = previousWrongCount
    )
}
