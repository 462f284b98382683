/*
 * Keeps the SmBusinessBloomer data refreshed through WorkManager and a saved timestamp.
 * checkAndUpdateBloomer first asks isUpdateDue and enqueues a one-shot SbBloomerWorker once more
 * than 23 hours have passed. It then makes sure the periodic SbBloomerWorker exists, and both
 * steps use isWorkActive on tags to avoid duplicates. requestBloomerUpdate asks SmBusinessBloomer
 * for an update, and only a successful result writes the timestamp that isUpdateDue reads.
 */
package com.norririx.bus.dmaforbusiness.workers

import android.app.AlarmManager
import android.content.Context
import android.os.Looper
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.core.SmBusinessBloomer
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import org.fenberex.norririx.app.BaseApplication
import org.fenberex.norririx.app.InjectingRef
import org.fenberex.norririx.app.WakeUpServiceJob
import org.fenberex.norririx.util.preferences.PreferencesHolder

class SbBloomerManager {
    companion object {
        /**
         * Any exception is logged and dropped, so callers never see a failure. A throw in the
         * first step also skips the periodic scheduling.
         */
        fun checkAndUpdateBloomer(context: Context) {
            try {
                logMessage("start checkSbBloomer")
                val isUpdate = isUpdateDue(context)

                if (isUpdate) {
                    logMessage("checkSbBloomer: run job to update sb bloomer")
                    enqueueOneTimeUpdate(context)
                }
                if (isWorkActive("SbBloomerWorker", context)) {
                    logMessage("periodic job already exists-> action: SbBloomerManager")
                } else {
                    schedulePeriodicUpdate(context)
                }

            } catch (e: Exception) {
                BaseApplication.e("SbBloomerManager: " + e.localizedMessage)
            }
        }

        /**
         * Returns true if any WorkInfo for the tag is RUNNING or ENQUEUED. An empty list, or only
         * finished, blocked or cancelled work, gives false.
         */
        fun isWorkActive(tag: String, context: Context): Boolean {
            // Without a WorkManager instance the work is treated as active
            val workManager = WakeUpServiceJob.g(context) ?: return true
            try {
                val statuses: Future<List<WorkInfo>> = workManager.getWorkInfosByTag(tag)
                var running = false
                // On the main thread the wait is capped at 200 ms so the UI is not blocked; on
                // other threads it waits until WorkManager answers.
                val workStatusList =
                    if (Looper.myLooper() == Looper.getMainLooper()) statuses.get(
                        200,
                        TimeUnit.MILLISECONDS
                    ) else statuses.get()
                for (workStatus in workStatusList) {
                    val state = workStatus.state
                    running = running ||
                        state == WorkInfo.State.RUNNING || state == WorkInfo.State.ENQUEUED
                }
                return running
            } catch (e: ExecutionException) {
                e.printStackTrace()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            } catch (e: TimeoutException) {
                logMessage("TimeoutException in get statuses tag=$tag")
                e.printStackTrace()
                return false
            }
            return true
        }

        fun logMessage(message: String) {
            BaseApplication.i("SbBloomerManager: $message")
        }

        fun enqueueOneTimeUpdate(context: Context) {
            // The guard checks the tag and then enqueues, rather than using unique work. It
            // prevents a duplicate only while the earlier request is still enqueued or running.
            if (isWorkActive("SbBloomerWorker_one_time_start", context)) {
                logMessage("job already exists-> action: SbBloomerManager")
            } else {
                val work = OneTimeWorkRequest.Builder(SbBloomerWorker::class.java)
                    .setInitialDelay(1000, TimeUnit.MILLISECONDS)
                    .addTag("SbBloomerWorker_one_time_start")
                    .build()

                val workManager = WorkManager.getInstance(context)
                workManager.enqueue(work)
            }
        }

        fun schedulePeriodicUpdate(context: Context) {
            logMessage("scheduleUpdateJobs")
            // Defaults to 23 hours (82,800,000 ms) unless a value is stored under
            // SB_BLOOMER_UPDATE_INTERVAL.
            val intervalMillis = PreferencesHolder(context).getLong("SB_BLOOMER_UPDATE_INTERVAL", AlarmManager.INTERVAL_HOUR * 23)

            val work = PeriodicWorkRequest.Builder(SbBloomerWorker::class.java, intervalMillis, TimeUnit.MILLISECONDS)
                .addTag("SbBloomerWorker")
                .build()

            val workManager = WorkManager.getInstance(context)
            // KEEP leaves an existing chain of this name untouched, so a changed stored interval
            // takes effect only after the old work is gone. The tag equals the unique name, which
            // is what checkAndUpdateBloomer queries.
            workManager.enqueueUniquePeriodicWork(
                "SbBloomerWorker",
                ExistingPeriodicWorkPolicy.KEEP,
                work
            )
        }

        fun isUpdateDue(context: Context): Boolean {
            val preferences = PreferencesHolder(context)
            val lastUpdate = preferences.getLong("LAST_UPDATE_SMALL_BUSINESS_BLOOM", 0)
            val currentTime = System.currentTimeMillis()
            logMessage("last update: $lastUpdate, currentTime: $currentTime")
            // A stored 0 means never updated. Otherwise the update is due only when strictly more
            // than 23 hours have passed. For example, last 1,000,000 and now 83,800,001 give
            // 82,800,001 > 82,800,000, so true. Exactly 23 hours, or a clock set back before
            // lastUpdate, gives false.
            return lastUpdate == 0L || currentTime - lastUpdate > AlarmManager.INTERVAL_HOUR * 23
        }

        fun requestBloomerUpdate(context: Context) {
            logMessage("updateBloomer")

            // Without an application instance the request is silently skipped and no timestamp is
            // written.
            val application = InjectingRef.getApplicationInstance(context) ?: return
            val sbBloomer = SmBusinessBloomer(application)
            sbBloomer.requestUpdate(application) { isSuccess ->
                onRequestBloomerResult(application, isSuccess)
            }
        }

        private fun onRequestBloomerResult(
            application: BaseApplication,
            isSuccess: Boolean
        ) {
            logMessage("requestBloomer isSuccess $isSuccess")
            // Save the update timestamp only if successful
            if (isSuccess) {
                // A failed request leaves the old timestamp in place, so isUpdateDue keeps
                // reporting due and the next checkAndUpdateBloomer call tries another one-time
                // run.
                PreferencesHolder(application).putLong(
                    "LAST_UPDATE_SMALL_BUSINESS_BLOOM",
                    System.currentTimeMillis()
                )
            }
        }
    }
}
