package onboarding

/**
 * Visible only inside this file. backgroundRes is the only field that may be null.
 */
private data class OnboardingPage(
    val title: Int,
    val firstParagraph: Int,
    val secondParagraph: Int,
    val imageRes: Int,
    val backgroundRes: Int?
)
