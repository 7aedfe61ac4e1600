/*
 * Lays out and colors one micro survey point screen inside the view that onCreateView inflates.
 * renderFentaRel sizes the card for full-screen or windowed display and tints the backgrounds,
 * header, texts and footer from a MicroColorScheme. It then places the point's content and submit
 * fragments and fills the title and introduction as HTML. It also picks the header's logo, avatar
 * or plain form from the survey's theme settings and sets the progress value. Close clicks go to
 * SurveyCloseListener and footer clicks to PoweredByClickListener, which reads back through this
 * fragment.
 */
package survey.micro

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.dorrotia.stickers.R
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.presentation.base.views.MicroSurveyHeader
import android.text.TextUtils
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import html.HtmlTextUtils

class MicroFentaRelFragment : FentaRelFragmentBase() {
    /**
     * Each view field is assigned only in renderFentaRel, so reading one before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewContainer: CardView
    lateinit var surveyContainer: ConstraintLayout
    lateinit var surveyHeaderView: MicroSurveyHeader
    lateinit var surveyTitleTextView: TextView
    lateinit var surveyIntroductionTextView: TextView
    lateinit var poweredByContainer: ConstraintLayout
    lateinit var poweredByText: TextView
    lateinit var poweredByLogo: ImageView

    override fun renderFentaRel(view: View, displayEngine: DisplayEngine, displayConfiguration: QuestionDisplayConfig, colorScheme: ColorScheme) {
        // The cast throws ClassCastException for any other scheme, so callers must pass a
        // MicroColorScheme.
        val microColorScheme = colorScheme as MicroColorScheme
        this.viewContainer = view.findViewById(R.id.fragment_micro_survey_point_view_container)
        this.surveyContainer = view.findViewById(R.id.fragment_micro_survey_point_survey_container)
        this.surveyHeaderView = view.findViewById(R.id.fragment_micro_survey_point_card_header)
        this.surveyTitleTextView = view.findViewById(R.id.fragment_micro_survey_point_title)
        this.surveyIntroductionTextView = view.findViewById(R.id.fragment_micro_survey_point_introduction)
        this.poweredByContainer = view.findViewById(R.id.fragment_micro_survey_point_powered_by_talsano_root)
        this.poweredByText = view.findViewById(R.id.layout_micro_powered_by_talsano_label)
        this.poweredByLogo = view.findViewById(R.id.layout_micro_powered_by_talsano_image)

        this.surveyHeaderView.setOnCloseButtonListener(SurveyCloseListener(displayEngine))
        this.poweredByContainer.setOnClickListener(PoweredByClickListener(this))

        // Not being full screen counts as large screen here: the card then wraps its content below
        // a top gap, while full screen fills the parent with no top margin.
        val isLargeScreen = !displayEngine.isFullScreen()
        val viewContainerLayoutParams = this.viewContainer.layoutParams as ViewGroup.MarginLayoutParams

        viewContainerLayoutParams.height = if (isLargeScreen) ConstraintLayout.LayoutParams.WRAP_CONTENT else ConstraintLayout.LayoutParams.MATCH_PARENT
        val topMargin = if (isLargeScreen) this.resources.getDimension(R.dimen.talsano_micro_survey_dialog_top_space) else 0f
        viewContainerLayoutParams.setMargins(0, topMargin.toInt(), 0, 0)

        // chain the scroll and submit containers between the header and the footer
        if (displayConfiguration.packContentAndSubmitTogether && !isLargeScreen) {
            // The pair is rechained only in full screen with packing requested; otherwise the
            // layout keeps its XML constraints. Cloning copies the container's current constraints
            // so that only the two children are rewired, and applyTo writes them back.
            val surveyContainerSet = ConstraintSet()
            surveyContainerSet.clone(this.surveyContainer)

            val childrenIds = intArrayOf(R.id.fragment_micro_survey_point_scroll_container, R.id.fragment_micro_survey_point_submit_container)
            // Packed style is set on the chain head, the first child, so both sit together and the
            // free space goes outside the chain instead of between them.
            surveyContainerSet.getConstraint(childrenIds[0]).layout.verticalChainStyle = ConstraintSet.CHAIN_PACKED
            surveyContainerSet.connect(childrenIds[0], ConstraintSet.TOP, R.id.fragment_micro_survey_point_card_header, ConstraintSet.BOTTOM, 0)
            surveyContainerSet.connect(childrenIds[1], ConstraintSet.TOP, childrenIds[0], ConstraintSet.BOTTOM, 0)
            surveyContainerSet.connect(childrenIds[0], ConstraintSet.BOTTOM, childrenIds[1], ConstraintSet.TOP, 0)
            surveyContainerSet.connect(childrenIds[1], ConstraintSet.BOTTOM, R.id.fragment_micro_survey_point_powered_by_talsano_root, ConstraintSet.TOP, 0)

            surveyContainerSet.applyTo(this.surveyContainer)
        }

        val alpha = MicroColorControlOpacity.SurveyBackgroundDim.opacityValue
        // Alpha is the opacity fraction scaled to 0–255 and rounded, so 0.5 gives 128; it is laid
        // over the answer color's RGB on the root view behind the card.
        view.setBackgroundColor(Color.argb(Math.round(255 * alpha),
            Color.red(microColorScheme.answer), Color.green(microColorScheme.answer), Color.blue(microColorScheme.answer)
        ))

        val statusBarColor: Int
        if (isLargeScreen) {
            statusBarColor = Color.TRANSPARENT
        } else {
            statusBarColor = microColorScheme.answer
        }
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window paint the status bar, without which
        // statusBarColor has no effect; large screens get a transparent bar and full screen gets
        // the answer color.
        this.requireActivity().window.apply {
            this.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            this.statusBarColor = statusBarColor
        }

        val colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(microColorScheme.background, BlendModeCompat.SRC_IN)
        // SRC_IN keeps the drawable's shape and alpha but replaces its colors with the scheme's
        // background color.
        this.surveyContainer.background.colorFilter = colorFilter

        val surveyProgressBar = this.surveyHeaderView.g
        surveyProgressBar.a(microColorScheme)

        this.surveyHeaderView.e.setTextColor(microColorScheme.question)

        val opacity = MicroColorControlOpacity.CloseButton.opacityValue
        val color = Color.argb(Math.round(255 * opacity), Color.red(microColorScheme.question), Color.green(microColorScheme.question), Color.blue(microColorScheme.question))
        // The tint is the question color at CloseButton opacity, applied with SRC_IN.
        this.surveyHeaderView.f.setColorFilter(color, PorterDuff.Mode.SRC_IN)

        surveyProgressBar.a(microColorScheme)

        this.surveyTitleTextView.setTextColor(microColorScheme.question)
        this.surveyTitleTextView.setLinkTextColor(microColorScheme.question)
        this.surveyIntroductionTextView.setTextColor(microColorScheme.question)
        this.surveyIntroductionTextView.setLinkTextColor(microColorScheme.question)

        // The submit container used here is the same one chained above in full screen.
        this.pointQuestion().attachContentFragment(this, R.id.fragment_micro_survey_point_content_container)
        this.pointQuestion().attachSubmitFragment(this, R.id.fragment_micro_survey_point_submit_container)

        // Title and introduction come from the point's fentaRel as HTML, so the link colors set
        // above apply to any links they hold.
        HtmlTextUtils.setHtmlText(this.surveyTitleTextView, this.pointQuestion().fentaRel.title)
        HtmlTextUtils.setHtmlText(this.surveyIntroductionTextView, this.pointQuestion().fentaRel.introduction)

        val fentaRelFragment = this.pointQuestion()
        val survey = displayEngine.survey
        val themeSettings = survey?.themeSettings

        val imageLoader = displayEngine.imageLoader

        // Each flag is true only when its value is present and non-empty; a null survey or
        // themeSettings makes all four false.
        val isPersonalizationEnabled = themeSettings?.personalization == true
        val hasAvatarImage = themeSettings?.avatarImage?.let { !TextUtils.isEmpty(it) } == true
        val hasShortTextMessage = themeSettings?.shortTextMessage?.let { !TextUtils.isEmpty(it) } == true
        val hasCompanyLogo = themeSettings?.companyLogo?.let { !TextUtils.isEmpty(it) } == true

        val avatarImageView = this.surveyHeaderView.d
        // A company logo takes precedence over the avatar and the short text: it gets a
        // content-sized width, while the avatar branch uses a fixed dimension.
        if (isPersonalizationEnabled && hasCompanyLogo) {
            val avatarLayoutParams = avatarImageView.layoutParams.apply { this.width = ConstraintLayout.LayoutParams.WRAP_CONTENT }
            avatarImageView.layoutParams = avatarLayoutParams
            val logoUrl = themeSettings?.companyLogo
            imageLoader.loadCompanyLogo(null, avatarImageView, logoUrl)

            avatarImageView.visibility = if (logoUrl?.let { !TextUtils.isEmpty(it) } == true) View.VISIBLE else View.GONE

            this.surveyHeaderView.a(true)
        } else if (isPersonalizationEnabled && (hasAvatarImage || hasShortTextMessage)) {
            val avatarWidth = this.surveyHeaderView.resources.getDimension(R.dimen.talsano_micro_card_header_avatar_width).toInt()
            val avatarLayoutParams = avatarImageView.layoutParams.apply { this.width = avatarWidth }
            avatarImageView.layoutParams = avatarLayoutParams
            val logoUrl = themeSettings?.avatarImage
            imageLoader.loadAvatar(null, avatarImageView, logoUrl)

            // In this branch the avatar URL may be empty when only a short text message exists,
            // and then the image is GONE: for example, personalization on with a message and no
            // avatar.
            avatarImageView.visibility = if (logoUrl?.let { !TextUtils.isEmpty(it) } == true) View.VISIBLE else View.GONE

            this.surveyHeaderView.a(true)
            // A missing message sets the text to an empty string rather than leaving the earlier
            // value in place.
            this.surveyHeaderView.e.text = themeSettings?.shortTextMessage ?: ""
        } else {
            // Without personalization, or with nothing to show, a is called with false, as opposed
            // to true in both branches above.
            this.surveyHeaderView.a(false)
        }

        val showProgressBar = survey?.settings?.showProgressBar == true
        val fentaRel = fentaRelFragment.fentaRel
        // percentage of answered points on the longest remaining path
        val progressValue = if (survey != null && fentaRel != null) {
            val answeredCount = survey.answeredCount
            answeredCount.toDouble() / (answeredCount + fentaRel.maxPath) * 100
        } else {
            0.0
        }
        surveyProgressBar.setProgressValue(progressValue)
        // The value is always set, but the bar shows only when the survey's settings turn it on; a
        // missing survey or missing settings hides it.
        surveyProgressBar.visibility = if (showProgressBar) View.VISIBLE else View.GONE

        val backgroundColor = microColorScheme.background
        this.poweredByContainer.visibility = if (displayEngine.shouldHideFooter()) View.GONE else View.VISIBLE
        // Weighted brightness on a 0–255 scale: mid-gray 128,128,128 gives 128, which is not above
        // 130, so the footer text and logo turn white.
        val brightness = (299 * Color.red(backgroundColor) + 587 * Color.green(backgroundColor) + 114 * Color.blue(backgroundColor)) / 1000.0
        val textColor = if (brightness > 130) Color.BLACK else Color.WHITE
        this.poweredByText.setTextColor(textColor)
        this.poweredByLogo.setColorFilter(textColor, PorterDuff.Mode.SRC_IN)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_micro_survey_point, container, false)
    }
}
