/*
 * Hosts the create-pack flow in Compose and passes it three callbacks for back, finish and
 * sign-up. Finishing stores RESULT_OK with the pack ID under "packId" and then dispatches a back
 * press, so the result is set before the activity can close. Sign-up adds a SignUpFragment over
 * android.R.id.content.
 */
package app.dorrotia.stickers.create_pack.ui.screen.root

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.core.os.bundleOf
import app.dorrotia.stickers.R
import app.validation.ScaffoldContentLambda
import app.signup.ui.ModalType
import app.signup.ui.SignUpFragment
import app.ui.button.ThemedContent

class CreatePackActivity
	: AppCompatActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		setContent {
			// May be null, and then onBack does nothing and onFinish only sets the result.
			val dispatcher = LocalOnBackPressedDispatcherOwner.current
			val onBack = {
				dispatcher?.onBackPressedDispatcher?.onBackPressed()
				Unit
			}
			val onFinish =
				{ packId: Long ->
					setResult(RESULT_OK, Intent().putExtra("packId", packId))
					dispatcher?.onBackPressedDispatcher?.onBackPressed()
					Unit
				}
			// Keyed on the activity, so the same lambda is kept across recompositions.
			val onSignUp = remember(this@CreatePackActivity) {
				{
					supportFragmentManager.beginTransaction().apply {
						val message = getString(R.string.modal_sign_up_message_create_pack)
						add(
							android.R.id.content,
							SignUpFragment().apply {
								// The fragment receives the modal type and the create-pack sign-up
								// message as its arguments.
								arguments = bundleOf("modal" to ModalType.MODAL, "message" to message)
							}
						)
						// On the back stack, a back press removes the sign-up fragment instead of
						// leaving the create-pack screen.
						addToBackStack(null)
					}.commit()
					Unit
				}
			}
			CreatePackContent(this@CreatePackActivity,onFinish, onBack, onSignUp)
		}
	}

	companion object {
		const val DEFAULT_VALUE = 0

		@Composable
		fun CreatePackContent(
			activity: CreatePackActivity,
			onFinish: (Long) -> Unit,
			onBack: () -> Unit,
			onSignUp: () -> Unit
		) {
			ThemedContent {
				ScaffoldContentLambda(
					onBack = onBack,
					onNext = onSignUp,
					onCreated = onFinish
				)()
			}
		}
	}
}
