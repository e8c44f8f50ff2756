/*
 * Exposes the quiz repository's live data to the UI as StateFlows, and forwards user actions such
 * as adding questions and cards, recording answers, check-in and imports to the repository on
 * viewModelScope. Each repository flow is shared with stateIn and WhileSubscribed(5000), so it
 * starts with the first collector and stops five seconds after the last one. Until a flow's first
 * emission it shows an empty list or a default-constructed stats object. Import methods set
 * isLoading around each repository call and publish the result in importResult, which stays there
 * until clearImportResult resets it. Practice uses a separate one-time snapshot loaded by
 * loadQuestions, which answer and answerMulti then grade and record.
 */
package com.evvito.study.ui.quiz

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evvito.study.data.repository.ImportResult
import com.evvito.study.data.repository.QuizRepository
import com.evvito.study.domain.model.CheckInStats
import com.evvito.study.domain.model.CorrectRecord
import com.evvito.study.domain.model.KnowledgeCard
import com.evvito.study.domain.model.Question
import com.evvito.study.domain.model.QuestionType
import com.evvito.study.domain.model.QuizStats
import com.evvito.study.domain.model.TodayStats
import com.evvito.study.domain.model.WrongRecord
import com.evvito.study.util.QuizUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The repository comes through Hilt constructor injection, and every write runs in viewModelScope,
 * so unfinished work is cancelled when the ViewModel is cleared.
 */
