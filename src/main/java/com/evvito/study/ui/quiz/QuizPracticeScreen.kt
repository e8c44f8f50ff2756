/*
 * Drives a one-question-at-a-time quiz practice flow in Jetpack Compose. The screen composable
 * holds the snapshot read from the view model, the current position and the in-progress answer,
 * and passes them down to three private composables: a result card and the single- and
 * multiple-choice option lists. Data flows one way: options get the selection and, only after
 * grading, the correct answer, and send taps back through callbacks. Answering takes two steps. A
 * submit reports to the view model and reveals the result, then a next button advances or reloads
 * the snapshot.
 */
package com.evvito.study.ui.quiz

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.NavigateBefore
import androidx.compose.material.icons.automirrored.filled.NavigateNext
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Quiz
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.evvito.study.domain.model.QuestionType
import com.evvito.study.ui.theme.GradientColors
import com.evvito.study.ui.theme.correctGreen
import com.evvito.study.ui.theme.wrongRed
import com.evvito.study.util.QuizUtils

/**
 * Practice screen over a snapshot of the view model's unanswered questions, reloaded on opening and
 * after the last one. It shows one question at a time and moves between them by swipe, arrow
 * buttons or the next button. Selection and result state live
 * here and are cleared whenever the shown question changes.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun QuizPracticeScreen(
    onNavigateBack: () -> Unit,
    initialQuestionId: Int? = null,
    viewModel: QuizViewModel = hiltViewModel()
) {
    // Collected as state, so each new list the view model emits recomposes the screen and, through
    // the remember keys below, restarts the position and every derived value.
    val questions by viewModel.practiceQuestions.collectAsState()
    // Keyed on Unit, so this load runs once when the screen enters composition, not on every
    // recomposition; the only later reload comes from the next button on the last question.
    LaunchedEffect(Unit) { viewModel.loadQuestions() }
    // Recomputed only when the snapshot or the requested id changes; with no requested id or an
    // empty list the screen starts at 0.
    val initialIndex = remember(questions, initialQuestionId) {
        if (initialQuestionId != null && questions.isNotEmpty()) {
            // indexOfFirst gives -1 when the id is not in the snapshot, and coerceAtLeast turns
            // that into 0, so an id such as 42 absent from the list opens the first question
            // instead of failing.
            questions.indexOfFirst { it.id == initialQuestionId }.coerceAtLeast(0)
        } else 0
    }
    // Keyed on initialIndex and the snapshot, so each reload starts again at initialIndex.
    var currentIndex by remember(initialIndex, questions) { mutableIntStateOf(initialIndex) }
    // Holds the chosen option letter for single-choice and judge questions and the typed text for
    // fill questions; null means nothing has been chosen or typed yet.
    var selectedAnswer by remember { mutableStateOf<String?>(null) }
    // Letters ticked on a multiple-choice question, such as {"A", "C"}; read only when the shown
    // question is MULTI.
    var selectedAnswers by remember { mutableStateOf<Set<String>>(emptySet()) }
    // False while answering, true after submit; it decides whether the options reveal the answer,
    // whether input is still accepted and which bottom button is shown.
    var showResult by remember { mutableStateOf(false) }

    // 使用 derivedStateOf 缓存计算属性
    val currentQuestion by remember(questions, currentIndex) {
        // getOrNull returns null rather than throwing when currentIndex is past the end, so an
        // empty snapshot leaves no question to draw.
        derivedStateOf { questions.getOrNull(currentIndex) }
    }
    val progress by remember(currentIndex, questions) {
        // Counts the shown question as done: index 2 of 5 questions gives (2 + 1) / 5 = 0.6. An
        // empty list gives 0 and avoids dividing by zero.
        derivedStateOf { if (questions.isNotEmpty()) (currentIndex + 1f) / questions.size else 0f }
    }

    // Multi questions need at least one ticked letter, and other types need a non-null answer. A
    // fill answer typed and then erased leaves an empty string, not null, so it still enables
    // submit.
    val canSubmit by remember(currentQuestion, selectedAnswer, selectedAnswers) {
        derivedStateOf {
            if (currentQuestion?.type == QuestionType.MULTI) selectedAnswers.isNotEmpty()
            else selectedAnswer != null
        }
    }

    // 切换问题时重置状态
    LaunchedEffect(currentQuestion?.id) {
        // Runs only when the question id changes, so each question starts blank. The next button
        // also clears these itself, which covers a reload whose first question keeps the same id
        // and so would not rerun this effect.
        selectedAnswer = null
        selectedAnswers = emptySet()
        showResult = false
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    if (questions.isNotEmpty()) {
                        // Both branches show the same title text; the non-empty branch only adds
                        // the titleLarge style.
                        Text(
                            "刷题练习",
                            style = MaterialTheme.typography.titleLarge
                        )
                    } else {
                        Text("刷题练习")
                    }
                },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        // The tap goes straight to onNavigateBack; nothing here records the
                        // current selection first.
                        Icon(
                            Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = "返回",
                            tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f)
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.surface
                )
            )
        }
    ) { padding ->
        val allDone = viewModel.questions.collectAsState().value.isNotEmpty() && questions.isEmpty()
        // allDone separates the two empty cases. If the full question list has items but the
        // practice snapshot is empty (for example 10 loaded, 0 left), the screen shows the
        // finished state; if there are no questions at all, it shows the empty state.
        if (questions.isEmpty()) {
            Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // The circle color, the icon and both captions below switch on allDone: green
                    // with a check when finished, the quiz gradient color otherwise.
                    Surface(
                        modifier = Modifier.size(80.dp),
                        shape = CircleShape,
                        color = if (allDone) correctGreen.copy(alpha = 0.1f)
                        else GradientColors.quizGradientStart.copy(alpha = 0.1f)
                    ) {
                        Icon(if (allDone) Icons.Default.CheckCircle else Icons.Default.Quiz, null, Modifier.size(48.dp),
                            tint = if (allDone) correctGreen else GradientColors.quizGradientStart)
                    }
                    Spacer(Modifier.height(16.dp))
                    Text(if (allDone) "全部题目已完成！" else "暂无题目",
                        style = MaterialTheme.typography.titleMedium,
                        color = if (allDone) correctGreen else MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f))
                    Spacer(Modifier.height(4.dp))
                    Text(if (allDone) "去错题本复习或导入新题目" else "点击添加题目开始刷题",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.4f))
                }
            }
        } else {
            // let skips drawing when no question sits at currentIndex. The key on question.id
            // throws away the remembered drag state below whenever the question changes.
            currentQuestion?.let { question ->
                key(question.id) {
                // Inside key(question.id), so each new question starts with a zero offset and no
                // swipe in progress.
                var dragOffset by remember { mutableFloatStateOf(0f) }
                var isSwiping by remember { mutableStateOf(false) }

                // The gesture detector restarts per question id. Each horizontal move is consumed
                // so other handlers do not also act on it, then added to dragOffset. The decision
                // waits for drag end, and a cancelled drag resets without moving.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(padding)
                        .pointerInput(question.id) {
                            // 根据水平拖动方向切换上一题/下一题
                            detectHorizontalDragGestures(
                                onDragStart = { isSwiping = true },
                                onDragEnd = {
                                    if (isSwiping) {
                                        // Only the sign of the summed offset matters, with no
                                        // distance threshold. Any net rightward drag goes back and
                                        // any net leftward drag goes forward, for example -1 px
                                        // moves on. A drag past either end of the list changes
                                        // nothing.
                                        if (dragOffset > 0f && currentIndex > 0) {
                                            currentIndex = currentIndex - 1
                                        } else if (dragOffset < 0f && currentIndex < questions.size - 1) {
                                            currentIndex = currentIndex + 1
                                        }
                                    }
                                    dragOffset = 0f
                                    isSwiping = false
                                },
                                onDragCancel = {
                                    dragOffset = 0f
                                    isSwiping = false
                                },
                                onHorizontalDrag = { change, dragAmount ->
                                    change.consume()
                                    dragOffset += dragAmount
                                }
                            )
                        }
                ) {
                    // Two stacked boxes: a full-width rounded track, and over it a gradient fill
                    // whose width fraction is progress.
                    Box(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
                        Box(Modifier.fillMaxWidth().height(6.dp).clip(RoundedCornerShape(3.dp))
                            .background(MaterialTheme.colorScheme.surfaceVariant))
                        // fillMaxWidth(progress) scales the fill to the fraction, so 0.6 covers
                        // three fifths of the track and 1 fills it on the last question.
                        Box(Modifier.fillMaxWidth(progress).height(6.dp).clip(RoundedCornerShape(3.dp))
                            .background(Brush.horizontalGradient(listOf(GradientColors.quizGradientStart, GradientColors.quizGradientEnd))))
                    }

                    // Previous arrow, swipe hint and next arrow, pushed to the edges and the
                    // middle by SpaceBetween.
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        // The bound check in onClick repeats the enabled flag, so currentIndex
                        // never drops below 0 even if a click gets through.
                        IconButton(
                            onClick = { if (currentIndex > 0) currentIndex-- },
                            enabled = currentIndex > 0
                        ) {
                            // Dims the icon to 30% alpha on the first question to match the
                            // disabled button.
                            val iconColorAlpha = remember(currentIndex) {
                                if (currentIndex > 0) 1f else 0.3f
                            }
                            Icon(
                                Icons.AutoMirrored.Filled.NavigateBefore,
                                "上一题",
                                tint = MaterialTheme.colorScheme.onSurface.copy(alpha = iconColorAlpha)
                            )
                        }
                        Text(
                            "左右滑动或点击切换题目",
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.4f)
                        )
                        // Stops at questions.size - 1, the last valid index; with one question
                        // both arrows are disabled.
                        IconButton(
                            onClick = { if (currentIndex < questions.size - 1) currentIndex++ },
                            enabled = currentIndex < questions.size - 1
                        ) {
                            val iconColorAlpha = remember(currentIndex, questions) {
                                if (currentIndex < questions.size - 1) 1f else 0.3f
                            }
                            Icon(
                                Icons.AutoMirrored.Filled.NavigateNext,
                                "下一题",
                                tint = MaterialTheme.colorScheme.onSurface.copy(alpha = iconColorAlpha)
                            )
                        }
                    }

                    // weight(1f) gives this scrolling area all height left between the navigation
                    // rows and the bottom bar, so long questions scroll while the bar stays in
                    // place.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .verticalScroll(rememberScrollState())
                            .padding(16.dp)
                    ) {
                        // A when used as a value must cover every QuestionType, so adding a new
                        // type stops this from compiling until it gets a color.
                        val typeColor = when (question.type) {
                            QuestionType.SINGLE -> Color(0xFF2196F3)
                            QuestionType.MULTI -> Color(0xFF9C27B0)
                            QuestionType.JUDGE -> Color(0xFF4CAF50)
                            QuestionType.FILL -> Color(0xFFFF9800)
                        }
                        // The badge shows the enum name as it stands, on a 10% alpha wash of the
                        // type color.
                        Surface(shape = RoundedCornerShape(8.dp), color = typeColor.copy(alpha = 0.1f)) {
                            Text(
                                question.type.name,
                                modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
                                style = MaterialTheme.typography.labelMedium
                            )
                        }
                        Spacer(Modifier.height(16.dp))
                        Text(question.content, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Medium)
                        Spacer(Modifier.height(24.dp))

                        // Each type picks its input. SINGLE and JUDGE share the radio list, so
                        // judge options are also stored and matched by position letter.
                        when (question.type) {
                            QuestionType.SINGLE, QuestionType.JUDGE -> {
                                // The correct answer is passed only once showResult is set, so
                                // options stay neutral until then. A tap selects; the submit
                                // button grades, and taps after that are ignored.
                                SingleChoiceOptions(question.options, selectedAnswer, if (showResult) question.answer else null) { option ->
                                    if (!showResult) selectedAnswer = option
                                }
                            }
                            QuestionType.MULTI -> {
                                // Same reveal rule as above. A tap removes a ticked letter or adds
                                // an unticked one, for example {A} then tap C gives {A, C}, and
                                // taps after grading are ignored.
                                MultiChoiceOptions(question.options, selectedAnswers, if (showResult) question.answer else null) { option ->
                                    if (!showResult) {
                                        selectedAnswers = if (option in selectedAnswers) selectedAnswers - option
                                        else selectedAnswers + option
                                    }
                                }
                            }
                            QuestionType.FILL -> {
                                // The typed text goes into selectedAnswer, so fill answers share
                                // the null check and the equality test used for single-choice. The
                                // field is disabled once the result is shown.
                                OutlinedTextField(
                                    value = selectedAnswer ?: "",
                                    onValueChange = { selectedAnswer = it },
                                    label = { Text("输入答案") },
                                    modifier = Modifier.fillMaxWidth(),
                                    enabled = !showResult,
                                    shape = RoundedCornerShape(12.dp)
                                )
                            }
                        }

                        Spacer(Modifier.height(16.dp))

                        if (showResult) {
                            // Recomputed here for display only. Non-multi answers need an exact
                            // string match, so for fill questions case and spacing count: "abc"
                            // against "ABC" is shown as wrong.
                            val isCorrect = when (question.type) {
                                QuestionType.MULTI -> QuizUtils.isMultiAnswerCorrect(selectedAnswers, question.answer)
                                else -> selectedAnswer == question.answer
                            }
                            // Rendered below the input inside the scrolling column, so a long
                            // explanation scrolls with the question.
                            ResultCard(
                                isCorrect = isCorrect,
                                correctAnswer = question.answer,
                                explanation = question.explanation,
                                hasNextQuestion = currentIndex < questions.size - 1
                            )
                        }
                    }

                    Surface(modifier = Modifier.fillMaxWidth(), color = MaterialTheme.colorScheme.surface, shadowElevation = 8.dp) {
                        // True while a later question exists; it picks the label of the button
                        // shown after grading.
                        val hasNext by remember(currentIndex, questions.size) { derivedStateOf { currentIndex < questions.size - 1 } }

                        Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                // Shown 1-based, so currentIndex 0 of 5 questions reads 1 / 5.
                                Text("${currentIndex + 1} / ${questions.size}", style = MaterialTheme.typography.titleMedium,
                                    color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Medium)
                            }
                            Spacer(Modifier.weight(1f))
                            if (!showResult) {
                                // The container colors are transparent, so what shows is the inner
                                // Box background: the gradient when enabled, or flat
                                // surfaceVariant when disabled.
                                Button(
                                    onClick = {
                                        when (question.type) {
                                            // Records the answer and shows the result card; the
                                            // next button below moves on or reloads.
                                            QuestionType.MULTI -> {
                                                viewModel.answerMulti(question, selectedAnswers)
                                                showResult = true
                                            }
                                            else -> {
                                                viewModel.answer(question, selectedAnswer)
                                                showResult = true
                                            }
                                        }
                                    },
                                    enabled = canSubmit,
                                    shape = RoundedCornerShape(12.dp),
                                    colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent, disabledContainerColor = Color.Transparent)
                                ) {
                                    Box(
                                        Modifier
                                            .background(
                                                brush = if (canSubmit) Brush.horizontalGradient(listOf(GradientColors.quizGradientStart, GradientColors.quizGradientEnd))
                                                else Brush.horizontalGradient(listOf(MaterialTheme.colorScheme.surfaceVariant, MaterialTheme.colorScheme.surfaceVariant)),
                                                shape = RoundedCornerShape(12.dp)
                                            )
                                            .padding(horizontal = 12.dp, vertical = 4.dp)
                                    ) {
                                        // Multi questions read as submit and the others as
                                        // confirm; both run the same grading path.
                                        Text(if (question.type == QuestionType.MULTI) "提交" else "确定", color = Color.White, fontWeight = FontWeight.Bold)
                                    }
                                }
                            } else {
                                // Clears the answer state, then advances one question or, on the
                                // last one, asks the view model to reload. A new snapshot resets
                                // currentIndex through its remember keys.
                                Button(
                                    onClick = {
                                        showResult = false
                                        selectedAnswer = null
                                        selectedAnswers = emptySet()
                                        if (currentIndex < questions.size - 1) currentIndex = currentIndex + 1 else viewModel.loadQuestions()
                                    },
                                    shape = RoundedCornerShape(12.dp),
                                    colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                                    elevation = ButtonDefaults.buttonElevation(0.dp)
                                ) {
                                    Box(
                                        Modifier
                                            .background(
                                                brush = Brush.horizontalGradient(listOf(GradientColors.quizGradientStart, GradientColors.quizGradientEnd)),
                                                shape = RoundedCornerShape(12.dp)
                                            )
                                            .padding(horizontal = 12.dp, vertical = 4.dp)
                                    ) {
                                        Row(verticalAlignment = Alignment.CenterVertically) {
                                            // hasNext picks between next and finish; the trailing
                                            // arrow stays the same for both.
                                            Text(if (hasNext) "下一题" else "完成", color = Color.White, fontWeight = FontWeight.Bold)
                                            Spacer(Modifier.width(4.dp))
                                            Icon(Icons.AutoMirrored.Filled.NavigateNext, null, tint = Color.White)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            }
        }
    }
}

/**
 * Shows the verdict, the stored correct answer and, when there is one, the explanation. The tints,
 * the icon, its content description and the headline all follow isCorrect.
 */
