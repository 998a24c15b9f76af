package app.diskcache

import kotlin.coroutines.CoroutineContext
import okio.ByteString
import okio.FileSystem
import okio.Path

/**
 * **DiskCache**
 *
 * 说明：磁盘缓存具体实现，内部封装 DiskLruCache，负责 key 归一化与 Snapshot/Editor 类型适配。
 *
 * @param maxSize 缓存目录容量上限（字节）
 * @param directory 缓存目录路径
 * @param fileSystem 文件系统实现
 * @param cleanupCoroutineContext 清理协程上下文
 */
internal class DiskCache(
    val maxSize: Long,
    val directory: Path,
    override val fileSystem: FileSystem,
    cleanupCoroutineContext: CoroutineContext,
) : CacheStore {
    /**
     * journal
     *
     * 说明：底层 DiskLruCache 实例。
     */
    private val journal = DiskLruCache(
        fileSystem = fileSystem,
        directory = directory,
        cleanupCoroutineContext = cleanupCoroutineContext,
        maxSize = maxSize,
        appVersion = DISK_CACHE_VERSION,
        valueCount = ENTRY_COUNT,
    )

    /**
     * keyFor
     *
     * 说明：将原始 key 归一化为 DiskLruCache 所用的十六进制键。
     *
     * @param key 原始缓存键
     * @return 十六进制字符串形式的缓存键
     */
    private fun keyFor(key: String): String {
        // edit and get both route through this, so one raw key always reaches the same journal
        // entry; callers never see the normalized form.
        return ByteString.d(key).D().l()
    }

    override fun edit(key: String): CacheStore.Editor? {
        // A null from the journal passes through as null, never an empty editor.
        return journal.edit(keyFor(key))?.let(::EditorImpl)
    }

    override fun get(key: String): CacheStore.Snapshot? {
        return journal.get(keyFor(key))?.let(::SnapshotImpl)
    }

    /**
     * Snapshot 包装。
     */
    private class SnapshotImpl(
        private val snapshot: DiskLruCacheSnapshot,
    ) : CacheStore.Snapshot {
        /**
         * Editing from a snapshot yields the same wrapper type as DiskCache.edit, so callers
         * handle both paths alike.
         */
        override fun edit(): CacheStore.Editor? {
            return snapshot.edit()?.let(::EditorImpl)
        }

        /**
         * METADATA and DATA index the per-entry files, so both must stay distinct and below
         * ENTRY_COUNT.
         */
        override val data get() = snapshot.file(DATA)
        override val metadata get() = snapshot.file(METADATA)

        /**
         * Closing is forwarded unchanged; the wrapper keeps no state of its own.
         */
        override fun close() {
            snapshot.close()
        }
    }

    /**
     * Editor 包装。
     */
    private class EditorImpl(
        private val editor: DiskLruCacheEditor,
    ) : CacheStore.Editor {
        override fun snapshot(): CacheStore.Snapshot? {
            return editor.snapshot()?.let(::SnapshotImpl)
        }

        override val data get() = editor.file(DATA)
        override val metadata get() = editor.file(METADATA)

        override fun abort() {
            editor.abort()
        }
    }

    /**
     * ENTRY_COUNT is passed to the journal as valueCount, so adding a slot index here means
     * raising it too.
     */
    companion object {
        /**
         * DISK_CACHE_VERSION
         *
         * 说明：缓存版本号。
         */
        private const val DISK_CACHE_VERSION = 3

        /**
         * ENTRY_COUNT
         *
         * 说明：DiskLruCache 中每个条目下挂载的文件数量（包含 metadata 和 data）。
         */
        private const val ENTRY_COUNT = 2

        /**
         * METADATA
         *
         * 说明：metadata 文件索引。
         */
        private const val METADATA = 0

        /**
         * DATA
         *
         * 说明：data 文件索引。
         */
        private const val DATA = 1
    }
}
