// Stand-in for the premium-helper vendor SDK's rate-dialog colours (colour resource ids; null keeps the layout's own).
package com.telriro.premiumhelper

class RateBarColors(
    private val background: Number?,
    private val buttonText: Number?,
    private val text: Number?
) {
    fun backgroundColor(): Number? = background

    fun buttonTextColor(): Number? = buttonText

    fun textColor(): Number? = text
}
