/*
 * Connects behavior data to Android key-value backup. onBackup exports the behaviors, serializes
 * them to a string and writes the bytes as a single entity under BEHAVIORS_KEY. onRestore reads
 * that entity back, deserializes it and imports it. The three collaborators are fetched from Koin
 * in onCreate, which the system calls before either callback. Both callbacks catch every Exception
 * and only log it, so the system never sees a failure.
 */
package com.privebex.app

import android.app.backup.BackupAgent
import android.app.backup.BackupDataInput
import android.app.backup.BackupDataOutput
import android.os.ParcelFileDescriptor
import app.data.SettingsStore
import com.privebex.app.fileexport.BehaviorFileSerializer
import com.privebex.app.fileexport.ExportBehaviorsUseCase
import org.koin.core.context.KoinContextHandler
import org.threeten.bp.LocalDateTime
import timber.log.Timber

class ReflectBackupAgent : BackupAgent() {

    /**
     * Set only when Koin is running at onCreate. Otherwise, reading any of these three fields
     * throws, and onBackup or onRestore catches and logs that exception.
     */
    private lateinit var exportBehaviorsUseCase: ExportBehaviorsUseCase
    private lateinit var behaviorsSerializer: BehaviorFileSerializer
    private lateinit var preferences: SettingsStore

    override fun onBackup(
        oldState: ParcelFileDescriptor?,
        data: BackupDataOutput?,
        newState: ParcelFileDescriptor?
    ) {
        try {
            val behaviorsForExport = exportBehaviorsUseCase.getBehaviorsForExport()
            val serializedBehaviors = behaviorsSerializer.serialize(behaviorsForExport)
            // Uses the platform default charset, which onRestore also uses through
            // String(dataBytes). The header length is the byte count, not the string length: under
            // UTF-8, two characters with one non-ASCII letter give three bytes.
            val bytes = serializedBehaviors.toByteArray()
            val length = bytes.size

            data?.let {
                it.writeEntityHeader(BEHAVIORS_KEY, length)
                it.writeEntityData(bytes, length)
            }
            // Reached only when export and serialization succeed, and it still runs when data is
            // null and nothing was written.
            preferences.setLastReminder(LocalDateTime.now())
        } catch (e: Exception) {
            Timber.e(e, "Backup failed")
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Dependencies are only available once Koin has been started
        KoinContextHandler.getOrNull()?.let {
            behaviorsSerializer = it.get()
            exportBehaviorsUseCase = it.get()
            preferences = it.get()
        }
    }

    override fun onRestore(data: BackupDataInput?, appVersionCode: Int, newState: ParcelFileDescriptor?) {
        if (data == null) return

        try {
            // Visits each entity in turn and skips any entity with a different key without reading
            // its data.
            while (data.readNextHeader()) {
                val key = data.key
                if (key == BEHAVIORS_KEY) {
                    // The buffer is sized to the entity's full dataSize, so the whole payload is
                    // read in one call.
                    val dataBytes = ByteArray(data.dataSize)
                    data.readEntityData(dataBytes, 0, data.dataSize)
                    val restoredBehaviors = String(dataBytes)
                    val behavior = behaviorsSerializer.deserialize(restoredBehaviors)
                    // An exception while deserializing or importing ends the loop, so any later
                    // entities are not processed.
                    exportBehaviorsUseCase.importBehaviors(behavior)
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "Restore failed")
        }
    }

    companion object {
        const val BEHAVIORS_KEY = "BEHAVIORS"
    }
}
