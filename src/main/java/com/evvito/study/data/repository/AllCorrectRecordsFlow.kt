/*
 * Adapts a flow of correct-record entity lists to domain records by wrapping the downstream
 * collector in a converting collector, so conversion happens lazily, once per upstream emission,
 * in the same order.
 */
package com.evvito.study.data.repository

import com.evvito.study.data.database.entity.CorrectRecordEntity
import com.evvito.study.domain.model.CorrectRecord
import kotlinx.coroutines.flow.Flow

class AllCorrectRecordsFlow(
    private val flow: Flow<List<CorrectRecordEntity>>,
    private val repository: QuizRepository
) : Flow<List<CorrectRecord>> {

    class AllCorrectRecordsFlowCollector(
        private val collector: kotlinx.coroutines.flow.FlowCollector<List<CorrectRecord>>,
        private val repository: QuizRepository
    ) : kotlinx.coroutines.flow.FlowCollector<List<CorrectRecordEntity>> {
        override suspend fun emit(value: List<CorrectRecordEntity>) {
            collector.emit(with(repository) { value.map { it.toDomain() } })
        }
    }

    override suspend fun collect(
        collector: kotlinx.coroutines.flow.FlowCollector<List<CorrectRecord>>
    ) {
        // Nothing runs until collect is called, and each call starts its own collection of the
        // wrapped flow.
        flow.collect(AllCorrectRecordsFlowCollector(collector, repository))
    }
}
