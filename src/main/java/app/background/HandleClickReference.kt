/*
 * Wraps a ColorAdapter so it can be called as a one-argument function; the argument is cast to
 * Number, converted to Int and passed to handleClick.
 */
package app.background

import kotlin.jvm.internal.q_2

private final class HandleClickReference(receiver: Any?) : q_2(1, receiver, ColorAdapter::class.java, "handleClick", "handleClick(I)V", 0), Function1<Any?, Unit>
{
  override fun invoke(p1: Any?) {
    invoke((p1 as Number).toInt())
  }

  fun invoke(p1: Int) {
    (this.receiver as ColorAdapter).handleClick(p1)
  }
}
