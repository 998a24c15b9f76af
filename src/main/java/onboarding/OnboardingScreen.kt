/*
 * Shows a swipeable onboarding flow of three fixed pages, each with an image, a title and two
 * paragraphs, above a call-to-action button and a dot indicator. OnboardingScreen builds the page
 * list, pager state and a coroutine scope, then hands them to onboardingPagerContent, which lays
 * out the pager and the controls. The button reads the pager's current page: onNextClick either
 * calls onFinish on the last page or launches an animated scroll to the next page. Colours come
 * from the surrounding MaterialTheme, so the dark palette applies only when the screen is wrapped
 * in PosterOnboardingTheme.
 */
package onboarding

import androidx.annotation.DrawableRes
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private val palette = darkColorScheme(
    primary = Color(0xFFFF6F3C),
    onPrimary = Color(0xFF1B0D06),
    primaryContainer = Color(0xFF3A2312),
    onPrimaryContainer = Color(0xFFFFDBCD),
    secondary = Color(0xFFFFB74D),
    onSecondary = Color(0xFF1F1200),
    background = Color(0xFF071123),
    onBackground = Color(0xFFFFFFFF),
    surface = Color(0xFF071123),
    onSurface = Color(0xFFFFFFFF),
    surfaceVariant = Color(0xFF1F1F22),
    onSurfaceVariant = Color(0xFFC3C6CF)
)

/**
 * Shared accent used for both the button container and the indicator dots.
 */
private val textColor = Color(0xFFF66867)

/**
 * Text styles below pick a file by weight: FontWeight.Bold resolves to the bold font and
 * FontWeight.Normal to the regular one.
 */
private val fontFamily = FontFamily(
    Font(R.font.onboarding_regular, FontWeight.Normal),
    Font(R.font.onboarding_bold, FontWeight.Bold)
)

@Composable
fun PosterOnboardingTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = palette,
        content = content
    )
}

/**
 * A new list is built on each call; the pager's page count, the last-page check and the indicator
 * all read its size, which is three.
 */
private fun defaultOnboardingPages() = listOf(
    OnboardingPageUi(
        R.string.onboarding_title_page_1,
        R.string.onboarding_description_page_1,
        R.string.onboarding_secondary_page_1,
        R.drawable.onboarding_promo,
        R.drawable.onboarding_extra_page_1
    ),
    OnboardingPageUi(
        R.string.onboarding_title_page_2,
        R.string.onboarding_description_page_2,
        R.string.onboarding_secondary_page_2,
        R.drawable.onboarding_matter_magnet,
        R.drawable.onboarding_extra_page_2
    ),
    OnboardingPageUi(
        R.string.onboarding_title_page_3,
        R.string.onboarding_description_page_3,
        R.string.onboarding_secondary_page_3,
        R.drawable.onboarding_tail_creature,
        R.drawable.onboarding_extra_page_3
    )
)

@Composable
private fun OnboardingImage(@DrawableRes imageRes: Int?, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopEnd
    ) {
        // A null resource leaves the box empty but still sized, so the text below keeps its
        // position.
        imageRes?.let { resource ->
            Image(
                painter = painterResource(id = resource),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillHeight
            )
        }
    }
}

@Composable
private fun OnboardingPage(page: OnboardingPageUi) {
    // Bottom alignment puts a line's extra line-height space above its glyphs, and FirstLineTop
    // trims that space from the first line only, so the title starts flush under the spacer.
    val titleStyle = MaterialTheme.typography.headlineSmall.copy(
        fontSize = 26.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = fontFamily,
        platformStyle = PlatformTextStyle(includeFontPadding = true),
        lineHeightStyle = LineHeightStyle(
            alignment = LineHeightStyle.Alignment.Bottom,
            trim = LineHeightStyle.Trim.FirstLineTop
        )
    )
    val paragraphStyle = MaterialTheme.typography.bodyLarge.copy(
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = fontFamily,
        platformStyle = PlatformTextStyle(includeFontPadding = true),
        lineHeightStyle = LineHeightStyle(
            alignment = LineHeightStyle.Alignment.Bottom,
            trim = LineHeightStyle.Trim.FirstLineTop
        )
    )

    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Takes 65% of the page height; on a 600dp page the image gets 390dp, the spacer 32dp and
        // the text the remaining 178dp.
        OnboardingImage(
            imageRes = page.imageRes,
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.65f)
        )

        Spacer(
            modifier = Modifier.height(32.dp)
        )

        OnboardingTextBlock(
            page = page,
            titleStyle = titleStyle,
            paragraphStyle = paragraphStyle
        )
    }
}

@Composable
fun OnboardingScreen(
    modifier: Modifier = Modifier,
    onFinish: () -> Unit
) {
    // Rebuilt on every recomposition; the pageCount lambda reads its size lazily, so the pager
    // always sees the current list's length.
    val pages = defaultOnboardingPages()
    val pagerState = rememberPagerState(
        pageCount = { pages.size }
    )
    // Tied to this composition and cancelled when it leaves, which stops any pending page scroll;
    // needed because animateScrollToPage suspends but onClick does not.
    val coroutineScope = rememberCoroutineScope()

    Surface(
        modifier = modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.background
    ) {
        onboardingPagerContent(pagerState, pages, onFinish, coroutineScope)
    }
}

