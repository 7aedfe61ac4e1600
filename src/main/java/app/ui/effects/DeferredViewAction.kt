/*
 * Runs one of several deferred jobs, chosen by the integer task type given at construction, on
 * whichever thread executes it. The target is cast to the type that the task needs, so a
 * mismatched pair throws ClassCastException when run. Types 0 to 3 release a surface, execute a
 * pending call, request a layout and start background setup. Every other type starts an animation
 * on a Balloon's view.
 */
package app.ui.effects

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import app.dorrotia.stickers.R
import com.skydoves.balloon.Balloon
import dispatch.UiDispatcher
import setup.BackgroundSetupTask
import startup.SetupListener
import usecase.RemoveStickerUseCase

internal class DeferredViewAction(
    private val target: Any,
    private val taskType: Int
) : Runnable {

    override fun run() {
        when (taskType) {
            0 -> {
                (target as AlneMexItem).run {
                    // Listeners are told of destruction before the texture and surface are
                    // released. Both fields are then nulled, so later code does not reuse released
                    // objects.
                    val oldSurface = surface
                    oldSurface?.apply {
                        surfaceTextures.forEach { listener ->
                            listener.onSurfaceDestroyed()
                        }
                    }
                    surfaceTexture?.release()
                    oldSurface?.release()
                    surfaceTexture = null
                    surface = null
                }
            }
            1 -> (target as UiDispatcher.PendingCall).execute()
            2 -> (target as View).requestLayout()
            3 -> {
                (target as Context).let { context ->
                    val listener = SetupListener()
                    // Both checks run before the setup task is created; if either throws, no task
                    // starts.
                    RemoveStickerUseCase.checkNotNull(context, "Context must not be null")
                    RemoveStickerUseCase.checkMainThread("Must be called on the UI thread")
                    BackgroundSetupTask(context, listener).execute()
                }
            }
            else -> {
                target as Balloon
                val balloon = target.d
                val resourceId = balloon.T

                // A custom animation resource takes precedence over the built-in ones
                val animation: Animation? = if (resourceId == Int.MIN_VALUE) {
                    // With no custom resource, the ordinal picks the animation: 1 gives heartbeat,
                    // 2 gives shake and 3 gives fade. Any other ordinal gives null, and nothing is
                    // started.
                    when (balloon.S.ordinal) {
                        1 -> AnimationUtils.loadAnimation(
                            target.c_4,
                            if (balloon.f) {
                                when (balloon.l.ordinal) {
                                    0 -> R.anim.balloon_heartbeat_top
                                    1 -> R.anim.balloon_heartbeat_bottom
                                    2 -> R.anim.balloon_heartbeat_right
                                    3 -> R.anim.balloon_heartbeat_left
                                    else -> throw NoWhenBranchMatchedException()
                                }
                            } else {
                                R.anim.balloon_heartbeat_center
                            }
                        )
                        2 -> {
                            AnimationUtils.loadAnimation(
                                target.c_4,
                                when (balloon.l.ordinal) {
                                    0 -> R.anim.balloon_shake_top
                                    1 -> R.anim.balloon_shake_bottom
                                    2 -> R.anim.balloon_shake_right
                                    3 -> R.anim.balloon_shake_left
                                    else -> throw NoWhenBranchMatchedException()
                                }
                            )
                        }
                        3 -> AnimationUtils.loadAnimation(target.c_4, R.anim.balloon_fade)
                        else -> null
                    }
                } else {
                    AnimationUtils.loadAnimation(
                        target.c_4,
                        resourceId
                    )
                }

                // A null animation leaves the view untouched.
                animation?.also {
                    target.e.b.startAnimation(it)
                }
            }
        }
    }
}