@Composable
private fun ResultCard(
    isCorrect: Boolean,
    correctAnswer: String,
    explanation: String,
    hasNextQuestion: Boolean
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = if (isCorrect) correctGreen.copy(alpha = 0.1f) else wrongRed.copy(alpha = 0.1f)
        )
    ) {
        Column(Modifier.padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Surface(
                    modifier = Modifier.size(36.dp), shape = CircleShape,
                    color = if (isCorrect) correctGreen.copy(alpha = 0.2f) else wrongRed.copy(alpha = 0.2f)
                ) {
                    Icon(
                        imageVector = if (isCorrect) Icons.Default.CheckCircle else Icons.Default.Cancel,
                        contentDescription = if (isCorrect) "正确" else "错误",
                        modifier = Modifier.padding(6.dp).size(24.dp),
                        tint = if (isCorrect) correctGreen else wrongRed
                    )
                }
                Spacer(Modifier.width(12.dp))
                // Only the message text changes with isCorrect; nothing in this card stores the
                // result.
                Text(
                    if (isCorrect) "回答正确！已收录到已掌握" else "回答错误，已加入错题本",
                    style = MaterialTheme.typography.titleMedium,
                    color = if (isCorrect) correctGreen else wrongRed,
                    fontWeight = FontWeight.Bold
                )
            }
            Spacer(Modifier.height(12.dp))
            Surface(shape = RoundedCornerShape(10.dp), color = MaterialTheme.colorScheme.surface, modifier = Modifier.fillMaxWidth()) {
                // Shows the answer string exactly as stored, for example "AC" or "A, C" for a
                // multi question.
                Text("正确答案: $correctAnswer", Modifier.padding(12.dp),
                    style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.Medium)
            }
            // An empty explanation hides the section, spacer included; a string of only spaces is
            // still shown.
            if (explanation.isNotEmpty()) {
                Spacer(Modifier.height(12.dp))
                Surface(shape = RoundedCornerShape(10.dp), color = MaterialTheme.colorScheme.surface, modifier = Modifier.fillMaxWidth()) {
                    Column(Modifier.padding(12.dp)) {
                        Text("解析", style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f),
                            fontWeight = FontWeight.Bold)
                        Spacer(Modifier.height(4.dp))
                        Text(explanation, style = MaterialTheme.typography.bodyMedium)
                    }
                }
            }
        }
    }
}

