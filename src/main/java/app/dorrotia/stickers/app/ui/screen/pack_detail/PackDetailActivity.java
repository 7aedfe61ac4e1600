/*
 * Shows one sticker pack: a three-column grid of stickers, a toolbar with the pack title and
 * sticker count, and buttons for adding the pack to WhatsApp and for sharing it. The constructor
 * only wires up providers for config, repositories, the view binding, the view model and a helper
 * object, and the getters read them through getValue(). onCreate sets the content view from the
 * binding and attaches list decorations, clickable text and click listeners, then pairs every
 * view-model field with an IndexedObserver. Adding stickers goes through
 * startActivityForResultSafely with request code 999, and onActivityResult reports success back to
 * the view model. Callers build the launch intent through Companion, which stores a PackSource
 * under the "source" extra.
 */
package app.dorrotia.stickers.app.ui.screen.pack_detail;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dorrotia.stickers.R;

import base.sticker.kit.app.databinding.ActivityPackDetailBinding;
import base.sticker.kit.app.ui.screen.packdetail.PackDetailViewModel;
import base.sticker.kit.app.ui.screen.packdetail.PackSource;
import base.sticker.kit.app.ui.screen.packdetail.PackState;
import base.sticker.kit.app.ui.screen.packdetail.PackSyncCoroutine;
import base.sticker.kit.app.ui.screen.packdetail.RefreshListener;
import base.sticker.kit.app.ui.screen.packdetail.StickerItem;
import base.sticker.kit.app.ui.screen.packdetail.StickerItemPresenter;
import base.sticker.kit.app.ui.screen.packdetail.StickerViewHolder;
import base.sticker.kit.app.ui.screen.packdetail.ToolbarMenuListener;
import base.sticker.kit.app.ui.screen.packdetail.ViewModelParamsFactory;
import base.sticker.kit.app.ui.screen.packdetail.WhatsAppLinkAction;
import base.sticker.kit.common.DimensionUtils;
import base.sticker.kit.common.binding.AddButtonBinding;
import base.sticker.kit.common.binding.ShareButtonBinding;
import base.sticker.kit.common.list.adapter.ListAdapter;
import base.sticker.kit.common.list.decoration.GridSpacingDecoration;
import base.sticker.kit.common.list.decoration.VerticalSpacingDecoration;
import base.sticker.kit.common.text.SpanHelper;
import base.sticker.kit.data.config.AppConfigHolder;

import c1.d;
import c1.w.c.j;
import c1.w.c.k;
import c1.w.c.v;

import unnamed.IndexedClickListener;
import unnamed.IndexedObserver;

import v0.b.c.h;
import v0.i.b.c;
import v0.p.i;
import v0.p.n;

public final class PackDetailActivity extends h {

    public static final Companion Companion = new Companion(null);
    public final d configProvider;
    public final d resourceRepository;
    public final d stickerRepository;
    public final d binding;
    public final d viewModel;
    public final d activityHelper;
    /**
     * Sticker grid adapter; built in the constructor with a lifecycle-derived scope and a holder
     * factory, and attached to the RecyclerView in onCreate.
     */
    public final ListAdapter<StickerItem> adapter;

