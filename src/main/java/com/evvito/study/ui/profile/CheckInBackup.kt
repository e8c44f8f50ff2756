/*
 * One check-in, stored in BackupData.checkIns and serialized with the rest of the backup.
 */
package com.evvito.study.ui.profile

import kotlinx.serialization.Serializable

@Serializable
data class CheckInBackup(
    val date: String,
    val checkInTime: Long
)