/**
 * Draws radio-style cards labelled A, B, C and so on by position. Both the selection and the
 * answer are compared by these letters, never by option text. A null correctAnswer keeps every
 * card neutral except for the selection highlight.
 */
@Composable
private fun SingleChoiceOptions(
    options: List<String>,
    selectedAnswer: String?,
    correctAnswer: String?,
    onSelect: (String) -> Unit
) {
    // selectableGroup marks the cards as one radio group for accessibility services.
    Column(Modifier.selectableGroup(), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        options.forEachIndexed { index, option ->
            val optionLetter = ('A' + index).toString()
            val isSelected = selectedAnswer == optionLetter
            val isCorrectAnswer = correctAnswer == optionLetter
            // A card counts as wrong only when it is graded, selected and not the answer. With
            // answer "B" and choice "C", B turns green and C red.
            val isWrongAnswer = correctAnswer != null && isSelected && !isCorrectAnswer
            Card(
                modifier = Modifier.fillMaxWidth().selectable(selected = isSelected, role = Role.RadioButton) { onSelect(optionLetter) },
                shape = RoundedCornerShape(14.dp),
                colors = CardDefaults.cardColors(containerColor = when {
                    // Correct comes first, so a selected right answer shows green rather than the
                    // plain selection tint.
                    isCorrectAnswer -> correctGreen.copy(alpha = 0.15f)
                    isWrongAnswer -> wrongRed.copy(alpha = 0.15f)
                    isSelected -> GradientColors.quizGradientStart.copy(alpha = 0.1f)
                    else -> MaterialTheme.colorScheme.surface
                }),
                elevation = CardDefaults.cardElevation(defaultElevation = if (isSelected && correctAnswer == null) 4.dp else 1.dp)
            ) {
                Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                    // The letter badge follows the same priority as the card: green, red,
                    // selected, neutral.
                    Surface(modifier = Modifier.size(32.dp), shape = CircleShape, color = when {
                        isCorrectAnswer -> correctGreen
                        isWrongAnswer -> wrongRed
                        isSelected -> GradientColors.quizGradientStart
                        else -> MaterialTheme.colorScheme.surfaceVariant
                    }) {
                        Box(contentAlignment = Alignment.Center) {
                            Text(optionLetter, style = MaterialTheme.typography.labelMedium, fontWeight = FontWeight.Bold, color = when {
                                isCorrectAnswer || isWrongAnswer -> Color.White
                                isSelected -> Color.White
                                else -> MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
                            })
                        }
                    }
                    Spacer(Modifier.width(14.dp))
                    // The option text is colored only after grading; a plain selection leaves it
                    // in the normal color.
                    Text(option, style = MaterialTheme.typography.bodyLarge, color = when {
                        isCorrectAnswer -> correctGreen
                        isWrongAnswer -> wrongRed
                        else -> MaterialTheme.colorScheme.onSurface
                    })
                }
            }
        }
    }
}