    public PackDetailActivity() {
        c1.e mode = c1.e.NONE;
        // The three providers receive this activity as owner, with null qualifier and parameters;
        // their b() methods perform the actual lookups by class.
        configProvider = x0.e.b.f.a.v2(mode, new ConfigProvider(this, null, null));
        resourceRepository = x0.e.b.f.a.v2(mode, new ResourceRepositoryProvider(this, null, null));
        stickerRepository = x0.e.b.f.a.v2(mode, new StickerRepositoryProvider(this, null, null));
        // The binding inflater gets this activity so it can use its LayoutInflater; onCreate
        // relies on getBinding() returning the complete binding or throwing for a missing view.
        binding = x0.e.b.f.a.v2(mode, new ActivityBindingInflater(this));
        final class ViewModelInitializer extends k implements c1.w.b.a {
            @Override
            public Object b() {
                f1.b.c.p.a scope = x0.e.b.f.a.Q1(PackDetailActivity.this);
                // The parameters factory is built around this initializer object, not the
                // activity, and is passed as the third argument of the lookup for
                // PackDetailViewModel.
                ViewModelParamsFactory parameters = new ViewModelParamsFactory(this);
                return (PackDetailViewModel) scope.c(v.a(PackDetailViewModel.class), null, parameters);
            }

            public ViewModelInitializer() {
                super(0);
            }
        }
        viewModel = x0.e.b.f.a.w2(new ViewModelInitializer());
        final class ActivityHelperInitializer extends k implements c1.w.b.a {
            @Override
            public Object b() {
                x0.e.b.e.a.l helper = new x0.e.b.e.a.l(PackDetailActivity.this);
                // The helper depends on configuration: it reads configProvider's AppConfigHolder
                // and passes its ads unit id to c before the helper is returned.
                helper.c(((AppConfigHolder) PackDetailActivity.this.configProvider.getValue()).ads.unitId);
                return helper;
            }

            public ActivityHelperInitializer() {
                super(0);
            }
        }
        activityHelper = x0.e.b.f.a.w2(new ActivityHelperInitializer());
        // The adapter's scope is derived from this activity's lifecycle, which is read from field
        // g_3.
        n lifecycle = this.g_3;
        j.d(lifecycle, "lifecycle");
        i scope = c.x(lifecycle);
        final class StickerViewHolderFactory extends k implements c1.w.b.l {
            @Override
            public Object p(Object o) {
                // Each call wraps the given item view in a StickerViewHolder with a new
                // StickerItemPresenter; all presenters built this way share the view model
                // returned by getViewModel().
                View view = (View) o;
                j.e(view, "it");
                PackDetailActivity activity = PackDetailActivity.this;
                Companion companion = PackDetailActivity.Companion;
                PackDetailViewModel packViewModel = activity.getViewModel();
                StickerItemPresenter presenter = new StickerItemPresenter(packViewModel);
                return new StickerViewHolder(view, presenter);
            }

            public StickerViewHolderFactory() {
                super(1);
            }
        }
        StickerViewHolderFactory holderFactory = new StickerViewHolderFactory();
        adapter = new ListAdapter<>(scope, R.layout.item_sticker, holderFactory);
    }

