package app.diskcache

import okio.FileSystem

// 磁盘缓存单例，整个进程共享
private val lazyCache = lazy(::createCache)

// 获取磁盘缓存，首次访问时初始化
private fun getCache() = lazyCache.value

/**
 * createCache
 *
 * 说明：使用 Builder 构造 CacheStore。
 *
 * @return 新的 CacheStore
 */
private fun createCache(): CacheStore {
    // Runs once through lazyCache, so every caller shares this one directory and instance.
    return CacheStore.Builder()
        .directory(FileSystem.d.j("coil3_disk_cache")) // 缓存目录
        .build()
}

/**
 * getDiskCache
 *
 * 说明：基于 lazy 初始化的磁盘缓存单例，确保进程内唯一实例。
 */
fun getDiskCache(): CacheStore {
    return getCache()
}
