package onboarding

/**
 * One onboarding page, as OnboardingScreen lists them. backgroundRes is the only field that may be null.
 */
internal data class OnboardingPageUi(
    val titleRes: Int,
    val firstParagraphRes: Int,
    val secondParagraphRes: Int,
    val imageRes: Int,
    val backgroundRes: Int?
)