    /**
     * Sets the pack title as the toolbar title and a sticker-count label as the subtitle; the
     * count is converted with String.valueOf first, so 24 is passed to
     * screen_pack_details_label_n_stickers as the string "24".
     */
    public static final void updateToolbar(PackDetailActivity activity, String title, int count) {
        Toolbar titleToolbar = activity.getBinding().toolbar;
        j.d(titleToolbar, "binding.toolbar");
        titleToolbar.setTitle(title);
        Toolbar subtitleToolbar = activity.getBinding().toolbar;
        j.d(subtitleToolbar, "binding.toolbar");
        subtitleToolbar.setSubtitle(activity.getString(R.string.screen_pack_details_label_n_stickers, String.valueOf(count)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        PackDetailViewModel packViewModel;
        super.onActivityResult(requestCode, resultCode, intent);
        // 999 is the request code used by startActivityForResultSafely, so only results from that
        // launch are handled here; other request codes stop after the super call.
        if (requestCode == 999) {
            // -1 is Activity.RESULT_OK. On success the current pack state is read; when it is null
            // nothing more happens, otherwise the view model is told the stickers were added and a
            // new PackSyncCoroutine for it is handed to s2.
            if (resultCode == -1) {
                packViewModel = getViewModel();
                PackState pack = packViewModel.packInternal.d();
                if (pack != null) {
                    j.d(pack, "packInternal.value ?: return");
                    packViewModel.onStickersAdded(pack.packId, pack.title);
                    x0.e.b.f.a.s2(c.E(packViewModel), null, null, new PackSyncCoroutine(packViewModel, null), 3, null);
                    return;
                }
                return;
            }
            // Any other result code, such as 0 for a cancel, reaches here; the intent may be null,
            // and only a non-null validation_error extra gets reported.
            String stringExtra = intent != null ? intent.getStringExtra("validation_error") : null;
            if (stringExtra != null) {
                x0.i.a.e.a(x0.a.b.a.a.p("Adding stickers to whatsapp failed, error=", stringExtra));
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The binding is read first, so a layout missing any required view throws here before any
        // listener is set.
        ActivityPackDetailBinding activityBinding = getBinding();
        j.d(activityBinding, "binding");
        setContentView(activityBinding.root);
        getBinding().toolbar.setOnMenuItemClickListener(new ToolbarMenuListener(this));
        RecyclerView recyclerView = getBinding().stickersRecyclerView;
        j.d(recyclerView, "binding.stickersRecyclerView");
        recyclerView.setAdapter(adapter);
        RecyclerView recyclerView2 = getBinding().stickersRecyclerView;
        j.d(recyclerView2, "binding.stickersRecyclerView");
        // Grid with three columns; the next call turns off item animations.
        recyclerView2.setLayoutManager(new GridLayoutManager(this, 3));
        RecyclerView recyclerView3 = getBinding().stickersRecyclerView;
        j.d(recyclerView3, "binding.stickersRecyclerView");
        recyclerView3.setItemAnimator(null);
        // Spacing is converted from dp and truncated to whole pixels by the int cast: 16 dp
        // vertically, and 18 dp and 16 dp for the grid decoration's two arguments.
        getBinding().stickersRecyclerView.g(new VerticalSpacingDecoration((int) DimensionUtils.dpToPx(16)));
        getBinding().stickersRecyclerView.g(new GridSpacingDecoration((int) DimensionUtils.dpToPx(18), (int) DimensionUtils.dpToPx(16)));
        String clickableText = getString(R.string.whatsapp);
        j.d(clickableText, "getString(R.string.whatsapp)");
        // The WhatsApp label is formatted into the ready-to-use sentence; the clickable span then
        // starts at clickableStart and runs for clickableText.length() characters, so it spans
        // exactly as many characters as the label.
        String readyToUseText = getString(R.string.screen_pack_details_label_ready_to_use, clickableText);
        j.d(readyToUseText, "getString(R.string.scree\u2026dy_to_use, clickableText)");
        int clickableStart = c1.c0.f.l(readyToUseText, clickableText, 0, false, 6);
        TextView textView = getBinding().readyToUseTextView;
        j.d(textView, "binding.readyToUseTextView");
        SpanHelper.setClickableSpan$default(textView, readyToUseText, clickableStart, clickableText.length(), false, new WhatsAppLinkAction(this), 8);
        getBinding().swipeRefreshLayout.setColorSchemeResources(R.color.color_primary_500);
        getHelper().b(new x0.e.b.e.a.e.a().a());
        AddButtonBinding addButton = getBinding().addButton;
        j.d(addButton, "binding.addButton");
        // One listener class serves four controls, and its first argument selects the action: 0
        // the add button, 1 toolbar navigation, 2 the small share button, 3 the large share
        // button.
        addButton.root.setOnClickListener(new IndexedClickListener(0, this));
        getBinding().toolbar.setNavigationOnClickListener(new IndexedClickListener(1, this));
        getBinding().shareButton.setOnClickListener(new IndexedClickListener(2, this));
        ShareButtonBinding shareLargeButton = getBinding().shareLargeButton;
        j.d(shareLargeButton, "binding.shareLargeButton");
        shareLargeButton.root.setOnClickListener(new IndexedClickListener(3, this));
        getBinding().swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));
        // Each view-model field gets an IndexedObserver whose index selects the handler; indices 2
        // to 10 come first, then 0 for addEvent and 1 for whatsAppEvent, each index used once.
        getViewModel().packTitle.e(this, new IndexedObserver<>(2, this));
        getViewModel().stickerCount.e(this, new IndexedObserver<>(3, this));
        getViewModel().packInternal.e(this, new IndexedObserver<>(4, this));
        getViewModel().isLoading.e(this, new IndexedObserver<>(5, this));
        getViewModel().toastEvent.e(this, new IndexedObserver<>(6, this));
        getViewModel().shareEvent.e(this, new IndexedObserver<>(7, this));
        getViewModel().stickersEvent.e(this, new IndexedObserver<>(8, this));
        getViewModel().refreshEvent.e(this, new IndexedObserver<>(9, this));
        getViewModel().finishEvent.e(this, new IndexedObserver<>(10, this));
        getViewModel().addEvent.e(this, new IndexedObserver<>(0, this));
        getViewModel().whatsAppEvent.e(this, new IndexedObserver<>(1, this));
    }

    @Override
    public void onPause() {
        super.onPause();
        // The helper's e() runs only when the activity is finishing and a() on the helper returns
        // true; a pause while the activity stays alive leaves the helper alone.
        if (isFinishing() && getHelper().a()) {
            getHelper().e();
        }
    }

    /**
     * Toast duration 1 is Toast.LENGTH_LONG; when no activity can handle the intent, the user sees
     * error_general instead of a crash.
     */
    public final void startActivitySafely(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            Toast.makeText(this, R.string.error_general, 1).show();
        }
    }

    public final ActivityPackDetailBinding getBinding() {
        return (ActivityPackDetailBinding) binding.getValue();
    }

    public final x0.e.b.e.a.l getHelper() {
        return (x0.e.b.e.a.l) activityHelper.getValue();
    }

    public final PackDetailViewModel getViewModel() {
        return (PackDetailViewModel) viewModel.getValue();
    }

    /**
     * Uses request code 999, which onActivityResult checks; if no app handles the intent, a long
     * error_failed_to_add_pack toast is shown and no result arrives.
     */
    public final void startActivityForResultSafely(Intent intent) {
        try {
            startActivityForResult(intent, 999);
        } catch (ActivityNotFoundException unused) {
            Toast.makeText(this, R.string.error_failed_to_add_pack, 1).show();
        }
    }

    public static final class Companion {
        public Companion(c1.w.c.f marker) {
        }

        // Default-argument bridge; the optional name and count are passed on as null when their mask bits are set.
        public static Intent createIntent$default(Companion companion, Context context, String packId, String name, Integer count, int mask) {
            // Bit 4 clears the name and bit 8 clears the count: mask 8 keeps the name but drops
            // the count, and mask 12 drops both.
            int nameMask = mask & 4;
            int countMask = mask & 8;
            return companion.createIntent(context, packId, nameMask != 0 ? null : name, countMask != 0 ? null : count);
        }

        public final Intent createIntent(Context context, String packId, String name, Integer count) {
            j.e(context, "context");
            j.e(packId, "packId");
            // Both builders use the same "source" extra key, holding either a PackIdSource (pack
            // id with optional name and count) or a UserPackSource (user id and pack id).
            Intent intent = new Intent(context, PackDetailActivity.class).putExtra("source", new PackSource.PackIdSource(packId, name, count));
            j.d(intent, "Intent(context, PackDeta\u2026ame, count)\n            )");
            return intent;
        }

        public final Intent createUserIntent(Context context, String userId, String packId) {
            j.e(context, "context");
            j.e(userId, "userId");
            j.e(packId, "packId");
            Intent intent = new Intent(context, PackDetailActivity.class).putExtra("source", new PackSource.UserPackSource(userId, packId));
            j.d(intent, "Intent(context, PackDeta\u2026Id, packId)\n            )");
            return intent;
        }
    }
}
