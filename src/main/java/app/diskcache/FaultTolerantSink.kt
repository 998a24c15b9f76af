package app.diskcache

import java.io.IOException
import okio.Buffer
import okio.Sink

/**
 * **FaultTolerantSink**
 *
 * 容错包装 Sink：出现 IO 异常时只回调、不抛出，此后写入的数据会被丢弃。
 */
internal class FaultTolerantSink(
    private val sink: Sink,
    private val onError: (IOException) -> Unit,
) : Sink {
    // 一旦出现异常，本 Sink 后续写入的数据会被丢弃。
    private var hasErrored = false

    /**
     * close
     *
     * 说明：转发关闭调用；关闭阶段的异常同样会被回调并吞掉。
     */
    override fun close() {
        try {
            sink.close()
        } catch (error: IOException) {
            hasErrored = true
            onError(error)
        }
    }

    /**
     * flush
     *
     * 说明：转发 flush 调用，异常时只回调不抛出。
     */
    override fun flush() {
        try {
            sink.flush()
        } catch (error: IOException) {
            hasErrored = true
            onError(error)
        }
    }

    /**
     * timeout
     *
     * 说明：直接委托给底层 sink 的超时配置。
     */
    override fun timeout() = sink.timeout()

    /**
     * write
     *
     * 说明：写入数据；若已发生错误则直接丢弃数据。
     *
     * @param source 源缓冲区
     * @param byteCount 写入字节数
     */
    override fun write(source: Buffer, byteCount: Long) {
        // Once any write, flush or close has failed, later writes still consume byteCount bytes
        // from source, so the caller's buffer advances as if written and no IOException reaches
        // it.
        if (hasErrored) {
            source.skip(byteCount)
            return
        }
        try {
            sink.write(source, byteCount)
        } catch (error: IOException) {
            // onError runs once per failing call, not once per sink; later skipped writes never
            // call it.
            hasErrored = true
            onError(error)
        }
    }
}
