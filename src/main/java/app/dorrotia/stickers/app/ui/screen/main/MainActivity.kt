package app.dorrotia.stickers.app.ui.screen.main

import ads.AdHelper
import analytics.AnalyticsService
import android.content.Intent
import app.dorrotia.stickers.app.ui.screen.splash.SplashActivity
import app.dorrotia.stickers.auth.ui.screen.root.RootActivity
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import app.dorrotia.stickers.R
import androidx.viewbinding.ViewBindings
import androidx.core.os.bundleOf
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.dispatch.NavClickListener
import com.applovin.mediation.ads.MaxInterstitialAd
import com.google.android.gms.ads.appopen.AppOpenAd
import org.koin.android.ext.android.getKoin
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.activityScope
import org.koin.core.scope.Scope
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.flow.contract.ListenerContract
import databinding.ActivityMainBinding
import feed.FeedScreens
import kotlinx.coroutines.launch
import listeners.NavItemSelectedListener
import navigation.BottomNavListener
import app.mainscreen.AppReviewFlowCoroutine
import app.mainscreen.ConnectivityObserver
import app.mainscreen.MainActivityViewModelCollector
import app.mainscreen.MainPageChangeListener
import app.mainscreen.MainPagerAdapter
import app.mainscreen.MainViewModel
import app.mainscreen.UiAction
import navigation.CreateStickerHost
import navigation.ExploreNavigator
import profile.AnalyticsServiceProfile
import startup.AppStartup
import app.mediapicker.CreateStickerBottomSheetFragment
import androidx.fragment.app.commit
import app.signup.ui.SignUpFragment

class MainActivity : AppCompatActivity(), ExploreNavigator, CreateStickerHost, AndroidScopeComponent {

    // The activity scope that holds MainViewModel (scope<MainActivity> in app/di2/AppModules.kt).
    override val scope: Scope by activityScope()


