package app.ui2

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

// Declares a nullable string navigation argument with the given default value.
class NullableStringArgument(private val defaultValue: String?) : (NavArgumentBuilder) -> Unit {

    override fun invoke(argument: NavArgumentBuilder) {
        argument.type = NavType.StringType
        argument.defaultValue = defaultValue
        // Allows an explicit null; an omitted argument falls back to defaultValue.
        argument.nullable = true
    }
}