@Composable
private fun onboardingPagerContent(
    pagerState: PagerState,
    pages: List<OnboardingPageUi>,
    onFinish: () -> Unit,
    coroutineScope: CoroutineScope
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.systemBars.only(WindowInsetsSides.Bottom)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val ctaLabelStyle = MaterialTheme.typography.labelLarge.copy(
            fontSize = 18.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = fontFamily
        )

        // Weight lets the pager take whatever height is left after the fixed spacers, button and
        // indicator.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.weight(1f)
        ) { pageIndex ->
            OnboardingPage(pages[pageIndex])
        }

        Spacer(
            modifier = Modifier.height(32.dp)
        )

        // Drives both the button label and its click behaviour, so both switch together; with
        // three pages this is true only when currentPage is 2.
        val isLast = pagerState.currentPage == pages.lastIndex

        // A minimum height of 40dp with zero vertical content padding lets the label's own line
        // height set the button height above that floor.
        Button(
            onClick = {
                onNextClick(
                    isLastPage = isLast,
                    onFinish = onFinish,
                    scope = coroutineScope,
                    pagerState = pagerState
                )
            },
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .heightIn(min = 40.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = textColor,
                contentColor = Color.White
            ),
            contentPadding = PaddingValues(horizontal = 28.dp, vertical = 0.dp)
        ) {
            nextButtonContent(isLastPage = isLast, textStyle = ctaLabelStyle)
        }

        Spacer(
            modifier = Modifier.height(24.dp)
        )

        // Reads the same currentPage as the button, so the highlighted dot and the button label
        // stay in step.
        PagerIndicator(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            pageCount = pages.size,
            currentPage = pagerState.currentPage
        )

        Spacer(
            modifier = Modifier.height(32.dp)
        )
    }
}

@Composable
private fun nextButtonContent(
    isLastPage: Boolean,
    textStyle: TextStyle
) {
    // The last page shows the primary label; every earlier page shows the forward label.
    val buttonLabelRes = if (isLastPage) R.string.onboarding_cta_primary else R.string.onboarding_cta_forward
    Text(
        text = stringResource(buttonLabelRes),
        style = textStyle
    )
}

// Finishes on the last page, otherwise scrolls to the following page.
private fun onNextClick(
    isLastPage: Boolean,
    onFinish: () -> Unit,
    scope: CoroutineScope,
    pagerState: PagerState
) {
    if (isLastPage) {
        onFinish()
    } else {
        scope.launch {
            // From page 0 this scrolls to 1 and from 1 to 2; the last page never reaches here
            // because onNextClick calls onFinish instead.
            pagerState.animateScrollToPage(pagerState.currentPage + 1)
        }
    }
}

@Composable
private fun OnboardingTextBlock(
    page: OnboardingPageUi,
    titleStyle: TextStyle,
    paragraphStyle: TextStyle
) {
    // The 24dp side padding keeps centred, wrapped text away from the screen edges.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(page.titleRes),
            textAlign = TextAlign.Center,
            style = titleStyle
        )

        Spacer(
            modifier = Modifier.height(16.dp)
        )

        // onBackground at 70% alpha dims both paragraphs relative to the full-opacity title.
        Text(
            text = stringResource(page.firstParagraphRes),
            color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.7f),
            textAlign = TextAlign.Center,
            style = paragraphStyle
        )

        // No spacer separates the paragraphs, so the second follows the first directly.
        Text(
            text = stringResource(page.secondParagraphRes),
            color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.7f),
            textAlign = TextAlign.Center,
            style = paragraphStyle
        )
    }
}

@Composable
private fun PagerIndicator(
    modifier: Modifier = Modifier,
    pageCount: Int,
    currentPage: Int
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The animated states are remembered by call order within this loop, so each dot keeps its
        // own animation as long as pageCount stays the same.
        repeat(pageCount) { page ->
            val active = page == currentPage
            // The active dot fades to full opacity and the others to 30%, animated rather than
            // switched.
            val alpha by animateFloatAsState(
                targetValue = if (active) 1f else 0.3f,
                label = "indicatorAlpha"
            )
            // The active dot stretches to 24dp and the others stay 8dp; with three pages and page
            // 1 active, the row is 8 + 24 + 8 plus 6 × 4dp padding = 64dp wide.
            val width by animateDpAsState(
                targetValue = if (active) 24.dp else 8.dp,
                label = "indicatorWidth"
            )

            // Padding comes before the size modifiers, so each pair of dots is 8dp apart, and
            // clipping to CircleShape turns the 8dp-tall box into a pill or a circle.
            Box(
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .height(8.dp)
                    .width(width)
                    .clip(CircleShape)
                    .background(textColor.copy(alpha = alpha))
            )
        }
    }
}