    /**
     * These lazies skip locking, so each first read has to happen on a single thread, as activity
     * callbacks do.
     */
    val listenerContract : Lazy<ListenerContract> = lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get(ListenerContract::class, null, null)
    }

    private val analyticsService: AnalyticsService by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get(AnalyticsService::class, null, null)
    }


    val appStartup: Lazy<AppStartup> = lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get(AppStartup::class, null, null)
    }

    private val profileAnalyticsService: AnalyticsServiceProfile by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get(AnalyticsServiceProfile::class, null, null)
    }

    private val feedScreens: FeedScreens by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get(FeedScreens::class, null, null)
    }

    var interstitialAd: MaxInterstitialAd? = null

    // AdMob: the app-open ad requested on AdUnits, stored by MainActivityStateObserver once loaded.
    var appOpenAd: AppOpenAd? = null

    // Inflates activity_main and binds its views, failing on the first missing one.
    val binding: ActivityMainBinding by lazy(LazyThreadSafetyMode.NONE) {
        val view = layoutInflater.inflate(R.layout.activity_main, null, false)
        // missingId always holds the ID about to be checked, so the exception names the first
        // absent view. For example, a missing fragment_container makes the message end with that
        // view's resource name.
        var missingId = R.id.addFab
        val addFab = ViewBindings.findChildViewById<View>(view, R.id.addFab) as FloatingActionButton?
        if (addFab != null) {
            missingId = R.id.bottomCordinatorLayout
            // bottomCordinatorLayout and mainBottomBar must exist, yet they are not kept in the
            // binding.
            if (ViewBindings.findChildViewById<View>(view, R.id.bottomCordinatorLayout) as CoordinatorLayout? != null) {
                missingId = R.id.fragment_container
                val fragmentContainer = ViewBindings.findChildViewById<View>(view, R.id.fragment_container) as FrameLayout?
                if (fragmentContainer != null) {
                    missingId = R.id.fragmentViewPager
                    val fragmentViewPager = ViewBindings.findChildViewById<View>(view, R.id.fragmentViewPager) as ViewPager2?
                    if (fragmentViewPager != null) {
                        missingId = R.id.mainBottomBar
                        if (ViewBindings.findChildViewById<View>(view, R.id.mainBottomBar) as BottomAppBar? != null) {
                            missingId = R.id.mainNavigationView
                            val mainNavigationView =
                                ViewBindings.findChildViewById<View>(view, R.id.mainNavigationView) as BottomNavigationView?
                            if (mainNavigationView != null) {
                                return@lazy ActivityMainBinding(
                                    view as ConstraintLayout,
                                    addFab,
                                    fragmentContainer,
                                    fragmentViewPager,
                                    mainNavigationView
                                )
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    private val mainViewModel: MainViewModel by lazy {
        scope.get(MainViewModel::class, null, null)
    }

    val viewModel: MainViewModel get() = mainViewModel

    val pagerAdapter by lazy {
        MainPagerAdapter(
            supportFragmentManager,
            lifecycle,
            profileAnalyticsService,
            feedScreens
        )
    }

    lateinit var adHelper: AdHelper




    override fun openExplore() {
        binding.mainNavigationView.selectedItemId = R.id.action_explore

        // Page 0 may not have been created yet, and then nothing is popped.
        val exp: Fragment? = pagerAdapter.getFragmentAtPosition(0)

        if (exp != null) {
            val currentFragmentManager: FragmentManager? = exp.childFragmentManager

            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry on page 0's child back
            // stack.
            currentFragmentManager?.popBackStack(
                null, FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val resultOk = resultCode == RESULT_OK

        // Results other than RESULT_OK are dropped for every request code.
        if (!resultOk) {
            return
        }


        when (requestCode) {
            9 -> {
                if (data != null) {
                    // -1 stands for an absent extra, and error() then throws
                    // IllegalStateException. A real pack id must never be -1.
                    val packId = data.getLongExtra(
                        "packId", -1
                    ).let { if (it == -1L) null else it }
                        ?: error("Pack id not found")

                    val viewModel = mainViewModel
                    // The Timeout action is sent before the review flow is launched in the view
                    // model's scope.
                    viewModel.sendAction(UiAction.Timeout(packId))
                    viewModel.viewModelScope
                        .launch { AppReviewFlowCoroutine(viewModel)() }




                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The first read of binding inflates and checks the layout. A missing view throws here,
        // before any listener is attached.
        setContentView(binding.root)

        with(binding.fragmentViewPager) {
            // Swiping is turned off, so pages change only from code.
            isUserInputEnabled = false
            adapter = pagerAdapter
        }

        binding.addFab.setOnClickListener(NavClickListener(this, 1))

        val navItemSelectedListener = NavItemSelectedListener(this)
        binding.mainNavigationView.setOnItemSelectedListener(navItemSelectedListener)
        (binding.mainNavigationView.menu as MenuBuilder)
            .setCallback(BottomNavListener(binding.mainNavigationView, navItemSelectedListener))

        with(binding.fragmentViewPager) {
            registerOnPageChangeCallback(
                MainPageChangeListener(this@MainActivity)
            )
        }




        // My packs' list model (scope<MainActivity>): starting it backfills the packs' emojis and uploads.
        scope.get<app.packs.UserPacksViewModel>()
        // The splash asks for the sign-up on the first open (remote config show_signup_on_first_open);
        // it covers the screen and Back or skipping it shows the feed.
        if (savedInstanceState == null && intent.getBooleanExtra(SplashActivity.EXTRA_SHOW_SIGN_UP, false)) {
            supportFragmentManager.commit {
                add(android.R.id.content, SignUpFragment(), null)
                addToBackStack(null)
            }
        }

        lifecycleScope.launch { MainActivityViewModelCollector(this@MainActivity).collect() }

        mainViewModel.state.observe(this, ConnectivityObserver(this))

        // The sign-up the splash offers on the first open (remote config show_signup_on_first_open).
        if (savedInstanceState == null && intent.getBooleanExtra(SplashActivity.EXTRA_SHOW_SIGN_UP, false)) {
            startActivity(Intent(this, RootActivity::class.java))
        }
    }

    /**
     * The regular option is always offered. Animated and AI options follow the caller's flags.
     * ResultHandler goes into the arguments as the callback for the choice.
     */
    fun showCreateStickerSheet(animAvailable: Boolean, aiAvailable: Boolean) {
        CreateStickerBottomSheetFragment<MainActivity>()
            .apply {
                arguments = bundleOf(
                    "arg_action" to ResultHandler,
                    "arg_regular_available" to true,
                    "arg_anim_available" to animAvailable,
                    "arg_ai_available" to aiAvailable
                )
            }.show(supportFragmentManager, null)
    }

    // UiAction.Flags: the view model says which options the sheet offers.
    fun handleFlags(animAvailable: Boolean, aiAvailable: Boolean) {
        showCreateStickerSheet(animAvailable, aiAvailable)
    }

    override fun onCreateStickerOptions(animAvailable: Boolean, aiAvailable: Boolean) {
        showCreateStickerSheet(animAvailable, aiAvailable)
    }


    // Maps the sheet's choice (by position) to a mode change in the view model.
    object ResultHandler : Function2<MainActivity, CreateStickerBottomSheetFragment.Result, Unit>, java.io.Serializable {
        override fun invoke(activity: MainActivity, result: CreateStickerBottomSheetFragment.Result) {
            // Ordinal n becomes mode n + 1. For example, ordinal 3 sends ModeChanged(4). Ordinals
            // above 5 send nothing.
            when (result.ordinal) {

                0 -> {
                    activity.mainViewModel.sendAction(UiAction.ModeChanged(1))
                }

                1 -> {
                    activity.mainViewModel.sendAction(UiAction.ModeChanged(2))
                }

                2 -> {
                    activity.mainViewModel.sendAction(UiAction.ModeChanged(3))
                }

                3 -> {
                    activity.mainViewModel.sendAction(UiAction.ModeChanged(4))
                }

                4 -> {
                    activity.mainViewModel.sendAction(UiAction.ModeChanged(5))
                }

                5 -> {
                    activity.mainViewModel.sendAction(UiAction.ModeChanged(6))
                }


            }
        }

    }

}
