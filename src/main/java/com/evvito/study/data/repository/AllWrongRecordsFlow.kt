/*
 * Maps a flow of wrong-record entity lists to a flow of domain wrong records: the nested collector
 * converts each list, and collect only connects it between the wrapped flow and the caller's
 * collector.
 */
package com.evvito.study.data.repository

import com.evvito.study.data.database.entity.WrongRecordEntity
import com.evvito.study.domain.model.WrongRecord
import kotlinx.coroutines.flow.Flow

class AllWrongRecordsFlow(
    private val flow: Flow<List<WrongRecordEntity>>,
    private val repository: QuizRepository
) : Flow<List<WrongRecord>> {

    class AllWrongRecordsFlowCollector(
        private val collector: kotlinx.coroutines.flow.FlowCollector<List<WrongRecord>>,
        private val repository: QuizRepository
    ) : kotlinx.coroutines.flow.FlowCollector<List<WrongRecordEntity>> {
        override suspend fun emit(value: List<WrongRecordEntity>) {
            // One upstream list of n entities yields one downstream list of n records.
            collector.emit(with(repository) { value.map { it.toDomain() } })
        }
    }

    override suspend fun collect(
        collector: kotlinx.coroutines.flow.FlowCollector<List<WrongRecord>>
    ) {
        flow.collect(AllWrongRecordsFlowCollector(collector, repository))
    }
}