@HiltViewModel
class QuizViewModel @Inject constructor(
    private val repository: QuizRepository
) : ViewModel() {

    // 直接从 repository 获取实时数据
    val questions: StateFlow<List<Question>> = repository.getAllQuestions()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * This list is live, so an answered question leaves it as soon as the repository emits again,
     * unlike practiceQuestions.
     */
    val unansweredQuestions: StateFlow<List<Question>> = repository.getUnansweredQuestions()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    val cards: StateFlow<List<KnowledgeCard>> = repository.getAllCards()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    val wrongRecords: StateFlow<List<WrongRecord>> = repository.getAllWrongRecords()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    val correctRecords: StateFlow<List<CorrectRecord>> = repository.getAllCorrectRecords()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Screens see the zero-argument QuizStats() until the repository's first emission, not a
     * loading state.
     */
    val stats: StateFlow<QuizStats> = repository.getStats()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000),
            QuizStats())

    val todayStats: StateFlow<TodayStats> = repository.getTodayStats()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000),
            TodayStats())

    val checkInStats: StateFlow<CheckInStats> = repository.getCheckInStats()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000),
            CheckInStats())

    // 导入相关状态
    private val _importResult = MutableStateFlow<ImportResult?>(null)
    /**
     * A null value means there is no result to show; each import function replaces it and
     * clearImportResult sets it back to null.
     */
    val importResult: StateFlow<ImportResult?> = _importResult.asStateFlow()

    /**
     * This flag is true from the start of an import call until the repository returns its
     * ImportResult.
     */
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * Cleanup runs once for each ViewModel instance, and because it is launched, construction does
     * not wait for it to finish.
     */
    init {
        // 启动时清理旧数据中可能存在的重复
        cleanupDuplicates()
    }

    // ==================== 清理重复数据 ====================
    private fun cleanupDuplicates() {
        viewModelScope.launch {
            repository.cleanupDuplicates()
        }
    }

    // ==================== 题库操作 ====================
    fun addQuestion(type: QuestionType, category: String, content: String,
                    options: List<String>, answer: String, explanation: String) {
        viewModelScope.launch {
            repository.addQuestion(Question(
                type = type, category = category, content = content,
                options = options, answer = answer, explanation = explanation
            ))
        }
    }

    // ==================== 知识卡片操作 ====================
    fun addCard(category: String, title: String, content: String, detail: String) {
        viewModelScope.launch {
            repository.addCard(KnowledgeCard(
                category = category, title = title, content = content, detail = detail
            ))
        }
    }

    // ==================== 错题操作 ====================
    fun addWrongRecord(questionId: Int, wrongAnswer: String) {
        // The lookup reads the cached questions.value, so if the id is missing, for example while
        // that flow still holds its initial empty list, no record is written.
        viewModelScope.launch {
            // 从当前已加载的 questions 里找题目
            val question = questions.value.find { it.id == questionId } ?: return@launch
            repository.addWrongRecord(WrongRecord(
                questionId = questionId,
                questionContent = question.content,
                wrongAnswer = wrongAnswer,
                correctAnswer = question.answer
            ))
        }
    }

    // ==================== 正确记录操作 ====================
    fun addCorrectRecord(questionId: Int) {
        viewModelScope.launch {
            // The stored answer is the question's own correct answer, not anything the user
            // entered.
            val question = questions.value.find { it.id == questionId } ?: return@launch
            repository.addCorrectRecord(questionId, question.content, question.answer)
        }
    }

    // ==================== 移入错题本 ====================
    fun moveToWrongBook(questionId: Int, wrongAnswer: String, previousWrongCount: Int) {
        // previousWrongCount is passed to the repository unchanged, and this method adds no count
        // of its own.
        viewModelScope.launch {
            val question = questions.value.find { it.id == questionId } ?: return@launch
            repository.moveToWrongBook(
                questionId = questionId,
                questionContent = question.content,
                wrongAnswer = wrongAnswer,
                correctAnswer = question.answer,
                previousWrongCount = previousWrongCount
            )
        }
    }

    // ==================== 答题结果记录 ====================
    fun recordAnswer(questionId: Int, isCorrect: Boolean) {
        // This only logs whether the answer was correct, while submitAnswer also writes a correct
        // or wrong record.
        viewModelScope.launch {
            repository.recordAnswer(questionId, isCorrect)
        }
    }

    fun retryQuestion(questionId: Int) {
        // 注意：这里先不实现单题重试
    }

    // ==================== 签到 ====================
    fun checkIn(onResult: (Boolean) -> Unit) {
        // onResult runs inside the launched coroutine after checkIn returns, which is on
        // viewModelScope's main dispatcher.
        viewModelScope.launch {
            val result = repository.checkIn()
            onResult(result)
        }
    }

    // ==================== 导入功能 ====================

    /**
     * 从 URI 导入 JSON 题库
     */
    fun importFromUri(uri: Uri) {
        // importResult is assigned before isLoading drops back to false, so an observer of
        // isLoading = false can already see the new result.
        viewModelScope.launch {
            _isLoading.value = true
            _importResult.value = repository.importFromUri(uri)
            _isLoading.value = false
        }
    }

    /**
     * 从 JSON 字符串导入
     */
    fun importFromJsonString(jsonString: String) {
        viewModelScope.launch {
            _isLoading.value = true
            _importResult.value = repository.importFromJsonString(jsonString)
            _isLoading.value = false
        }
    }

    /**
     * 加载预置题库
     */
    fun loadPresetQuestions() {
        viewModelScope.launch {
            _isLoading.value = true
            _importResult.value = repository.forceLoadPresetQuestions()
            _isLoading.value = false
        }
    }

    /**
     * 加载指定资源 ID 的题库
     * @param resourceId 题库的资源 ID
     */
    fun loadQuestionBank(resourceId: Int) {
        viewModelScope.launch {
            _isLoading.value = true
            _importResult.value = repository.loadQuestionBankByResourceId(resourceId)
            _isLoading.value = false
        }
    }
    /**
     * 从 OpenTDB 导入题目
     */
    fun importFromOpenTDB(amount: Int = 10, category: Int = 18, difficulty: String? = null) {
        // The defaults (10, 18, null) go straight to the repository, and this method does no
        // checking of them.
        viewModelScope.launch {
            _isLoading.value = true
            _importResult.value = repository.importFromOpenTDB(amount, category, difficulty)
            _isLoading.value = false
        }
    }

    /**
     * 清除导入结果
     */
    fun clearImportResult() {
        // StateFlow drops a value equal to the current one, so clearing between imports lets an
        // identical result be seen again as new.
        _importResult.value = null
    }

    // ==================== 刷题练习 ====================
    private val _practiceQuestions = MutableStateFlow<List<Question>>(emptyList())
    /**
     * 练习用的未作题快照：答过的题留在列表里直到 loadQuestions 重新加载，结果卡片和题号因此不跳动。
     */
    val practiceQuestions: StateFlow<List<Question>> = _practiceQuestions.asStateFlow()

    /**
     * first() takes a single emission and stops collecting, so answers given later do not remove
     * questions from this snapshot until loadQuestions is called again.
     */
    fun loadQuestions() {
        viewModelScope.launch {
            _practiceQuestions.value = repository.getUnansweredQuestions().first()
        }
    }

    /** 单选、判断、填空：与答案逐字比对 */
    fun answer(question: Question, selected: String?) =
        submitAnswer(question, selected == question.answer, selected ?: "")

    /** 多选：交给 QuizUtils 比对，记录的答案按字母排序，如 "A,C" */
    fun answerMulti(question: Question, selected: Set<String>) =
        submitAnswer(question, QuizUtils.isMultiAnswerCorrect(selected, question.answer),
            selected.sorted().joinToString(","))

    // 与 QuizActionButtons 相同：先记录作答，再写入已掌握或错题本
    private fun submitAnswer(question: Question, isCorrect: Boolean, answerStr: String) {
        // recordAnswer always runs first, and only then one of the two record writes, matching the
        // order used elsewhere; both calls run sequentially in the same coroutine.
        viewModelScope.launch {
            repository.recordAnswer(question.id, isCorrect)
            // isCorrect is already decided by the caller: an exact string match for answer, and
            // QuizUtils for answerMulti.
            if (isCorrect) {
                repository.addCorrectRecord(question.id, question.content, question.answer)
            } else {
                // wrongAnswer is the caller's answer string, so a null single selection is stored
                // as "" and a multi choice of {"C","A"} is stored as "A,C".
                repository.addWrongRecord(WrongRecord(
                    questionId = question.id,
                    questionContent = question.content,
                    wrongAnswer = answerStr,
                    correctAnswer = question.answer
                ))
            }
        }
    }
}
