package com.evvito.study.data.repository

import com.evvito.study.data.database.entity.QuestionEntity
import com.evvito.study.domain.model.Question
import kotlinx.coroutines.flow.Flow

class AllQuestionsFlow(
    private val flow: Flow<List<QuestionEntity>>,
    private val repository: QuizRepository
) : Flow<List<Question>> {

    class AllQuestionsFlowCollector(
        private val collector: kotlinx.coroutines.flow.FlowCollector<List<Question>>,
        private val repository: QuizRepository
    ) : kotlinx.coroutines.flow.FlowCollector<List<QuestionEntity>> {
        override suspend fun emit(value: List<QuestionEntity>) {
            // The upstream emission waits until the downstream collector has accepted the mapped
            // list, so upstream pacing follows the consumer.
            collector.emit(with(repository) { value.map { it.toDomain() } })
        }
    }

    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<List<Question>>) {
        flow.collect(AllQuestionsFlowCollector(collector, repository))
    }
}
