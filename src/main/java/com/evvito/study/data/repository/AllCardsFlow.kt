/*
 * Turns a flow of card entity lists into a flow of domain card lists: collecting it collects the
 * wrapped flow and hands every emitted list, converted element by element, to the downstream
 * collector.
 */
package com.evvito.study.data.repository

import com.evvito.study.data.database.entity.KnowledgeCardEntity
import com.evvito.study.domain.model.KnowledgeCard
import kotlinx.coroutines.flow.Flow

class AllCardsFlow(
    private val flow: Flow<List<KnowledgeCardEntity>>,
    private val repository: QuizRepository
) : Flow<List<KnowledgeCard>> {

    class AllCardsFlowCollector(
        private val collector: kotlinx.coroutines.flow.FlowCollector<List<KnowledgeCard>>,
        private val repository: QuizRepository
    ) : kotlinx.coroutines.flow.FlowCollector<List<KnowledgeCardEntity>> {
        override suspend fun emit(value: List<KnowledgeCardEntity>) {
            collector.emit(with(repository) { value.map { it.toDomain() } })
        }
    }

    override suspend fun collect(
        collector: kotlinx.coroutines.flow.FlowCollector<List<KnowledgeCard>>
    ) {
        flow.collect(AllCardsFlowCollector(collector, repository))
    }
}