/**
 * Checkbox-style cards for a multi-select question. correctAnswer stays null until grading, and
 * then every correct option and every wrongly ticked one is colored.
 */
@Composable
private fun MultiChoiceOptions(
    options: List<String>,
    selectedAnswers: Set<String>,
    correctAnswer: String?,
    onToggle: (String) -> Unit
) {
    // Parses the answer in two ways. With a comma it splits and trims each part, so "a, c" gives
    // {A, C}. Without one each character is a letter, so "AC" gives {A, C}. Both are uppercased,
    // and null gives an empty set.
    val correctSet = correctAnswer?.let { if (it.contains(",")) it.split(",").map { s -> s.trim().uppercase() }.toSet() else it.uppercase().toList().map { c -> c.toString() }.toSet() } ?: emptySet()
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        options.forEachIndexed { index, option ->
            val optionLetter = ('A' + index).toString()
            val isSelected = optionLetter in selectedAnswers
            val isCorrectItem = optionLetter in correctSet
            // A ticked letter outside correctSet is marked wrong only once the answer is revealed.
            val isWrongSelection = correctAnswer != null && isSelected && !isCorrectItem
            Card(
                modifier = Modifier.fillMaxWidth().toggleable(value = isSelected, role = Role.Checkbox) { onToggle(optionLetter) },
                shape = RoundedCornerShape(14.dp),
                colors = CardDefaults.cardColors(containerColor = when {
                    // After grading, correct items turn green whether ticked or not, so a missed
                    // correct option also shows. Wrong ticks come next in red; before grading,
                    // ticks are purple.
                    isCorrectItem && correctAnswer != null -> correctGreen.copy(alpha = 0.15f)
                    isWrongSelection -> wrongRed.copy(alpha = 0.15f)
                    isSelected -> Color(0xFF9C27B0).copy(alpha = 0.1f)
                    else -> MaterialTheme.colorScheme.surface
                }),
                elevation = CardDefaults.cardElevation(defaultElevation = if (isSelected && correctAnswer == null) 4.dp else 1.dp)
            ) {
                Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                    Surface(modifier = Modifier.size(32.dp), shape = RoundedCornerShape(6.dp), color = when {
                        isCorrectItem && correctAnswer != null -> correctGreen
                        isWrongSelection -> wrongRed
                        isSelected -> Color(0xFF9C27B0)
                        else -> MaterialTheme.colorScheme.surfaceVariant
                    }) {
                        Box(contentAlignment = Alignment.Center) {
                            // A ticked box shows a check in place of its letter, including after
                            // grading.
                            if (isSelected) Icon(Icons.Default.Check, null, Modifier.size(16.dp), tint = Color.White)
                            else Text(optionLetter, style = MaterialTheme.typography.labelMedium, fontWeight = FontWeight.Bold, color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f))
                        }
                    }
                    Spacer(Modifier.width(14.dp))
                    Text(option, style = MaterialTheme.typography.bodyLarge, color = when {
                        isCorrectItem && correctAnswer != null -> correctGreen
                        isWrongSelection -> wrongRed
                        else -> MaterialTheme.colorScheme.onSurface
                    })
                }
            }
        }
        // The hint appears only while answering, since correctAnswer is null until the result is
        // revealed.
        if (correctAnswer == null) {
            Text("可多选，选择完毕后点击提交",
                style = MaterialTheme.typography.bodySmall,
                color = Color(0xFF9C27B0).copy(alpha = 0.7f),
                modifier = Modifier.padding(top = 4.dp))
        }
    }
}
