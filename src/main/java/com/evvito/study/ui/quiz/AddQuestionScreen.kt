/*
 * Builds a Compose form for adding either a quiz question or a flashcard, keeping every field as
 * local state in `remember`, so values survive recomposition but reset when the screen leaves
 * composition. A pair of chips switches between question mode and card mode, and in question mode
 * the chosen `QuestionType` decides whether the option editor appears. The top bar's actions
 * receive the view model, the back callback and the current value of every field on each
 * recomposition, so they see the latest input whichever mode is shown.
 */
package com.evvito.study.ui.quiz

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.evvito.study.domain.model.QuestionType

/**
 * Bounds for the option list: the remove button appears only above this count and the add button
 * only below the maximum, so starting from four options the list stays within two to six entries.
 */
private const val MIN_OPTION_COUNT = 2
private const val MAX_OPTION_COUNT = 6

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddQuestionScreen(
    onNavigateBack: () -> Unit,
    viewModel: QuizViewModel = hiltViewModel()
) {
    var questionType by remember { mutableStateOf(QuestionType.SINGLE) }
    var category by remember { mutableStateOf("") }
    var content by remember { mutableStateOf("") }
    // Starts with four empty options, labelled A to D by the option editor.
    var options by remember { mutableStateOf(listOf("", "", "", "")) }
    var answer by remember { mutableStateOf("") }
    var explanation by remember { mutableStateOf("") }
    // Switching modes never clears the fields of the hidden mode, so their values are kept and
    // still passed to the top bar actions.
    var isCard by remember { mutableStateOf(false) }
    var cardDetail by remember { mutableStateOf("") }

    // The actions lambda reads the state variables directly, so it is rebuilt with fresh values
    // whenever any field changes.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { TopBarTitle() },
                navigationIcon = { AddQuestionNavigationIcon(onNavigateBack) },
                actions = {
                    AddQuestionActions(
                        viewModel = viewModel,
                        onBack = onNavigateBack,
                        isCard = isCard,
                        category = category,
                        content = content,
                        cardDetail = cardDetail,
                        questionType = questionType,
                        options = options,
                        answer = answer,
                        explanation = explanation
                    )
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.primaryContainer
                )
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Both chips derive `selected` from the single `isCard` flag, so exactly one of them
            // is always shown as selected.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                FilterChip(
                    selected = !isCard,
                    onClick = { isCard = false },
                    label = { QuestionChipLabel() }
                )
                FilterChip(
                    selected = isCard,
                    onClick = { isCard = true },
                    label = { CardChipLabel() }
                )
            }

            OutlinedTextField(
                value = category,
                onValueChange = { category = it },
                modifier = Modifier.fillMaxWidth(),
                label = { CategoryFieldLabel() },
                placeholder = { CategoryFieldPlaceholder() },
                singleLine = true
            )

            // The type selector appears only in question mode; card mode keeps `questionType` at
            // whatever was last chosen.
            if (!isCard) {
                Text(
                    text = "题目类型",
                    style = MaterialTheme.typography.labelLarge
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // One chip is created per enum entry, in declaration order, and selecting one
                    // replaces the previous choice.
                    QuestionType.entries.forEach { type ->
                        FilterChip(
                            selected = questionType == type,
                            onClick = { questionType = type },
                            label = { AddQuestionScreenTypeLabel(type)() }
                        )
                    }
                }
            }

            OutlinedTextField(
                value = content,
                onValueChange = { content = it },
                modifier = Modifier.fillMaxWidth(),
                label = { ContentFieldLabel(isCard) },
                minLines = 3
            )

            // Card mode shows a detail field in place of the options, answer and explanation
            // fields.
            if (isCard) {
                OutlinedTextField(
                    value = cardDetail,
                    onValueChange = { cardDetail = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { CardDetailFieldLabel() },
                    minLines = 4
                )
            } else {
                // For FILL questions the option editor is hidden, but the `options` list keeps its
                // entries.
                if (questionType != QuestionType.FILL) {
                    Text(
                        text = "选项",
                        style = MaterialTheme.typography.labelLarge
                    )
                    // The letter is computed from the index, so index 0 gives "A." and index 5
                    // gives "F."; the maximum of six options keeps letters within A to F.
                    options.forEachIndexed { index, option ->
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Option letter: A, B, C, ...
                            Text(
                                text = "${(('A'.code + index).toChar())}.",
                                modifier = Modifier.width(32.dp),
                                style = MaterialTheme.typography.bodyLarge
                            )
                            // The list is copied before one element is replaced, because assigning
                            // a new list to the state is what triggers recomposition. Changing the
                            // held list in place would not notify Compose. For example, typing "x"
                            // into option B produces a new list with index 1 set to "x".
                            OutlinedTextField(
                                value = option,
                                onValueChange = { newValue ->
                                    options = options.toMutableList().also { it[index] = newValue }
                                },
                                modifier = Modifier.weight(1f),
                                singleLine = true
                            )
                        }
                    }
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.Top
                    ) {
                        // `dropLast` removes the last option together with any text typed into it.
                        if (options.size > MIN_OPTION_COUNT) {
                            IconButton(
                                onClick = { options = options.dropLast(1) },
                                content = { RemoveOptionIcon() }
                            )
                        }
                        // Appends an empty option, which then gets the next letter in sequence.
                        if (options.size < MAX_OPTION_COUNT) {
                            IconButton(
                                onClick = { options = options + "" },
                                content = { AddOptionIcon() }
                            )
                        }
                    }
                }

                // The answer is a single free-text line whose placeholder depends on the selected
                // question type.
                OutlinedTextField(
                    value = answer,
                    onValueChange = { answer = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { AnswerFieldLabel() },
                    placeholder = { AnswerFieldPlaceholder(questionType) },
                    singleLine = true
                )

                // The explanation field is also shown only in question mode and starts at two
                // lines.
                OutlinedTextField(
                    value = explanation,
                    onValueChange = { explanation = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { ExplanationFieldLabel() },
                    minLines = 2
                )
            }
        }
    }
}
