/*
 * Defines a prefixed log tag and two helpers that complete a worker result future, one with
 * failure and the other with retry, and report whether the value was set.
 */
package work.constraints

import androidx.work.ListenableWorker
import androidx.work.Logger
import androidx.work.impl.utils.futures.SettableFuture

private val TAG = Logger.tagWithPrefix("ConstraintTrkngWrkr")

private fun SettableFuture<ListenableWorker.Result>.checkFirstConstraint(): Boolean = set(ListenableWorker.Result.failure())

private fun SettableFuture<ListenableWorker.Result>.checkSecondConstraint(): Boolean = set(ListenableWorker.Result.retry())
