// Stand-in for the Talsano survey SDK's image loader (SDK not served here): loads the survey card
// header's company logo or avatar from its address into the header's image view (through Coil).
package survey.micro

import android.widget.ImageView
import coil.load

class SurveyImageLoader {
    fun loadCompanyLogo(listener: Any?, imageView: ImageView, url: String?) {
        imageView.load(url)
    }

    fun loadAvatar(listener: Any?, imageView: ImageView, url: String?) {
        imageView.load(url)
    }
}
