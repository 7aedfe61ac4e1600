// Stand-in for the Talsano survey SDK's screen-size check (SDK not served here): tablets (smallest
// width of 600 dp and more) show the survey card as a dialog, phones full screen.
package screen

import android.content.res.Resources

fun isLargeScreen(resources: Resources): Boolean = resources.configuration.smallestScreenWidthDp >= 600
